package unnamed;

import java.util.List;

/**
 * The daily card as DailyPresenter2 sees it.
 */
public interface WeatherCardContract {
    void showForecasts(List<WeatherData.DailyForecast> dailyForecasts);
}
