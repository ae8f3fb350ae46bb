/*
 * Connects BriefReportGuideDialog's view fields to views in a source hierarchy by id and routes
 * three clickable views to its onClick. The constructor looks up each view as required and casts
 * it to the field's type. It keeps the three clickable views so unbind can detach their listeners.
 * unbind clears the target reference, nulls the dialog's fields, removes the listeners and then
 * calls super.
 */
package com.welnodor.sdk.lib.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;

public class BriefReportGuideDialog_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeat call.
     */
    public BriefReportGuideDialog target;

    public View viewCheck;
    public View viewClose;
    public View viewSettings;

    public BriefReportGuideDialog_ViewBinding(final BriefReportGuideDialog target, View source) {
        super(target, source);

        this.target = target;

        target.mAppTitle = ViewBinder.findRequiredViewAsType(source, R.id.lib_report_guide_app_title, "field 'mAppTitle'", TextView.class);
        target.mBackground = ViewBinder.findRequiredViewAsType(source, R.id.lib_report_img_guide_background, "field 'mBackground'", ImageView.class);
        viewCheck = ViewBinder.findRequiredView(source, R.id.lib_report_guide_check_btn, "field 'mCheck' and method 'onClick'");
        // The view is fetched as a plain View first, so the same reference gets the listener and
        // is cast for the field.
        target.mCheck = ViewBinder.castView(viewCheck, R.id.lib_report_guide_check_btn, "field 'mCheck'", TextView.class);
        viewCheck.setOnClickListener(new OnViewClickListener() {
            @Override public void doClick(View p0) {
                // All three listeners call the same onClick, which tells the buttons apart by view
                // id.
                target.onClick(p0);
            }
        });
        viewClose = ViewBinder.findRequiredView(source, R.id.lib_report_img_guide_close, "field 'mClose' and method 'onClick'");
        // mClose and mSettings are declared as View, so no cast is needed.
        target.mClose = viewClose;
        viewClose.setOnClickListener(new OnViewClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mContent = ViewBinder.findRequiredViewAsType(source, R.id.lib_report_guide_content, "field 'mContent'", TextView.class);
        target.mIcon = ViewBinder.findRequiredViewAsType(source, R.id.lib_report_guide_app_icon, "field 'mIcon'", ImageView.class);
        viewSettings = ViewBinder.findRequiredView(source, R.id.lib_report_img_guide_settings, "field 'mSettings' and method 'onClick'");
        target.mSettings = viewSettings;
        viewSettings.setOnClickListener(new OnViewClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind() {
        BriefReportGuideDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind reaches the exception above.
        this.target = null;

        target.mAppTitle = null;
        target.mBackground = null;
        target.mCheck = null;
        target.mClose = null;
        target.mContent = null;
        target.mIcon = null;
        target.mSettings = null;

        // The anonymous listeners capture the dialog, so removing them keeps the views from
        // pointing back to it.
        viewCheck.setOnClickListener(null);
        viewCheck = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;

        // The superclass unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}
