/*
 * Declares the city-weather contract: callers get the implementation through getInstance, then
 * add, delete, look up, select and refresh saved cities. Each operation comes both in a callback
 * form and in a Sync form that returns its result directly. Add and refresh overloads take a
 * fetchWeather flag and, in some, a baseSrc string. Observers are registered and removed together
 * with a Context.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.cityWeather;

import android.content.Context;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;

import java.util.List;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.WeatherCallback;

/**
 * Cities and their weather, kept in SDKContentProvider. Result codes: -1 success, 1 failure,
 * 1024 null city, 1025 location failed, 1026 weather fetch failed.
 */
public abstract class CityWeatherManager {

    /**
     * Resolves the concrete manager through ImplUtil, keyed by this abstract class.
     */
    public static CityWeatherManager getInstance() {
        return ImplUtil.getInstance(CityWeatherManager.class);
    }

    /**
     * Adding accepts either a bare CityInfo2 or an already built CityWeatherItem, each in callback
     * and Sync forms.
     */
    public abstract void addCityWeather(CityInfo2 city, WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem addCityWeatherSync(CityInfo2 city);
    /**
     * Deletion works by item or by numeric id, and the Sync forms return a CityWeatherItem rather
     * than a flag.
     */
    public abstract void deleteCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback);
    public abstract void deleteCityWeatherById(int cityId, WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem deleteCityWeatherByIdSync(int cityId);
    public abstract CityWeatherItem deleteCityWeatherSync(CityWeatherItem city);
    /**
     * Lists every city; the Sync form returns the List itself instead of passing it to a
     * WeatherCallback.
     */
    public abstract void getAllCityWeathers(WeatherCallback<List<CityWeatherItem>> callback);
    public abstract List<CityWeatherItem> getAllCityWeathersSync();
    public abstract void getCityWeathersById(int id, WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem getCityWeathersByIdSync(int cityId);
    /**
     * The current city and the location city are reached through their own getters and updaters
     * rather than by id.
     */
    public abstract void getCurrentCityWeather(WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem getCurrentCityWeatherSync();
    public abstract void getLocationCityWeather(WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem getLocationCityWeatherSync();
    /**
     * Registration and removal both take a Context alongside the observer.
     */
    public abstract void registerCityWeatherObserver(Context context, CityWeatherObserver observer);
    public abstract void resetMianApp(boolean isChange);
    public abstract void setCurrentCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback);
    /**
     * Unlike the other Sync methods, selecting the current city answers with a boolean rather than
     * an item.
     */
    public abstract boolean setCurrentCityWeatherSync(CityWeatherItem city);
    public abstract void unregisterCityWeatherObserver(Context context, CityWeatherObserver observer);
    public abstract void updateCityWeather(CityWeatherItem city);
    public abstract void updateCityWeatherById(int cityId);
    public abstract CityWeatherItem updateCityWeatherByIdSync(int cityId);
    public abstract CityWeatherItem updateCityWeatherSync(CityWeatherItem city);
    public abstract void updateCurrentCityWeather();
    public abstract CityWeatherItem updateCurrentCityWeatherSync();
    public abstract void updateLocationCityWeather();
    public abstract CityWeatherItem updateLocationCityWeatherSync();
    /**
     * The fetchWeather overloads let a caller add or refresh a city with or without asking for its
     * weather; the forms without the flag leave that choice to the implementation.
     */
    public abstract void addCityWeather(CityInfo2 city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem addCityWeatherSync(CityInfo2 city, boolean fetchWeather);
    public abstract void updateCityWeather(CityWeatherItem cityWeather, boolean fetchWeather);
    public abstract CityWeatherItem updateCityWeatherSync(CityWeatherItem cityWeather, boolean fetchWeather);
    public abstract void updateCurrentCityWeather(boolean fetchWeather);
    public abstract CityWeatherItem updateCurrentCityWeatherSync(boolean fetchWeather);
    public abstract void updateLocationCityWeather(boolean fetchWeather);
    public abstract CityWeatherItem updateLocationCityWeatherSync(boolean fetchWeather);
    public abstract CityWeatherItem addCityWeatherSync(CityWeatherItem city);
    public abstract void updateCityWeather(CityWeatherItem city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
    /**
     * This is the only Sync update by item that takes baseSrc; the async forms that take baseSrc
     * put it after the callback.
     */
    public abstract CityWeatherItem updateCityWeatherSync(CityWeatherItem city, boolean fetchWeather, String baseSrc);
    public abstract void updateCurrentCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
    public abstract void updateLocationCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
    public abstract void addCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback);
    public abstract CityWeatherItem addCityWeatherSync(CityWeatherItem city, boolean fetchWeather);
    public abstract void updateCityWeather(CityWeatherItem city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback, String baseSrc);
    /**
     * Updating by id mirrors updating by item, with the same flag and callback overloads.
     */
    public abstract void updateCityWeatherById(int cityId, boolean fetchWeather);
    public abstract CityWeatherItem updateCityWeatherByIdSync(int cityId, boolean fetchWeather);
    public abstract void updateCurrentCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback, String baseSrc);
    public abstract void updateLocationCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback, String baseSrc);
    public abstract void addCityWeather(CityWeatherItem city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
    public abstract void updateCityWeatherById(int cityId, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback);
}
