/*
 * Picks a report background drawable for a weather code. Code 31 is caught first and gets the cold
 * background. Every other code goes through WeatherQuotes.getWeatherIconType, and any sky type not
 * listed falls to the warm background.
 */
package unnamed;

import com.radar.weather.lite.R;

/**
 * Report background for a weather code, by the code's sky type (WeatherQuotes).
 */
public class WeatherBackgrounds {

    public static int getBackgroundRes(int weatherCode) {
        if (weatherCode == 31) {
            return R.drawable.pop_bg_cold;
        }
        switch (WeatherQuotes.getWeatherIconType(weatherCode)) {
            case 4:
            case 5:
                return R.drawable.pop_bg_rain;
            case 6:
                return R.drawable.pop_bg_snow;
            case 7:
            case 9:
                return R.drawable.pop_bg_thunder;
            case 3:
            case 8:
                return R.drawable.bg_default;
            default:
                return R.drawable.pop_bg_warm;
        }
    }
}
