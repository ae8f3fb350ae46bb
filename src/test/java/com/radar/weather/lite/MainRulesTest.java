/*
 * Robolectric tests of weather screen rules, each run through HostRunner. They cover bar heights
 * scaled between the coldest and warmest daily highs, temperature formatting in the unit held by
 * the WeatherDataUnitManager singleton, the sun arc's day length and position from
 * PhaseCalculator2, the background choice, and the home screen's toasts when locating fails and
 * then the network is missing. The unit test leaves the singleton set to ℉, and the last test
 * stages its failures in order: location first, then network.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityWeatherItem;
import unnamed.DailyCardPresenter;
import unnamed.DefaultBackgroundProvider;
import unnamed.DensityUtils;
import unnamed.PhaseCalculator2;
import unnamed.PreferenceStore;
import unnamed.SunPhaseData;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

@RunWith(HostRunner.class)
public class MainRulesTest {
    /**
     * One hour in milliseconds, because the sun calculator takes its sunrise, sunset and now
     * values as millisecond offsets.
     */
    static final long HOUR = 3600000L;

    @Test
    public void dailyBarsSpanFromTheColdestToTheWarmestDay() {
        Context context = RuntimeEnvironment.getApplication();
        CityWeatherItem item = new CityWeatherItem();
        item.settings.valid = true;
        // The highs 20, -5 and 15 give a 25-degree span that the bar heights below are scaled
        // across.
        for (int high : new int[]{20, -5, 15}) {
            WeatherData.DailyForecast day = new WeatherData.DailyForecast(context);
            day.dayTime.highTemp = high;
            item.settings.dailyForecasts.add(day);
        }
        List<WeatherData.DailyForecast> shown = new ArrayList<>();
        DailyCardPresenter presenter = new DailyCardPresenter();
        // The view callback receives the list of days the presenter publishes, so shown::addAll
        // collects them. It has to be attached before loadData, or the published list is lost.
        presenter.attachView(shown::addAll);
        presenter.loadData(context, item);
        assertEquals(3, shown.size());
        // The coldest high maps to the shortest bar (10dp) and the warmest to the tallest (50dp).
        assertEquals(DensityUtils.dpToPx(10), presenter.getBarHeight(-5));
        assertEquals(DensityUtils.dpToPx(50), presenter.getBarHeight(20));
        // Linear in between: 15 is 20 of the 25 degrees above -5, so the height is 10 + 40 × 20/25
        // = 42dp.
        assertEquals(DensityUtils.dpToPx(42), presenter.getBarHeight(15));
    }

    @Test
    public void temperaturesAreShownInTheChosenUnit() {
        Context context = RuntimeEnvironment.getApplication();
        WeatherDataUnitManager.getInstance().setTempUnit("℃");
        // In ℃ the value is printed unchanged, with its sign and no unit.
        assertEquals("-3", UnitFormatter.formatTemperature(context, -3));
        WeatherDataUnitManager.getInstance().setTempUnit("℉");
        assertEquals("℉", UnitFormatter.getTempUnit(context));
        // In ℉ the value is converted and rounded: 0 gives 32, -40 gives -40 where the scales
        // meet, and 37 gives 98.6, rounded to 99.
        assertEquals("32", UnitFormatter.formatTemperature(context, 0));
        assertEquals("-40", UnitFormatter.formatTemperature(context, -40));
        assertEquals("99", UnitFormatter.formatTemperature(context, 37));
    }

    /**
     * Builds sun data from sunrise, sunset and now as millisecond offsets. buildPhaseData must run
     * after all three setters and before getSunPhaseData, or the data misses the values.
     */
    static SunPhaseData sun(long rise, long set, long now) {
        PhaseCalculator2 calculator = new PhaseCalculator2(RuntimeEnvironment.getApplication());
        calculator.setRelativeSunRiseL(rise);
        calculator.setRelativeSunSetL(set);
        calculator.setRelativeNowL(now);
        calculator.buildPhaseData();
        return calculator.getSunPhaseData();
    }

    @Test
    public void sunArcHasTheDaylightHoursAndTheSunsPlace() {
        SunPhaseData noon = sun(6 * HOUR, 18 * HOUR + HOUR / 2, 12 * HOUR + HOUR / 4);
        // Sunrise at 6:00 and sunset at 18:30 make 12.5 daylight hours, which getDayLength reports
        // as 125.
        assertEquals(125, noon.getDayLength(), 0);
        // 12:15 lies 6h15 after sunrise and 6h15 before sunset, so the sun is halfway along the
        // arc: 500 thousandths.
        assertEquals(500, noon.getAngleThousandths(), 0);
        // Before sunrise the position holds at 0, and after sunset (next line) it holds at 1000.
        assertEquals(0, sun(7 * HOUR, 17 * HOUR, 5 * HOUR).getAngleThousandths(), 0);
        assertEquals(1000, sun(7 * HOUR, 17 * HOUR, 20 * HOUR).getAngleThousandths(), 0);
        // 9:30 is 2.5 hours into a 10-hour day, so a quarter of the arc: 250.
        assertEquals(250, sun(7 * HOUR, 17 * HOUR, 9 * HOUR + HOUR / 2).getAngleThousandths(), 0);
    }

    @Test
    public void nightKeepsTheDefaultBackgroundWhateverTheWeather() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultBackgroundProvider backgrounds = new DefaultBackgroundProvider();
        // For the same weather code 12, only the boolean decides: true yields the rain background
        // and false the default.
        assertEquals(R.drawable.pop_bg_rain, backgrounds.getBackgroundRes(context, 12, true));
        assertEquals(R.drawable.bg_default, backgrounds.getBackgroundRes(context, 12, false));
    }

    @Test
    public void failedLocationAndNoNetworkShowTheirTexts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so the location attempt cannot succeed even though permission is
        // granted.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Host.grantLocation();
        // Stored before the activity is built, so the preference is already in place when setup
        // runs.
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the failed locate time to post its toast before it is read.
        Host.run(2000);
        assertEquals(app.getString(R.string.excp_fail_to_locate), toast());

        // A position is now available, so the retry can only fail on the network. A null active
        // network info means no connection.
        Host.giveLocation(48.8566, 2.3522);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.mWeatherRetryTv).performClick();
        Host.run(2000);
        assertEquals(app.getString(R.string.abc_network_not_available), toast());
    }
}
