/*
 * Loads the current city's weather asynchronously and feeds HourlyView either the current
 * conditions with the hours, or its empty state.
 */
package unnamed;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

/**
 * Loads the current city's hourly forecasts, or reports that there are none.
 */
public class HourlyPresenterImpl extends BasePresenter<HourlyView> implements HourlyPresenter {

    @Override
    public void loadData() {
        CityWeatherManager.getInstance().getCurrentCityWeather((context, result, item, extras) -> {
            // A view that detached before the callback arrived gets nothing.
            if (getView() == null) {
                return;
            }
            // Result -1 with a valid item and at least one hour counts as data, and the current
            // weather is shown before the list. Every other case, a null item included, ends in
            // showNoData.
            if (result == -1 && item != null && item.settings.valid && !item.settings.hourlyForecasts.isEmpty()) {
                getView().showCurrentWeather(item.settings);
                getView().showHourlyData(item.settings.hourlyForecasts);
            } else {
                getView().showNoData();
            }
        });
    }
}
