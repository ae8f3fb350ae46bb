/*
 * Grants location permission but disables both location providers and sets no fix or server.
 * Asking for the located city must then report code 1025 through the callback, store nothing at
 * index 0, and make the blocking variant return null.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class LocateFailTest {

    @Test
    public void withoutAPositionLocatingAnswers1025AndStoresNothing() throws Exception {
        Host.grantLocation();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        // With GPS and network both off and no last known fix set, no position is available to the
        // locating code.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        int[] code = {0};
        CityWeatherManager.getInstance().updateLocationCityWeather(true, (ctx, c, item, extras) -> code[0] = c);
        // At most 30 passes of at least 100 ms. If no callback arrives, code stays 0 and the
        // assertion fails.
        for (int i = 0; i < 30 && code[0] == 0; i++) Host.run(100);
        assertEquals(1025, code[0]);
        assertNull(CityWeatherManager.getInstance().getCityWeathersByIdSync(0));
        // The blocking call is checked after the asynchronous one, in the same state without a
        // position.
        assertNull(CityWeatherManager.getInstance().updateLocationCityWeatherSync(true));
    }
}
