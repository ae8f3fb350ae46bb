/*
 * Changes each unit setting through its drawer row and follows the choice to four places: the
 * drawer label, the saved index in AppPrefs, the SDK unit or config read through
 * WeatherDataAccessor, and values shown for a city. HomeDrawerTest.choose clicks the row and picks
 * a list index in its dialog. weather() builds a fixed, valid reading so that converted values can
 * be compared with known numbers.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.home.LeftDrawerFragment;
import com.welnodor.sdk.lib.common_library.weather5.card.currently.CurrentlyCardView;
import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.CityInfo2;
import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
public class DrawerUnitsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The fixed reading is 20 degrees, wind speed 10 and pressure 1000. Its updateTime is now and
     * valid is true, so the card shows it as real data.
     */
    private CityWeatherItem weather() {
        CityWeatherItem item = new CityWeatherItem(new CityInfo2(app));
        item.settings.valid = true;
        item.settings.updateTime = System.currentTimeMillis();
        item.settings.current.temperature = 20;
        item.settings.current.windSpeed = 10f;
        item.settings.current.pressure = 1000f;
        return item;
    }

    @Test
    public void temperatureUnitChangesLabelSavesAndCardShowsIt() throws Exception {
        HomeActivity a = HomeDrawerTest.home();
        LeftDrawerFragment f = a.leftDrawerFragment;
        assertEquals("℃", f.mLeftDrawerTempUnitLabel.getText().toString());
        HomeDrawerTest.choose(f.mLeftDrawerTempUnitLayout, 1);
        assertEquals("℉", f.mLeftDrawerTempUnitLabel.getText().toString());
        assertEquals(1, AppPrefs.getTempUnitIndex(app));
        assertEquals("℉", new SDKContentProvider.WeatherDataAccessor(app).getWeatherUnit(app).getTemp());
        CurrentlyCardView card = new CurrentlyCardView(a);
        card.setUpData(weather());
        assertEquals("℉", card.mCurrentlyCardUnitTv.getText().toString());
        // 20 degrees Celsius shown in Fahrenheit is 20 × 9 / 5 + 32 = 68.
        assertEquals("68", card.mCurrentlyCardTempTv.getText().toString());
    }

    @Test
    public void timeFormatChangesLabelSavesAndCardShowsIt() throws Exception {
        HomeActivity a = HomeDrawerTest.home();
        LeftDrawerFragment f = a.leftDrawerFragment;
        assertEquals("12h", f.mLeftDrawerTimeFormatLabel.getText().toString());
        HomeDrawerTest.choose(f.mLeftDrawerTimeFormatLayout, 1);
        assertEquals("24h", f.mLeftDrawerTimeFormatLabel.getText().toString());
        assertEquals("24", new SDKContentProvider.WeatherDataAccessor(app).getWeatherUnit(app).getClock());
        CurrentlyCardView card = new CurrentlyCardView(a);
        card.setUpData(weather());
        // With the 24-hour clock chosen, the card hides its second date line.
        assertEquals(View.GONE, card.mCurrentlyCardDate2Tv.getVisibility());
    }

    @Test
    public void windUnitChangesLabelSavesAndValuesFollow() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        HomeDrawerTest.choose(f.mLeftDrawerWindUnitLayout, 0);
        assertEquals("km/h", f.mLeftDrawerWindUnitLabel.getText().toString());
        assertEquals(0, AppPrefs.getWindUnitIndex(app));
        assertEquals("km/h", new SDKContentProvider.WeatherDataAccessor(app).getWeatherUnit(app).getSpeed());
        // The stored speed of 10 is shown as 36.0 in km/h, a factor of 3.6.
        assertEquals("36.0", weather().settings.current.getWindSpeed(app));
    }

    @Test
    public void pressureUnitChangesLabelSavesAndValuesFollow() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        HomeDrawerTest.choose(f.mLeftDrawerPresUnitLayout, 0);
        assertEquals("hPa", f.mLeftDrawerPresUnitLabel.getText().toString());
        assertEquals(0, AppPrefs.getPressureUnitIndex(app));
        assertEquals("hPa", new SDKContentProvider.WeatherDataAccessor(app).getWeatherUnit(app).getPres());
        // A pressure of 1000 in hPa is shown unchanged, with no decimals.
        assertEquals("1000", weather().settings.current.getPressure(app));
    }

    @Test
    public void refreshIntervalIsSavedInSdkConfig() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        // The default refresh label is the three-hour one.
        assertEquals(app.getString(R.string._lib_weatherdata_refresh_time_3h), f.mLeftDrawerRefreshLabel.getText().toString());
        HomeDrawerTest.choose(f.mLeftDrawerRefreshLayout, 0);
        assertEquals(app.getString(R.string._lib_weatherdata_refresh_time_30m), f.mLeftDrawerRefreshLabel.getText().toString());
        assertEquals(0, AppPrefs.getRefreshWeatherIndex(app));
        // Index 0 is thirty minutes, saved in the SDK config as 30 × 60000 = 1,800,000 ms.
        assertEquals(30 * 60000L, new SDKContentProvider.WeatherDataAccessor(app).getConfig(app).getUpdateWeatherTime());
    }
}
