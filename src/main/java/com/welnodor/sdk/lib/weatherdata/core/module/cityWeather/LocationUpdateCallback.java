/*
 * Receives the result of an asynchronous geolocation request for a city item, saves the located
 * fields into that item and then either reports it or starts a weather fetch. The fetch step is
 * handled by WeatherFetchCallback, which reads cityItem, accessor and callback from this object,
 * so these fields are shared across the whole chain. Results reach the caller's callback on the UI
 * thread: -1 on success, 1025 when locating failed and, from the fetch step, 1026.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.cityWeather;

import android.os.Bundle;

import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.SDKContextImpl;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataSource;

import unnamed.CityInfo;
import unnamed.CityWeatherItem;
import unnamed.GeoLocationListener;
import unnamed.WeatherCallback;

public class LocationUpdateCallback implements GeoLocationListener {
    public final CityWeatherItem cityItem;
    public final boolean fetchWeather;
    public final SDKContentProvider.WeatherDataAccessor accessor;
    public final WeatherCallback<CityWeatherItem> callback;

    public LocationUpdateCallback(CityWeatherManagerImpl impl, CityWeatherItem city, SDKContentProvider.WeatherDataAccessor acc, boolean fetchWeater, WeatherCallback<CityWeatherItem> callback) {
        this.cityItem = city;
        this.accessor = acc;
        this.fetchWeather = fetchWeater;
        this.callback = callback;
    }

    @Override
    public void onLocated(CityInfo locationInfo) {
        // The locator's fields are copied in as they are named.
        cityItem.city.longName = locationInfo.getCityKey();
        cityItem.city.name = locationInfo.getDistrictName();
        cityItem.city.cityName = locationInfo.getCityName();

        cityItem.city.updateTime = System.currentTimeMillis();
        cityItem.city.latitude = locationInfo.getLatitude();
        cityItem.city.longitude = locationInfo.getLongitude();
        // The location is saved before the optional fetch, so it stays stored even if the fetch
        // fails.
        accessor.updateCity(SDKContext.getContext(), cityItem, true, false, false);

        if (fetchWeather) {
            WeatherDataSource.get(SDKContext.getContext(), cityItem.city,new WeatherFetchCallback(this), null);
        } else {
            // Without a fetch the saved item is reported at once with -1 and an empty Bundle.
            if (callback != null) {
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), -1, cityItem, new Bundle()));
            }
        }
    }

    @Override
    public void onLocateFailed(int errorCode, String errorMsg) {
        // Nothing is saved when locating fails; the item passed back still holds what was loaded
        // before the request.
        if (callback != null) {
            SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), 1025, cityItem, new Bundle()));
        }
    }

    @Override
    public void onComplete() {
    }
}
