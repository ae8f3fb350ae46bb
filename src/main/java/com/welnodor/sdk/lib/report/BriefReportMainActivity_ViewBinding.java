/*
 * Connects the report activity to its layout: each annotated field is assigned the required view
 * with the matching id, cast to the field's type. The checkbox, detail, close and got views get
 * listeners that forward every click to the activity's onClick, and their references are kept so
 * unbind can detach them. unbind clears the fields and listeners, then calls the parent unbind,
 * and can run only once.
 */
package com.welnodor.sdk.lib.report;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;

public class BriefReportMainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public BriefReportMainActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    public View checkedTvView;
    public View moreDetailView;
    public View closeView;
    public View gotView;

    public BriefReportMainActivity_ViewBinding(BriefReportMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mAppIcon = ViewBinder.findRequiredViewAsType(source, R.id.brief_report_app_icon, "field 'mAppIcon'", ImageView.class);
        target.mAppInfo = ViewBinder.findRequiredViewAsType(source, R.id.brief_report_app_info, "field 'mAppInfo'", LinearLayout.class);
        target.mAppName = ViewBinder.findRequiredViewAsType(source, R.id.brief_report_app_name, "field 'mAppName'", TextView.class);
        View view;
        // The description string names the field and method, for the error raised when the view is
        // missing.
        view = ViewBinder.findRequiredView(source, R.id.report_checkedTv, "field 'mCtvWeatherReport' and method 'onClick'");
        // castView checks the view found above against the declared class, so one lookup serves
        // both the field and the listener.
        target.mCtvWeatherReport = ViewBinder.castView(view, R.id.report_checkedTv, "field 'mCtvWeatherReport'", CheckedTextView.class);
        checkedTvView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFlBgLayout = ViewBinder.findRequiredViewAsType(source, R.id.report_bg_layout, "field 'mFlBgLayout'", ImageView.class);
        view = ViewBinder.findRequiredView(source, R.id.report_more_detail_tv, "field 'mTvDetail' and method 'onClick'");
        target.mTvDetail = ViewBinder.castView(view, R.id.report_more_detail_tv, "field 'mTvDetail'", TextView.class);
        moreDetailView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvLocation = ViewBinder.findRequiredViewAsType(source, R.id.report_location_tv, "field 'mTvLocation'", TextView.class);
        target.mTvReportType = ViewBinder.findRequiredViewAsType(source, R.id.report_type_tv, "field 'mTvReportType'", TextView.class);
        target.mVsOneDay = ViewBinder.findRequiredViewAsType(source, R.id.view_stub_brief_one_day, "field 'mVsOneDay'", ViewStub.class);
        target.mVsOneWeek = ViewBinder.findRequiredViewAsType(source, R.id.view_stub_brief_one_week, "field 'mVsOneWeek'", ViewStub.class);
        target.mVsTwoDay = ViewBinder.findRequiredViewAsType(source, R.id.view_stub_brief_two_day, "field 'mVsTwoDay'", ViewStub.class);
        // The close and got views have no field on the activity; they are looked up only for their
        // click listeners.
        view = ViewBinder.findRequiredView(source, R.id.lib_report_img_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.report_got_tv, "method 'onClick'");
        gotView = view;
        view.setOnClickListener(new OnViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BriefReportMainActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because target was nulled the first time.
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppIcon = null;
        target.mAppInfo = null;
        target.mAppName = null;
        target.mCtvWeatherReport = null;
        target.mFlBgLayout = null;
        target.mTvDetail = null;
        target.mTvLocation = null;
        target.mTvReportType = null;
        target.mVsOneDay = null;
        target.mVsOneWeek = null;
        target.mVsTwoDay = null;

        checkedTvView.setOnClickListener(null);
        checkedTvView = null;
        moreDetailView.setOnClickListener(null);
        moreDetailView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        gotView.setOnClickListener(null);
        gotView = null;

        // The parent binding is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
