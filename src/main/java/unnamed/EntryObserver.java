/*
 * Declares callbacks for a changed weather entry, a reset, and a changed list of daily forecasts.
 */
package unnamed;

import java.util.List;

public interface EntryObserver extends BaseCallback {
    void onEntryChanged(WeatherData weather);

    void onReset();

    void onEntriesChanged(List<WeatherData.DailyForecast> forecastList);
}
