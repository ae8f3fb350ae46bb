/*
 * Grants location permission, places the device in Paris with a matching geocoder answer, and
 * starts the weather server. It runs the asynchronous update of the located city, polling until
 * the callback delivers a result code, then runs the blocking update of index 0. The stored city,
 * its weather and the current index are checked after the server has stopped, so they must already
 * be held in the store.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.CityWeatherItem;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class LocateCityTest {

    @Test
    public void locatingStoresTheLocatedCityWithItsWeather() throws Exception {
        Host.grantLocation();
        Host.giveLocation(48.8566, 2.3522);
        Host.givePlace(48.8566, 2.3522, "Paris", "France");
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        // A one-element array lets the lambda write the result code. The loop below treats 0 as no
        // callback yet.
        int[] code = {0};
        try {
            CityWeatherManager.getInstance().updateLocationCityWeather(true, (ctx, c, item, extras) -> code[0] = c);
            // At most 50 passes of at least 100 ms each. The assertions below run even if no code
            // arrived in that time.
            for (int i = 0; i < 50 && code[0] == 0; i++) Host.run(100);
            assertEquals("Paris", CityWeatherManager.getInstance().getCityWeathersByIdSync(0).city.cityName);
            // the blocking update of the located city locates it again
            CityWeatherManager.getInstance().updateCityWeatherByIdSync(0);
        } finally {
            // Stopping the server here means the assertions below can pass only on data stored
            // while it ran.
            server.stop();
        }
        // The asynchronous update must have reported -1 through its callback.
        assertEquals(-1, code[0]);
        CityWeatherItem located = CityWeatherManager.getInstance().getCityWeathersByIdSync(0);
        assertEquals("Paris", located.city.name);
        assertEquals("Paris", located.city.cityName);
        assertEquals(48.8566, located.city.latitude, 1e-6);
        assertTrue(located.settings.valid);
        assertFalse(located.settings.dailyForecasts.isEmpty());
        assertEquals(0, CityWeatherManager.getInstance().getCurrentCityWeatherSync().index);
    }
}
