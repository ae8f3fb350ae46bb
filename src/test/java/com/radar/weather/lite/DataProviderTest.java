/*
 * Drives the SDK content provider directly through a ContentResolver, using the URIs of the main
 * authority. City rows built by row from a CityWeatherMiddleware are inserted, updated, queried
 * and deleted. Unit and config rows are then inserted; each must reach its registered observer and
 * the manager's getters, and must read back from its query URI. one reads the first row of a
 * cursor as strings and closes it.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider.AuthorityManager;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
public class DataProviderTest {

    /**
     * Copies the middleware's city id, serialised city, serialised weather and current flag into
     * the column names the provider reads; callers add the update flags themselves.
     */
    static ContentValues row(Context ctx, CityWeatherItem item) {
        CityWeatherMiddleware m = new CityWeatherMiddleware(ctx, item);
        ContentValues v = new ContentValues();
        v.put("cityid", m.cityId);
        v.put("citydata", m.cityData);
        v.put("weatherdata", m.weatherData);
        v.put("iscurrent", m.isCurrent);
        return v;
    }

    static String[] one(Cursor c, String... columns) {
        // Fails the test when the cursor is empty. Every value is read with getString, so numbers
        // come back as text such as "0".
        assertTrue(c.moveToFirst());
        String[] out = new String[columns.length];
        for (int i = 0; i < columns.length; i++) out[i] = c.getString(c.getColumnIndexOrThrow(columns[i]));
        c.close();
        return out;
    }

    @Test
    public void citiesUnitsAndConfigThroughTheProvider() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ContentResolver resolver = ctx.getContentResolver();
        AuthorityManager.AuthorityInfo a = AuthorityManager.getInstance(ctx).getMainAuthority();
        // The authority is the package name plus ".SDKContentProvider", so it follows the
        // application id the test runs under.
        assertEquals(ctx.getPackageName() + ".SDKContentProvider", a.authority);

        CityWeatherItem item = DataManagerTest.city("Oslo", 59.91, 10.75, -3, 7.25f);
        // Index -1 is sent for a new row; the provider answers with a URI whose trailing id must
        // be above 0.
        item.index = -1;
        ContentValues v = row(ctx, item);
        v.put("updateweather", false);
        Uri uri = resolver.insert(a.cityInsertUri, v);
        int id = (int) ContentUris.parseId(uri);
        assertTrue(id > 0);
        String[] id0 = {"" + id};
        String[] stored = one(resolver.query(a.cityQueryUri, null, "cityid= ? ", id0, null), "citydata", "weatherdata", "iscurrent");
        assertEquals(v.getAsString("citydata"), stored[0]);
        assertEquals(v.getAsString("weatherdata"), stored[1]);
        assertEquals("0", stored[2]);

        item.index = id;
        item.pinned = true;
        item.settings.current.temperature = 4;
        v = row(ctx, item);
        // The update rewrites the weather and sets the current flag but leaves the city data
        // alone. The test expects the city id as the return value.
        v.put("updatecity", false);
        v.put("updateweather", true);
        v.put("updatecurrent", true);
        assertEquals(id, resolver.update(a.cityUpdateUri, v, "cityid= ? ", id0));
        stored = one(resolver.query(a.cityQueryUri, null, "iscurrent= ? ", new String[]{"1"}, null), "cityid", "weatherdata");
        assertEquals("" + id, stored[0]);
        assertEquals(v.getAsString("weatherdata"), stored[1]);

        assertEquals(id, resolver.delete(a.cityDeleteUri, "cityid = ? ", id0));
        // Once the only row is gone, the query returns a null cursor rather than an empty one, so
        // callers must check for null.
        assertNull(resolver.query(a.cityQueryUri, null, null, null, null));

        List<String> heard = new ArrayList<>();
        WeatherDataUnitManager units = SDKContext.getInstance().getWeatherConfig();
        units.registerUnitObserver(ctx, new WeatherDataUnitManager.UnitObserver() {
            public void onTempUnitChanged(Context c, String unit, int type) { heard.add(unit); }
            public void onSpeedUnitChanged(Context c, String unit, int type) { heard.add(unit); }
            public void onPresUnitChanged(Context c, String unit, int type) { heard.add(unit); }
            public void onPrecUnitChanged(Context c, String unit, int type) { heard.add(unit); }
            public void onDistanceUnitChanged(Context c, String unit, int type) { heard.add(unit); }
            public void onClockUnitChanged(Context c, String unit, int type) { heard.add(unit); }
        });
        v = new ContentValues();
        String[] unitValues = {"℉", "kn", "inHg", "in", "mi", "24"};
        String[] unitColumns = {"temp", "speed", "pres", "prec", "distance", "clock"};
        for (int i = 0; i < 6; i++) v.put(unitColumns[i], unitValues[i]);
        // With is_self false, the insert must notify the observer of all six units in column
        // order. The unit manager must then report the new speed unit and a 24-hour clock.
        v.put("is_self", false);
        resolver.insert(a.unitInsertUri, v);
        assertEquals("[℉, kn, inHg, in, mi, 24]", heard.toString());
        assertEquals("kn", units.getSpeedUnit());
        assertTrue(units.isClock24Unit());
        assertEquals(Arrays.asList(unitValues), Arrays.asList(one(resolver.query(a.unitQueryUri, null, null, null, null), unitColumns)));

        long[] told = new long[2];
        SDKConfigManager config = SDKContext.getInstance().getSDKConfig();
        config.registerConfigObserver(ctx, new SDKConfigManager.ConfigObserver() {
            public void onAutoLocationChanged(Context c, long time) { told[0] = time; }
            public void onUpdateWeatherChanged(Context c, long time) { told[1] = time; }
        });
        v = new ContentValues();
        v.put("autolocationtime", 600000L);
        v.put("updateweathertime", 3600000L);
        // getAutoUpdateWeatherConfig must return the updateweathertime value, 3600000, not
        // autolocationtime's 600000. updatetime 5 is stored and read back as "5".
        v.put("updatetime", 5L);
        v.put("is_self", false);
        resolver.insert(a.configInsertUri, v);
        assertEquals("[600000, 3600000]", Arrays.toString(told));
        assertEquals(3600000L, config.getAutoUpdateWeatherConfig(ctx));
        assertEquals(Arrays.asList("600000", "3600000", "5"), Arrays.asList(one(resolver.query(a.configQueryUri, null, null, null, null),
                "autolocationtime", "updateweathertime", "updatetime")));
    }
}
