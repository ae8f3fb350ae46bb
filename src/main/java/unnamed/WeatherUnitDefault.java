/*
 * Source of default unit names for temperature, wind speed, precipitation, time format, pressure
 * and distance, plus an integer default option, each looked up with a Context.
 */
package unnamed;

import android.content.Context;

/** The app's default units, used while no unit has been saved. */
public interface WeatherUnitDefault {
    String getTemperatureUnit(Context context);

    String getWindSpeedUnit(Context context);

    String getPrecipitationUnit(Context context);

    String getTimeFormat(Context context);

    String getPressureUnit(Context context);

    String getDistanceUnit(Context context);

    int getDefaultOption(Context context);
}
