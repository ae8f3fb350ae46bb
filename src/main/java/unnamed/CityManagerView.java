/*
 * Receives saved city weathers, search results, the current city, string-resource messages, search
 * progress changes and a notice that the current city changed.
 */
package unnamed;

import java.util.List;

/**
 * The city manager screen as CityListPresenterImpl sees it.
 */
public interface CityManagerView {
    void showCityWeathers(List<CityWeatherItem> items);

    void showSearchResults(List<CityInfo2> cities);

    void showCurrentCityWeather(CityWeatherItem item);

    void showMessage(int resId);

    void showSearchProgress();

    void hideSearchProgress();

    void onCurrentCityChanged();
}
