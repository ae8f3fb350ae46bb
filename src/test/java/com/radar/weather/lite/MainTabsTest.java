/*
 * Opens the main fragment against a local server and walks its tabs. The radar page (index 0) has
 * refresh disabled and centres on the current city's coordinates. The "more details" links on the
 * now page's hourly and daily cards switch to pages 2 and 3. The first rows there are compared
 * with the server's own answer, using helpers from MainNowTest.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.CityInfo2;

@RunWith(HostRunner.class)
public class MainTabsTest {
    /**
     * The Server rule runs the local weather server around each test, so openMain loads real
     * answers.
     */
    @Rule public final Server server = new Server();

    @Test
    public void radarHourlyAndDailyTabsShowTheCitysContent() throws Exception {
        MainFragment main = openMain();
        CityInfo2 city = CityWeatherManager.getInstance().getCurrentCityWeatherSync().city;
        assertEquals(0, main.mWeatherMainViewPager.getCurrentItem());
        // Pull-to-refresh is off on the radar page and is expected back on once the hourly page
        // shows.
        assertFalse(main.mWeatherRefreshLayout.isEnabled());
        assertEquals(city.latitude, main.radarFragment.mAmberRadarView.latitude, 0);
        assertEquals(city.longitude, main.radarFragment.mAmberRadarView.longitude, 0);

        ((TabLayout) main.getView().findViewById(R.id.weather_main_tablayout)).getTabAt(1).select();
        View now = main.pagerFragments.get(1).getView();
        now.findViewById(R.id.hourlyCardView).findViewById(R.id.mWeatherCardMoreDetailsTv).performClick();
        // Lets the page switch and list binding finish before the pager and rows are read.
        Host.run(500);
        assertEquals(2, main.mWeatherMainViewPager.getCurrentItem());
        assertTrue(main.mWeatherRefreshLayout.isEnabled());
        RecyclerView hours = main.pagerFragments.get(2).getView().findViewById(R.id.mHourlyRv);
        // There are 24 hourly rows, and the first row shows the first fch entry's t plus a degree
        // sign.
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals(serverWeather().getJSONArray("fch").getJSONObject(0).getInt("t") + "°",
                text(hours.getChildAt(0), R.id.mHourlyTempTv));

        now.findViewById(R.id.dailyCardView).findViewById(R.id.mWeatherCardMoreDetailsTv).performClick();
        Host.run(500);
        assertEquals(3, main.mWeatherMainViewPager.getCurrentItem());
        RecyclerView days = main.pagerFragments.get(3).getView().findViewById(R.id.mDailyRv);
        // There are 10 daily rows, and the first shows day 0's tx as its high.
        assertEquals(10, days.getAdapter().getItemCount());
        assertEquals(day(0).getInt("tx") + "°", text(days.getChildAt(0), R.id.mDailyHighTempTv));
    }
}
