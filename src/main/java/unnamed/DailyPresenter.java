package unnamed;

/**
 * Presenter of the daily list screen.
 */
public interface DailyPresenter extends WeatherPresenter<EntryObserver> {
    // loads the current city's daily forecasts
    void loadData();
}
