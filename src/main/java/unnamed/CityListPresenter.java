package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Presenter contract of the city list screen, whose view is a CityManagerView. selectCity makes a
 * saved city current; showCity adds a CityInfo2.
 */
public interface CityListPresenter extends WeatherPresenter<CityManagerView> {

    /**
     * 展示加载进度条
     */
    void showLoading();

    /**
     * 隐藏加载进度条
     */
    void hideLoading();

    /**
     * 展示吐丝
     */
    void showToast(Context context, String msg);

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
    void showCity(CityInfo2 city);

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
     * 刷新城市列表
     */
    void refreshCityList();
}
