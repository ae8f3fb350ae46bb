/*
 * Fetches a city's weather and then its air quality from the weather service with two GET
 * requests, parsing each with WeatherParser. getSync does the work on the calling thread, and get
 * wraps getSync in a BackgroundExecutor task.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.weather;

import android.content.Context;
import android.os.Bundle;

import com.radar.weather.lite.R;
import com.welnodor.sdk.lib.net.NetManager;

import unnamed.BackgroundExecutor;
import unnamed.CityInfo2;
import unnamed.ParamMap;
import unnamed.RequestOptions;
import unnamed.WeatherCallback;
import unnamed.WeatherData;
import unnamed.WeatherParser;

/**
 * Fetches a city's weather and air quality from the weather service (base URL in
 * R.string.weather_server_url) by the city's coordinates.
 */
public class WeatherDataSource {

    // Any source other than 1 and 2 is read as JSON by WeatherParser.parseWeather.
    public static final int SOURCE_JSON = 0;

    /**
     * Returns null when the weather cannot be had; the air quality is optional.
     */
    public static WeatherData getSync(Context context, CityInfo2 city, Bundle extra) {
        // A null city returns at once, before any network request.
        if (city == null) {
            return null;
        }
        String baseUrl = context.getString(R.string.weather_server_url);
        ParamMap params = new ParamMap();
        // Coordinates are sent as decimal strings, and the same params are reused for both
        // requests.
        params.put("lat", String.valueOf(city.latitude));
        params.put("lng", String.valueOf(city.longitude));
        // The city's code is read before the request and handed to the parser together with the
        // body.
        long cityId = city.getCityCode(context);
        String body = NetManager.getInstance().fastRequestString(context, baseUrl + "/weather", RequestOptions.GET, null, params);
        WeatherData weatherData = WeatherParser.parseWeather(context, city, SOURCE_JSON, cityId, body);
        // The air-quality request is made only when the weather parsed; its body goes to
        // parseAirQuality with weatherData, and weatherData is returned either way.
        if (weatherData != null) {
            WeatherParser.parseAirQuality(context, weatherData,
                    NetManager.getInstance().fastRequestString(context, baseUrl + "/aqi", RequestOptions.GET, null, params));
        }
        return weatherData;
    }

    /**
     * Answers on a worker thread: -1 with the weather, or 1026 when the fetch failed.
     */
    public static void get(Context context, CityInfo2 city, WeatherCallback<WeatherData> callback, Bundle extra) {
        BackgroundExecutor.execute(() -> {
            WeatherData weatherData = getSync(context, city, extra);
            // With no callback the fetch still runs, and its result is dropped.
            if (callback != null) {
                callback.onWeatherResult(context, weatherData == null ? 1026 : -1, weatherData, extra);
            }
        });
    }
}
