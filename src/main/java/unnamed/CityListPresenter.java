package unnamed;

import java.util.List;

/**
 * The city manager screen as CityListPresenter2 sees it.
 */
public interface CityListPresenter {
    void showCityWeathers(List<CityWeatherItem> items);

    void showSearchResults(List<CityInfo2> cities);

    void showCurrentCityWeather(CityWeatherItem item);

    void showMessage(int resId);

    void showSearchProgress();

    void hideSearchProgress();

    void onCurrentCityChanged();
}
