/*
 * Finishes the located-city chain started by LocationUpdateCallback, reading all its state through
 * owner. With a weather result it stores the weather in the owner's item and reports -1; otherwise
 * it saves the item again without weather and reports 1026, both on the UI thread.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.cityWeather;

import android.content.Context;
import android.os.Bundle;

import com.welnodor.sdk.lib.weatherdata.core.SDKContextImpl;

import unnamed.WeatherCallback;
import unnamed.WeatherData;

public class WeatherFetchCallback implements WeatherCallback<WeatherData> {
    public final LocationUpdateCallback owner;

    public WeatherFetchCallback(LocationUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onWeatherResult(Context context, int resultCode, WeatherData result, Bundle extraInfo) {
        if (resultCode == -1 && result != null) {
            owner.cityItem.settings = result;
            long cityKey = owner.cityItem.city.getCityCode(context);
            // The detail is applied only while the city has no positive code yet.
            if (cityKey <= 0 && owner.cityItem.settings != null && owner.cityItem.settings.cityDetail != null) {
                owner.cityItem.city.applyDetail(owner.cityItem.settings.cityDetail);
            }
            // Saved with the weather flags only after any detail is applied, so the stored row
            // includes it.
            owner.accessor.updateCity(context, owner.cityItem, false, true, false);
            if (owner.callback != null) {
                SDKContextImpl.runOnUiThread(() -> owner.callback.onWeatherResult(context, -1, owner.cityItem, new Bundle()));
            }
        } else {
            // Repeats the location-only save with the same flags LocationUpdateCallback used
            // before the fetch.
            owner.accessor.updateCity(context, owner.cityItem, true, false, false);
            if (owner.callback != null) {
                SDKContextImpl.runOnUiThread(() -> owner.callback.onWeatherResult(context, 1026, owner.cityItem, new Bundle()));
            }
        }
    }
}
