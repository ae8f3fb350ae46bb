/*
 * Contract for the presenter that drives a CurrentlyView with the current city's weather.
 */
package unnamed;

public interface CurrentlyPresenter extends WeatherPresenter<CurrentlyView> {
    // loads the current city and shows it
    void loadData();
}
