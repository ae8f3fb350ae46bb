/*
 * Maps an integer weather condition and a night flag to a widget drawable id; the context argument
 * plays no part in the choice.
 */
package unnamed;

import android.content.Context;

import com.radar.weather.lite.R;

public class WeatherIconMapper implements WeatherIconProvider {

    @Override
    public int getIconResource(Context context, int condition, boolean isNight) {
        // Codes listed with the default, and every code not listed anywhere, fall back to the
        // unknown icon, for example 99 or -1.
        switch (condition) {
            case 0:
            case 9:
            case 10:
            case 27:
            case 28:
            case 45:
            case 46:
            default:
                return R.drawable.widget_wic_unkwon;
            case 1:
            case 33:
                // For condition 33 this returns widget_wic_clear_n at night and widget_wic_clear_d
                // by day.
                return isNight ? R.drawable.widget_wic_clear_n : R.drawable.widget_wic_clear_d;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 34:
            case 35:
            case 36:
            case 38:
                return isNight ? R.drawable.widget_wic_cloudy_n : R.drawable.widget_wic_cloudy;
            // Only some groups have day and night variants: fog, thunder, hot, cold and storm
            // return one drawable whatever isNight is.
            case 5:
            case 11:
            case 37:
                return R.drawable.widget_wic_fog_mist;
            case 12:
            case 14:
            case 39:
            case 41:
            case 42:
                return isNight ? R.drawable.widget_wic_rain : R.drawable.widget_wic_rain_d;
            // This group returns the same drawables as the group above it.
            case 13:
            case 15:
            case 18:
            case 40:
                return isNight ? R.drawable.widget_wic_rain : R.drawable.widget_wic_rain_d;
            case 16:
            case 17:
                return R.drawable.widget_wic_thunder;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 43:
            case 44:
                return isNight ? R.drawable.widget_wic_snow : R.drawable.widget_wic_snow_d;
            case 24:
            case 25:
                return isNight ? R.drawable.widget_wic_hail : R.drawable.widget_wic_hail_d;
            case 26:
            case 29:
                return isNight ? R.drawable.widget_wic_sleet : R.drawable.widget_wic_sleet_d;
            case 30:
                return R.drawable.widget_wic_hot;
            case 31:
                return R.drawable.widget_wic_cold;
            case 32:
                return R.drawable.widget_wic_storm;
        }
    }
}
