/*
 * Starts the app's background services once a context is available. On a first initialization for
 * a premium user it first marks initialization done, clears the paid-user push-close setting and
 * closes both brief reports. It then registers the widget timed task, starts the periodic weather
 * task, initializes push status with the tracker, configures the report library and starts the
 * startup task manager, in that order. Two activity classes sit in static fields set from outside,
 * and the report callbacks read them only when a report or guide event fires, so they must be set
 * before such an event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.utils.iap.PremiumManager;
import com.welnodor.sdk.lib.report.ReportManger;

import org.litepal.R;

public class AppBootstrap {
    /**
     * Null until ensureWidgetTask first runs; after that the same instance is kept, so repeated
     * initialize calls register the task at most once per process.
     */
    public static TimedTaskManager.TimedTask widgetTask;
    public static Class<?> launchActivityClass;
    public static Class<?> eventActivityClass;

    public AppBootstrap() {
    }

    public static void initialize(Context context, AnalyticsTracker2 tracker) {
        boolean needsReset = AppPrefs.isFirstInitApplication(context);
        // The reset needs both conditions: a non-premium user leaves the first-init flag unmarked,
        // so this check runs again on every later initialize.
        if (needsReset && PremiumManager.isPremium()) {
            AppPrefs.markFirstInitDone(context);
            AppPrefs.clearPayUserClosePush(context);
            ReportManger.closeMorningBriefReport(context);
            ReportManger.closeEveningBriefReport(context);
        }

        ensureWidgetTask(context);
        PeriodicWeatherTask.start(context.getApplicationContext());
        PushStatusManager.getInstance().init(context, tracker);
        doNothing();
        setupReport(context.getApplicationContext());
        StartupTaskManager.getInstance(context.getApplicationContext()).start();
    }

    public static void ensureWidgetTask(Context context) {
        if (widgetTask == null) {
            // The task is built with 60000 and its first execution raises its interval to 600000,
            // so every run after the first is spaced ten times wider; returning true reports the
            // execution as handled.
            widgetTask = new TimedTaskManager.TimedTask(
                    context, "WidgetManager", false, true, 60000L) {
                @Override
                public boolean execute(Context context, int code) {
                    widgetTask.setInterval(600000L);
                    return true;
                }
            };

            TimedTaskManager.getInstance(context).addTask(context, widgetTask);
        }
    }

    public static void setupReport(final Context context) {
        // Report setup runs on SDK levels above 19, or on lower levels only when DeviceUtils
        // reports support; otherwise the report library is never configured.
        if (Build.VERSION.SDK_INT > 19 || DeviceUtils.isReportSupported()) {
            ReportManger.getInitializer(context).setAppIcon(
                    com.radar.weather.lite.R.drawable.app_icon).setAppName(
                    context.getResources().getString(R.string.app_name)).setReportInfoListener(
                    new ReportManger.ReportInfoListener() {
                        @Override
                        public String getTargetPackage(Context context) {
                            return ReportInfoProvider.getInstance().getTargetPackage();
                        }
                    }).setEventCallback(new ReportEventCallback() {
                @Override
                public void onMoreDetailClick(Activity activity, int dayOffset, int reportType) {
                    try {
                        // Any exception from starting the detail activity is printed and
                        // swallowed, so a tap in the report UI does not propagate an error.
                        activity.startActivity(new Intent(activity, eventActivityClass));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setGuideEventCallback(new GuideEventCallback() {
                @Override
                public void onSettingsClicked(Activity activity, int reportType, int guideType) {
                    super.onSettingsClicked(activity, reportType, guideType);
                    // Uses the context captured by setupReport, which initialize passes as the
                    // application context, not the clicked activity.
                    launchMainActivity(context);
                }
            }).autoShowReport(true).finish();
        }
    }

    public static Class<?> getLaunchActivityClass() {
        return launchActivityClass;
    }

    public static void setLaunchActivityClass(Class<?> clazz) {
        launchActivityClass = clazz;
    }

    public static Class<?> getEventActivityClass() {
        return eventActivityClass;
    }

    public static void setEventActivityClass(Class<?> clazz) {
        eventActivityClass = clazz;
    }

    public static void launchMainActivity(Context context) {
        Intent intent = new Intent(context, getLaunchActivityClass());
        // NEW_TASK is needed because callers such as the guide callback start the activity from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void doNothing() {
    }
}
