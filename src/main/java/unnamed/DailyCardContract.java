/*
 * Receives the forecast list once the presenter has computed the bar bounds.
 */
package unnamed;

import java.util.List;

/**
 * The daily card as DailyCardPresenter sees it.
 */
public interface DailyCardContract {
    void showForecasts(List<WeatherData.DailyForecast> dailyForecasts);
}
