/*
 * Empty LitePalSupport subclass that gives the SDK's stored entities one shared base.
 */
package com.welnodor.sdk.lib.weatherdata.core;

import org.litepal.crud.LitePalSupport;

/** Base of the SDK's LitePal entities (SDKConfigUnit, WeatherDataUnit, CityWeatherMiddleware). */
public class DataSupportPatch extends LitePalSupport {
    public DataSupportPatch() {
    }
}
