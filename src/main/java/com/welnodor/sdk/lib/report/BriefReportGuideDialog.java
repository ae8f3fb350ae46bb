/*
 * Runs the guide screen for a morning or night brief report. It reads the report type from the
 * launching intent, shows app branding from static fields on ReportMangerImpl, and picks text and
 * background by that type. Display, close, settings, check and back-key events go to the optional
 * static GuideEventCallback along with the report type and a guide type derived from the weekday.
 * The screen registers with GuideManager once its views are bound and unregisters in onDestroy.
 * The generated binding class fills its view fields and sends clicks to onClick.
 */
package com.welnodor.sdk.lib.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.utils.base.LBaseSupportActivity;
import com.radar.weather.lite.R;

import java.util.Calendar;

import unnamed.GuideCheckRecorder;
import unnamed.BriefReportGuideView;
import unnamed.GuideEventCallback;
import unnamed.GuideManager;

public class BriefReportGuideDialog extends LBaseSupportActivity implements BriefReportGuideView{

    @BindView(R.id.lib_report_guide_app_title)
    public TextView mAppTitle;
    @BindView(R.id.lib_report_img_guide_background)
    public ImageView mBackground;
    @BindView(R.id.lib_report_guide_check_btn)
    public TextView mCheck;
    @BindView(R.id.lib_report_img_guide_close)
    public View mClose;
    @BindView(R.id.lib_report_guide_content)
    public TextView mContent;
    @BindView(R.id.lib_report_guide_app_icon)
    public ImageView mIcon;
    @BindView(R.id.lib_report_img_guide_settings)
    public View mSettings;

    public int reportType;
    public int guideType;

    @Override public int getLayoutId() {
        return R.layout.lib_report_guide_dialog_layout;
    }

    @Override public void onViewsBound(Bundle savedInstanceState) {
        // The icon is set only when a name exists; otherwise the title is hidden and the icon
        // keeps its layout default.
        if (TextUtils.isEmpty(ReportMangerImpl.sAppName)) {
            mAppTitle.setVisibility(View.GONE);
        } else {
            mAppTitle.setVisibility(View.VISIBLE);
            mAppTitle.setText("By " + ReportMangerImpl.sAppName);

            mIcon.setImageResource(ReportMangerImpl.sAppIconId);
        }

        // A missing extra gives 0, the morning case below; any non-zero value picks the night text
        // and background.
        reportType = getIntent().getIntExtra("report_type", 0);
        // Computed before the callback so onGuideShown receives it.
        guideType = resolveGuideType(reportType);

        GuideEventCallback callback = ReportMangerImpl.sGuideEventCallback;
        if (callback != null) {
            callback.onGuideShown(this, reportType, guideType);
        }

        if (reportType == 0) {
            mContent.setText(getResources().getString(R.string.brief_report_guide_morning_content));
            mBackground.setImageResource(R.drawable.lib_brief_report_guide_bg);
        } else {
            mContent.setText(getResources().getString(R.string.brief_report_guide_night_content));
            mBackground.setImageResource(R.drawable.lib_brief_report_night_guide_bg);
        }

        // Paired with the unregister call in onDestroy.
        GuideManager.getInstance(this).register(this);
    }

    @Override public void onGuideAttached(Context context) {

    }

    /**
     * Closing here is the screen's response to the guide being dismissed.
     */
    @Override public void onGuideDismissed(Context context) {
        finish();
    }

    /**
     * Uses the current weekday from the device's default calendar. Friday with type 1 or Saturday
     * with type 0 gives 2, Sunday with type 1 gives 7, and anything else gives 1. For example,
     * type 1 on Sunday gives 7, but type 0 on Sunday gives 1.
     */
    public final int resolveGuideType(int currType) {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // && binds tighter than ||, so this tests two separate weekday and type pairs.
        if (dayOfWeek == Calendar.FRIDAY && currType == 1
                || dayOfWeek == Calendar.SATURDAY && currType == 0) {
            return 2;
        }

        if (dayOfWeek == Calendar.SUNDAY && currType == 1) {
            return 7;
        }
        return 1;
    }

    @OnClick({
            R.id.lib_report_img_guide_close,
            R.id.lib_report_img_guide_settings,
            R.id.lib_report_guide_check_btn
    }) public void onClick(View v) {
        if (v.getId() == R.id.lib_report_img_guide_close) {
            GuideEventCallback callback = ReportMangerImpl.sGuideEventCallback;
            if (callback != null) {
                callback.onCloseClicked(this, reportType, guideType);
            }
            // Closing finishes without recording a check.
            finish();
        } else if (v.getId() == R.id.lib_report_img_guide_settings) {
            GuideEventCallback callback = ReportMangerImpl.sGuideEventCallback;
            if (callback != null) {
                // Settings only notifies the callback; the screen stays open.
                callback.onSettingsClicked(this, reportType, guideType);
            }
        } else if (v.getId() == R.id.lib_report_guide_check_btn) {
            GuideEventCallback callback = ReportMangerImpl.sGuideEventCallback;
            if (callback != null) {
                callback.onCheckClicked(this, reportType, guideType);
            }

            // Only the check button records the check, before finishing.
            GuideCheckRecorder.recordCheck(this, reportType);
            finish();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        GuideManager.getInstance(this).unregister(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GuideEventCallback callback = ReportMangerImpl.sGuideEventCallback;
            if (callback != null) {
                callback.onBackDismissed(this, reportType, guideType);
            }
        }
        // The key still goes to super, so normal back handling is kept after the callback is
        // notified.
        return super.onKeyDown(keyCode, event);
    }
}
