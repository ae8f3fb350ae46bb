/*
 * Three checks of the main screen. A language choice recreates HomeActivity, and the first daily
 * item on page 3 shows its weekday in Spanish. With the server stopped at start, the error layout
 * shows; after a restart, a retry hides it; a later failed pull shows a toast and leaves the
 * layout hidden. The live background sits on the default drawable, with the blurred view fully
 * transparent.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import weatherserver.WeatherServer;

/** The main screen after a language change, a failed refresh, and behind its live background. */
@RunWith(HostRunner.class)
public class MainRecoverTest {
    @Rule public final Server server = new Server();

    @Test
    public void languageChoiceRecreatesHomeWithTheWeatherInTheNewLocale() throws Exception {
        MainFragment main = openMain();
        HomeActivity home = (HomeActivity) main.getActivity();
        // Option index 2 of the language list. The weekday assertion below expects Spanish after
        // this choice.
        HomeDrawerTest.choose(home.leftDrawerFragment.mLeftDrawerLanguageLayout, 2);
        Host.run(500);
        // Robolectric's recreate puts the new activity in the controller, which is read from the
        // shadow's private "controller" field.
        ActivityController<HomeActivity> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        HomeActivity recreated = controller.get();
        HomeDrawerTest.untilHome(recreated);
        Host.run(2000);
        MainFragment shown = (MainFragment) recreated.weatherFragment;
        assertEquals("Paris", shown.mWeatherCityNameTv.getText().toString());
        // day(0)'s "dt" is read as yyyy-MM-dd and formatted as a Spanish short weekday. It is
        // compared with the first space-separated word of the daily date text.
        String weekday = new SimpleDateFormat("EEE", new Locale("es")).format(new SimpleDateFormat("yyyy-MM-dd").parse(day(0).getString("dt")));
        shown.mWeatherMainViewPager.setCurrentItem(3);
        assertEquals(weekday, text(shown.pagerFragments.get(3).getView(), R.id.mDailyDateTv).split(" ")[0]);
    }

    @Test
    public void failedFetchStopsTheSpinnerAndWithNothingShownOffersRetry() throws Exception {
        // Stopped before the app starts, so the first fetch fails. The city name still appears
        // because location does not need the server.
        server.server.stop();
        MainFragment main = openMain();
        assertEquals(View.VISIBLE, main.mWeatherErrorLayout.getVisibility());
        assertEquals("Paris", main.mWeatherCityNameTv.getText().toString());
        // The new server goes into the rule's field, so after() stops this one.
        server.server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        main.getView().findViewById(R.id.mWeatherRetryTv).performClick();
        Host.run(2000);
        assertEquals(View.GONE, main.mWeatherErrorLayout.getVisibility());
        // Stopped again after data has loaded. The failed pull must then show the toast while the
        // error layout stays gone.
        server.server.stop();
        main.mWeatherMainViewPager.setCurrentItem(1);
        main.mWeatherRefreshLayout.setRefreshing(true);
        main.onRefresh();
        Host.run(2000);
        assertEquals(main.getString(R.string.excp_weather_data), toast());
        assertFalse(main.mWeatherRefreshLayout.isRefreshing());
        assertEquals(View.GONE, main.mWeatherErrorLayout.getVisibility());
    }

    @Test
    public void liveBackgroundHasTheDarkDefaultBehindIt() throws Exception {
        MainFragment main = openMain();
        // The delta is 0, so only an alpha of exactly zero passes.
        assertEquals(0f, main.mWeatherBlurredView.getAlpha(), 0);
        assertEquals(R.drawable.bg_default, resourceOf(main.mWeatherBgLwp.getBackground()));
    }
}
