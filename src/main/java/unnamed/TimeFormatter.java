/*
 * Formats times as text: the current clock time follows the SDK's 24-hour flag, a given time goes
 * through WeatherDataUnitManager, and a date uses DatePatternProvider's pattern.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock times in the app's 12/24-hour setting (of now, for a push, or of a time in milliseconds),
 * and the short date of a time in milliseconds.
 */
public class TimeFormatter {

    public static String formatCurrentTime(Context context) {
        // At 14:05, the 24-hour pattern gives "14:05" and the 12-hour one gives "02:05" followed
        // by the locale's PM marker.
        String pattern = SDKContext.getInstance().getWeatherConfig().isClock24Unit() ? "HH:mm" : "hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatTime(Context context, long timeMillis) {
        return WeatherDataUnitManager.getInstance().formatTime(timeMillis);
    }

    public static String formatDate(Context context, long timeMillis) {
        // format receives the long boxed as a Long, which DateFormat accepts as milliseconds.
        return new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.getDefault()).format(timeMillis);
    }
}
