/*
 * Shows a brief weather report card for the current city, as a single day, a Saturday–Sunday pair
 * or a week trend. The day offset comes from the launch intent, and the report type is derived
 * from it and the current weekday. That type picks which view stub is inflated and which show
 * method fills it once the city weather arrives, fetching fresh data when the cached copy is not
 * valid. Filled values are revealed by a task posted 2500 ms later. Every lifecycle step, click
 * and Home key press is forwarded to the static event callback in ReportMangerImpl, passing the
 * offset and type.
 */
package com.welnodor.sdk.lib.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.utils.base.LBaseSupportActivity;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.radar.weather.lite.R;

import java.util.Calendar;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import unnamed.CityWeatherItem;
import unnamed.DatePatternProvider;
import unnamed.DensityUtils;
import unnamed.DrawableUtils;
import unnamed.WeatherBackgrounds;
import unnamed.WeatherCallback;
import unnamed.WeatherData;
import unnamed.WeatherIconMapper;
import unnamed.WeatherIconProvider;
import unnamed.WeatherQuotes;
import unnamed.AppPrefs;

public class BriefReportMainActivity extends LBaseSupportActivity {

    /**
     * Read from the "report_type" extra, defaulting to 0; the code treats 0 as today (morning
     * subscription) and 1 as tomorrow (evening subscription).
     */
    public int dayOffset;
    /**
     * Set by resolveReportType: 1 for a single day, 2 for the Saturday–Sunday pair, 7 for the week
     * trend; any other value falls to the single-day branches.
     */
    public int reportType;

    /**
     * Mirrors the subscribe checkbox; starts true and is flipped on each click of
     * mCtvWeatherReport.
     */
    public boolean subscribeChecked = true;

    @BindView(R.id.brief_report_app_info)
    public LinearLayout mAppInfo;

    @BindView(R.id.brief_report_app_name)
    public TextView mAppName;

    @BindView(R.id.brief_report_app_icon)
    public ImageView mAppIcon;

    @BindView(R.id.view_stub_brief_one_day)
    public ViewStub mVsOneDay;

    @BindView(R.id.view_stub_brief_one_week)
    public ViewStub mVsOneWeek;

    @BindView(R.id.view_stub_brief_two_day)
    public ViewStub mVsTwoDay;

    @BindView(R.id.report_bg_layout)
    public ImageView mFlBgLayout;

    @BindView(R.id.report_more_detail_tv)
    public TextView mTvDetail;

    @BindView(R.id.report_location_tv)
    public TextView mTvLocation;

    @BindView(R.id.report_type_tv)
    public TextView mTvReportType;

    @BindView(R.id.report_checkedTv)
    public CheckedTextView mCtvWeatherReport;

    public Handler mainHandler = new Handler();
    /**
     * Last reveal task built by a show method; kept in a field so onPause can cancel it and
     * onResume can post it again.
     */
    public Runnable hideProgressTask;

    public BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver();

    /**
     * Created in setupCardView, so onResume and onPause depend on onViewsBound having run first.
     */
    public ReportHandler reportHandler;

    /**
     * Ensures onReportFirstFocus fires only on the first focus gain of this activity instance.
     */
    public boolean firstFocus = true;

    public WeatherIconProvider iconProvider;

