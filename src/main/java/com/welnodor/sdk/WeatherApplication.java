/*
 * Sets up the weather SDK and app libraries when the process starts, and handles clicks on the
 * SDK's notifications. attachBaseContext initializes SDKContext first. onCreate then sets up the
 * utility library with appKey, the config listener, networking, sync, first-run units, the launch
 * and event activity classes, and the fragment holders. Each notification click opens its screen
 * on top of HomeActivity, which is tagged with a referrer. onStateChanged adds or removes a
 * once-a-minute widget refresh task as the state moves between 0 and 1.
 */
package com.welnodor.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;
import com.welnodor.sdk.lib.basewidget.AbsMainActivity;
import com.welnodor.sdk.lib.basewidget.otheractivity.WeatherWarnActivity;
import com.welnodor.sdk.lib.common_library.daily.DailyActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.hourly.HourlyActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManagerImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker2;
import unnamed.AppBootstrap;
import unnamed.AppPrefs;
import unnamed.ConfigManager;
import unnamed.FragmentHolder;
import unnamed.NetConfigFactory;
import unnamed.SecondaryPage;
import unnamed.StringCipher;
import unnamed.SyncManager;
import unnamed.SdkAppInfo;
import unnamed.TimedTaskManager;
import unnamed.WeatherIconMapper;
import unnamed.WeatherSnapshot;
import unnamed.WeatherUnitDefault;
import unnamed.WeatherWidget;

public class WeatherApplication extends LBaseApplication implements AnalyticsTracker2, ConfigManager.Listener {
    /**
     * Decrypted once when the class loads, then passed to UtilLib.init in onCreate.
     */
    public static final String appKey = (new StringCipher(StringCipher.defaultMode(), "hkdfhiolsidoaidd")).decrypt("MCd/LHYbqZXRzuyt6zYLeFx51Tnjs0S6dPNoHCh/atANQr/qfVSPScH15iO/LclpZiqtcrPTSsNiTUKdgn/HiUOCoEjeVrzfItdIzGoAI9WFUi1ajFp5hLi5x8CcxVMB");
    /**
     * Non-null only while the refresh task is registered. This prevents adding it twice and lets
     * it be removed later.
     */
    public TimedTaskManager.TimedTask widgetRefreshTask;

    public WeatherApplication() {
    }

    @Override
    public void onHourlyNotificationClick(Context context, String extra) {
        // HomeActivity starts first with FLAG_ACTIVITY_NEW_TASK, which is needed when the context
        // is not an activity. The hourly screen then opens above home, so back returns to home.
        Intent hourlyIntent = new Intent(context, HourlyActivity.class);
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AbsMainActivity.OpenReferrer.putReferrer(homeIntent, "extra_from_change_one_hourly");
        context.startActivities(new Intent[]{homeIntent, hourlyIntent});
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        // Only the transitions from 0 to 1 and from 1 to 0 do anything; any other pair leaves the
        // task unchanged.
        if (oldState == 0 && newState == 1) {
            if (this.widgetRefreshTask == null) {
                // Runs every minute under the tag "WidgetManager" and redraws all widgets; execute
                // returns true each time.
                this.widgetRefreshTask = new TimedTaskManager.TimedTask(this, "WidgetManager", false, true, DateUtils.MINUTE_IN_MILLIS) {
                    @Override
                    public boolean execute(Context context, int id) {
                        WeatherWidget.refreshAllWidgets(context);
                        return true;
                    }
                };
                TimedTaskManager.getInstance(this).addTask(this, this.widgetRefreshTask);
            }
        } else if (newState == 0 && oldState == 1 && this.widgetRefreshTask != null) {
            TimedTaskManager.getInstance(this).removeTask(this, this.widgetRefreshTask);
            this.widgetRefreshTask = null;
        }

    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Initializing here, before onCreate, means the SDK is ready when onCreate's setup calls
        // SDKContext.getInstance.
        SDKContext.initialize(this, false);
    }

    public void registerActivity(Class activityClass) {
        AppBootstrap.setLaunchActivityClass(activityClass);
    }

