/*
 * RecyclerView.ViewHolder subclass declaring a FrameLayout accessor and a protected no-argument
 * constructor.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout getContainer() {
        throw null;
    }

    protected FrameViewHolder() {
        super(null);
    }

}
