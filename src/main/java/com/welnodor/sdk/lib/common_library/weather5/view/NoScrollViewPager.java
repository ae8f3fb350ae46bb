/*
 * A ViewPager whose swipe paging can be turned off. While scroll is false, both touch handlers
 * return false without calling the ViewPager logic, so drags neither intercept child touches nor
 * move pages.
 */
package com.welnodor.sdk.lib.common_library.weather5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so super is not called at all while scroll is false.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }
}
