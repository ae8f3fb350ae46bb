/*
 * Operations the main weather screen calls on its presenter: loading and refreshing the current
 * city's weather, and the observer and lifecycle hooks that start and stop its updates.
 */
package unnamed;

import android.content.Context;

/**
 * Presenter of the main weather screen (WeatherPresenterImpl).
 */
public interface WeatherPresenterContract extends WeatherPresenter<WeatherView> {
    void loadWeather(Context context);

    void registerObservers(Context context);

    void unregisterObservers(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onResume(Context context);

    void checkRefresh(Context context);

    void refreshWeather(Context context);
}
