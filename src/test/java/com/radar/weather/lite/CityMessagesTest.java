package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class CityMessagesTest {

    @Test
    public void blankUnknownAndOfflineSearchesAddNothingAndSayWhy() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_add_city);
            CitySearchTest.search(manager, "   ");
            assertEquals(manager.getString(R.string.search_can_not_be_empty), CitySearchTest.toast());
            CitySearchTest.search(manager, "Atlantis");
            assertEquals(manager.getString(R.string.search_location_error), CitySearchTest.toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            shadowOf((ConnectivityManager) manager.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            CitySearchTest.search(manager, "Berlin");
            assertEquals(manager.getString(R.string.abc_network_not_available), CitySearchTest.toast());
            assertEquals(1, CityWeatherManager.getInstance().getAllCityWeathersSync().size());
        } finally {
            server.stop();
        }
    }
}
