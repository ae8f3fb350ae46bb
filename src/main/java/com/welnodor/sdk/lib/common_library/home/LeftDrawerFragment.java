/*
 * Builds a settings drawer whose rows show the current weather units, time format, refresh
 * interval and push and report toggles, and lets the user change them. initData fetches the unit
 * and config managers, then each init method fills its row's label or switch from stored state and
 * attaches a click handler. Unit and interval rows open a single-choice dialog through a pair of
 * nested listeners: the click listener builds the dialog, and the dialog listener applies the
 * chosen index to a manager, AppPrefs and the row label. Toggle rows flip their switch after
 * calling the matching open, close, enable or clear method, and record the new state in the shared
 * eventParams map.
 */
package com.welnodor.sdk.lib.common_library.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LocaleManager;
import com.welnodor.sdk.lib.basewidget.otheractivity.HelpQAActivity;
import com.welnodor.sdk.lib.common_library.base.AppBaseFragment;
import com.welnodor.sdk.lib.report.ReportManger;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;
import com.radar.weather.lite.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.DatePatternProvider;
import unnamed.WeatherPresenter;

/**
 * Hosts all drawer rows. The nested listeners keep a reference to this fragment and read its
 * managers and labels only when clicked, so those fields must already be set by initData.
 */
public class LeftDrawerFragment extends AppBaseFragment {

    @BindView(R.id.left_layout)
    public LinearLayout mLeftLayout;

    @BindView(R.id.left_drawer_temp_unit_layout)
    public LinearLayout mLeftDrawerTempUnitLayout;
    @BindView(R.id.left_drawer_temp_unit_label)
    public TextView mLeftDrawerTempUnitLabel;

    @BindView(R.id.left_drawer_time_format_layout)
    public LinearLayout mLeftDrawerTimeFormatLayout;
    @BindView(R.id.left_drawer_time_format_label)
    public TextView mLeftDrawerTimeFormatLabel;

    @BindView(R.id.left_drawer_wind_unit_layout)
    public LinearLayout mLeftDrawerWindUnitLayout;
    @BindView(R.id.left_drawer_wind_unit_label)
    public TextView mLeftDrawerWindUnitLabel;

    @BindView(R.id.left_drawer_pres_unit_layout)
    public LinearLayout mLeftDrawerPresUnitLayout;
    @BindView(R.id.left_drawer_pres_unit_label)
    public TextView mLeftDrawerPresUnitLabel;

    @BindView(R.id.left_drawer_refresh_layout)
    public LinearLayout mLeftDrawerRefreshLayout;
    @BindView(R.id.left_drawer_refresh_label)
    public TextView mLeftDrawerRefreshLabel;

    @BindView(R.id.left_drawer_push_layout)
    public LinearLayout mLeftDrawerPushLayout;
    /**
     * Set in setupViews only when the host activity is a HomeActivity; otherwise it stays null,
     * and that null is what the rate row passes to MyUtils.showRateDialog.
     */
    public HomeActivity homeActivity;

    @BindView(R.id.left_drawer_rate_layout)
    public LinearLayout mLeftDrawerRateLayout;

    @BindView(R.id.left_drawer_push_switch)
    public SwitchCompat mLeftDrawerPushSwitch;

    @BindView(R.id.left_drawer_mORN_REPORT_layout)
    public LinearLayout mLeftDrawerMornReportLayout;

    @BindView(R.id.left_drawer_mornReport_switch)
    public SwitchCompat mLeftDrawerMornReportSwitch;

    @BindView(R.id.left_drawer_eveReport_layout)
    public LinearLayout mLeftDrawerEvenReportLayout;

    @BindView(R.id.left_drawer_eveReport_switch)
    public SwitchCompat mLeftDrawerEvenReportSwitch;

    @BindView(R.id.left_drawer_saver_switch)
    public SwitchCompat mLeftDrawerSaverSwitch;

    @BindView(R.id.left_drawer_help_layout)
    public LinearLayout mLeftDrawerHelpLayout;

