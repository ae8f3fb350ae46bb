/*
 * Looks up the original and blurred ImageViews of a BlurredView by id from the given view and
 * stores them in its fields. unbind nulls the stored target and both fields, so a second unbind
 * call throws IllegalStateException.
 */
package com.welnodor.sdk.lib.basewidget.customview.blur;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class BlurredView_ViewBinding implements Unbinder {
    public BlurredView blurredView;

    public BlurredView_ViewBinding(BlurredView _blurredView, View view) {
        this.blurredView = _blurredView;
        _blurredView.mOriginImg = ViewBinder.findRequiredViewAsType(view, R.id.blurredview_origin_img, "field 'mOriginImg'", ImageView.class);
        _blurredView.mBlurredImg = ViewBinder.findRequiredViewAsType(view, R.id.blurredview_blurred_img, "field 'mBlurredImg'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BlurredView blurredView2 = this.blurredView;
        if (blurredView2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind hits the null check above.
        this.blurredView = null;
        blurredView2.mOriginImg = null;
        blurredView2.mBlurredImg = null;
    }
}
