/*
 * RecyclerView that, during a gesture, stops its parent from intercepting touches once a move is
 * more horizontal than vertical, so the parent does not take over sideways swipes.
 */
package com.welnodor.sdk.lib.common_library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoSlidingConflictRecyclerView extends RecyclerView {

    public float downX = 0;
    public float downY = 0;

    public NoSlidingConflictRecyclerView(Context context) {
        super(context);
    }

    public NoSlidingConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlidingConflictRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored through an int cast, so fractions are dropped: 100.7 becomes 100.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares distance from the down point, e.g. down at (100,100) and move to
                // (130,110) gives 30 > 10, so the parent is blocked for the rest of the gesture.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                // No break follows, so this falls into default, which only breaks.
                getParent().requestDisallowInterceptTouchEvent(false);
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
