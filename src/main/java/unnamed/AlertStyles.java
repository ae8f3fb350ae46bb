/*
 * Maps an AQI reading to a level, and a level to its description, colour, warning icon and alert
 * step. The array lookups clamp the level into 1..6 first, so a null reading's level 0 reads the
 * first entries.
 */
package unnamed;

import com.radar.weather.lite.R;

/**
 * Air quality levels of the US AQI scale (1 good .. 6 hazardous) with their text, colour and icon.
 */
public class AlertStyles {
    public static final int[] LEVEL_TOPS = {50, 100, 150, 200, 300};
    public static final int[] DESCS = {R.string.aqi_desc_good, R.string.aqi_desc_moderate, R.string.aqi_desc_sensitive,
            R.string.aqi_desc_unhealthy, R.string.aqi_desc_very_unhealthy, R.string.aqi_desc_hazardous};
    public static final int[] COLORS = {0xFF00E400, 0xFFFFD700, 0xFFFF7E00, 0xFFFF0000, 0xFF8F3F97, 0xFF7E0023};

    // No reading (null) is level 0, below every alert
    public static int getAqiLevel(Float aqi) {
        if (aqi == null) {
            return 0;
        }
        int level = 1;
        // For example, 120 passes 50 and 100 but not 150, so the level is 3. Exactly 50 stays 1,
        // and anything over 300 ends at 6 once level passes LEVEL_TOPS.length.
        while (level <= LEVEL_TOPS.length && aqi > LEVEL_TOPS[level - 1]) {
            level++;
        }
        return level;
    }

    public static int getAqiDescRes(Float aqi) {
        return getDescRes(getAqiLevel(aqi));
    }

    public static int getAqiIconRes(Float aqi) {
        return getIconRes(getAqiLevel(aqi));
    }

    public static int getDescRes(int level) {
        return DESCS[clamp(level) - 1];
    }

    public static int getBackgroundColor(int level) {
        return COLORS[clamp(level) - 1];
    }

    public static int getIconRes(int level) {
        // Not clamped: level 0 from a missing reading falls through to the yellow icon.
        if (level >= 5) {
            return R.drawable._ic_notify_warning_red;
        }
        return level == 4 ? R.drawable._ic_notify_warning_orange : R.drawable._ic_notify_warning_yellow;
    }

    // Levels above the alert threshold (2): 1 for "unhealthy for sensitive groups" and up
    public static int getChangeLevel(int level) {
        // For example, level 3 gives 1 and level 6 gives 4; levels 0 to 2 give 0.
        return Math.max(0, clamp(level) - 2);
    }

    public static int clamp(int level) {
        return Math.min(6, Math.max(1, level));
    }
}