    @BindView(R.id.left_drawer_vip_layout)
    public LinearLayout mLeftDrawerVipLayout;
    @BindView(R.id.left_drawer_language_layout)
    public LinearLayout mLeftDrawerLanguageLayout;

    /**
     * Assigned in initData and read both by the row init methods and by the unit dialog listeners
     * at click time.
     */
    public WeatherDataUnitManager unitManager;

    /**
     * Supplies the parallel refresh-interval arrays and receives the chosen interval in
     * milliseconds; it is assigned in initData before initRefreshInterval reads it.
     */
    public SDKConfigManager configManager;
    /**
     * Shared by the push, morning and evening toggles: each click clears the map and then puts a
     * single "switch" entry, "on" or "off", for the new state.
     */
    public Map<String, String> eventParams = new HashMap<>(10);

    public static LeftDrawerFragment newInstance() {
        return new LeftDrawerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_left_drawer;
    }

    /**
     * No presenter is created for this fragment; the drawer calls the managers and AppPrefs
     * directly.
     */
    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Both managers must be assigned before the init calls below, because those calls read
        // unitManager and configManager to fill labels and to build listeners.
        unitManager =WeatherDataUnitManager.getInstance();
        configManager = SDKContext.getInstance().getSDKConfig();

        initTempUnit();
        initTimeFormat();
        initWindUnit();
        initPresUnit();
        initRefreshInterval();
        initPushSwitch();
        initMorningReportSwitch();
        initEveningReportSwitch();
        initHelpLayout();


        // Opens the host activity's VIP helper. setupViews hides this row for premium users.
        mLeftDrawerVipLayout.setOnClickListener(v -> {
            activityRef.get().getVipHelper().show(false);
        });


        mLeftDrawerLanguageLayout.setOnClickListener(v -> {
            // The host activity is cast to LBaseSupportActivity, so a host of any other type fails
            // here with a ClassCastException.
            LocaleManager.chooseLanguage((LBaseSupportActivity) getActivity(), "US");
        });


