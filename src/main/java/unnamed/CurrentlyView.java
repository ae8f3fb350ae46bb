/*
 * Screen side of CurrentlyPresenterImpl: it receives one city's weather to display.
 */
package unnamed;

public interface CurrentlyView extends BaseCallback {
    void showWeather(CityWeatherItem item);
}
