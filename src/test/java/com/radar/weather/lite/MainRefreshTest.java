/*
 * Opens the main screen in Paris, moves the device to Berlin and pulls to refresh. The city name
 * and the Now tab's temperature must then match the server's answer for Berlin. With the server
 * stopped, the retry button must show the excp_weather_data toast.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class MainRefreshTest {
    @Rule public final Server server = new Server();

    @Test
    public void refreshShowsTheNewPlacesWeatherAndWithoutServerTheFetchFailedText() throws Exception {
        MainFragment main = openMain();
        main.mWeatherMainViewPager.setCurrentItem(1);
        // The new place is set after opening, so only the refresh can pick it up.
        locate(52.52, 13.405, "Berlin");
        main.mWeatherRefreshLayout.setRefreshing(true);
        main.onRefresh();
        Host.run(2000);
        assertFalse(main.mWeatherRefreshLayout.isRefreshing());
        assertEquals("Berlin", main.mWeatherCityNameTv.getText().toString());
        // cc() asks the server for the stored current city, which is now Berlin.
        assertEquals(String.valueOf(cc().getInt("t")), text(main.pagerFragments.get(1).getView(), R.id.mCurrentlyCardTempTv));
        server.server.stop();
        // performClick runs the button's listener whether or not the error layout is showing.
        main.getView().findViewById(R.id.mWeatherRetryTv).performClick();
        Host.run(2000);
        assertEquals(main.getString(R.string.excp_weather_data), toast());
    }
}