        mLeftDrawerRateLayout.setOnClickListener(v -> {
            MyUtils.showRateDialog(homeActivity, R.drawable.app_icon);
        });
    }

    /**
     * The switch starts from ReportManger.isEveningReportOpen. A click on the row, not on the
     * switch itself, computes the opposite of the switch's current state.
     */
    public final void initEveningReportSwitch() {
        mLeftDrawerEvenReportSwitch.setChecked(ReportManger.isEveningReportOpen(activityRef.get()));
        mLeftDrawerEvenReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventParams.clear();
                boolean ischecked = !mLeftDrawerEvenReportSwitch.isChecked();
                if (ischecked) {
                    ReportManger.openEveningBriefReport(activityRef.get());
                    eventParams.put("switch", "on");
                } else {
                    ReportManger.closeEveningBriefReport(activityRef.get());
                    eventParams.put("switch", "off");
                }
                // The switch is updated only after the open or close call returns, so if that call
                // throws, the switch keeps showing the old state.
                mLeftDrawerEvenReportSwitch.setChecked(ischecked);
            }
        });
    }

    /**
     * Example: clicking the row while the switch is off gives ischecked true, calls
     * openMorningBriefReport, records "switch"="on", and then checks the switch.
     */
    public final void initMorningReportSwitch() {
        mLeftDrawerMornReportSwitch.setChecked(ReportManger.isMorningReportOpen(activityRef.get()));
        mLeftDrawerMornReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventParams.clear();
                boolean ischecked = !mLeftDrawerMornReportSwitch.isChecked();
                if (ischecked) {
                    ReportManger.openMorningBriefReport(activityRef.get());
                    eventParams.put("switch", "on");
                } else {
                    ReportManger.closeMorningBriefReport(activityRef.get());
                    eventParams.put("switch", "off");
                }
                mLeftDrawerMornReportSwitch.setChecked(ischecked);
            }
        });
    }


    public final void initHelpLayout() {
        mLeftDrawerHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityRef.get(), HelpQAActivity.class));
            }
        });
    }

    /**
     * The initial state comes from AppPrefs.isPayUserClosePushOff. Checking calls
     * enablePayUserClosePush and unchecking calls clearPayUserClosePush, with the same
     * clear-then-put pattern on eventParams.
     */
    public final void initPushSwitch() {
        mLeftDrawerPushSwitch.setChecked(AppPrefs.isPayUserClosePushOff(activityRef.get()));
        mLeftDrawerPushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventParams.clear();
                boolean isChecked = !mLeftDrawerPushSwitch.isChecked();
                if (isChecked) {
                    AppPrefs.enablePayUserClosePush(activityRef.get());
                    eventParams.put("switch", "on");
                } else {
                    AppPrefs.clearPayUserClosePush(activityRef.get());
                    eventParams.put("switch", "off");
                }

                mLeftDrawerPushSwitch.setChecked(isChecked);
            }
        });
    }

    public final void initRefreshInterval() {

        // intervalsMills and intervalsRes are read as parallel arrays: entry i of each describes
        // the same choice, because the dialog later uses one index for both labels and
        // intervalsMills.
        long[] intervalsMills = configManager.getUpdateWeatherIntervalsMills();
        int[] intervalsRes = configManager.getUpdateWeatherIntervalsRes();
        // Each string resource id is resolved to text once, so the row label and the dialog share
        // the same array.
        String[] labels = new String[intervalsRes.length];
        for (int i = 0; i < intervalsRes.length; i++) {
            labels[i] = activityRef.get().getString(intervalsRes[i]);
        }
        // The stored index must lie within labels. For example, an index of 2 needs at least three
        // configured intervals, or this throws ArrayIndexOutOfBoundsException.
        mLeftDrawerRefreshLabel.setText(labels[AppPrefs.getRefreshWeatherIndex(activityRef.get())]);
        mLeftDrawerRefreshLayout.setOnClickListener(new RefreshClickListener(this, labels, intervalsMills));
    }

    /**
     * The label shows unitManager's current pressure unit, while the dialog preselects from
     * AppPrefs.getPressureUnitIndex. PressureDialogListener updates both together, which keeps
     * them in step.
     */
    public final void initPresUnit() {
        mLeftDrawerPresUnitLabel.setText(unitManager.getPresUnit());
        String[] unitNames = WeatherDataUnitManager.getPresUnitNames();
        mLeftDrawerPresUnitLayout.setOnClickListener(new PressureClickListener(this,unitNames));
    }

    /**
     * Same scheme as pressure: the label comes from unitManager.getSpeedUnit and the dialog's
     * preselected item from AppPrefs.getWindUnitIndex.
     */
    public final void initWindUnit() {
        mLeftDrawerWindUnitLabel.setText(unitManager.getSpeedUnit());
        String[] unitNames = WeatherDataUnitManager.getSpeedUnitNames();
        mLeftDrawerWindUnitLayout.setOnClickListener(new WindUnitClickListener(this,unitNames));
    }

    public final void initTimeFormat() {
        // index 0 is the 12-hour label, index 1 the 24-hour label
        String[] labels = new String[]{"12h", "24h"};
        // When isClock24Unit is true this picks labels[1], so the row reads "24h"; when it is
        // false the row reads "12h".
        mLeftDrawerTimeFormatLabel.setText(unitManager.isClock24Unit() ? labels[1] : labels[0]);
        // unitNames is indexed by the same position as labels in the dialog. getClockUnitNames
        // must therefore have at least two entries, with the 12-hour name first and the 24-hour
        // name second.
        String[] unitNames = WeatherDataUnitManager.getClockUnitNames();
        mLeftDrawerTimeFormatLayout.setOnClickListener(new TimeFormatClickListener(this,labels, unitNames));
    }

    /**
     * The label text comes from getTempUnit and must match the entries of getTempUnitNames, since
     * the dialog later writes unitNames[which] into this same label.
     */
    public final void initTempUnit() {
        mLeftDrawerTempUnitLabel.setText(unitManager.getTempUnit());
        String[] unitNames = WeatherDataUnitManager.getTempUnitNames();
        mLeftDrawerTempUnitLayout.setOnClickListener(new TempUnitClickListener(this,unitNames));
    }

    @Override
    public void setupViews(View mRootView) {
        // homeActivity is assigned only for a HomeActivity host. After that, the left layout's top
        // and bottom margins are both set to DatePatternProvider.getSystemBarHeight. That cast
        // requires mLeftLayout's layout params to be FrameLayout.LayoutParams.
        if (activityRef.get() instanceof HomeActivity) {
            homeActivity = (HomeActivity) activityRef.get();
        }
        ((FrameLayout.LayoutParams) mLeftLayout.getLayoutParams()).setMargins(0,
                DatePatternProvider.getSystemBarHeight(activityRef.get()),
                0, DatePatternProvider.getSystemBarHeight(activityRef.get()));
        // Premium users never see the VIP row; for everyone else the row keeps the visibility set
        // in its layout.
        if (PremiumManager.isPremium()) {
            mLeftDrawerVipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener keeps the fragment and the names array so that its dialog callback can reach
     * them later. It passes unitNames, the stored temperature index and a TempUnitDialogListener
     * to the dialog builder.
     */
    public static class TempUnitClickListener implements View.OnClickListener {

        private final LeftDrawerFragment fragment;
        private final String[] unitNames;

        public TempUnitClickListener(LeftDrawerFragment fragment, String[] unitNames) {
            this.fragment = fragment;
            this.unitNames = unitNames;
        }

        @Override
        public void onClick(View v) {
            // A new builder and dialog listener are made on every click, so the preselected item
            // reflects the index stored at that moment.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activityRef.get());
            builder.setTitle(R.string.setting_temp_unit);
            builder.setSingleChoiceItems(unitNames, AppPrefs.getTempUnitIndex(fragment.activityRef.get()),
                    new TempUnitDialogListener(this));
            builder.show();
        }
    }

    /**
     * Here `which` is an index into the owning click listener's unitNames. It is only valid while
     * that array is the one given to the dialog builder.
     */
    public static class TempUnitDialogListener implements DialogInterface.OnClickListener {
        private final TempUnitClickListener clickListener;

        public TempUnitDialogListener(TempUnitClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The choice is applied in three steps: set the unit in the manager, persist the index
            // so the next dialog preselects it, and update the row label. dismiss is needed
            // because tapping a single-choice item does not close the dialog on its own.
            clickListener.fragment.unitManager.setTempUnit(clickListener.unitNames[which]);
            AppPrefs.setTempUnitIndex(clickListener.fragment.activityRef.get(), which);
            clickListener.fragment.mLeftDrawerTempUnitLabel.setText(clickListener.unitNames[which]);
            dialog.dismiss();
        }
    }

    /**
     * Unlike the unit rows, this dialog's preselected item comes from unitManager.isClock24Unit
     * rather than from an index stored in AppPrefs.
     */
    public static class TimeFormatClickListener implements View.OnClickListener {
        private final LeftDrawerFragment fragment;

        private final String[] labels;
        private final String[] unitNames;

        public TimeFormatClickListener(LeftDrawerFragment fragment, String[] labels, String[] unitNames) {
            this.fragment = fragment;
            this.labels = labels;
            this.unitNames = unitNames;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activityRef.get());
            builder.setTitle(R.string.setting_time_format);
            builder.setSingleChoiceItems(labels, fragment.unitManager.isClock24Unit() ? 1 : 0,
                    new TimeFormatDialogListener(this));
            builder.show();
        }
    }

    public static class TimeFormatDialogListener implements DialogInterface.OnClickListener {
        private final TimeFormatClickListener clickListener;

        public TimeFormatDialogListener(TimeFormatClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the manager is updated here and no index is written to AppPrefs, so the next
            // dialog reads the choice back from isClock24Unit. Choosing which=0 passes
            // unitNames[0] and shows "12h".
            clickListener.fragment.unitManager.setClock24Unit(clickListener.unitNames[which]);
            clickListener.fragment.mLeftDrawerTimeFormatLabel.setText(clickListener.labels[which]);
            dialog.dismiss();
        }
    }

    /**
     * Follows the temperature pattern, with AppPrefs.getWindUnitIndex as the preselected item and
     * setting_windspeed_unit as the title.
     */
    public static class WindUnitClickListener implements View.OnClickListener {
        private final LeftDrawerFragment fragment;
        private final String[] unitNames;

        public WindUnitClickListener(LeftDrawerFragment fragment,String[] unitNames) {
            this.fragment = fragment;
            this.unitNames = unitNames;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activityRef.get());
            builder.setTitle(R.string.setting_windspeed_unit);
            builder.setSingleChoiceItems(unitNames, AppPrefs.getWindUnitIndex(fragment.activityRef.get()),
                    new WindUnitDialogListener(this));
            builder.show();
        }
    }

    public static class WindUnitDialogListener implements DialogInterface.OnClickListener {
        private final WindUnitClickListener clickListener;

        public WindUnitDialogListener(WindUnitClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Sets the speed unit, stores the index and shows unitNames[which]. The value which is
            // a position in the unitNames array that was given to the dialog.
            clickListener.fragment.unitManager.setSpeedUnit(clickListener.unitNames[which]);
            AppPrefs.setWindUnitIndex(clickListener.fragment.activityRef.get(), which);
            clickListener.fragment.mLeftDrawerWindUnitLabel.setText(clickListener.unitNames[which]);
            dialog.dismiss();
        }
    }

    /**
     * Follows the temperature pattern, with AppPrefs.getPressureUnitIndex as the preselected item.
     */
    public static class PressureClickListener implements View.OnClickListener {
        private final LeftDrawerFragment fragment;
        private final String[] unitNames;

        public PressureClickListener(LeftDrawerFragment fragment,String[] unitNames) {
            this.fragment = fragment;
            this.unitNames = unitNames;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activityRef.get());
            builder.setTitle(R.string.setting_pressure_dialog_title);
            builder.setSingleChoiceItems(unitNames, AppPrefs.getPressureUnitIndex(fragment.activityRef.get()),
                    new PressureDialogListener(this));
            builder.show();
        }
    }

    public static class PressureDialogListener implements DialogInterface.OnClickListener {
        private final PressureClickListener clickListener;

        public PressureDialogListener(PressureClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The manager, the stored index and the label are all updated from the same which, so
            // the next dialog and the row agree.
            clickListener.fragment.unitManager.setPresUnit(clickListener.unitNames[which]);
            AppPrefs.setPressureUnitIndex(clickListener.fragment.activityRef.get(), which);
            clickListener.fragment.mLeftDrawerPresUnitLabel.setText(clickListener.unitNames[which]);
            dialog.dismiss();
        }
    }

    /**
     * Holds labels and intervalsMills from initRefreshInterval. The dialog shows labels, and the
     * dialog listener applies the millisecond value at the same index.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        private final LeftDrawerFragment fragment;
        private final long[] intervalsMills;
        private final String[] labels;

        public RefreshClickListener(LeftDrawerFragment fragment, String[] labels, long[] intervalsMills) {
            this.fragment = fragment;
            this.labels = labels;
            this.intervalsMills = intervalsMills;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activityRef.get());
            builder.setTitle(R.string.refresh_weather_data_dialog_title);
            builder.setSingleChoiceItems(labels, AppPrefs.getRefreshWeatherIndex(fragment.activityRef.get()),
                    new RefreshDialogListener(this));
            builder.show();
        }
    }

    public static class RefreshDialogListener implements DialogInterface.OnClickListener {
        private final RefreshClickListener clickListener;

        public RefreshDialogListener(RefreshClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Example: choosing which=1 passes intervalsMills[1] to setAutoUpdateWeatherConfig,
            // stores 1 so that the next dialog and the next initRefreshInterval select it, and
            // shows labels[1].
            clickListener.fragment.configManager.setAutoUpdateWeatherConfig(
                    clickListener.fragment.activityRef.get(), clickListener.intervalsMills[which]);
            AppPrefs.setRefreshWeatherIndex(clickListener.fragment.activityRef.get(), which);
            clickListener.fragment.mLeftDrawerRefreshLabel.setText(clickListener.labels[which]);
            dialog.dismiss();
        }
    }


}
