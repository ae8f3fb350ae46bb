/*
 * Widget helpers. formatTime renders a clock string in the configured 12- or 24-hour unit, and
 * getTodayIndex finds the hourly slot that covers now.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Widget helpers: the clock text and the hourly slot of the present hour.
 */
public class WeatherIcons {

    // "HH:mm" or "hh:mm" (+ " a" when showMeridian): digits at 0, 1, 3 and 4 as the widget clock needs
    public static String formatTime(Context context, boolean showMeridian, long time) {
        boolean clock24 = SDKContext.getInstance().getWeatherConfig().isClock24Unit();
        // Locale.US keeps the digits and the AM/PM marker fixed whatever the device language, and
        // in 24-hour mode showMeridian is ignored.
        String pattern = clock24 ? "HH:mm" : (showMeridian ? "hh:mm a" : "hh:mm");
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    // Index of the last hourly forecast that has begun (0 when none has)
    public static int getTodayIndex(WeatherData w) {
        int index = 0;
        long now = System.currentTimeMillis();
        // Scans the whole list instead of stopping early, so the last slot at or before now wins
        // even in an unsorted list. A null list returns 0.
        for (int i = 0; w.hourlyForecasts != null && i < w.hourlyForecasts.size(); i++) {
            if (w.hourlyForecasts.get(i).parsedMillis <= now) {
                index = i;
            }
        }
        return index;
    }
}
