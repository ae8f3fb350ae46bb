/*
 * Checks that the now page's current card follows a unit change from ℃ to ℉ and a change of the
 * located city to Berlin. It uses MainNowTest's openMain, text, cc, day and locate helpers against
 * a local server.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class MainUnitTest {
    @Rule public final Server server = new Server();

    @Test
    public void cardsFollowUnitAndWeatherChanges() throws Exception {
        MainFragment main = openMain();
        main.mWeatherMainViewPager.setCurrentItem(1);
        View now = main.pagerFragments.get(1).getView();
        assertEquals("℃", text(now, R.id.mCurrentlyCardUnitTv));
        // The unit lives in a singleton; the short run after it lets the cards react before they
        // are read.
        WeatherDataUnitManager.getInstance().setTempUnit("℉");
        Host.run(500);
        assertEquals("℉", text(now, R.id.mCurrentlyCardUnitTv));
        // The expected value is derived from the server's Celsius t as round(t × 1.8 + 32), e.g.
        // 20 gives 68.
        assertEquals(String.valueOf(Math.round(cc().getInt("t") * 1.8f + 32)), text(now, R.id.mCurrentlyCardTempTv));
        assertEquals(Math.round(day(0).getInt("tx") * 1.8f + 32) + "°", text(now, R.id.mCurrentlyCardHighTv));
        locate(52.52, 13.405, "Berlin");
        // Relocates synchronously; afterwards the city name changes and the temperature is still
        // shown in ℉.
        CityWeatherManager.getInstance().updateLocationCityWeatherSync(true);
        Host.run(500);
        assertEquals("Berlin", main.mWeatherCityNameTv.getText().toString());
        assertEquals(String.valueOf(Math.round(cc().getInt("t") * 1.8f + 32)), text(now, R.id.mCurrentlyCardTempTv));
    }
}
