package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welnodor.sdk.lib.common_library.currently.CurrentlyActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.WeatherBackgrounds;
import unnamed.WeatherData;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class DetailCurrentlyTest {

    static int minutes(String clock) {
        return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3));
    }

    @Test
    public void currentlyCardOpensTheCitysDetailsAndSunArc() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            main.mWeatherMainViewPager.setCurrentItem(1);
            main.pagerFragments.get(1).getView().findViewById(R.id.currentlyCardView).performClick();
            CurrentlyActivity screen = Robolectric.buildActivity(CurrentlyActivity.class,
                    shadowOf(main.getActivity()).getNextStartedActivity()).setup().get();
            Host.run(500);
            JSONObject cc = MainNowTest.serverWeather().getJSONObject("cc");
            JSONObject today = MainNowTest.serverWeather().getJSONArray("fcd").getJSONObject(0);
            WeatherDataUnitManager units = WeatherDataUnitManager.getInstance();
            assertEquals(units.toPressure(cc.getInt("p") / 10f) + units.getPresUnit(), screen.mCurrentlyPressTv.getText().toString());
            assertEquals(cc.getInt("td") + "℃", screen.mCurrentlyDevTv.getText().toString());
            assertEquals(String.valueOf(cc.getInt("uv")), screen.mCurrentlyUvTv.getText().toString());
            assertEquals(today.getString("rise"), screen.mCurrentlySunCanvasView.sunriseText);
            assertEquals(today.getString("set"), screen.mCurrentlySunCanvasView.sunsetText);
            float hours = (minutes(today.getString("set")) - minutes(today.getString("rise"))) * 60000L / 3.6E06f;
            assertEquals(Math.round(hours * 10.0) / 10.0 + "h", screen.mCurrentlySunCanvasView.daylightHours);
            float sun = screen.mCurrentlySunCanvasView.sunInfo.getAngleThousandths();
            assertTrue(sun >= 0 && sun <= 1000);
            WeatherData.WeatherDetail current = CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.current;
            int image = current.isDay() ? WeatherBackgrounds.getBackgroundRes(current.weatherId) : R.drawable.bg_default;
            assertEquals(image, shadowOf(screen.blurredView.mOriginImg.getDrawable()).getCreatedFromResId());
            screen.mToolbarIcon.performClick();
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
        }
    }
}