    public void configureWeatherUnits() {
        // Defaults are installed only before the app has been opened once: Celsius, mph, mm, kPa,
        // Km and the given time-format string, plus a 3-hour automatic weather update.
        if (AppPrefs.getOpenAppCount() < 1) {
            SDKContext.getInstance().setWeatherUnitDefault(new WeatherUnitDefault() {
                @Override
                public String getTemperatureUnit(Context context) {
                    return "℃";
                }

                @Override
                public String getWindSpeedUnit(Context context) {
                    return "mph";
                }

                @Override
                public String getPrecipitationUnit(Context context) {
                    return "mm";
                }

                @Override
                public String getTimeFormat(Context context) {
                    return "跟随系统";
                }

                @Override
                public String getPressureUnit(Context context) {
                    return "kPa";
                }

                @Override
                public int getDefaultOption(Context context) {
                    return 1;
                }

                @Override
                public String getDistanceUnit(Context context) {
                    return "Km";
                }
            });
            SDKContext.getInstance().getSDKConfig().setAutoUpdateWeatherConfig(this, SDKConfigManagerImpl.UPDATE_WEATHER_INTERVAL_MILLS_3h);
        }

    }

    public final void configureSyncManager() {
        SDKContext.getInstance().setSDKSyncManager(new SyncManager() {
            @Override
            public List<SdkAppInfo> getSyncTargets(Context context) {
                // No other apps are synced; only this package is reported as the local target.
                return new ArrayList<>();
            }

            @Override
            public SdkAppInfo getLocalTarget(Context context) {
                return new SdkAppInfo(context.getPackageName());
            }
        });
        // Automatic updates start only on launches after the first one.
        if (!AppPrefs.isMainAppFirstOpen(this)) {
            SDKContext.getInstance().startAutoUpdate();
        }
        // the first open is recorded, so later launches start the automatic refresh
        AppPrefs.setMainAppFirstOpen(this, false);

    }

    public void registerConfigListeners() {
        ConfigManager.getInstance().init(this);
        ConfigManager.getInstance().addListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLib.init(this, appKey);
        this.registerConfigListeners();
        NetManager.getInstance().init(this, NetConfigFactory.create(this));
        this.configureSyncManager();
        this.configureWeatherUnits();
        // The event activity is set to HomeActivity here, and again in initializeBootstrap before
        // AppBootstrap.initialize runs.
        AppBootstrap.setEventActivityClass(HomeActivity.class);
        WeatherSnapshot.setIconMapper(new WeatherIconMapper());
        this.registerActivity(HomeActivity.class);
        this.initializeBootstrap(HomeActivity.class);
        FragmentHolder.getInstance().setMainFragment(MainFragment.class);
        FragmentHolder.getInstance().setSecondaryPage(SecondaryPage.class);
    }

    public void initializeBootstrap(Class activityClass) {
        AppBootstrap.setEventActivityClass(activityClass);
        // Passes this application as both arguments.
        AppBootstrap.initialize(this, this);
    }

    @Override
    public void onTemperatureChangeNotificationClick(Context context, String extra) {
        Intent dailyIntent = new Intent(context, DailyActivity.class);
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AbsMainActivity.OpenReferrer.putReferrer(homeIntent, "extra_from_temp_change");
        context.startActivities(new Intent[]{homeIntent, dailyIntent});
    }

    @Override
    public void onAqiNotificationClick(Context context, String extra) {
        // Air-quality clicks open only HomeActivity with its referrer, with no second screen.
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AbsMainActivity.OpenReferrer.putReferrer(homeIntent, "extra_from_aqi_pop");
        context.startActivity(homeIntent);
    }

    @Override
    public void onWarningNotificationClick(Context context, String extra, boolean flag) {
        // A null context is ignored here, unlike in the other click handlers.
        if (context != null) {
            Intent warnIntent = new Intent(context, WeatherWarnActivity.class);
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AbsMainActivity.OpenReferrer.putReferrer(homeIntent, "extra_from_warning_pop");
            context.startActivities(new Intent[]{homeIntent, warnIntent});
        }

    }
}
