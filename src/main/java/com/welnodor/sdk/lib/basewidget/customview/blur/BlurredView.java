/*
 * Inflates view_blurred into itself and binds its views. setBlurredImg shows the drawable
 * unchanged in mOriginImg and puts into mBlurredImg a copy drawn into a bitmap whose longer side
 * is BLUR_SIZE pixels.
 */
package com.welnodor.sdk.lib.basewidget.customview.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.radar.weather.lite.R;

/**
 * A background image with a blurred copy laid over it. The blur comes from drawing the image
 * small and letting the view scale it up with filtering.
 */
public class BlurredView extends FrameLayout {
    public static final int BLUR_SIZE = 48;

    public ImageView mOriginImg;
    public ImageView mBlurredImg;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_blurred, this);
        ButterKnife.bind(this);
    }

    public void setBlurredImg(Drawable drawable) {
        mOriginImg.setImageDrawable(drawable);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Example: a 960x480 drawable gives scale 0.05 and a 48x24 bitmap; a drawable without an
        // intrinsic size, such as a color, gets a 48x48 bitmap.
        float scale = w > 0 && h > 0 ? BLUR_SIZE / (float) Math.max(w, h) : 1f;
        // Math.max(1, ...) keeps a very thin image at least one pixel on each side.
        Bitmap small = Bitmap.createBitmap(w > 0 && h > 0 ? Math.max(1, (int) (w * scale)) : BLUR_SIZE,
                w > 0 && h > 0 ? Math.max(1, (int) (h * scale)) : BLUR_SIZE, Bitmap.Config.ARGB_8888);
        // Drawing a mutated copy keeps setBounds from resizing the drawable mOriginImg shows;
        // without a constant state, the drawable itself is resized and drawn.
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, small.getWidth(), small.getHeight());
        copy.draw(new Canvas(small));
        mBlurredImg.setImageBitmap(small);
    }
}
