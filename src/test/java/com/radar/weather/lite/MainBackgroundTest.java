package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.welnodor.sdk.lib.common_library.weather5.bg.WeatherVideoView;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.WeatherBackgrounds;
import unnamed.WeatherData;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainBackgroundTest {

    static void assertBackgroundOfCurrentWeather(MainFragment main) {
        WeatherData.WeatherDetail current = CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.current;
        int image = current.isDay() ? WeatherBackgrounds.getBackgroundRes(current.weatherId) : R.drawable.bg_default;
        assertEquals(image, shadowOf(main.mWeatherBlurredView.mOriginImg.getDrawable()).getCreatedFromResId());
        WeatherVideoView video = (WeatherVideoView) main.mWeatherBgLwp.getChildAt(0);
        assertEquals(1, main.mWeatherBgLwp.getChildCount());
        assertEquals(current.weatherId, video.forcedWeatherId);
        assertEquals(current.isDay(), video.isDay);
    }

    @Test
    public void backgroundFollowsTheWeatherCodeAndDaylight() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            assertBackgroundOfCurrentWeather(main);
            Object video = main.mWeatherBgLwp.getChildAt(0);
            main.onRefresh();
            Host.run(1500);
            assertSame(video, main.mWeatherBgLwp.getChildAt(0));
            String symbol = MainNowTest.serverWeather().getJSONObject("cc").getString("s");
            double[][] places = {{35.6762, 139.6503}, {40.7128, -74.006}, {-33.8688, 151.2093}, {19.076, 72.8777}};
            for (double[] place : places) {
                Host.giveLocation(place[0], place[1]);
                main.onRefresh();
                Host.run(1500);
                if (MainNowTest.serverWeather().getJSONObject("cc").getString("s").charAt(0) != symbol.charAt(0)) {
                    break;
                }
            }
            assertNotSame(video, main.mWeatherBgLwp.getChildAt(0));
            assertBackgroundOfCurrentWeather(main);
        } finally {
            server.stop();
        }
    }
}
