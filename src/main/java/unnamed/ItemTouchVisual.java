/*
 * Callbacks for the visual side of dragging a RecyclerView item: marking the pressed view,
 * restoring it, and drawing it on the canvas while it moves.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchVisual
{

    /**
     * 表示该View允许移动
     * 显示被长按的View
     */
    public void onSelected(View itemView);

    /**
     * 表示该View被"放下"了
     * 清理被长按的View，回到原位
     */
    public void clearView(View itemView);

    public void drawChild(Canvas c, RecyclerView r, View itemView, float dx, float dy,
                          int actionState, boolean isCurrentlyActive);

    /**
     * Takes the same arguments as drawChild.
     */
    public void drawChildOver(Canvas c, RecyclerView r, View itemView, float dx, float dy,
                              int actionState, boolean isCurrentlyActive);

}
