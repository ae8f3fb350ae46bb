/*
 * Fetches the current city's weather asynchronously and hands a usable result to whatever view is
 * attached when the callback arrives.
 */
package unnamed;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

/**
 * Shows the current city's weather on the currently details screen.
 */
public class CurrentlyPresenterImpl extends BasePresenter<CurrentlyView> implements CurrentlyPresenter {

    @Override
    public void loadData() {
        CityWeatherManager.getInstance().getCurrentCityWeather((context, result, item, extras) -> {
            // Nothing is shown unless the result is -1, the item is present and valid, and the
            // view is still attached; on failure the view keeps what it had.
            if (getView() != null && result == -1 && item != null && item.settings.valid) {
                getView().showWeather(item);
            }
        });
    }
}
