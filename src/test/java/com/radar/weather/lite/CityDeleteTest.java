/*
 * Robolectric test of deleting a city in the city manager. Tapping the located city's row icon
 * opens no dialog. Confirming the delete of the saved current city leaves only the located city,
 * which becomes current both in the manager and on the main screen's title.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
public class CityDeleteTest {
    @Rule public final Server server = new Server();

    @Test
    public void confirmedDeleteRemovesTheCurrentCityAndHandsCurrentToTheLocatedOne() throws Exception {
        MainFragment main = openMain();
        CityWeatherManager cities = CityWeatherManager.getInstance();
        // Berlin is made current, so deleting it forces the current city to move elsewhere.
        cities.setCurrentCityWeatherSync(CityListTest.saveBerlin());
        CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_add_city);
        CityListTest.row(manager, 0).findViewById(R.id.mCityManagerDeleteIv).performClick();
        // Row 0 is the located city, and tapping its icon must open no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        CityListTest.row(manager, 1).findViewById(R.id.mCityManagerDeleteIv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1000);
        // After the wait the adapter and the stored list must both have shrunk to one entry.
        assertEquals(1, manager.adapter.getItemCount());
        assertEquals(1, cities.getAllCityWeathersSync().size());
        CityWeatherItem current = cities.getCurrentCityWeatherSync();
        // The current city must now be the first, located one, Paris, and the main screen's city
        // name must follow.
        assertTrue(current.isFirst());
        assertEquals("Paris", current.city.name);
        assertEquals("Paris", main.mWeatherCityNameTv.getText().toString());
    }
}
