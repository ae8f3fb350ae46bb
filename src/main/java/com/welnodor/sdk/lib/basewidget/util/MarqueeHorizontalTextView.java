/*
 * A single-line text view that draws its own text and scrolls it sideways when the measured text
 * is wider than the view. onDraw shifts the text left by scrollStep pixels per frame and requests
 * another frame. It pauses for scrollDelay milliseconds each time the offset is back at zero, and
 * wraps to the right edge once the whole text has gone past. setText resets this cycle and
 * setTextColor restarts it through startScroll.
 */
package com.welnodor.sdk.lib.basewidget.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeHorizontalTextView extends AppCompatTextView {

    public float scrollOffset = 0;
    public boolean scrollPending = false;
    public Paint textPaint = null;
    public int scrollStep = 2;
    public String text = "";// scroll text
    public float textWidth = 0;
    public long scrollDelay = 1000;
    public int textY;

    public MarqueeHorizontalTextView(Context context) {
        super(context);
        init(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        // A negative or above-10000 maximum width becomes half the screen width, for example 540
        // px on a 1080 px wide display.
        if (getMaxWidth() < 0 || getMaxWidth() > 10000) {
            int defaultWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
            setMaxWidth(defaultWidth);
        }

        textPaint = getPaint();
        textPaint.setColor(this.getTextColors().getColorForState(this.getDrawableState(), 0));

        // Field initializers run after the superclass constructor, so any text it set is read
        // again here.
        text = getText().toString();

        if (!(TextUtils.isEmpty(text))) {
            textWidth = textPaint.measureText(text);
            scrollPending = true;
        }

    }


    public void startScroll() {
        scrollPending = true;
        invalidate();

    }

    @Override
    public void onDraw(final Canvas canvas) {

        Paint.FontMetricsInt fm1 = textPaint.getFontMetricsInt();
        // Centres the baseline vertically: with height 100, top -30 and bottom 8, textY is (100 -
        // 8 + 30) / 2 = 61.
        textY = (canvas.getHeight() - fm1.bottom - fm1.top) / 2;

        if (textWidth <= getWidth()) {
            canvas.drawText(text, 0, textY, textPaint);
            return;
        }

        canvas.drawText(text, -scrollOffset, textY, textPaint);
        if (!scrollPending) {
            return;
        }
        // pause at the start position before scrolling again
        if (scrollOffset == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    scrollOffset = 1;
                    scrollPending = true;
                    invalidate();

                }
            }, scrollDelay);
            // Cleared so that redraws before the delayed task runs post no second pause.
            scrollPending = false;
        } else {
            // a negative offset stops at 0, whatever the step, so the start pause comes again
            scrollOffset = scrollOffset < 0 ? Math.min(0, scrollOffset + scrollStep) : scrollOffset + scrollStep;
            if (scrollOffset > textWidth) {
                // With textWidth 300, view width 200 and step 2, offsets run 1, 3, ... 301, then
                // jump to -200 and climb back to 0.
                scrollOffset = -canvas.getWidth();
            }
            invalidate();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        super.setText(text, type);
        this.text = text == null ? "" : text.toString();
        textWidth = this.getPaint().measureText(this.text);
        scrollOffset = 0;
        startScroll();
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);

        textPaint.setColor(color);
        startScroll();
    }


}
