/*
 * Checks that tapping the hourly notification opens the hourly list and that its first row matches
 * the first hourly entry from the test server. After openMain from MainNowTest, the app's
 * notification handler starts an activity. The test rebuilds HourlyActivity from that captured
 * intent, waits on Host.run, then compares each cell of row 0 with the raw "fch" JSON.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnodor.sdk.WeatherApplication;
import com.welnodor.sdk.lib.common_library.hourly.HourlyActivity;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class DetailHourlyTest {
    @Rule public final Server server = new Server();

    @Test
    public void hourlyNotificationOpensTheCitysHourlyList() throws Exception {
        openMain();
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // The handler is called directly with a null second argument, and the intent it starts is
        // read back on the next line.
        app.onHourlyNotificationClick(app, null);
        HourlyActivity screen = Robolectric.buildActivity(HourlyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Host.run(500);
        JSONObject hour = serverWeather().getJSONArray("fch").getJSONObject(0);
        // Twenty-four rows means one per hourly entry, so the no-data text must stay hidden.
        assertEquals(24, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.mHourlyNoDataTv.getVisibility());
        View row = screen.mHourlyRv.getChildAt(0);
        WeatherDataUnitManager units = WeatherDataUnitManager.getInstance();
        // substring(11) drops the date and its separator and keeps the clock part, which
        // twelveHour then formats.
        assertEquals(twelveHour(hour.getString("dt").substring(11)), text(row, R.id.mHourlyTimeTv));
        assertEquals(hour.getInt("t") + "°", text(row, R.id.mHourlyTempTv));
        assertEquals(String.valueOf(hour.getInt("rh")), text(row, R.id.mHourlyHumidityTv));
        // Raw "p" is in tenths, so 10132 becomes 1013.2 before the unit manager converts it and
        // appends its current unit label.
        assertEquals(units.toPressure(hour.getInt("p") / 10f) + units.getPresUnit(), text(row, R.id.mHourlyPresTv));
        assertEquals(String.valueOf(hour.getInt("uv")), text(row, R.id.mHourlyUvTv));
    }
}
