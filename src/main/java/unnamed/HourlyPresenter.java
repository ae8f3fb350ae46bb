/*
 * Contract for the hourly-forecast presenter, which drives an HourlyView.
 */
package unnamed;

public interface HourlyPresenter extends WeatherPresenter<HourlyView> {
    // loads the current city's hourly forecasts
    void loadData();
}
