package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Clock time in the user's 12/24-hour setting, and the short date, of a time in milliseconds.
 */
public class TimeFormatter2 {
    public static String formatTime(Context context, long timeMillis) {
        return WeatherDataUnitManager.getInstance().formatTime(timeMillis);
    }

    public static String formatDate(Context context, long timeMillis) {
        return new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.getDefault()).format(timeMillis);
    }
}
