/*
 * Opens the main fragment with MainNowTest's helpers and checks that the blurred image and the
 * single live-background child match the current city's weather. A refresh at the same place must
 * keep the same video view. The device is then moved through up to three places until the first
 * character of the server's "s" value differs from the first answer. After that, a new video view
 * must be showing that weather.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.welnodor.sdk.lib.common_library.weather5.bg.WeatherVideoView;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.WeatherBackgrounds;
import unnamed.WeatherData;

@RunWith(HostRunner.class)
public class MainBackgroundTest {
    @Rule public final Server server = new Server();

    /** The image for the current weather by day, the default one by night. */
    static int expectedImage() {
        // The expected values are read from the app's stored current city, not from the server.
        WeatherData.WeatherDetail current = CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.current;
        // By night the default image is expected, whatever the weather id.
        return current.isDay() ? WeatherBackgrounds.getBackgroundRes(current.weatherId) : R.drawable.bg_default;
    }

    static void assertBackgroundOfCurrentWeather(MainFragment main) {
        WeatherData.WeatherDetail current = CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.current;
        // The image is compared by the resource id its drawable was created from.
        assertEquals(expectedImage(), resourceOf(main.mWeatherBlurredView.mOriginImg.getDrawable()));
        // Exactly one child, so a change of weather must replace the video view, not add another.
        assertEquals(1, main.mWeatherBgLwp.getChildCount());
        WeatherVideoView video = (WeatherVideoView) main.mWeatherBgLwp.getChildAt(0);
        assertEquals(current.weatherId, video.forcedWeatherId);
        assertEquals(current.isDay(), video.isDay);
    }

    @Test
    public void backgroundFollowsTheWeatherCodeAndDaylight() throws Exception {
        MainFragment main = openMain();
        assertBackgroundOfCurrentWeather(main);
        Object video = main.mWeatherBgLwp.getChildAt(0);
        main.onRefresh();
        Host.run(1500);
        // A refresh at the same place must reuse the very same view object.
        assertSame(video, main.mWeatherBgLwp.getChildAt(0));
        // The first character of "s" at the start is kept, and the loop stops at the first place
        // whose answer differs from it.
        char daylight = cc().getString("s").charAt(0);
        for (double[] place : new double[][]{{35.6762, 139.6503}, {40.7128, -74.006}, {-33.8688, 151.2093}}) {
            Host.giveLocation(place[0], place[1]);
            main.onRefresh();
            Host.run(1500);
            // If none of the three places differs, the loop ends after the last place and the
            // assertions below still run.
            if (cc().getString("s").charAt(0) != daylight) break;
        }
        // The places visited must have replaced the video view.
        assertNotSame(video, main.mWeatherBgLwp.getChildAt(0));
        assertBackgroundOfCurrentWeather(main);
    }
}
