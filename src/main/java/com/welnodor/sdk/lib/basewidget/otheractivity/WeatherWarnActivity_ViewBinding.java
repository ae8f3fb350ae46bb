/*
 * Binds the ten view fields of WeatherWarnActivity by id, after the base activity binding has run.
 * unbind nulls the stored target and all ten fields before calling the base unbind, and a second
 * call throws IllegalStateException. Each field here must keep matching an id in the layout that
 * getLayoutId returns, because a required lookup is made for each one.
 */
package com.welnodor.sdk.lib.basewidget.otheractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class WeatherWarnActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public WeatherWarnActivity target;

    public WeatherWarnActivity_ViewBinding(WeatherWarnActivity targets, View view) {
        // The base binding runs before these lookups, so the base fields are bound first.
        super(targets, view);
        this.target = targets;
        targets.mContent = ViewBinder.findRequiredViewAsType(view, R.id.tv_marn_content, "field 'mContent'", TextView.class);
        targets.mContentRoot = ViewBinder.findRequiredViewAsType(view, R.id.layout_marn_content, "field 'mContentRoot'", LinearLayout.class);
        targets.mDetailText = ViewBinder.findRequiredViewAsType(view, R.id.ll_warn_detail, "field 'mDetailText'", LinearLayout.class);
        targets.mEndTime = ViewBinder.findRequiredViewAsType(view, R.id.tv_marn_end_time, "field 'mEndTime'", TextView.class);
        targets.mExplanation = ViewBinder.findRequiredViewAsType(view, R.id.tv_marn_extre, "field 'mExplanation'", TextView.class);
        targets.mIcon = ViewBinder.findRequiredViewAsType(view, R.id.img_marn_icon, "field 'mIcon'", ImageView.class);
        // mLinearContent is bound to ll_marn_content, the same id that bindWarningView and
        // setupToolbar look up again to reach that view's parent.
        targets.mLinearContent = ViewBinder.findRequiredViewAsType(view, R.id.ll_marn_content, "field 'mLinearContent'", LinearLayout.class);
        targets.mMore = ViewBinder.findRequiredViewAsType(view, R.id.tv_marn_more, "field 'mMore'", TextView.class);
        targets.mMoreRoot = ViewBinder.findRequiredViewAsType(view, R.id.ll_marn_more, "field 'mMoreRoot'", LinearLayout.class);
        targets.mStartTime = ViewBinder.findRequiredViewAsType(view, R.id.tv_marn_start_time, "field 'mStartTime'", TextView.class);
    }

    @Override
    public void unbind() {
        WeatherWarnActivity targets = this.target;
        if (targets == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind reaches the null check and throws
        // instead of clearing again.
        this.target = null;
        targets.mContent = null;
        targets.mContentRoot = null;
        targets.mDetailText = null;
        targets.mEndTime = null;
        targets.mExplanation = null;
        targets.mIcon = null;
        targets.mLinearContent = null;
        targets.mMore = null;
        targets.mMoreRoot = null;
        targets.mStartTime = null;
        // The base binding is released last, after all ten of this class's fields are cleared.
        super.unbind();
    }
}
