/*
 * Row whose width is forced to one sixth of the width offered by its parent.
 */
package com.welnodor.sdk.lib.common_library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DailyItemLayout extends LinearLayout {

    public DailyItemLayout(Context context) {
        super(context);
    }

    public DailyItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates, e.g. 1080 gives 180 and 1085 also 180; the parent's measure
        // mode is dropped, so an unspecified spec with size 0 gives width 0.
        width = width / 6;
        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(newWidthSpec,heightMeasureSpec);
    }
}
