/*
 * Sends one pop event for a valid warning through the notification receiver's listener, then
 * clears the flag.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.basewidget.pop.receiver.NotificationEventReceiver;

/**
 * Pops the warning screen up once for a warning that the warning notification marked to pop.
 */
public class WeatherAlertNotifier {

    public static void notifyAlert(Context context, CityWeatherItem item) {
        AnalyticsTracker2 tracker = NotificationEventReceiver.listener;
        // The checks short-circuit in order, so item.settings.warning is read only when a tracker
        // exists and the flag is set.
        if (tracker != null && AppPrefs.isWarningPopShown(context) && item.settings.warning.isValid()) {
            // The flag is cleared before the call, so later calls do nothing until it is set
            // again.
            AppPrefs.setWarningPopShown(context, false);
            tracker.onWarningNotificationClick(context, "weather_warning_pop", true);
        }
    }
}
