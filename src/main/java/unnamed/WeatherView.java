/*
 * View contract for the main weather screen: show a city's weather, stop the refresh indicator, or
 * report an error with or without a message.
 */
package unnamed;

/**
 * The main weather screen as its presenter sees it.
 */
public interface WeatherView {
    void showWeather(CityWeatherItem item);

    void hideRefreshing();

    // fresh data arrived but cannot be shown
    void showError(CityWeatherItem item);

    void showError(CityWeatherItem item, String message);
}
