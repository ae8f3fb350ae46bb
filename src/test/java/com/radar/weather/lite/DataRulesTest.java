/*
 * Checks rules of the stored city weather and of the manager. Three tests write an item through
 * CityWeatherMiddleware and rebuild it with createCityWeather; they check that floats and forecast
 * fields survive and that hours are classed as day or night by the city's offset. The others check
 * icon choice, an empty store, deleting the current city, how a located city relates to the
 * current one, and that default units and refresh interval agree with the stored drawer indexes.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.CityWeatherItem;
import unnamed.WeatherData;
import unnamed.WeatherParser;

@RunWith(HostRunner.class)
public class DataRulesTest {

    @Test
    public void storedRowKeepsFloatsAndForecasts() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Values such as 7.25 and 1013.5 are exact in binary floats, so the assertions below can
        // demand equality with a delta of 0.
        CityWeatherItem item = DataManagerTest.city("Oslo", 59.91, 10.75, -3, 7.25f);
        item.settings.current.pressure = 1013.5f;
        WeatherData.DailyForecast day = new WeatherData.DailyForecast(ctx);
        day.pressure = 1009.75f;
        day.dayTime.windSpeed = 4.5f;
        day.rawDate = "2026-12-15";
        item.settings.dailyForecasts.add(day);
        WeatherData.HourlyForecast hour = new WeatherData.HourlyForecast(ctx);
        hour.pressure = 1011.25f;
        hour.windSpeed = 2.75f;
        hour.time = "13:00";
        item.settings.hourlyForecasts.add(hour);

        WeatherData back = new CityWeatherMiddleware(ctx, item).createCityWeather(ctx).settings;
        assertTrue(back.valid);
        assertEquals(7.25f, back.current.windSpeed, 0);
        assertEquals(1013.5f, back.current.pressure, 0);
        assertEquals(1009.75f, back.dailyForecasts.get(0).pressure, 0);
        assertEquals(4.5f, back.dailyForecasts.get(0).dayTime.windSpeed, 0);
        assertEquals("2026-12-15", back.dailyForecasts.get(0).rawDate);
        assertEquals(1011.25f, back.hourlyForecasts.get(0).pressure, 0);
        assertEquals(2.75f, back.hourlyForecasts.get(0).windSpeed, 0);
        assertEquals("13:00", back.hourlyForecasts.get(0).time);
    }

    @Test
    public void clearAndCloudyIconsFollowDayAndNight() {
        Context ctx = RuntimeEnvironment.getApplication();
        WeatherData.ConditionInfo day = new WeatherData.ConditionInfo(ctx);
        // Daytime conditions use the _d clear icon for code 1 and the plain cloudy icon for code
        // 3.
        day.weatherIcon = 1;
        assertEquals(R.drawable.widget_wic_clear_d, day.getIconRes(ctx));
        day.weatherIcon = 3;
        assertEquals(R.drawable.widget_wic_cloudy, day.getIconRes(ctx));
        WeatherData.HourlyForecast night = new WeatherData.HourlyForecast(ctx);
        // With isDaytime false, code 33 maps to the night clear icon and code 38 to the night
        // cloudy icon.
        night.isDaytime = false;
        night.weatherIcon = 33;
        assertEquals(R.drawable.widget_wic_clear_n, night.getIconRes(ctx));
        night.weatherIcon = 38;
        assertEquals(R.drawable.widget_wic_cloudy_n, night.getIconRes(ctx));
    }

    @Test
    public void storedHoursAreDayOrNightByTheCitysClock() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Tokyo's offset is 9 h = 32,400,000 ms; every time below is parsed as Tokyo local time
        // with it.
        long tokyo = 9 * 3600000L;
        CityWeatherItem item = DataManagerTest.city("Tokyo", 35.68, 139.69, 8, 2f);
        WeatherData.DailyForecast day = new WeatherData.DailyForecast(ctx);
        day.offsetMillis = tokyo;
        day.gmtMillis = WeatherParser.parseDateMillis("2026-12-15", tokyo);
        day.riseMillis = WeatherParser.parseDateTime("2026-12-15T06:45", tokyo);
        day.setMillis = WeatherParser.parseDateTime("2026-12-15T16:30", tokyo);
        item.settings.dailyForecasts.add(day);
        // Noon falls between the 06:45 sunrise and the 16:30 sunset, so it must be daytime; 21:00
        // is after sunset and must be night.
        for (String time : new String[]{"2026-12-15T12:00", "2026-12-15T21:00"}) {
            WeatherData.HourlyForecast hour = new WeatherData.HourlyForecast(ctx);
            hour.offsetMillis = tokyo;
            hour.parsedMillis = WeatherParser.parseDateTime(time, tokyo);
            item.settings.hourlyForecasts.add(hour);
        }

        // Neither hour sets isDaytime before the round trip, so the expected true and false must
        // be derived from the stored times.
        WeatherData back = new CityWeatherMiddleware(ctx, item).createCityWeather(ctx).settings;
        assertTrue(back.hourlyForecasts.get(0).isDaytime);
        assertFalse(back.hourlyForecasts.get(1).isDaytime);
        WeatherData.HourlyForecast noon = back.hourlyForecasts.get(0);
        // shiftedMillis is the parsed instant plus the offset, that is, noon plus 32,400,000 ms.
        assertEquals(noon.parsedMillis + tokyo, noon.shiftedMillis);
        WeatherData.DailyForecast backDay = back.dailyForecasts.get(0);
        assertEquals(WeatherParser.toLocalMillis(day.riseMillis, tokyo), backDay.localRise);
        assertEquals(WeatherParser.toLocalMillis(day.setMillis, tokyo), backDay.localSet);
    }

    @Test
    public void emptyStoreReadsAsEmpty() {
        CityWeatherManager manager = SDKContext.getInstance().getCityWeatherManager();
        assertTrue(manager.getAllCityWeathersSync().isEmpty());
        assertNull(manager.getCurrentCityWeatherSync());
        CityWeatherItem located = manager.getLocationCityWeatherSync();
        // An empty store still hands back a location item, marked first and holding an invalid
        // city, rather than null.
        assertTrue(located.isFirst());
        assertFalse(located.city.isValid());
    }

    @Test
    public void deletingTheCurrentCityLeavesTheOthers() {
        CityWeatherManager manager = SDKContext.getInstance().getCityWeatherManager();
        CityWeatherItem a = manager.addCityWeatherSync(DataManagerTest.city("A", 1, 1, 10, 1f));
        CityWeatherItem b = manager.addCityWeatherSync(DataManagerTest.city("B", 2, 2, 20, 2f));
        assertTrue(manager.setCurrentCityWeatherSync(a));
        // Setting a city that is already current returns false.
        assertFalse(manager.setCurrentCityWeatherSync(a));
        assertEquals(a.index, manager.deleteCityWeatherSync(a).index);
        // Deleting the current city leaves no current city, so B is not promoted; its stored
        // temperature of 20 is intact.
        assertNull(manager.getCurrentCityWeatherSync());
        assertEquals(1, manager.getAllCityWeathersSync().size());
        assertEquals(20, manager.getCityWeathersByIdSync(b.index).settings.current.temperature);
        // A second delete of the same item returns null.
        assertNull(manager.deleteCityWeatherSync(a));
    }

    /**
     * Grants permission and stages a fix at the given point, but the place name is always Paris,
     * France, whatever the coordinates.
     */
    static CityWeatherManager locateAt(double lat, double lng) {
        Host.grantLocation();
        Host.giveLocation(lat, lng);
        Host.givePlace(lat, lng, "Paris", "France");
        return SDKContext.getInstance().getCityWeatherManager();
    }

    @Test
    public void locatedCityBecomesCurrentWhenNoneIs() {
        CityWeatherManager manager = locateAt(48.85, 2.35);
        // With no current city, the located city takes index 0 and becomes current.
        assertEquals(0, manager.updateLocationCityWeatherSync(false).index);
        assertEquals(0, manager.getCurrentCityWeatherSync().index);
        assertEquals(2.35, manager.getLocationCityWeatherSync().city.longitude, 1e-6);
        // The located city cannot be removed by id: the delete returns null and the count stays at
        // 1.
        assertNull(manager.deleteCityWeatherByIdSync(0));
        assertEquals(1, manager.getAllCityWeathersSync().size());
    }

    @Test
    public void locatedCityLeavesTheCurrentCity() {
        CityWeatherManager manager = locateAt(48.85, 2.35);
        CityWeatherItem other = manager.addCityWeatherSync(DataManagerTest.city("Rome", 41.9, 12.5, 15, 1f));
        assertTrue(manager.setCurrentCityWeatherSync(other));
        // When another city is current, the located city comes back unpinned and the current city
        // is kept; the store then holds both.
        assertFalse(manager.updateLocationCityWeatherSync(false).pinned);
        assertEquals(other.index, manager.getCurrentCityWeatherSync().index);
        assertEquals(2, manager.getAllCityWeathersSync().size());
    }

    @Test
    public void defaultUnitsAndIntervalMatchTheDrawerIndexes() {
        Context ctx = RuntimeEnvironment.getApplication();
        WeatherDataUnitManager units = SDKContext.getInstance().getWeatherConfig();
        // Each default unit must be the name at the index stored in the app preferences, so the
        // drawer and the unit manager start in agreement.
        assertEquals(WeatherDataUnitManager.getTempUnitNames()[AppPrefs.getTempUnitIndex(ctx)], units.getTempUnit());
        assertEquals(WeatherDataUnitManager.getSpeedUnitNames()[AppPrefs.getWindUnitIndex(ctx)], units.getSpeedUnit());
        assertEquals(WeatherDataUnitManager.getPresUnitNames()[AppPrefs.getPressureUnitIndex(ctx)], units.getPresUnit());
        SDKConfigManager config = SDKContext.getInstance().getSDKConfig();
        // Likewise, the default refresh interval in ms is the entry of
        // getUpdateWeatherIntervalsMills at the stored refresh index.
        assertEquals(config.getUpdateWeatherIntervalsMills()[AppPrefs.getRefreshWeatherIndex(ctx)], config.getAutoUpdateWeatherConfig(ctx));
    }
}
