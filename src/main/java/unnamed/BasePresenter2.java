package unnamed;

/**
 * Presenter of the daily list screen.
 */
public interface BasePresenter2 extends WeatherPresenter<EntryObserver> {
    // loads the current city's daily forecasts
    void loadData();
}
