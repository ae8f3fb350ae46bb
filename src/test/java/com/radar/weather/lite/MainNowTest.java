package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import unnamed.CityInfo2;
import unnamed.PreferenceStore;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainNowTest {

    /** A later start of the app (first-run page passed), located in Paris; the main screen once its weather is in. */
    @SuppressWarnings("unchecked")
    static <T> T openMain() throws Exception {
        Host.grantLocation();
        Host.giveLocation(48.8566, 2.3522);
        Address paris = new Address(Locale.US);
        paris.setLocality("Paris");
        paris.setCountryName("France");
        shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(paris));
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.run(4000);
        return (T) home.weatherFragment;
    }

    /** What the server answers for the current city's place. */
    static JSONObject serverWeather() throws Exception {
        CityInfo2 city = CityWeatherManager.getInstance().getCurrentCityWeatherSync().city;
        try (InputStream in = new URL("http://127.0.0.1:" + WeatherServer.DEFAULT_PORT + "/weather?lat="
                + city.latitude + "&lng=" + city.longitude).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nowTabShowsTheServersWeatherOfTheLocatedCity() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = openMain();
            main.mWeatherMainViewPager.setCurrentItem(1);
            Host.run(300);
            JSONObject weather = serverWeather();
            View now = main.pagerFragments.get(1).getView();
            assertEquals("Paris", main.mWeatherCityNameTv.getText().toString());
            assertEquals(String.valueOf(weather.getJSONObject("cc").getInt("t")), text(now, R.id.mCurrentlyCardTempTv));
            JSONObject today = weather.getJSONArray("fcd").getJSONObject(0);
            assertEquals(today.getInt("tx") + "°", text(now, R.id.mCurrentlyCardHighTv));
            assertEquals(today.getInt("tn") + "°", text(now, R.id.mCurrentlyCardLowTv));
            assertEquals(weather.getJSONObject("cc").getString("rh") + "%", text(now, R.id.mHumidityDesTv));
            assertEquals(today.getString("rise"), text(now, R.id.tv_sunrise));
            RecyclerView hours = now.findViewById(R.id.mHourlyCardRv);
            assertEquals(24, hours.getAdapter().getItemCount());
            assertEquals(weather.getJSONArray("fch").getJSONObject(0).getInt("t") + "°",
                    text(hours.getChildAt(0), R.id.mHourlyCardTempTv));
            RecyclerView days = now.findViewById(R.id.mDailyCardRv);
            assertEquals(10, days.getAdapter().getItemCount());
            assertTrue(text(now, R.id.mMoonCardTodayDesTv).length() > 0);
        } finally {
            server.stop();
        }
    }
}
