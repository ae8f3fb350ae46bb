/*
 * Adds two cities, updates each from the local WeatherServer, and checks that each got and kept
 * its own reading. It then updates again with the server stopped and checks that the stored
 * reading is unchanged. addCity stores the city synchronously through CityWeatherManager, and
 * update waits until the callback reports a non-zero code.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class FetchWeatherTest {

    static CityWeatherItem addCity(double lat, double lng) {
        CityInfo2 city = new CityInfo2(RuntimeEnvironment.getApplication(), false);
        city.latitude = lat;
        city.longitude = lng;
        return CityWeatherManager.getInstance().addCityWeatherSync(city);
    }

    static int[] update(CityWeatherItem item) throws InterruptedException {
        int[] code = {0};
        CityWeatherManager.getInstance().updateCityWeather(item, true, (ctx, c, result, extras) -> code[0] = c);
        // Polls up to 50 rounds of Host.run(100); a code still at 0 afterwards means no callback
        // arrived.
        for (int i = 0; i < 50 && code[0] == 0; i++) Host.run(100);
        return code;
    }

    @Test
    public void citiesGetTheirOwnWeatherAndKeepItWhenTheServerIsDown() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        CityWeatherItem oslo = addCity(59.91, 10.75), singapore = addCity(1.29, 103.85);
        try {
            // Here -1 is the code for a successful update.
            assertEquals(-1, update(oslo)[0]);
            assertEquals(-1, update(singapore)[0]);
        } finally {
            server.stop();
        }
        CityWeatherManager manager = CityWeatherManager.getInstance();
        CityWeatherItem a = manager.getCityWeathersByIdSync(oslo.index), b = manager.getCityWeathersByIdSync(singapore.index);
        assertTrue(a.settings.valid && b.settings.valid);
        // Different temperatures and time offsets show that each city's own coordinates reached
        // the server.
        assertNotEquals(a.settings.current.temperature, b.settings.current.temperature);
        assertNotEquals(a.settings.gmtOffsetMillis, b.settings.gmtOffsetMillis);

        // With the server down the code is 1026, and the stored updateTime and temperature from
        // the earlier update remain.
        assertEquals(1026, update(a)[0]);
        CityWeatherItem kept = manager.getCityWeathersByIdSync(oslo.index);
        assertEquals(a.settings.updateTime, kept.settings.updateTime);
        assertEquals(a.settings.current.temperature, kept.settings.current.temperature);
    }
}
