package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a push, in the app's 12/24-hour setting.
 */
public class TimeFormatter {

    public static String formatCurrentTime(Context context) {
        String pattern = SDKContext.getInstance().getWeatherConfig().isClock24Unit() ? "HH:mm" : "hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
