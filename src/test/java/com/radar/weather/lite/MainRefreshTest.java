package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.widget.TextView;

import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainRefreshTest {

    @Test
    public void refreshShowsTheNewPlacesWeatherAndRetryWithoutServerTellsTheFetchFailed() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            main.mWeatherMainViewPager.setCurrentItem(1);
            Host.giveLocation(52.52, 13.405);
            Address berlin = new Address(Locale.US);
            berlin.setLocality("Berlin");
            shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(berlin));
            main.mWeatherRefreshLayout.setRefreshing(true);
            main.onRefresh();
            Host.run(2000);
            assertFalse(main.mWeatherRefreshLayout.isRefreshing());
            assertEquals("Berlin", main.mWeatherCityNameTv.getText().toString());
            assertEquals(String.valueOf(MainNowTest.serverWeather().getJSONObject("cc").getInt("t")),
                    MainNowTest.text(main.pagerFragments.get(1).getView(), R.id.mCurrentlyCardTempTv));
            server.stop();
            main.getView().findViewById(R.id.mWeatherRetryTv).performClick();
            Host.run(2000);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            assertEquals(main.getString(R.string.excp_weather_data), toast.getText().toString());
        } finally {
            server.stop();
        }
    }
}
