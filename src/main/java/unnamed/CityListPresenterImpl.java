/*
 * Drives the city manager screen. It loads the saved cities and the current one, searches cities
 * by name, and adds, removes and selects cities, reporting each result to the attached view. Work
 * goes to CityWeatherManager and CityDataSource with callbacks, and every callback rechecks
 * getView() because the view may have detached meanwhile. The manager field is set in attachView,
 * so attach must come before the calls that use it; loadCurrentCityWeather fetches the instance
 * itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.welnodor.sdk.lib.weatherdata.core.module.city.CityDataSource;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.radar.weather.lite.R;

import java.util.List;

public class CityListPresenterImpl extends BasePresenter<CityManagerView> implements CityListPresenter {

    /**
     * Null until attachView; loadCityWeathers, selectCity, removeCityWeather and addCity rely on
     * it.
     */
    public CityWeatherManager cityWeatherManager;
    /**
     * Null before the first search and after cancelSearch.
     */
    public Bundle searchBundle;

    @Override
    public void loadCityWeathers() {
        // Reloads every city weather into the view. A null list or a detached view skips the
        // update.
        cityWeatherManager.getAllCityWeathers((paramContext, issNew, items, bundle) -> {
            if (items != null && getView() != null) {
                getView().showCityWeathers(items);
            }
        });
    }

    @Override
    public void cancelSearch() {
        // Clearing this makes any search callback still pending return without touching the view.
        searchBundle = null;
    }

    @Override
    public void attachView(CityManagerView view) {
        super.attachView(view);
        cityWeatherManager = CityWeatherManager.getInstance();
    }

    @Override
    public void loadCurrentCityWeather() {
        // Shows whatever item arrives, including null, as long as the view is attached.
        CityWeatherManager.getInstance().getCurrentCityWeather((paramContext, issNew, weatherItem, bundle) -> {
            if (getView() != null) {
                getView().showCurrentCityWeather(weatherItem);
            }
        });
    }

    @Override
    public void selectCity(final CityWeatherItem item) {
        // The view is told only that the current city changed, not which item it is.
        cityWeatherManager.setCurrentCityWeather(item, (paramContext, issNew, weatherItem, bundle) -> {
            if (getView() != null) {
                getView().onCurrentCityChanged();
            }
        });
    }

    @Override
    public void searchCity(Context context, String cityName) {
        // Spaces are stripped only for the emptiness check; the search itself receives cityName
        // unchanged. For example, "  " becomes "" and shows the empty-search message.
        String keyword = cityName == null ? cityName : cityName.trim().replace(" ", "");

        if (TextUtils.isEmpty(keyword)) {
            // This check and the network check use the view directly, so searchCity needs an
            // attached view.
            getView().showMessage(R.string.search_can_not_be_empty);
        } else if (!NetworkUtils.isConnected()) {
            getView().showMessage(R.string.abc_network_not_available);
        } else {
            getView().showSearchProgress();
            // Each search gets a fresh bundle. The callback reads this field, so cancelSearch
            // setting it to null cancels the result.
            searchBundle = new Bundle();
            CityDataSource.get(context, cityName, searchBundle, (paramContext, issNew, weatherItems, bundle) -> {
                if (getView() != null) {
                    if (searchBundle == null) {
                        return;
                    }
                    // Progress is hidden on every completed, uncancelled search, whatever the
                    // outcome.
                    getView().hideSearchProgress();
                    // Results are shown only when issNew is -1 and the list has at least one item;
                    // anything else goes to the message branch.
                    if (issNew == -1
                            && weatherItems != null && weatherItems.size() > 0) {
                        getView().showSearchResults(weatherItems);
                    } else {
                        // The failure message depends on connectivity at callback time: connected
                        // gives search_location_error, offline gives get_address_error.
                        if (NetworkUtils.isConnected()) {
                            getView().showMessage(R.string.search_location_error);
                        } else {
                            getView().showMessage(R.string.get_address_error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void removeCityWeather(CityWeatherItem item) {
        // When the pinned city is removed, the location city becomes current before the deletion
        // runs.
        if (item.pinned) {
            // No callback is passed here; the view is refreshed only once the deletion reports
            // back.
            cityWeatherManager.setCurrentCityWeather(cityWeatherManager.getLocationCityWeatherSync(), null);
        }
        cityWeatherManager.deleteCityWeather(item, (paramContext, issNew, weatherItem, bundle) ->
                cityWeatherManager.getAllCityWeathers((paramContext1, issNew1, items, bundle1) -> {
                    if (items != null && getView() != null) {
                        getView().showCityWeathers(items);
                    }
                }));
    }

    @Override
    public void addCity(CityInfo2 city) {
        // The new city is made current before the view is told it was added.
        cityWeatherManager.addCityWeather(city, (paramContext, issNew, weatherItem, bundle) ->
                cityWeatherManager.setCurrentCityWeather(weatherItem,
                        (paramContext1, issNew1, currentItem, bundle1) -> {
                            if (getView() != null) {
                                getView().showMessage(R.string.location_added);
                                getView().onCurrentCityChanged();
                            }
                        }));
    }

    @Override
    public boolean containsCity(List<CityWeatherItem> cityWeatherList, CityInfo2 city) {
        // A null list contains nothing. Matching uses the item's city equals() against the given
        // city.
        if (cityWeatherList == null) {
            return false;
        }
        for(CityWeatherItem cityWeatherItem : cityWeatherList) {
            // For example, a saved city with the same names and coordinates as the search result
            // counts as contained even if its LocationId differs.
            if (cityWeatherItem.city.equals(city)) {
                return true;
            }
        }
        return false;
    }
}
