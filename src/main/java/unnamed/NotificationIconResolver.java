/*
 * Picks the status-bar icon to show for a given temperature.
 */
package unnamed;

import com.radar.weather.lite.R;

/**
 * Status-bar icon of the ongoing weather notification; the resources hold one icon for every
 * temperature.
 */
public class NotificationIconResolver {

    public static int getIconRes(int temp) {
        // The temperature is not consulted here: every value gets this same drawable.
        return R.drawable._ic_notification;
    }
}
