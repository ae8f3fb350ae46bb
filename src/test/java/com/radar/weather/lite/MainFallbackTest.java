/*
 * With no main fragment registered in FragmentHolder, HomeActivity's weather fragment is a
 * WeatherFragment. These tests check that it shows the located city and the server's temperature,
 * and that pulling it down loads the weather of a new place.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnodor.sdk.lib.common_library.home.weather.WeatherFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FragmentHolder;

@RunWith(HostRunner.class)
public class MainFallbackTest {
    @Rule public final Server server = new Server();

    @Test
    public void withoutARegisteredMainFragmentHomeShowsTheWeatherInItsOwn() throws Exception {
        // Cleared before openMain builds HomeActivity, so the activity finds no registered
        // fragment.
        FragmentHolder.getInstance().setMainFragment(null);
        // The type is fixed by this assignment. A different fragment fails here with a
        // ClassCastException.
        WeatherFragment weather = openMain();
        assertEquals("Paris", weather.mWeatherCityNameTv.getText().toString());
        assertEquals(String.valueOf(cc().getInt("t")), text(weather.getView(), R.id.mCurrentlyCardTempTv));
    }

    @Test
    public void pullingTheFallbackWeatherDownReloadsIt() throws Exception {
        FragmentHolder.getInstance().setMainFragment(null);
        WeatherFragment weather = openMain();
        // The fix and geocoder answer change after the first load, so "Berlin" can appear only
        // through the reload.
        locate(52.52, 13.405, "Berlin");
        weather.mWeatherRefreshLayout.setRefreshing(true);
        // what the layout calls when the user pulls it down
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(weather.mWeatherRefreshLayout, "mListener")).onRefresh();
        Host.run(2000);
        // The spinner must have been turned off once the reload finished.
        assertFalse(weather.mWeatherRefreshLayout.isRefreshing());
        assertEquals("Berlin", weather.mWeatherCityNameTv.getText().toString());
    }
}
