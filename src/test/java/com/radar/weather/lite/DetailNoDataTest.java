package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welnodor.sdk.lib.common_library.daily.DailyActivity;
import com.welnodor.sdk.lib.common_library.hourly.HourlyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class DetailNoDataTest {

    @Test
    public void withoutWeatherHourlyAndDailyShowTheirNoDataText() throws Exception {
        HourlyActivity hourly = Robolectric.buildActivity(HourlyActivity.class).setup().get();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        Host.run(500);
        assertEquals(View.VISIBLE, hourly.mHourlyNoDataTv.getVisibility());
        assertEquals(0, hourly.adapter.getItemCount());
        assertEquals(View.VISIBLE, daily.mDailyNoDataTv.getVisibility());
        assertEquals(0, daily.adapter.getItemCount());
    }
}
