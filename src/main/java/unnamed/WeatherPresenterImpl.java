/*
 * Drives the main weather screen from the SDK's city weather manager. loadWeather shows the cached
 * current city or falls through to refreshWeather, the city observer pushes later updates, and
 * unit observers redraw what is already shown. Every display path goes through showWeather, which
 * records the item in currentWeather so refreshCurrentView can repaint it on unit changes or
 * resume. The view is checked for null around each use because callbacks can arrive after detach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.NetworkUtils;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;
import com.radar.weather.lite.R;

import java.util.List;

/**
 * Presenter for the weather of the current location city. Shows the cached weather when it is
 * enabled, otherwise requests an update, and refreshes the view on weather and unit changes.
 */
public class WeatherPresenterImpl extends BasePresenter<WeatherView> implements WeatherPresenterContract, WeatherDataUnitManager.UnitObserver {

  /**
   * Last item shown, or a disabled item stored before a refresh. While it is null, unit changes
   * and onResume do nothing.
   */
  public CityWeatherItem currentWeather;
  /**
   * Kept so unregisterObservers can pass the same instance; calling unregisterObservers before
   * registerObservers passes null.
   */
  public CityWeatherObserver weatherObserver;

  @Override public void loadWeather(final Context context) {
    SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeather(new WeatherCallback<CityWeatherItem>() {
      // Because && short-circuits, item is dereferenced only on result -1, and any other result
      // reaches refreshWeather without reading it. A valid cache with no view attached does
      // nothing at all, not even a refresh.
      @Override public void onWeatherResult(Context context, int result, CityWeatherItem item, Bundle extras) {

        // -1 is the success result. Cached data is shown only when its settings are enabled;
        // otherwise fresh data is requested.
        if (result == -1 && item.settings.valid) {
          // Got cached data that can be shown
          if (getView() != null) {
            showWeather(item);
          }
        } else {
          // Update current location weather data
          refreshWeather(context);
        }
      }
    });
  }

  @Override public void onStart(Context context) {
    // Unit callbacks are active only between onStart and onStop. Each one just re-shows
    // currentWeather.
    WeatherDataUnitManager.getInstance().registerUnitObserver(context, this);
  }

  @Override public void onStop(Context context) {
    // The same presenter instance registered in onStart is passed back so the manager can remove
    // it.
    WeatherDataUnitManager.getInstance().unregisterUnitObserver(context, this);
  }

  @Override public void registerObservers(Context context) {

      // Each call replaces weatherObserver, so unregisterObservers removes only the most recent
      // one.
      weatherObserver = new CityWeatherObserver() {
          // The interface's default handling runs first, then this filter.
          @Override public void onCityUpdated(Context context, List<CityWeatherItem> list, int type, CityWeatherItem item) {
              CityWeatherObserver.super.onCityUpdated(context, list, type, item);

              // Only real-time updates of the pinned, enabled city reach the view.
              if (getView() != null && item.visible && item.settings.valid && item.isPinned()) {
                  showWeather(item);
              }
          }

          // Weather-change events are ignored, so only onCityUpdated and onCityChanged can reach
          // the view.
          @Override public void onCityWeatherChanged(Context context, List<CityWeatherItem> list, int addType, int insertPosition, CityWeatherItem item) {
          }

          @Override public void onCityChanged(Context context, List<CityWeatherItem> list, int type, CityWeatherItem item) {
              CityWeatherObserver.super.onCityChanged(context, list, type, item);

              // Type 3 changes of the pinned city are handled only if they differ from what is
              // shown. A disabled item is stored and refreshed instead of shown.
              if (getView() != null && type == 3 && item.isPinned() && !item.equals(currentWeather)) {
                  if (!item.settings.valid) {
                      // Storing the disabled item makes a repeat of the same change fail the
                      // equals check and be skipped, while refreshCurrentView still refuses to
                      // show it.
                      currentWeather = item;
                      refreshWeather(context);
                      return;
                  }
                  showWeather(item);
              }
          }

          // Accepting every item leaves all filtering to the checks inside the callbacks.
          @Override public boolean accepts(Context context, CityWeatherItem item) {
              return true;
          }
      };

    SDKContext.getInstance().getCityWeatherManager().registerCityWeatherObserver(context, weatherObserver);
  }

  // Back on screen: re-show the stored item in the current units.
  @Override public void onResume(Context context) {
    // Makes no request; nothing happens until a valid item has been shown.
    refreshCurrentView();
  }

  // Shows the current city again (it may have changed meanwhile), refreshing it if its cache is not valid.
  @Override public void checkRefresh(Context context) {
    loadWeather(context);
  }

  @Override public void unregisterObservers(Context context) {
    SDKContext.getInstance().getCityWeatherManager().unregisterCityWeatherObserver(context, weatherObserver);
  }

  // Requests fresh weather for the current city and shows it or an error message
  @Override public void refreshWeather(Context context) {

    // No request is made without a view.
    if (getView() != null) {

        // hideRefreshing is called by this presenter only through showWeather, so the error
        // branches leave the refresh indicator to the view's showError.
        SDKContext.getInstance().getCityWeatherManager().updateCurrentCityWeather(true, new WeatherCallback<CityWeatherItem>() {
            @Override public void onWeatherResult(Context context, int result, CityWeatherItem item, Bundle extras) {
                // The view may have detached before the callback arrives.
                if (getView() == null) {
                    return;
                }

                if (result == -1) {
                    // Got fresh data
                    if (item.settings.valid) {
                        showWeather(item);
                    } else {
                        // The view is told of the update, but currentWeather is left unchanged.
                        getView().showError(item);
                    }
                } else if (result == 1026) {

                    // Network not available or request failed
                    if (NetworkUtils.isConnected()) {
                        // Connectivity is read when the callback arrives, so a network lost during
                        // the request gets the offline message.
                        getView().showError(item, context.getString(R.string.excp_weather_data));
                    } else {
                        getView().showError(item, context.getString(R.string.abc_network_not_available));
                    }
                } else if (result == 1025) {
                    getView().showError(item, context.getString(R.string.excp_fail_to_locate));
                } else {
                    getView().showError(item, context.getString(R.string.unknow_error_happen));
                }

            }
        });
    }
  }

  @Override public void onTempUnitChanged(Context context, String unit, int unitType) {
    // All six unit callbacks do the same thing. They repaint the stored item because its display
    // values are converted when read.
    refreshCurrentView();
  }

  @Override public void onSpeedUnitChanged(Context context, String unit, int unitType) {
    refreshCurrentView();
  }

  @Override public void onClockUnitChanged(Context context, String unit, int unitType) {
    refreshCurrentView();
  }

  @Override public void onPrecUnitChanged(Context context, String unit, int unitType) {
    refreshCurrentView();
  }

  @Override public void onDistanceUnitChanged(Context context, String unit, int unitType) {
    refreshCurrentView();
  }

  @Override public void onPresUnitChanged(Context context, String unit, int unitType) {
    refreshCurrentView();
  }

  /**
   * A unit change redisplays the stored item without a new request.
   */
  public final void refreshCurrentView() {
    // A null item or one whose settings are not valid is never repainted here.
    if (getView() != null && currentWeather != null && currentWeather.settings.valid) {
      getView().showWeather(currentWeather);
    }
  }

    /**
     * Callers must check getView() first. Storing the item lets later unit changes redisplay it.
     */
    public void showWeather(CityWeatherItem item) {
        // Assigning first keeps currentWeather in step with what the view last received.
        currentWeather = item;
        getView().showWeather(currentWeather);
        getView().hideRefreshing();
    }

}
