package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.welnodor.sdk.WeatherApplication;
import com.welnodor.sdk.lib.common_library.daily.DailyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class DetailDailyTest {

    @Test
    public void temperatureNotificationOpensTheCitysDailyList() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainNowTest.openMain();
            Application app = RuntimeEnvironment.getApplication();
            ((WeatherApplication) app).onTemperatureChangeNotificationClick(app, null);
            DailyActivity screen = Robolectric.buildActivity(DailyActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            Host.run(500);
            JSONObject day = MainNowTest.serverWeather().getJSONArray("fcd").getJSONObject(0);
            assertEquals(10, screen.adapter.getItemCount());
            assertEquals(View.GONE, screen.mDailyNoDataTv.getVisibility());
            View row = screen.mDailyRv.getChildAt(0);
            assertEquals(day.getInt("tx") + "°", MainNowTest.text(row, R.id.mDailyHighTempTv));
            assertEquals(day.getInt("tn") + "°", MainNowTest.text(row, R.id.mDailyLowTempTv));
            assertEquals(day.getString("rise"), MainNowTest.text(row, R.id.mDailySunriseTv));
            assertEquals(day.getString("set"), MainNowTest.text(row, R.id.mDailySunsetTv));
            assertEquals(String.valueOf(day.getInt("uv")), MainNowTest.text(row, R.id.mDailyUvTv));
            assertEquals(String.valueOf(day.getInt("rh_avg")), MainNowTest.text(row, R.id.mDailyHumidityTv));
        } finally {
            server.stop();
        }
    }
}
