/*
 * Checks the daily and hourly detail screens. The temperature notification opens the daily list
 * filled from the server's ten days, and both screens show their no-data text when no weather
 * exists. Weather that arrives later replaces that text, until a reset or a no-data call empties
 * the lists again.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnodor.sdk.WeatherApplication;
import com.welnodor.sdk.lib.common_library.daily.DailyActivity;
import com.welnodor.sdk.lib.common_library.hourly.HourlyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class DetailDailyTest {
    @Rule public final Server server = new Server();

    @Test
    public void temperatureNotificationOpensTheCitysDailyList() throws Exception {
        openMain();
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // A null extra is passed to the click handler. The activity the handler started is then
        // built by hand, since Robolectric does not launch it.
        app.onTemperatureChangeNotificationClick(app, null);
        DailyActivity screen = Robolectric.buildActivity(DailyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Host.run(500);
        assertEquals(10, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.mDailyNoDataTv.getVisibility());
        View row = screen.mDailyRv.getChildAt(0);
        // Row 0 must match day 0 of the server data: highs and lows with a degree sign, sun times
        // in twelve-hour form, and UV and humidity as bare numbers.
        assertEquals(day(0).getInt("tx") + "°", text(row, R.id.mDailyHighTempTv));
        assertEquals(day(0).getInt("tn") + "°", text(row, R.id.mDailyLowTempTv));
        assertEquals(twelveHour(day(0).getString("rise")), text(row, R.id.mDailySunriseTv));
        assertEquals(twelveHour(day(0).getString("set")), text(row, R.id.mDailySunsetTv));
        assertEquals(String.valueOf(day(0).getInt("uv")), text(row, R.id.mDailyUvTv));
        assertEquals(String.valueOf(day(0).getInt("rh_avg")), text(row, R.id.mDailyHumidityTv));
    }

    @Test
    public void withoutWeatherHourlyAndDailyShowTheirNoDataText() throws Exception {
        // openMain is not called here, so no city weather exists and both lists stay empty.
        HourlyActivity hourly = Robolectric.buildActivity(HourlyActivity.class).setup().get();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        Host.run(500);
        assertEquals(View.VISIBLE, hourly.mHourlyNoDataTv.getVisibility());
        assertEquals(0, hourly.adapter.getItemCount());
        assertEquals(View.VISIBLE, daily.mDailyNoDataTv.getVisibility());
        assertEquals(0, daily.adapter.getItemCount());
    }

    @Test
    public void weatherArrivingAfterNoDataReplacesTheTextAndAResetEmptiesTheList() throws Exception {
        HourlyActivity hourly = Robolectric.buildActivity(HourlyActivity.class).setup().get();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        Host.run(500);
        openMain();
        // The screens were created before openMain stored weather, so their presenters must load
        // again to see it.
        hourly.presenter.loadData();
        daily.presenter.loadData();
        Host.run(500);
        assertEquals(View.GONE, hourly.mHourlyNoDataTv.getVisibility());
        assertEquals(View.GONE, daily.mDailyNoDataTv.getVisibility());
        assertEquals(10, daily.adapter.getItemCount());
        // showNoData on hourly and onReset on daily both clear their adapters, and the daily
        // screen shows its no-data text again.
        hourly.showNoData();
        daily.onReset();
        assertEquals(0, hourly.adapter.getItemCount());
        assertEquals(0, daily.adapter.getItemCount());
        assertEquals(View.VISIBLE, daily.mDailyNoDataTv.getVisibility());
    }
}
