/*
 * Four click callbacks, each given a Context and a String extra; only the warning one also takes a
 * boolean flag.
 */
package unnamed;

import android.content.Context;

/**
 * Click handlers of the pushes and their popups; the Application implements them.
 */
public interface AnalyticsTracker2 {

    void onHourlyNotificationClick(Context context, String extra);

    void onTemperatureChangeNotificationClick(Context context, String extra);

    void onAqiNotificationClick(Context context, String extra);

    void onWarningNotificationClick(Context context, String extra, boolean flag);
}
