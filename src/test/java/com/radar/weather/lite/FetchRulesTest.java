/*
 * Exercises the weather and city parsers and the data source against real answers from the local
 * WeatherServer and against hand-written broken JSON. fetch sends a GET to the configured server
 * URL with fixed coordinates. The parse checks then compare WeatherParser fields with the same raw
 * JSON, so each unit conversion is tested value by value. The server is stopped in finally before
 * any assertion runs, so a failing check never leaves the port held.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.CityInfo2;
import unnamed.CityJsonParser;
import unnamed.ParamMap;
import unnamed.RequestOptions;
import unnamed.WeatherData;
import unnamed.WeatherParser;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class FetchRulesTest {

    /**
     * Extra arguments are name-value pairs put after lat and lng; an odd count fails on more[i +
     * 1].
     */
    static String fetch(Context app, String path, String... more) {
        ParamMap params = new ParamMap();
        params.put("lat", "59.91");
        params.put("lng", "10.75");
        for (int i = 0; i < more.length; i += 2) params.put(more[i], more[i + 1]);
        return NetManager.getInstance().fastRequestString(app, app.getString(R.string.weather_server_url) + path,
                RequestOptions.GET, null, params);
    }

    @Test
    public void weatherParserReadsTheServersUnits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        String body, aqiBody, warned;
        try {
            body = fetch(app, "/weather");
            aqiBody = fetch(app, "/aqi");
            // The third request passes other coordinates and a date, and its answer is the one
            // parsed for a warning further down.
            warned = fetch(app, "/weather", "lat", "6.45", "lng", "3.39", "date", "2026-10-10");
        } finally {
            server.stop();
        }
        JSONObject json = new JSONObject(body), cc = json.getJSONObject("cc"), loc = json.getJSONObject("loc");
        JSONObject fch0 = json.getJSONArray("fch").getJSONObject(0), fcd1 = json.getJSONArray("fcd").getJSONObject(1);
        // This call passes city code 0, so the parsed location id is kept, unlike the later call
        // with code 7.
        WeatherData data = WeatherParser.parseWeather(app, null, WeatherDataSource.SOURCE_JSON, 0, body);
        assertTrue(data.valid);
        assertEquals(cc.getInt("t"), data.current.temperature);
        // Raw p is in tenths (10132 gives 1013.2), raw v is divided by 1000 (8000 gives 8.0), and
        // tzoffset is in seconds (3600 gives 3,600,000 ms).
        assertEquals(cc.getInt("p") / 10f, data.current.pressure, 1e-4);
        assertEquals(cc.getInt("v") / 1000f, data.current.visibility, 1e-4);
        assertTrue(data.current.weatherId >= 1 && data.current.weatherId <= 44);
        assertEquals(loc.getLong("tzoffset") * 1000L, data.gmtOffsetMillis);
        assertEquals(loc.getLong("lid"), data.cityDetail.locationId);
        assertEquals(24, data.hourlyForecasts.size());
        assertEquals(fch0.getString("dt").substring(11), data.hourlyForecasts.get(0).time);
        assertEquals(10, data.dailyForecasts.size());
        assertEquals(fcd1.getString("dt"), data.dailyForecasts.get(1).rawDate);
        // Daily pressure uses another scale than current pressure: raw p times 0.1333, so 1000
        // gives 133.3.
        assertEquals(fcd1.getInt("p") * 0.1333f, data.dailyForecasts.get(1).pressure, 1e-3);
        WeatherData.HourlyForecast hour0 = data.hourlyForecasts.get(0);
        WeatherData.DailyForecast day1 = data.dailyForecasts.get(1);
        // The shifted time is the parsed instant plus the entry's own offset.
        assertEquals(hour0.parsedMillis + hour0.offsetMillis, hour0.shiftedMillis);
        for (int i = 0; i < 24; i++) {
            String code = json.getJSONArray("fch").getJSONObject(i).getString("s");
            // The day flag follows the icon code: codes starting with "d" are daytime, and any
            // other first letter is not.
            assertEquals(code, code.startsWith("d"), data.hourlyForecasts.get(i).isDaytime);
        }
        assertEquals(WeatherParser.toLocalMillis(day1.riseMillis, day1.offsetMillis), day1.localRise);
        assertEquals(WeatherParser.toLocalMillis(day1.setMillis, day1.offsetMillis), day1.localSet);
        // The first day's high must be at least the current temperature.
        assertTrue(data.dailyForecasts.get(0).dayTime.highTemp >= data.current.temperature);
        // a known city code keeps the parsed location out
        assertEquals(0, WeatherParser.parseWeather(app, null, 0, 7, body).cityDetail.locationId);

        // In the warned answer, the type is the app's ts warning string, the colour is orange and
        // the content is copied from warning.text.
        WeatherData.WarningDetail warning = WeatherParser.parseWeather(app, null, 0, 0, warned).warning;
        assertTrue(warning.isShowWarning);
        assertEquals(app.getString(R.string.wearther_warning_ts), warning.type);
        assertEquals(R.color.warning_orange, warning.backgroundColor);
        assertEquals(new JSONObject(warned).getJSONObject("warning").getString("text"), warning.content);

        JSONObject aqi = new JSONObject(aqiBody).getJSONObject("data");
        assertTrue(WeatherParser.parseAirQuality(app, data, aqiBody));
        // The aqi value and pm25 from detail_aqi end up in current.aqi.
        assertEquals(aqi.getInt("aqi"), data.current.aqi.value, 0);
        assertEquals((float) aqi.getJSONObject("detail_aqi").getDouble("pm25"), data.current.aqi.normal.pm25, 1e-4);
    }

    @Test
    public void twelveOClockTimesAreMidnightAndNoon() {
        Context app = RuntimeEnvironment.getApplication();
        // 12 am maps to hour 00 and 12 pm stays 12, and a time without minutes gets ":00".
        assertEquals("00:30", WeatherParser.to24HourTime(app, "12:30 am"));
        assertEquals("00:00", WeatherParser.to24HourTime(app, "12 am"));
        assertEquals("12:30", WeatherParser.to24HourTime(app, "12:30 pm"));
    }

    @Test
    public void brokenOrRefusedAnswersGiveNoData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Truncated JSON, status "error", and d_id 2 with no cc block each give null rather than
        // partial data.
        assertNull(WeatherParser.parseWeather(app, null, 0, 0, "{\"d_id\":1,\"status\":\"ok\",\"cc\":{"));
        assertNull(WeatherParser.parseWeather(app, null, 0, 0, "{\"d_id\":1,\"status\":\"error\"}"));
        assertNull(WeatherParser.parseWeather(app, null, 0, 0, "{\"d_id\":2,\"status\":\"ok\"}"));
        WeatherData data = new WeatherData(app);
        assertFalse(WeatherParser.parseAirQuality(app, data, "{\"status\":\"ok\",\"data\":"));
        assertFalse(WeatherParser.parseAirQuality(app, data, "{\"status\":\"error\"}"));
        // Failed air-quality parses leave the value at 0.
        assertEquals(0f, data.current.aqi.value, 0);
    }

    @Test
    public void cityJsonParserNeedsStatusOkAndNamesNamelessCities() {
        Context app = RuntimeEnvironment.getApplication();
        String city = "{\"lat\":59.91,\"lng\":10.75,\"long_name\":\"Oslo, Norway\",\"city_name\":\"\",\"show_name\":\"x\"}";
        assertNull(CityJsonParser.parseCities(app, "Oslo", "{\"status\":\"error\",\"data\":[" + city + "]}"));
        assertNull(CityJsonParser.parseCities(app, "Oslo", "{\"status\":\"ok\"}"));
        // The status is matched without regard to case, so "OK" is accepted. The bare 3 in data is
        // skipped, which leaves one city. Because city_name is empty, both cityName and name take
        // long_name.
        List<CityInfo2> found = CityJsonParser.parseCities(app, "Oslo", "{\"status\":\"OK\",\"data\":[" + city + ",3]}");
        assertEquals(1, found.size());
        assertEquals("Oslo, Norway", found.get(0).cityName);
        assertEquals("Oslo, Norway", found.get(0).name);
        assertEquals(59.91, found.get(0).latitude, 1e-9);
    }

    @Test
    public void aCityWithoutCoordinatesIsRefusedAndAnswers1026() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        int[] code = {0};
        try {
            // A fresh CityInfo2 has no coordinates set. The callback stores its code, and the loop
            // waits up to 30 × 100 for it.
            WeatherDataSource.get(app, new CityInfo2(app), (ctx, c, data, extras) -> code[0] = c, null);
            for (int i = 0; i < 30 && code[0] == 0; i++) Host.run(100);
        } finally {
            server.stop();
        }
        // The answer is 1026 even though the server is running.
        assertEquals(1026, code[0]);
    }
}
