/*
 * Static device queries: the API-level gate for the report, today's local midnight, and whether
 * the screen is on.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.Calendar;

public class DeviceUtils {

    // Asked only on API 19 and below: the report runs from KitKat on.
    public static boolean isReportSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // Local midnight of today, in ms.
    public static long getTodayMillis() {
        // Calendar uses the default time zone, so a call at 15:42 returns today's 00:00:00.000
        // local time in epoch millis.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // True while the screen is on.
    public static boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Returns false when no PowerManager service is available.
        return powerManager != null && powerManager.isInteractive();
    }
}
