/*
 * The host activity calls onActivityCreate, then onPostCreate once its content exists; the second
 * call moves the decor view's first child into a SwipeBackLayout. That layout takes over a
 * rightward move that began within 20 dp of the left edge. It then shifts the content with the
 * finger and decides on release whether to finish. findViewById searches inside the layout and
 * returns null before onActivityCreate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back for an activity: a drag that starts at the left edge moves the content with the
 * finger, and released past a third of the width it finishes the activity.
 */
public class SwipeBackHelper {
    public final Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    // Puts the swipe layout between the decor view and its content.
    public void onPostCreate() {
        // onActivityCreate must run first; otherwise swipeBackLayout is null and addView throws a
        // NullPointerException.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public class SwipeBackLayout extends FrameLayout {
        public final int edgeSize;
        public final int touchSlop;
        public float downX;
        public boolean fromEdge;

        public SwipeBackLayout(Context context) {
            super(context);
            // At a density of 3, the edge is 60 px wide.
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                fromEdge = downX <= edgeSize;
            }
            // The layout takes the gesture only once the finger has moved right by more than the
            // touch slop, so taps and leftward or slight moves still reach the child views.
            return fromEdge && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - downX > touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!fromEdge) {
                return super.onTouchEvent(event);
            }
            // dx is clamped at 0, so dragging left of the start point leaves the content where it
            // is.
            float dx = Math.max(0, event.getX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    getChildAt(0).setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                    // With a width of 1080 px, releasing beyond 360 px finishes the activity.
                    if (dx > getWidth() / 3f) {
                        activity.finish();
                        // There is no exit animation, because the content has already slid away.
                        activity.overridePendingTransition(0, 0);
                        break;
                    }
                    getChildAt(0).setTranslationX(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getChildAt(0).setTranslationX(0);
                    break;
            }
            // Returning true keeps the rest of the gesture coming to this layout.
            return true;
        }
    }
}
