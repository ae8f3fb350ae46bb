/*
 * Tracks a cursor over adapter positions while a RecyclerView layout is filled, along with
 * direction, space and line bounds; hasPosition checks that the cursor lies within the item count.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutState {
    public boolean recycle = true;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int available;
    public int startLine = 0;
    public int endLine = 0;
    public boolean infinite;
    public boolean stopInFocusable;

    public boolean hasPosition(RecyclerView.State state) {
        return this.currentPosition >= 0 && this.currentPosition < state.getItemCount();
    }

    @Override
    public String toString() {
        return "LayoutState{mAvailable=" + this.available + ", mCurrentPosition=" + this.currentPosition + ", mItemDirection=" + this.itemDirection + ", mLayoutDirection=" + this.layoutDirection + ", mStartLine=" + this.startLine + ", mEndLine=" + this.endLine + '}';
    }

    public View nextView(RecyclerView.Recycler recycler) {
        View view = recycler.getViewForPosition(this.currentPosition);
        // The cursor moves after the fetch, so with itemDirection -1 a cursor at 5 returns
        // position 5's view and then rests at 4.
        this.currentPosition += this.itemDirection;
        return view;
    }
}
