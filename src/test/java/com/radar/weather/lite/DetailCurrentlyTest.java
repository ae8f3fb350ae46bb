/*
 * Opens the currently detail screen from the main screen's second page and checks it against the
 * server's current and first-day data. The checks cover the sun arc's labels, daylight length and
 * angle, the shared background image and the back icon.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welnodor.sdk.lib.common_library.currently.CurrentlyActivity;
import com.welnodor.sdk.lib.common_library.currently.widget.SunCanvasView;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class DetailCurrentlyTest {
    @Rule public final Server server = new Server();

    /**
     * Turns "HH:mm" into minutes since midnight; for example, "06:45" gives 6 * 60 + 45 = 405. It
     * relies on a two-digit hour and on the colon sitting at index 2.
     */
    static int minutes(String clock) {
        return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3));
    }

    @Test
    public void currentlyCardOpensTheCitysDetailsAndSunArc() throws Exception {
        MainFragment main = openMain();
        main.mWeatherMainViewPager.setCurrentItem(1);
        main.pagerFragments.get(1).getView().findViewById(R.id.currentlyCardView).performClick();
        CurrentlyActivity screen = Robolectric.buildActivity(CurrentlyActivity.class,
                shadowOf(main.getActivity()).getNextStartedActivity()).setup().get();
        Host.run(500);
        WeatherDataUnitManager units = WeatherDataUnitManager.getInstance();
        // The server's pressure value is divided by 10 before unit conversion, and the unit name
        // is appended with no space.
        assertEquals(units.toPressure(cc().getInt("p") / 10f) + units.getPresUnit(), screen.mCurrentlyPressTv.getText().toString());
        assertEquals(cc().getInt("td") + "℃", screen.mCurrentlyDevTv.getText().toString());
        assertEquals(String.valueOf(cc().getInt("uv")), screen.mCurrentlyUvTv.getText().toString());
        SunCanvasView sun = screen.mCurrentlySunCanvasView;
        assertEquals(twelveHour(day(0).getString("rise")).toUpperCase(), sun.sunriseText);
        assertEquals(twelveHour(day(0).getString("set")).toUpperCase(), sun.sunsetText);
        // Converts minutes to hours via milliseconds. For example, a 06:45 rise and a 16:30 set
        // give 585 min, and 585 * 60000 / 3.6e6 = 9.75 h; rounding to tenths then yields "9.8h".
        float hours = (minutes(day(0).getString("set")) - minutes(day(0).getString("rise"))) * 60000L / 3.6E06f;
        assertEquals(Math.round(hours * 10.0) / 10.0 + "h", sun.daylightHours);
        assertTrue(sun.sunInfo.getAngleThousandths() >= 0 && sun.sunInfo.getAngleThousandths() <= 1000);
        assertEquals(MainBackgroundTest.expectedImage(), resourceOf(screen.blurredView.mOriginImg.getDrawable()));
        screen.mToolbarIcon.performClick();
        assertTrue(screen.isFinishing());
    }
}
