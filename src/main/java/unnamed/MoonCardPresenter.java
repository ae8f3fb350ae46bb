/*
 * Contract for the moon card presenter, which is fed a city's weather item.
 */
package unnamed;

import android.content.Context;

public interface MoonCardPresenter extends WeatherPresenter<ResultCallback> {
    void loadData(Context context, CityWeatherItem item);
}
