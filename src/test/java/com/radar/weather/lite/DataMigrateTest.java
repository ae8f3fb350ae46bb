/*
 * Seeds the old preference list of two cities plus a current-city id, then checks that the manager
 * imports them. The auto-located entry becomes index 0, takes its name from detailName ("Paris",
 * not cityName "France") and is unpinned. Rome becomes current with a positive index, and a
 * migration flag is set.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import unnamed.CityWeatherItem;
import unnamed.PreferenceStore;

@RunWith(HostRunner.class)
public class DataMigrateTest {

    @Test
    public void oldPreferenceListIsImportedOnce() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.putString("city_data", "[{\"lat\":48.85,\"lon\":2.35,\"longName\":\"Paris, France\",\"cityName\":\"France\","
                + "\"detailName\":\"Paris\",\"isAutoLocated\":true},{\"lat\":41.9,\"lon\":12.5,\"longName\":\"Rome\","
                + "\"cityName\":\"Italy\",\"detailName\":\"Rome\"}]");
        // The preferences are written before the manager is read, so the import sees them.
        prefs.putInt("current_city_id", 1);
        CityWeatherManager manager = SDKContext.getInstance().getCityWeatherManager();

        List<CityWeatherItem> cities = manager.getAllCityWeathersSync();
        assertEquals(2, cities.size());
        CityWeatherItem located = manager.getCityWeathersByIdSync(0);
        assertEquals("Paris", located.city.name);
        assertFalse(located.pinned);
        CityWeatherItem current = manager.getCurrentCityWeatherSync();
        assertEquals("Rome", current.city.name);
        assertEquals(12.5, current.city.longitude, 0);
        assertTrue(current.index > 0);
        assertTrue(prefs.getBoolean("__lib_old_is_migrated", false));
        // A second read still finds two cities, so the flagged import did not add them again.
        assertEquals(2, manager.getAllCityWeathersSync().size());
    }
}
