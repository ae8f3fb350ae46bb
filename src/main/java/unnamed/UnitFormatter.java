/*
 * Returns unit labels from WeatherDataUnitManager and converts Celsius temperatures with it; the
 * distance label is fixed.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

/**
 * Unit labels of the user's display units, and a ℃ value shown in the temperature unit.
 */
public class UnitFormatter {
    public static String getTempUnit(Context context) {
        return WeatherDataUnitManager.getInstance().getTempUnit();
    }

    public static String getPressureUnit(Context context) {
        return WeatherDataUnitManager.getInstance().getPresUnit();
    }

    public static String getWindUnit(Context context) {
        return WeatherDataUnitManager.getInstance().getSpeedUnit();
    }

    // visibility is kept and shown in km
    public static String getDistanceUnit(Context context) {
        return "km";
    }

    public static String formatTemperature(Context context, int celsius) {
        // Only the converted number is returned, with no unit label; append getTempUnit when
        // showing it.
        return String.valueOf(WeatherDataUnitManager.getInstance().toTemp(celsius));
    }
}
