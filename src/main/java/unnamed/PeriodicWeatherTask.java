/*
 * Starts the periodic notification by starting the SDK's NotificationService through its compat
 * starter; this class does no timing itself.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;

/**
 * The periodic weather notification: its timed task is keyed by this class's name.
 */
public class PeriodicWeatherTask {

    public static void start(Context context) {
        NotificationService.startServiceCompat(context);
    }
}
