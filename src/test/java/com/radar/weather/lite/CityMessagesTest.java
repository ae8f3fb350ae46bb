/*
 * Robolectric test that city searches which cannot succeed add no city and explain why in a toast.
 * It covers a blank query, an unknown name, and a known name while offline.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostRunner.class)
public class CityMessagesTest {
    @Rule public final Server server = new Server();

    @Test
    public void blankUnknownAndOfflineSearchesAddNothingAndSayWhy() throws Exception {
        CityManagerActivity manager = CityListTest.openManager(openMain(), R.id.toolbar_add_city);
        // Whitespace alone counts as an empty search.
        CitySearchTest.search(manager, "   ");
        assertEquals(manager.getString(R.string.search_can_not_be_empty), toast());
        CitySearchTest.search(manager, "Atlantis");
        assertEquals(manager.getString(R.string.search_location_error), toast());
        // The unknown-name search must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the active network info makes the app see no connection for the Berlin search
        // that follows.
        shadowOf((ConnectivityManager) manager.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CitySearchTest.search(manager, "Berlin");
        assertEquals(manager.getString(R.string.abc_network_not_available), toast());
        // The count stays at one, so none of the three searches added a city.
        assertEquals(1, CityWeatherManager.getInstance().getAllCityWeathersSync().size());
    }
}
