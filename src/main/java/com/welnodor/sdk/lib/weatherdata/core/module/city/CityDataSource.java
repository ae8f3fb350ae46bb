/*
 * Runs a city-name search against the weather service off the main thread and hands the parsed
 * list back through a ListResultCallback.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.city;

import android.content.Context;
import android.os.Bundle;

import com.radar.weather.lite.R;
import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.weatherdata.core.SDKContextImpl;

import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.CityInfo2;
import unnamed.CityJsonParser;
import unnamed.ListResultCallback;
import unnamed.ParamMap;
import unnamed.RequestOptions;

/**
 * Searches the weather service's cities by name.
 */
public class CityDataSource {

    /**
     * Answers on the UI thread: -1 with the found cities (maybe none), or 1 when the search failed.
     */
    public static void get(Context context, String name, Bundle bundle, ListResultCallback<CityInfo2> callback) {
        // The network call and the parsing run on BackgroundExecutor; only the callback is posted
        // to the UI thread.
        BackgroundExecutor.execute(() -> {
            ParamMap params = new ParamMap();
            params.put("name", name);
            // Sends a GET to the configured base URL plus "/search", with the name as the only
            // query parameter.
            String body = NetManager.getInstance().fastRequestString(context,
                    context.getString(R.string.weather_server_url) + "/search", RequestOptions.GET, null, params);
            List<CityInfo2> cities = CityJsonParser.parseCities(context, name, body);
            // A null from the parser is what marks failure; bundle travels to the callback
            // unchanged.
            SDKContextImpl.runOnUiThread(() -> callback.onResult(context, cities == null ? 1 : -1, cities, bundle));
        });
    }
}
