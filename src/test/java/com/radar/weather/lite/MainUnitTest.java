package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainUnitTest {

    @Test
    public void fahrenheitRedrawsTheCards() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            main.mWeatherMainViewPager.setCurrentItem(1);
            JSONObject weather = MainNowTest.serverWeather();
            View now = main.pagerFragments.get(1).getView();
            assertEquals("℃", MainNowTest.text(now, R.id.mCurrentlyCardUnitTv));
            WeatherDataUnitManager.getInstance().setTempUnit("℉");
            Host.run(500);
            assertEquals("℉", MainNowTest.text(now, R.id.mCurrentlyCardUnitTv));
            assertEquals(String.valueOf(Math.round(weather.getJSONObject("cc").getInt("t") * 1.8f + 32)),
                    MainNowTest.text(now, R.id.mCurrentlyCardTempTv));
            int high = weather.getJSONArray("fcd").getJSONObject(0).getInt("tx");
            assertEquals(Math.round(high * 1.8f + 32) + "°", MainNowTest.text(now, R.id.mCurrentlyCardHighTv));
        } finally {
            server.stop();
        }
    }
}
