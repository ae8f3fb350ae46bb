/*
 * Holds the helpers that the other Main tests import statically: a rule that runs the weather
 * server, location and start helpers, readers of the server's answer, and view readers. It also
 * holds one test of the Now tab. Expected values are fetched from the same server at the current
 * city's stored coordinates, so the assertions follow whatever it answers. serverWeather and its
 * callers need a stored current city and a running server.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.location.Address;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CityInfo2;
import unnamed.LunarPhaseData;
import unnamed.PhaseCalculator2;
import unnamed.PreferenceStore;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class MainNowTest {
    /**
     * The rule starts a server on the default port before each test and stops it after.
     */
    @Rule public final Server server = new Server();

    /** The weather server stand-in for the length of a test. */
    static class Server extends ExternalResource {
        /**
         * Package-visible, so tests can stop it or put a restarted server in its place. after()
         * then stops whichever server the field holds.
         */
        WeatherServer server;

        @Override protected void before() throws Throwable {
            server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        }

        @Override protected void after() {
            server.stop();
        }
    }

    /** The device is at a place its geocoder names. */
    static void locate(double lat, double lng, String locality) {
        Host.giveLocation(lat, lng);
        // Only the locality is set. Position comes from the fix, and the name comes from this
        // address.
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(address));
    }

    /** A later start of the app (first-run page passed) in Paris; the main fragment once its weather is in. */
    static <T> T openMain() throws Exception {
        // The app is opened in Paris with the clock in UTC.
        return openMain("UTC", 48.8566, 2.3522, "Paris"); // the device keeps Paris's time as the server models it
    }

    /** The same start on a device in the given time zone, located at the given place. */
    @SuppressWarnings("unchecked")
    static <T> T openMain(String zone, double lat, double lng, String locality) throws Exception {
        // Changes the JVM-wide default time zone, and it stays set for later code in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        Host.grantLocation();
        locate(lat, lng, locality);
        // With this flag stored, the start skips the first-run permission page, as the doc comment
        // above says.
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        // Permission, position and flag must all be set before the activity is built, because its
        // first load reads them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four seconds of wall-clock time to locate, fetch and draw before the fragment is handed
        // back.
        Host.run(4000);
        // Unchecked cast: T is whatever type the caller assigns to.
        return (T) home.weatherFragment;
    }

    /** What the server answers for the current city's place. */
    static JSONObject serverWeather() throws Exception {
        CityInfo2 city = CityWeatherManager.getInstance().getCurrentCityWeatherSync().city;
        // Each call sends a new request, so cc() and day() fetch again on each use. The
        // coordinates are the stored ones, which means the same place the app asked for.
        try (InputStream in = new URL("http://127.0.0.1:" + WeatherServer.DEFAULT_PORT + "/weather?lat="
                + city.latitude + "&lng=" + city.longitude).openStream()) {
            // The whole body is read and decoded as UTF-8 before it is parsed.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    static JSONObject cc() throws Exception {
        return serverWeather().getJSONObject("cc");
    }

    static JSONObject day(int index) throws Exception {
        return serverWeather().getJSONArray("fcd").getJSONObject(index);
    }

    /** An "HH:mm" of the server in the app's default clock unit here (12-hour). */
    static String twelveHour(String clock) throws Exception {
        // Parses 24-hour text and formats it in the default locale, for example "06:45" to "6:45
        // AM" with an English locale.
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new SimpleDateFormat("HH:mm", Locale.US).parse(clock));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The test reads values from the server and the app separately, then compares them field by
     * field on the Now page.
     */
    @Test
    public void nowTabShowsTheServersWeatherOfTheLocatedCity() throws Exception {
        MainFragment main = openMain();
        // Page 1 of the main pager holds the Now tab. The short run lets its fragment build its
        // view.
        main.mWeatherMainViewPager.setCurrentItem(1);
        Host.run(300);
        View now = main.pagerFragments.get(1).getView();
        assertEquals("Paris", main.mWeatherCityNameTv.getText().toString());
        assertEquals(String.valueOf(cc().getInt("t")), text(now, R.id.mCurrentlyCardTempTv));
        assertEquals(day(0).getInt("tx") + "°", text(now, R.id.mCurrentlyCardHighTv));
        assertEquals(day(0).getInt("tn") + "°", text(now, R.id.mCurrentlyCardLowTv));
        assertEquals(cc().getString("rh") + "%", text(now, R.id.mHumidityDesTv));
        // The sunrise is compared in upper case, for example "6:45 AM".
        assertEquals(twelveHour(day(0).getString("rise")).toUpperCase(), text(now, R.id.tv_sunrise));
        RecyclerView hours = now.findViewById(R.id.mHourlyCardRv);
        // 24 hourly rows and 10 daily rows are expected. Only the first hourly row is compared
        // with the server's "fch" list.
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals(serverWeather().getJSONArray("fch").getJSONObject(0).getInt("t") + "°",
                text(hours.getChildAt(0), R.id.mHourlyCardTempTv));
        assertEquals(10, ((RecyclerView) now.findViewById(R.id.mDailyCardRv)).getAdapter().getItemCount());
        // The moon values come from the app's own calculator, not from the server.
        LunarPhaseData moon = new PhaseCalculator2(main.getContext()).buildPhaseData().lunarPhaseData;
        assertEquals(moon.phaseText, text(now, R.id.mMoonCardTodayDesTv));
        assertEquals(moon.nextFullMoonDate, text(now, R.id.mMoonCardFullTimeTv));
    }
}