    /**
     * Recycled in onDestroy only for report type 7.
     */
    public Bitmap backgroundBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.lib_report_activity_briefreport;
    }

    /**
     * Must run before setupCardView and refreshContent, since both branch on dayOffset and
     * reportType.
     */
    public final void readIntentArgs() {
        Intent intent = getIntent();
        dayOffset = intent.getIntExtra("report_type", 0);
        // The type depends on today's weekday, so the same intent gives a different layout on
        // different days.
        reportType = resolveReportType(dayOffset);
    }

    /**
     * Sets the title, starts the weather lookup, shows the subscribe option and the host app row.
     */
    public final void refreshContent() {
        // Setup report type display title
        int reportTypeStrId;
        // The type checks come first, so a weekend or weekly report keeps its own title whatever
        // the offset.
        if (reportType == 7) {
            reportTypeStrId = R.string.lib_report_daily_forecast;
        } else if (reportType == 2) {
            reportTypeStrId = R.string.lib_report_weekend_forecast;
        } else if (dayOffset == 0) {
            reportTypeStrId = R.string.lib_report_today_weather;
        } else {
            reportTypeStrId = R.string.lib_report_tomorrow_forecast;
        }
        mTvReportType.setText(reportTypeStrId);

        // Setup weather display content
        CityWeatherManager.getInstance().getCurrentCityWeather(new WeatherCallback<CityWeatherItem>() {

            @Override
            public void onWeatherResult(Context context, int resultCode, CityWeatherItem weatherItem, Bundle args) {
                if (weatherItem != null && weatherItem.settings != null && weatherItem.settings.valid) {
                    BriefReportMainActivity.this.showWeather(weatherItem);
                } else {
                    BriefReportMainActivity.this.loadWeather(weatherItem);
                }
            }
        });

        // Setup subscribe option
        if (dayOffset == 0 && AppPrefs.getMorningReportTime(this) == 1) {
            mCtvWeatherReport.setVisibility(View.VISIBLE);
            mCtvWeatherReport.setText(R.string.lib_report_subscribe_morning);
        }

        if (dayOffset == 1 && AppPrefs.getNightReportTime(this) == 1) {
            mCtvWeatherReport.setVisibility(View.VISIBLE);
            mCtvWeatherReport.setText(R.string.lib_report_subscribe_evening);
        }

        // Setup host app info
        if (TextUtils.isEmpty(ReportMangerImpl.sAppName)) {
            mAppInfo.setVisibility(View.GONE);
        } else {
            mAppName.setText(ReportMangerImpl.sAppName);
            mAppIcon.setImageResource(ReportMangerImpl.sAppIconId);
        }
    }

    public final void initIconProvider() {
        iconProvider = new WeatherIconMapper();
    }

    /**
     * ViewStub.inflate may run only once per stub, because the stub leaves its parent; each show
     * method can inflate its stub only once per activity.
     */
    public final void showOneDayStub() {
        mVsOneDay.inflate();
        mVsOneDay.setVisibility(View.VISIBLE);
        // setVisibility on a stub that was never inflated does not inflate it, so hiding the other
        // two stubs is harmless.
        mVsTwoDay.setVisibility(View.GONE);
        mVsOneWeek.setVisibility(View.GONE);
    }

    public final void showOneWeekStub() {
        mVsOneWeek.inflate();
        mVsOneWeek.setVisibility(View.VISIBLE);
        mVsOneDay.setVisibility(View.GONE);
        mVsTwoDay.setVisibility(View.GONE);
    }

    public final void showTwoDayStub() {
        mVsTwoDay.inflate();
        mVsTwoDay.setVisibility(View.VISIBLE);
        mVsOneDay.setVisibility(View.GONE);
        mVsOneWeek.setVisibility(View.GONE);
    }

    /**
     * Builds the report handler, sizes the card and inflates the stub for the report type.
     */
    public final void setupCardView() {
        reportHandler = new ReportHandler();

        //Setup margin of the CardView.
        DatePatternProvider.setup(this);

        CardView reportCardView = findViewById(R.id.report_card_view);
        ViewGroup.MarginLayoutParams cardViewMlp = (ViewGroup.MarginLayoutParams) reportCardView.getLayoutParams();

        // Card elevation is only applied from API 21; older devices keep the layout value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //>=21
            reportCardView.setCardElevation(DensityUtils.dpToPx(10f));
        }

        cardViewMlp.topMargin = DatePatternProvider.getTopMargin(this);
        reportCardView.setLayoutParams(cardViewMlp);

        // Inflate and adjust details
        switch (reportType) {
            case 2:
                showTwoDayStub();
                break;
            case 7:
                showOneWeekStub();
                break;
            case 1:
                showOneDayStub();
                break;
            default:
                showOneDayStub();
                break;
        }
    }

    public final void registerHomeKeyReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }

    @Override
    public void onViewsBound(Bundle savedInstanceState) {
        readIntentArgs();
        initIconProvider();
        setupCardView();
        refreshContent();
        ReportMangerImpl.sEventCallback.onReportCreate(this, dayOffset, reportType);

    }

    /**
     * Fills the single-day card; dayOffset 0 reads forecast 0 and offset 1 reads forecast 1. For
     * any other offset, a list that is too short or invalid data, the views are left unchanged.
     */
    public final void showSingleDayWeather(WeatherData weatherData) {
        final TextView messageView = (TextView) findViewById(R.id.report_message_tv);
        final TextView tempHighView = (TextView) findViewById(R.id.report_temp_high);
        final TextView tempLowView = (TextView) findViewById(R.id.report_temp_low_tv);
        final TextView rainView = (TextView) findViewById(R.id.report_rainfall_prob_tv);
        final TextView tipsView = (TextView) findViewById(R.id.report_quote);
        TextView report_date_tv = (TextView) findViewById(R.id.report_date_tv);
        report_date_tv.setVisibility(View.VISIBLE);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.report_progress);
        final LinearLayout templLayout = (LinearLayout) findViewById(R.id.report_temp_layout);

        if (weatherData != null && weatherData.valid) {
            WeatherData.DailyForecast dailyForecast = null;
            if (dayOffset == 0 && weatherData.dailyForecasts != null && weatherData.dailyForecasts.size() > 0) {
                dailyForecast = weatherData.dailyForecasts.get(0);
            } else if (dayOffset == 1 && weatherData.dailyForecasts != null && weatherData.dailyForecasts.size() > 1) {
                dailyForecast = weatherData.dailyForecasts.get(1);
            }

            if (dailyForecast != null) {
                report_date_tv.setText(dailyForecast.getDateText(this));
                messageView.setText(dailyForecast.dayTime.getDescription(this));
                rainView.setText(dailyForecast.getRainProbability(this) + "%");
                tempHighView.setText(dailyForecast.dayTime.getHighTemp(this) + "\u00b0");
                tempLowView.setText(dailyForecast.dayTime.getLowTemp(this) + "\u00b0");
                // Temperatures stay hidden behind the progress bar until the delayed task swaps
                // them in.
                templLayout.setVisibility(View.GONE);
                mFlBgLayout.setBackgroundResource(WeatherBackgrounds.getBackgroundRes(dailyForecast.dayTime.weatherIcon));

                // The quote view is only made visible when a non-empty quote exists for this
                // weather icon type.
                String quote = WeatherQuotes.getRandomQuote(this, WeatherQuotes.getWeatherIconType(dailyForecast.dayTime.weatherIcon));
                if (!TextUtils.isEmpty(quote)) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(quote);
                }

                hideProgressTask = new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        templLayout.setVisibility(View.VISIBLE);
                    }
                };
                // The same task is posted again in onResume; hiding and showing views twice has no
                // further effect.
                mainHandler.postDelayed(hideProgressTask, 2500);
            }
        }
    }

    /**
     * Binds the week trend view and uses the night background regardless of the forecast.
     */
    public final void showDayTrend(WeatherData weatherData) {
        final BriefReportTrendView trendView = (BriefReportTrendView) findViewById(R.id.report_day_trend_img);
        final MaterialProgressBar progress = (MaterialProgressBar) findViewById(R.id.report_progress);
        if (weatherData != null && weatherData.valid) {
            mFlBgLayout.setBackgroundResource(R.drawable.lib_report_bg_night);
            trendView.bindData(weatherData);

            hideProgressTask = new Runnable() {
                @Override
                public void run() {
                    // The visibility check makes the entrance animation play once, even when
                    // onResume reposts the task.
                    if (progress.getVisibility() == View.VISIBLE) {
                        trendView.playEntranceAnimation();
                        progress.setVisibility(View.INVISIBLE);
                    }

                }
            };
            mainHandler.postDelayed(hideProgressTask, 2500);
        }

    }

    /**
     * Fills the weekend card from the Saturday and Sunday forecasts; if either is missing it
     * switches to the one-day stub and single-day view.
     */
    public final void showTwoDayWeather(WeatherData weatherData) {
        TextView weekTv1 = (TextView) findViewById(R.id.report_day_1_date);
        TextView dayOfWeekTv1 = (TextView) findViewById(R.id.report_day_1_week);
        TextView messageTv1 = (TextView) findViewById(R.id.report_day_1_message);
        TextView tempLowTv1 = (TextView) findViewById(R.id.report_day_1_temp);
        TextView rainImgTv1 = (TextView) findViewById(R.id.report_day_1_rainfall_prob);
        ImageView iconImg1 = (ImageView) findViewById(R.id.report_day_1_icon);
        TextView weekTv2 = (TextView) findViewById(R.id.report_day_2_date);
        TextView dayOfWeekTv2 = (TextView) findViewById(R.id.report_day_2_week);
        TextView messageTv2 = (TextView) findViewById(R.id.report_day_2_message);
        TextView tempLowTv2 = (TextView) findViewById(R.id.report_day_2_temp);
        TextView rainImgTv2 = (TextView) findViewById(R.id.report_day_2_rainfall_prob);
        ImageView iconImg2 = (ImageView) findViewById(R.id.report_day_2_icon);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.report_progress);

        if (weatherData != null && weatherData.valid) {
            final WeatherData.DailyForecast todayForecast;
            final WeatherData.DailyForecast tomorrowForecast;
            // Index 0 holds the Saturday forecast and index 1 the Sunday forecast, each possibly
            // null.
            WeatherData.DailyForecast[] dailyForecast = pickDayForecasts(weatherData.dailyForecasts);
            todayForecast = dailyForecast[0];
            tomorrowForecast = dailyForecast[1];

            if (todayForecast != null && tomorrowForecast != null) {
                mFlBgLayout.setBackgroundResource(WeatherBackgrounds.getBackgroundRes(todayForecast.dayTime.weatherIcon));
                iconImg1.setImageResource(todayForecast.dayTime.getIconRes(this, iconProvider));
                iconImg2.setImageResource(tomorrowForecast.dayTime.getIconRes(this, iconProvider));

                Calendar calendar = Calendar.getInstance();
                int today = calendar.get(Calendar.DAY_OF_WEEK);
                // On Saturday the pair is labelled today and tomorrow; on other days the first
                // card says tomorrow and the second shows Sunday's date, e.g. a Friday launch
                // gives tomorrow and Sunday's date text.
                if (today == Calendar.SATURDAY) {
                    weekTv1.setText(getResources().getString(R.string.today));
                    weekTv2.setText(getResources().getString(R.string.alert_tomorrow));
                } else {
                    weekTv1.setText(getResources().getString(R.string.alert_tomorrow));
                    weekTv2.setText(tomorrowForecast.getDateText(this));
                }

                dayOfWeekTv1.setText(todayForecast.getWeekText(this));
                messageTv1.setText(todayForecast.dayTime.getDescription(this));
                // A placeholder until the reveal task writes the real range.
                tempLowTv1.setText("/");

                rainImgTv1.setText(todayForecast.getRainProbability(this) + "%");
                dayOfWeekTv2.setText(tomorrowForecast.getWeekText(this));
                messageTv2.setText(tomorrowForecast.dayTime.getDescription(this));
                tempLowTv2.setText("/");

                rainImgTv2.setText(tomorrowForecast.getRainProbability(this) + "%");

                final int todayTempHigh = todayForecast.dayTime.getHighTemp(this);
                final int todayTempLow = todayForecast.dayTime.getLowTemp(this);
                final int tomorrowTempHigh = tomorrowForecast.dayTime.getHighTemp(this);
                final int tomorrowTempLow = tomorrowForecast.dayTime.getLowTemp(this);
                final TextView fTempLotTv1 = tempLowTv1;
                final TextView fTempLotTv2 = tempLowTv2;
                // Writes both ranges, e.g. high 25 and low 18 become "25°/18°", then hides the
                // progress bar.
                hideProgressTask = new Runnable() {
                    @Override
                    public void run() {
                        fTempLotTv1.setText(todayTempHigh + "\u00b0/" + todayTempLow + "\u00b0");
                        fTempLotTv2.setText(tomorrowTempHigh + "\u00b0/" + tomorrowTempLow + "\u00b0");
                        progress.setVisibility(View.GONE);
                    }
                };

                mainHandler.postDelayed(hideProgressTask, 2500);
            } else {
                // Fallback inflates the one-day stub beside the already inflated two-day stub and
                // hides the latter.
                showOneDayStub();
                showSingleDayWeather(weatherData);
            }
        }
    }

    /*
    * Load weather data
    * @param weatherItem the city weather to update
    * */
    public void loadWeather(CityWeatherItem weatherItem) {
        WeatherCallback<CityWeatherItem> weatherCallback = new WeatherCallback<CityWeatherItem>() {
            @Override
            public void onWeatherResult(Context context, int resultCode, CityWeatherItem result, Bundle args) {
                if (result != null) {
                    showWeather(result);
                } else {
                    BriefReportMainActivity.this.finish();
                }
            }
        };
        // A known non-first city is refreshed directly; a null or first item goes through the
        // location-based update.
        if (weatherItem != null && !weatherItem.isFirst()) {
            SDKContext.getInstance().getCityWeatherManager().updateCityWeather(
                    weatherItem,
                    true,
                    weatherCallback);
        } else {
            CityWeatherManager.getInstance().updateLocationCityWeather(
                    true,
                    weatherCallback);
        }
    }

    /**
     * Reads the settings from the item; a null or invalid value leaves the card empty, since each
     * show method checks for it.
     */
    public void showWeather(CityWeatherItem weatherItem) {
        WeatherData weatherData = weatherItem.settings;
        switch (reportType) {
            case 2:
                showTwoDayWeather(weatherData);
                break;
            case 7:
                showDayTrend(weatherData);
                break;
            case 1:
                showSingleDayWeather(weatherData);
                break;
            default:
                showSingleDayWeather(weatherData);
                break;
        }
        // The location label is set even when the weather data could not be shown.
        mTvLocation.setText(weatherItem.city.name);
    }

    /**
     * Friday with offset 1 or Saturday with offset 0 gives 2; Sunday with offset 1 gives 7; e.g.
     * Sunday with offset 0 gives 1.
     */
    public final int resolveReportType(int offset) {
        Calendar now = Calendar.getInstance();
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
        if ((dayOfWeek == Calendar.FRIDAY && offset == 1) || (dayOfWeek == Calendar.SATURDAY && offset == 0)) {
            return 2;
        } else if (dayOfWeek == Calendar.SUNDAY && offset == 1) {
            return 7;
        }

        return 1;
    }

    @Override
    public void onBackPressed() {
        ReportMangerImpl.sEventCallback.onReportBackPressed(this, dayOffset, reportType);
    }

    @OnClick({R.id.report_checkedTv, R.id.report_more_detail_tv, R.id.lib_report_img_close, R.id.report_got_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.lib_report_img_close) {
            ReportMangerImpl.sEventCallback.onCloseClick(this, dayOffset, reportType);
            finish();
        } else if (view.getId() == R.id.report_got_tv) {
            ReportMangerImpl.sEventCallback.onGotClick(this, dayOffset, reportType);
            finish();
        } else if (view.getId() == R.id.report_more_detail_tv) {
            ReportMangerImpl.sEventCallback.onMoreDetailClick(this, dayOffset, reportType);
            finish();
        } else if (view.getId() == R.id.report_checkedTv) {
            // Unchecking swaps in the unselected drawable and turns off the morning switch for
            // offset 0, or the night switch for any other offset.
            if (subscribeChecked) {
                mCtvWeatherReport.setChecked(false);
                Drawable draw = DrawableUtils.getDrawable(this, R.drawable.lib_report_bg_unselect);
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                mCtvWeatherReport.setCompoundDrawables(draw, null, null, null);

                if (dayOffset == 0) {
                    AppPrefs.setMorningSwitchOn(this, false);
                } else {
                    AppPrefs.setNightSwitchOn(this, false);
                }
                subscribeChecked = false;
            } else {
                mCtvWeatherReport.setChecked(true);
                Drawable draw = DrawableUtils.getDrawable(this, R.drawable.lib_report_bg_select);
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                mCtvWeatherReport.setCompoundDrawables(draw, null, null, null);
                if (dayOffset == 0) {
                    AppPrefs.setMorningSwitchOn(this, true);
                } else {
                    AppPrefs.setNightSwitchOn(this, true);
                }
                subscribeChecked = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportMangerImpl.sEventCallback.onReportDestroy(this, dayOffset, reportType);

        // Bitmap recycling is tied to the week trend type and skipped when it was never set or was
        // already recycled.
        if (reportType == 7) {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending show-time message, so onReportShowTimeReached only fires after a
        // full uninterrupted resumed period.
        reportHandler.removeMessages(1001);
        ReportMangerImpl.sEventCallback.onReportPause(this, dayOffset, reportType);

        if (null != homeKeyReceiver) {
            // Paired with the registration in onResume; the two must stay matched, since
            // unregistering a receiver that is not registered throws.
            unregisterReceiver(homeKeyReceiver);
        }

        if (mainHandler != null && hideProgressTask != null) {
            // Stops the reveal task while paused; onResume posts it again with a fresh 2500 ms
            // delay.
            mainHandler.removeCallbacks(hideProgressTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportMangerImpl.sEventCallback.onReportResume(this, dayOffset, reportType);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);

        if (hideProgressTask != null) {
            mainHandler.postDelayed(hideProgressTask, 2500);
        }

        // Restarts the show-time countdown using the delay from ReportMangerImpl on every resume.
        reportHandler.sendEmptyMessageDelayed(1001, ReportMangerImpl.sReportRealShowTime);
    }


    @Override
    public void onStart() {
        super.onStart();
        ReportMangerImpl.sEventCallback.onReportStart(this, dayOffset, reportType);
    }

    @Override
    public void onStop() {
        super.onStop();
        ReportMangerImpl.sEventCallback.onReportStop(this, dayOffset, reportType);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ReportMangerImpl.sEventCallback.onReportWindowFocusChanged(this, hasFocus, dayOffset, reportType);
        if (firstFocus && hasFocus) {
            ReportMangerImpl.sEventCallback.onReportFirstFocus(this, dayOffset, reportType);
            firstFocus = false;
        }
    }

    /**
     * Scans forecasts in order, keeping the latest Saturday and Sunday found, and stops once both
     * are set; the list must not be null.
     */
    public final WeatherData.DailyForecast[] pickDayForecasts(List<WeatherData.DailyForecast> forecasts) {
        WeatherData.DailyForecast saturdayForecast = null;
        WeatherData.DailyForecast sundayForecast = null;

        Calendar time = Calendar.getInstance();
        for (WeatherData.DailyForecast dailyForecast : forecasts) {
            // The weekday comes from shiftedDate read in the device's default time zone.
            time.setTimeInMillis(dailyForecast.shiftedDate);
            int day = time.get(Calendar.DAY_OF_WEEK);

            if (day == Calendar.SATURDAY) {
                saturdayForecast = dailyForecast;
            } else if (day == Calendar.SUNDAY) {
                sundayForecast = dailyForecast;
            } else {
                // Other weekdays skip the both-found check, which can only change on a Saturday or
                // Sunday.
                continue;
            }

            if (saturdayForecast != null && sundayForecast != null) {
                break;
            }
        }

        return new WeatherData.DailyForecast[]{saturdayForecast, sundayForecast};
    }

    /**
     * Reacts to system dialog close broadcasts, finishing only when the reason extra is "homekey".
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        private String reasonKey = "reason";
        private String reasonValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, reasonValue)) {
                    ReportMangerImpl.sEventCallback.onHomeKeyPressed(BriefReportMainActivity.this, dayOffset, reportType);

                    finish();
                }
            }
        }
    }

    /**
     * Any message reaching this handler reports that the show time was reached; only message 1001
     * is sent and removed in the code above.
     */
    public class ReportHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ReportMangerImpl.sEventCallback != null) {
                ReportMangerImpl.sEventCallback.onReportShowTimeReached(BriefReportMainActivity.this, dayOffset, reportType);
            }
        }
    }

}
