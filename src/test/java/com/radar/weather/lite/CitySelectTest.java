package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class CitySelectTest {

    @Test
    public void tappingARowMakesItCurrentAndCloses() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            CityListTest.saveCity("Berlin", 52.52, 13.405);
            CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_city_name);
            manager.mCityManagerRv.getChildAt(1).performClick();
            Host.run(1000);
            assertTrue(manager.isFinishing());
            assertEquals("Berlin", CityWeatherManager.getInstance().getCurrentCityWeatherSync().city.name);
            assertEquals("Berlin", main.mWeatherCityNameTv.getText().toString());
        } finally {
            server.stop();
        }
    }
}
