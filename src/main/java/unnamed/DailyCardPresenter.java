/*
 * Finds the temperature range of a city's daily forecasts and then hands the list to the card.
 * While laying out each day, the card asks getBarHeight, which maps a temperature linearly into
 * the dp range between MIN_BAR_DP and MAX_BAR_DP.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Feeds the daily card its forecasts and sizes each day's temperature bar between the coldest
 * and the warmest day of the list.
 */
public class DailyCardPresenter extends BasePresenter<DailyCardContract> {
    public static final float MIN_BAR_DP = 10f;
    public static final float MAX_BAR_DP = 50f;

    public int minTemp;
    public int maxTemp;

    public void loadData(Context context, CityWeatherItem item) {
        if (getView() == null || item == null || !item.settings.valid) {
            return;
        }
        List<WeatherData.DailyForecast> forecasts = item.settings.dailyForecasts;
        // The bounds are set before showForecasts, so bars measured while the card binds use this
        // list; with an empty list they stay at these sentinels.
        minTemp = Integer.MAX_VALUE;
        maxTemp = Integer.MIN_VALUE;
        for (WeatherData.DailyForecast forecast : forecasts) {
            minTemp = Math.min(minTemp, forecast.dayTime.highTemp);
            maxTemp = Math.max(maxTemp, forecast.dayTime.highTemp);
        }
        getView().showForecasts(forecasts);
    }

    // bar height in px: the coldest day gets MIN_BAR_DP, the warmest MAX_BAR_DP
    public int getBarHeight(int tempValue) {
        // Example: min 10, max 30 and temp 20 give part 0.5, so 10 + 0.5 × 40 = 30 dp. Equal
        // bounds, or the sentinels left by an empty list, give part 1, which is 50 dp.
        // Temperatures outside the range are not clamped.
        float part = maxTemp > minTemp ? (tempValue - minTemp) / (float) (maxTemp - minTemp) : 1f;
        return DensityUtils.dpToPx(MIN_BAR_DP + part * (MAX_BAR_DP - MIN_BAR_DP));
    }
}
