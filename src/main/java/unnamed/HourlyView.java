/*
 * Screen side of HourlyPresenterImpl: current conditions and an hourly list, or an empty state.
 */
package unnamed;

import java.util.List;

public interface HourlyView extends BaseCallback {
    void showHourlyData(List<WeatherData.HourlyForecast> hourlyForecastList);

    void showNoData();

    void showCurrentWeather(WeatherData currentWeather);
}
