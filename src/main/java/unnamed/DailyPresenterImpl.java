/*
 * Loads the current city's weather asynchronously and either passes its daily forecasts to an
 * EntryObserver or resets it.
 */
package unnamed;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

/**
 * Loads the current city's daily forecasts for the daily list screen.
 */
public class DailyPresenterImpl extends BasePresenter<EntryObserver> implements DailyPresenter {

    @Override
    public void loadData() {
        CityWeatherManager.getInstance().getCurrentCityWeather((context, result, item, extras) -> {
            // A view that detached before the callback arrived gets nothing.
            if (getView() == null) {
                return;
            }
            // Success needs result -1, a valid item and at least one day. onEntryChanged gets the
            // whole settings before onEntriesChanged gets the list; every other outcome calls
            // onReset.
            if (result == -1 && item != null && item.settings.valid && !item.settings.dailyForecasts.isEmpty()) {
                getView().onEntryChanged(item.settings);
                getView().onEntriesChanged(item.settings.dailyForecasts);
            } else {
                getView().onReset();
            }
        });
    }
}
