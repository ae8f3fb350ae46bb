package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;

import com.welnodor.sdk.lib.common_library.home.weather.WeatherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.FragmentHolder;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainFallbackTest {

    @Test
    public void withoutARegisteredMainFragmentHomeShowsTheWeatherInItsOwnFragment() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            FragmentHolder.getInstance().setMainFragment(null);
            WeatherFragment weather = MainNowTest.openMain();
            assertEquals("Paris", weather.mWeatherCityNameTv.getText().toString());
            assertEquals(String.valueOf(MainNowTest.serverWeather().getJSONObject("cc").getInt("t")),
                    MainNowTest.text(weather.getView(), R.id.mCurrentlyCardTempTv));
        } finally {
            server.stop();
        }
    }
}
