package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Presenter contract of the city list screen, whose view is a CityManagerView. selectCity makes a
 * saved city current; addCity adds a CityInfo2.
 */
public interface CityListPresenter extends WeatherPresenter<CityManagerView> {

    /**
     * 加载当前城市的天气
     */
    void loadCurrentCityWeather();

    /**
     * 加载所有城市的天气
     */
    void loadCityWeathers();

    /**
     * 按名称搜索城市
     */
    void searchCity(Context context, String cityName);

    /**
     * 把指定的城市设为当前城市
     *
     * @param city {@link CityWeatherItem}
     */
    void selectCity(CityWeatherItem city);

    /**
     * 把指定的城市添加到城市列表中
     *
     * @param city {@link CityInfo2}
     */
    void addCity(CityInfo2 city);

    /**
     * 判断是否包括对应城市
     *
     * @return true 包含 false 不包括
     */
    boolean containsCity(List<CityWeatherItem> list, CityInfo2 city);

    /**
     * 从城市列表中移除对应的城市
     *
     * @param city {@link CityWeatherItem}
     */
    void removeCityWeather(CityWeatherItem city);

    /**
     * 取消未完成的搜索
     */
    void cancelSearch();
}
