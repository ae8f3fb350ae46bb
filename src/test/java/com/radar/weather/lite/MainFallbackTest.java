package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;

import com.welnodor.sdk.lib.common_library.home.weather.WeatherFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.FragmentHolder;

@RunWith(HostRunner.class)
public class MainFallbackTest {
    @Rule public final Server server = new Server();

    @Test
    public void withoutARegisteredMainFragmentHomeShowsTheWeatherInItsOwn() throws Exception {
        FragmentHolder.getInstance().setMainFragment(null);
        WeatherFragment weather = openMain();
        assertEquals("Paris", weather.mWeatherCityNameTv.getText().toString());
        assertEquals(String.valueOf(cc().getInt("t")), text(weather.getView(), R.id.mCurrentlyCardTempTv));
    }
}
