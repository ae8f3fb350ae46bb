/*
 * Keeps an ongoing foreground weather notification built from the current pinned city, and raises
 * weather-warning, AQI, temperature-change and daily condition pushes. onCreate registers the
 * service as a city-weather observer and schedules a one-minute NotificationRefreshTask; onDestroy
 * undoes both. onStartCommand, the fetch callback, observer callbacks and the timer all funnel
 * into updateNotification. That method picks the full weather views when the cached item is valid,
 * or a no-data layout otherwise. Both paths end in startForeground with id 849, so each update
 * replaces the same notification.
 */
package com.welnodor.sdk.lib.basewidget.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LBaseService;
import com.welnodor.sdk.lib.basewidget.otheractivity.WeatherWarnActivity;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.radar.weather.lite.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AlertStyles;
import unnamed.AppBootstrap;
import unnamed.AppPrefs;
import unnamed.AqiAlertData;
import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.DailyPushChecker;
import unnamed.DailyPushData;
import unnamed.NotificationHelper;
import unnamed.NotificationIconResolver;
import unnamed.PeriodicWeatherTask;
import unnamed.PushStatusManager;
import unnamed.TempChangeNotifier;
import unnamed.TimeFormatter;
import unnamed.TimedTaskManager;
import unnamed.WeatherAlertNotifier;
import unnamed.WeatherCallback;
import unnamed.WeatherData;
import unnamed.WeatherWidget;

public class NotificationService extends LBaseService implements CityWeatherObserver {

    /**
     * Application context captured in onCreate; the notification builders, prefs and
     * PendingIntents use it.
     */
    public Context appContext;
    /**
     * Last pinned city item that passed validation; while it is null, updateNotification falls
     * back to the no-data layout.
     */
    public CityWeatherItem currentWeather;
    public NotificationRefreshTask refreshTask;
    /**
     * The RemoteViews are created lazily once and then refilled and reposted on every update.
     */
    public RemoteViews normalViews;
    public RemoteViews bigNormalViews;
    public RemoteViews noDataViews;

