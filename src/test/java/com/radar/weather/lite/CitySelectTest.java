/*
 * Checks that tapping a stored city's row in the manager makes that city current and closes the
 * screen. Berlin is saved first and row 1 is tapped; after Host.run, both the manager's current
 * city and the main screen's city name must read Berlin.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class CitySelectTest {
    @Rule public final Server server = new Server();

    @Test
    public void tappingARowMakesItCurrentAndCloses() throws Exception {
        MainFragment main = openMain();
        CityListTest.saveBerlin();
        CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_city_name);
        // Row 1 rather than row 0 is tapped; the test expects it to hold the saved Berlin.
        CityListTest.row(manager, 1).performClick();
        Host.run(1000);
        assertTrue(manager.isFinishing());
        assertEquals("Berlin", CityWeatherManager.getInstance().getCurrentCityWeatherSync().city.name);
        assertEquals("Berlin", main.mWeatherCityNameTv.getText().toString());
    }
}
