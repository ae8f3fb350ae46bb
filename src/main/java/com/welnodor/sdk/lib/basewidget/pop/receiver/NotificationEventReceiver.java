/*
 * Handles broadcasts sent from the app's notifications: click and dismiss actions for the
 * weather-condition, temperature-change and AQI pushes. Click actions run only when a static
 * listener has been set. They reset the matching push state, report the click to the listener,
 * then cancel the notification by id. Dismiss actions only reset the push state and work without a
 * listener. Each action string matches at most one of the independent if blocks.
 */
package com.welnodor.sdk.lib.basewidget.pop.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AnalyticsTracker2;
import unnamed.AppPrefs;
import unnamed.PushStatusManager;

public class NotificationEventReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance the system creates. Until setListener is
     * called, all click actions are ignored entirely, including cancelling the notification.
     */
    public static AnalyticsTracker2 listener;

    public static void setListener(AnalyticsTracker2 listener) {
        NotificationEventReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("notification.action.weather_condition_click".equals(action)) {
            if (listener != null) {
                // Zeroes the stored show time and clears the pending push record, the same reset
                // the dismiss action performs below.
                AppPrefs.setWeatherConditionShowTime(context, 0L);
                PushStatusManager.getInstance().clearPush(PushStatusManager.PushType.WEATHER_CONDITION);
                listener.onHourlyNotificationClick(context, "weather_condition_push");

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // The id to cancel travels in the click intent; if the extra is missing the
                    // default -1 is passed to cancel.
                    int notificationId = intent.getIntExtra("notification_cancel_id", -1);
                    notificationManager.cancel(notificationId);
                }
            }
        }

        if ("notification.action.weather_condition_cancel".equals(action)) {
            AppPrefs.setWeatherConditionShowTime(context, 0L);
            PushStatusManager.getInstance().clearPush(PushStatusManager.PushType.WEATHER_CONDITION);
        }

        if ("notification.action.temp_change_push_click".equals(action)) {
            if (listener != null) {
                listener.onTemperatureChangeNotificationClick(context, "temp_change_push");

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // This notification is cancelled by a fixed id rather than one read from the
                    // intent.
                    notificationManager.cancel(33587);
                }
            }
        }

        if ("notification.action.aqi_click".equals(action)) {
            if (listener != null) {
                PushStatusManager.getInstance().clearPush(PushStatusManager.PushType.AQI);
                listener.onAqiNotificationClick(context, "");

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // 29473 + 1 = 29474 is the id NotificationService.showAqiNotification posts
                    // under; 29473 itself is only the PendingIntent request code there.
                    int notificationId = 29473 + 1;
                    notificationManager.cancel(notificationId);
                }
            }
        }

        // Swiping the AQI notification away only clears its push record; no listener is needed.
        if ("notification.action.aqi_cancel".equals(action)) {
            PushStatusManager.getInstance().clearPush(PushStatusManager.PushType.AQI);
        }
    }
}