    /**
     * On Android O and later, when the target SDK is O or higher or unknown, a plain startService
     * can throw while the app is in the background. The code then falls back to
     * startForegroundService, which obliges the service to call startForeground promptly.
     * onStartCommand does this through updateNotification.
     */
    public static void startServiceCompat(final Context context) {
        Intent localIntent = new Intent(context, NotificationService.class);
        ApplicationInfo info = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (info == null || info.targetSdkVersion >= Build.VERSION_CODES.O)) {
            try {
                context.startService(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
                context.startForegroundService(localIntent);
            }
        } else {
            context.startService(localIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        SDKContext.getInstance().getCityWeatherManager().registerCityWeatherObserver(appContext, this);

        // The task keeps only a weak reference to this service, and onDestroy removes it again.
        TimedTaskManager.getInstance(this).addTask(this, refreshTask = new NotificationRefreshTask(this, this));
    }

    @Override
    public void onDestroy() {
        SDKContext.getInstance().getCityWeatherManager().unregisterCityWeatherObserver(this, this);
        TimedTaskManager.getInstance(this).removeTask(this, refreshTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posting first means startForeground is reached at once, with the no-data layout on a
        // fresh start because currentWeather is still null. The fetch then fills in real data
        // asynchronously.
        updateNotification();
        fetchCurrentWeather();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Queries only when nothing is cached. A result is kept only when the result code is -1, the
     * settings are valid and the city is valid; any other result leaves the current notification
     * as it is.
     */
    public final void fetchCurrentWeather() {
        if (currentWeather == null) {
            SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeather(new WeatherCallback<CityWeatherItem>() {
                @Override
                public void onWeatherResult(Context context, int resultCode, CityWeatherItem cityWeatherItem, Bundle extras) {
                    if (resultCode == -1) {
                        if (cityWeatherItem != null && cityWeatherItem.settings != null && cityWeatherItem.settings.valid) {
                            if (cityWeatherItem != null && cityWeatherItem.city != null && cityWeatherItem.city.isValid()) {
                                currentWeather = cityWeatherItem;
                                updateNotification();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the AQI layout, with description text and icon chosen by AlertStyles from the AQI
     * value. Its click and dismiss intents are package-scoped broadcasts handled by
     * NotificationEventReceiver. The notification is posted only when the item is pinned.
     */
    public void showAqiNotification(CityWeatherItem weatherItem) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_aqi);
        Resources resources = getResources();

        String title = weatherItem.city.name + " - " + resources.getString(R.string.aqi_alert_title);
        remoteViews.setTextViewText(R.id.notification_aqi_title, title);
        remoteViews.setTextViewText(R.id.notification_aqi_time, TimeFormatter.formatCurrentTime(appContext));

        String desc = resources.getString(AlertStyles.getAqiDescRes(weatherItem.settings.current.aqi.value));
        remoteViews.setTextViewText(R.id.notification_aqi_desc, desc);
        remoteViews.setImageViewResource(R.id.notification_aqi_icon, AlertStyles.getAqiIconRes(weatherItem.settings.current.aqi.value));

        Intent clickAction = new Intent("notification.action.aqi_click");
        clickAction.setPackage(appContext.getPackageName());
        Intent deleteAction = new Intent("notification.action.aqi_cancel");
        deleteAction.setPackage(appContext.getPackageName());

        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(appContext, "");
        builder.setSmallIcon(R.drawable.push_icon);
        // Both PendingIntents use request code 29473, but their actions differ, so the system
        // keeps them as separate intents instead of one replacing the other.
        builder.setContentIntent(PendingIntent.getBroadcast(appContext, 29473, clickAction, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(PendingIntent.getBroadcast(appContext, 29473, deleteAction, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContent(remoteViews);
        builder.setAutoCancel(false);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null && weatherItem.pinned) {
            // 29474 is the id NotificationEventReceiver cancels when the AQI notification is
            // clicked.
            int notificationId = 29473 + 1;
            notificationManager.notify(notificationId, notification);
        }
    }

    public final void showWarningNotification(CityWeatherItem weatherItem) {
        // Does nothing unless the weather-alert push preference is on. When the warning is flagged
        // for display, the pop-shown preference is also set to true.
        if (AppPrefs.isWeatherAlertPushOn(appContext)) {
            WeatherData.WarningDetail warningDetail = weatherItem.settings.warning;

            if (warningDetail.isShowWarning) {
                AppPrefs.setWarningPopShown(appContext, true);
            }

            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout._ui_notification_warning_layout);
            Intent actvityIntent = new Intent(appContext, WeatherWarnActivity.class);
            actvityIntent.putExtra("open_from_extra", "notification");
            Intent otherIntent = new Intent("com.welnodor.sdk.lib.basewidget.notification.start.main");
            otherIntent.putExtra("referrer", "force_notification");
            otherIntent.setPackage(getPackageName());
            // getActivities builds a back stack from the array, so WeatherWarnActivity opens on
            // top of the main-screen intent and Back returns to the main screen.
            remoteViews.setOnClickPendingIntent(R.id.rl_root, PendingIntent.getActivities(appContext, 9998,
                    new Intent[]{otherIntent, actvityIntent}, PendingIntent.FLAG_UPDATE_CURRENT));

            remoteViews.setTextViewText(R.id.tv_city, weatherItem.city.name);
            SimpleDateFormat simpleDateFormat = createTimeFormat();
            remoteViews.setTextViewText(R.id.tv_time, simpleDateFormat.format(new Date()));
            remoteViews.setTextViewText(R.id.tv_warning_weather, warningDetail.content);
            // The warning level code selects the icon colour
            String level = warningDetail.grade;
            int hashCode = level.hashCode();
            if (hashCode == 79 && level.equals("")) {
                remoteViews.setImageViewResource(R.id.iv_warning, R.drawable._ic_notify_warning_orange);
            } else if (hashCode == 82 && level.equals("")) {
                remoteViews.setImageViewResource(R.id.iv_warning, R.drawable._ic_notify_warning_red);
            } else if (hashCode == 89 && level.equals("")) {
                remoteViews.setImageViewResource(R.id.iv_warning, R.drawable._ic_notify_warning_yellow);
            }

            String channelId;
            if (isDaytime()) {
                channelId = "";
            } else {
                channelId = "";
            }

            NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(appContext, channelId);
            builder.setSmallIcon(R.drawable._ic_notification);
            builder.setContent(remoteViews);
            builder.setAutoCancel(true);
            builder.build();

            Notification notification = builder.build();
            // Lights are requested only between 07:00 and 19:59, the same window isDaytime uses
            // for the channel choice.
            if (isDaytime()) {
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }

            NotificationManager manager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                // A fixed id means a newer warning replaces the previous one instead of stacking.
                manager.notify(25378, notification);
            }
        }
    }

    public final SimpleDateFormat createTimeFormat() {
        if (SDKContext.getInstance().getWeatherConfig().isClock24Unit()) {
            return new SimpleDateFormat("", Locale.US);
        } else {
            return new SimpleDateFormat("", Locale.US);
        }
    }

    public void updateNotification() {
        // Both branches end in startForeground, so the foreground notification is always reposted,
        // either with weather or with the no-data layout.
        if (currentWeather != null && currentWeather.settings != null && currentWeather.settings.valid) {
            if (currentWeather != null && currentWeather.city != null && currentWeather.city.isValid()) {
                showWeatherNotification(appContext, SDKContext.getInstance(), currentWeather);
                return;
            }
        }

        showNoDataNotification(appContext);
    }

    @Override
    public void onCityWeatherChanged(final Context context, List<CityWeatherItem> cityWeatherList, int type, int index, final CityWeatherItem currentCityWeatherItem) {
        // Only a pinned item whose city and settings are valid replaces the cache. When it does,
        // the notification and all widgets are refreshed; other items are ignored.
        if (currentCityWeatherItem != null && currentCityWeatherItem.isPinned()
                && currentCityWeatherItem != null && currentCityWeatherItem.city != null && currentCityWeatherItem.city.isValid()) {
            if (currentCityWeatherItem.settings != null && currentCityWeatherItem.settings.valid) {
                this.currentWeather = currentCityWeatherItem;
                updateNotification();

                WeatherWidget.refreshAllWidgets(context);
            }
        }
    }

    @Override
    public void onCityChanged(Context context, List<CityWeatherItem> cityWeatherList, int type, CityWeatherItem currentCityWeatherItem) {
    }

    @Override
    public void onCityUpdated(final Context context, List<CityWeatherItem> cityWeatherList, int type, CityWeatherItem currentCityWeatherItem) {
        // For a valid pinned city, weather alerts go to WeatherAlertNotifier and AQI alerts go
        // through checkAqiAlert.
        if (currentCityWeatherItem != null && currentCityWeatherItem.settings.valid && currentCityWeatherItem.isPinned()) {
            WeatherAlertNotifier.notifyAlert(context, currentCityWeatherItem);

            checkAqiAlert(context, currentCityWeatherItem);
        }

    }

    @Override
    public boolean accepts(Context context, CityWeatherItem cityItem) {
        // Has a side effect: for a valid pinned item it posts the warning notification before
        // returning true. Any other item returns false with nothing shown.
        if (cityItem != null && cityItem.settings.valid && cityItem.city.isValid() && cityItem.isPinned()) {
            showWarningNotification(cityItem);

            return true;
        }
        return false;
    }

    /**
     * True for hours 7 through 19 inclusive. For example, 19:59 gives true and 20:00 gives false.
     */
    public final boolean isDaytime() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour >= 7 && currentHour < 20;
    }

    /**
     * -999 marks a missing current temperature, and the first hourly forecast is used instead. The
     * resulting temperature, or -999 if both are missing, selects the small status-bar icon.
     */
    public final void showWeatherNotification(Context context, SDKContext sdkContext, CityWeatherItem weatherItem) {
        if (normalViews == null) {
            normalViews = new RemoteViews(context.getPackageName(), R.layout._ui_notification_normal_layout);
        }
        if (bigNormalViews == null) {
            bigNormalViews = new RemoteViews(context.getPackageName(), R.layout._ui_notification_big_normal_layout);
        }
        fillNormalViews(context, normalViews, weatherItem);
        fillBigViews(context, bigNormalViews, weatherItem);
        bindMainClick(normalViews, context);
        bindMainClick(bigNormalViews, context);
        int temp = weatherItem.settings.current.getTemperature(this);
        if (temp == -999) {
            if (weatherItem.settings.hourlyForecasts != null && weatherItem.settings.hourlyForecasts.size() > 0) {
                temp = weatherItem.settings.hourlyForecasts.get(0).getTemperature(this);
            }
        }
        startForegroundWithLevel(context, normalViews, bigNormalViews, temp);
    }

    /**
     * Returns early without touching the views when the hourly list is null or empty, or the daily
     * list is null or empty. Reused views then keep whatever they showed last. Both lists are read
     * at index 0: hourly for the fallback temperature, daily for high and low.
     */
    public final void fillNormalViews(Context context, RemoteViews normalViews, CityWeatherItem weatherItem) {
        WeatherData weatherData = weatherItem.settings;

        if (weatherData.hourlyForecasts != null && weatherData.hourlyForecasts.size() == 0) {
            return;
        }

        if (weatherData.hourlyForecasts == null || weatherData.dailyForecasts == null || weatherData.dailyForecasts.size() == 0) {
            return;
        }
        WeatherData.HourlyForecast hourlyForecast = weatherData.hourlyForecasts.get(0);

        WeatherData.DailyForecast dailyForecast = weatherData.dailyForecasts.get(0);
        WeatherData.ConditionInfo dayConditionInfo = dailyForecast.dayTime;
        WeatherData.ConditionInfo nightConditionInfo = dailyForecast.nightTime;

        int temp = weatherData.current.getTemperature(this);
        if (temp == -999) {
            temp = hourlyForecast.getTemperature(context);
        }
        normalViews.setTextViewText(R.id.tv_temp, temp + "");
        // The high is the larger of the day and night highs, and the low is the smaller of the two
        // lows. For example, day 25/15 and night 22/12 give high 25 and low 12.
        int hTemp = dayConditionInfo.getHighTemp(context);
        if (dayConditionInfo.getHighTemp(context) < nightConditionInfo.getHighTemp(context)) {
            hTemp = nightConditionInfo.getHighTemp(context);
        }
        int lTemp = dayConditionInfo.getLowTemp(context);
        if (dayConditionInfo.getLowTemp(context) > nightConditionInfo.getLowTemp(context)) {
            lTemp = nightConditionInfo.getLowTemp(context);
        }
        normalViews.setTextViewText(R.id.tv_high, hTemp + "");
        normalViews.setTextViewText(R.id.tv_low, lTemp + "");
        normalViews.setTextViewText(R.id.tv_text, weatherData.current.getWeatherText(context));
        normalViews.setTextViewText(R.id.tv_address, weatherItem.city.name);

        SimpleDateFormat sdf = createTimeFormat();

        // updateTime is read as epoch milliseconds by the Date constructor.
        normalViews.setTextViewText(R.id.tv_time, sdf.format(new Date(weatherData.updateTime)));
        normalViews.setImageViewResource(R.id.iv_icon, weatherData.current.getIconRes(context));
    }

    public final void fillBigViews(Context context, RemoteViews normalViews, CityWeatherItem weatherItem) {
        // Fills the shared fields first, so the big layout shows the same current data as the
        // collapsed one.
        fillNormalViews(context, normalViews, weatherItem);

        // The next two days come from daily indexes 1 and 2. With fewer than 3 entries, those
        // slots and the more-detail click are left unchanged.
        if (weatherItem.settings.dailyForecasts != null && weatherItem.settings.dailyForecasts.size() >= 3) {

            normalViews.setTextViewText(R.id.tv_left_day_low_high_temp, weatherItem.settings.dailyForecasts.get(1).dayTime.getLowTemp(context) + "" + weatherItem.settings.dailyForecasts.get(1).dayTime.getHighTemp(context) + "");
            normalViews.setImageViewResource(R.id.iv_left_day_icon, weatherItem.settings.dailyForecasts.get(1).dayTime.getIconRes(context));

            normalViews.setTextViewText(R.id.tv_right_day_name, weatherItem.settings.dailyForecasts.get(2).getWeekText(context));
            normalViews.setTextViewText(R.id.tv_right_day_low_high_temp, weatherItem.settings.dailyForecasts.get(2).dayTime.getLowTemp(context) + "" + weatherItem.settings.dailyForecasts.get(2).dayTime.getHighTemp(context) + "");
            normalViews.setImageViewResource(R.id.iv_right_day_icon, weatherItem.settings.dailyForecasts.get(2).dayTime.getIconRes(context));

            Intent otherIntent = new Intent("com.welnodor.sdk.lib.basewidget.notification.start.main");

            otherIntent.setPackage(getPackageName());
            otherIntent.putExtra("referrer", "force_notification");
            // Request code 996 differs from the 997 used by bindMainClick, so the two click
            // targets keep separate PendingIntents.
            normalViews.setOnClickPendingIntent(R.id.ll_notification_more_detail, PendingIntent.getActivity(context,
                    996, otherIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public final void showNoDataNotification(Context context) {
        if (noDataViews == null) {
            noDataViews = new RemoteViews(context.getPackageName(), R.layout._ui_notification_no_data_layout);
        }
        // The no-data path passes no big view and no temperature, so the icon resolver receives
        // -999.
        startForegroundWithoutTemp(context, noDataViews, null);
    }

    public final void startForegroundWithoutTemp(Context context, RemoteViews normalViews, RemoteViews bigNormalViews) {
        startForegroundWithLevel(context, normalViews, bigNormalViews, -999);
    }

    /**
     * Builds an ongoing notification that does not auto-cancel. startForeground(849) both posts it
     * and keeps the service in the foreground, replacing the previous content under the same id.
     */
    public final void startForegroundWithLevel(Context context, RemoteViews normalViews, RemoteViews bigNormalViews, int temp) {
        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(context, "");

        builder.setSmallIcon(NotificationIconResolver.getIconRes(temp));
        builder.setContent(normalViews);
        builder.setCustomBigContentView(bigNormalViews);
        builder.setAutoCancel(false);
        builder.setOngoing(true);

        if (bigNormalViews != null) {
            builder.setCustomBigContentView(bigNormalViews);
        }
        startForeground(849, builder.build());
    }

    /**
     * A tap on the root opens the event activity with referrer and notification extras.
     * FLAG_UPDATE_CURRENT with request code 997 lets repeated calls update the extras of the
     * existing PendingIntent.
     */
    public final void bindMainClick(RemoteViews remoteViews, Context context) {
        Intent activityIntent = new Intent(context, AppBootstrap.getEventActivityClass());
        activityIntent.putExtra("referrer", "force_notification");
        activityIntent.putExtra("extra_from_notification_data", "extra_from_notification_store");

        Intent otherIntent = new Intent(context, AppBootstrap.getEventActivityClass());
        otherIntent.putExtra("referrer", "force_notification");
        remoteViews.setOnClickPendingIntent(R.id.ll_root, PendingIntent.getActivity(context, 997, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static class NotificationRefreshTask extends TimedTaskManager.TimedTask {

        public WeakReference<NotificationService> serviceRef;

        public NotificationRefreshTask(Context context, NotificationService service) {
            // Repeats every 60,000 ms, that is one minute.
            super(context, PeriodicWeatherTask.class.getSimpleName(), false, true, 1 * 60 * 1000L);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public boolean execute(Context context, int timerId) {
            showTempChangePush(context);
            checkDailyPush(context);

            NotificationService service = null;
            if (serviceRef != null) {
                service = serviceRef.get();
            }
            // The service is gone, so the task unregisters itself
            if (service == null) {
                TimedTaskManager.getInstance(context).removeTask(context, this);
            } else {
                service.updateNotification();
            }

            return true;
        }
    }

    /**
     * Shows the push only when all of these hold: the user is not premium, the preference is on,
     * the shown flag is set, shouldSendTempChangeNotify is false, and more than one hour has
     * passed since the evening alert time. The flag is cleared before showing, so later ticks skip
     * until it is set again.
     */
    public static void showTempChangePush(Context context) {
        if (!PremiumManager.isPremium()) {
            if (AppPrefs.isPushTempChangeOn(context)) {
                if (AppPrefs.isTempChangeNotifyShown(context)) {
                    if (!AppPrefs.shouldSendTempChangeNotify(context)) {
                        if (System.currentTimeMillis() - AppPrefs.getEveningAlertedTime(context) > 1 * 60 * 60 * 1000) {
                            AppPrefs.setTempChangeNotifyShown(context, false);

                            TempChangeNotifier notifier = new TempChangeNotifier(context);
                            notifier.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * The check timestamp is stored before the check runs, so evaluation happens at most once per
     * hour even when nothing is pushed. A push also needs two hours since the last weather push;
     * for example, a last check at 10:00 makes a tick at 10:30 do nothing.
     */
    public static void checkDailyPush(Context context) {
        if (AppPrefs.isPushConditionSwitchOn(context)) {
            if (!PremiumManager.isPremium()) {
                if (System.currentTimeMillis() - AppPrefs.getLastCheckWeatherTime(context) >= 1 * 60 * 60 * 1000) {

                    AppPrefs.setLastCheckWeatherTime(context, System.currentTimeMillis());
                    if (System.currentTimeMillis() - AppPrefs.getLastWeatherPushTime(context) >= 2 * 60 * 60 * 1000) {
                        DailyPushChecker checker = new DailyPushChecker(context);
                        if (checker.shouldPush()) {
                            DailyPushData data = checker.createPushData();
                            if (data != null) {
                                checker.showPush(context, data);
                            }
                        }

                    }
                }
            }
        }
    }

    public final void checkAqiAlert(final Context context, final CityWeatherItem weatherItem) {
        if (AppPrefs.isAqiPushOn(context)) {
            // Copies the current AQI values into a separate AqiAlertData, which is recorded if a
            // push is shown.
            final WeatherData.AqiData mAqiData = weatherItem.settings.current.aqi;
            // Copy of the current AQI data for the push record
            final AqiAlertData alertData = new AqiAlertData();
            alertData.category = mAqiData.category;
            alertData.value = mAqiData.value;

            // Pollutant values are copied only when AqiAlertData already has the matching
            // sub-object and the source data has it too.
            if (alertData.daily != null && mAqiData.normal != null) {
                alertData.daily.pm25 = mAqiData.normal.pm25;
                alertData.daily.pm10 = mAqiData.normal.pm10;
                alertData.daily.o3 = mAqiData.normal.o3;
                alertData.daily.no2 = mAqiData.normal.no2;
                alertData.daily.so2 = mAqiData.normal.so2;
            }
            if (alertData.realtime != null && mAqiData.density != null) {
                alertData.realtime.pm25 = mAqiData.density.pm25;
                alertData.realtime.pm10 = mAqiData.density.pm10;
                alertData.realtime.o3 = mAqiData.density.o3;
                alertData.realtime.no2 = mAqiData.density.no2;
                alertData.realtime.so2 = mAqiData.density.so2;
            }
            alertData.source = mAqiData.source;

            Handler handler = new Handler(Looper.getMainLooper());
            // The level comparison, notification and pref update run later on the main thread, not
            // in the caller's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!PremiumManager.isPremium()) {
                        int level = AlertStyles.getAqiLevel(alertData.value);
                        alertData.aqiLevel = level;
                        int aqiAlarmAlertLevel = AppPrefs.getAqiLevel(context, weatherItem.index);
                        // Only alert when the level is high and has risen since the last alert
                        if (level > 2 && level > aqiAlarmAlertLevel) {
                            showAqiNotification(weatherItem);
                            PushStatusManager.getInstance().recordPush(context, PushStatusManager.PushType.AQI, alertData);
                        }
                        // The stored level is overwritten on every run, including when it falls.
                        // For example, stored 4 and new 4 gives no alert; a later 2 stores 2, so a
                        // following 3 alerts again.
                        AppPrefs.setAqiLevel(context, weatherItem.index, level);
                    }
                }
            });
        }
    }
}
