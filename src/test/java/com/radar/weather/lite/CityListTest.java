package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class CityListTest {

    static CityWeatherItem saveCity(String name, double lat, double lng) {
        CityInfo2 city = new CityInfo2(RuntimeEnvironment.getApplication());
        city.name = city.cityName = city.longName = name;
        city.latitude = lat;
        city.longitude = lng;
        return CityWeatherManager.getInstance().addCityWeatherSync(city, true);
    }

    /** Taps a button of the main screen's toolbar and opens the city manager it starts. */
    static CityManagerActivity openManager(MainFragment main, int button) throws Exception {
        main.getView().findViewById(button).performClick();
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class,
                shadowOf(main.getActivity()).getNextStartedActivity()).setup().get();
        Host.run(500);
        return manager;
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.mCityManagerDeleteIv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void managerListsTheSavedCitiesLocatedFirst() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            saveCity("Berlin", 52.52, 13.405);
            CityManagerActivity manager = openManager(main, R.id.toolbar_add_city);
            assertEquals(2, manager.adapter.getItemCount());
            View located = manager.mCityManagerRv.getChildAt(0);
            View saved = manager.mCityManagerRv.getChildAt(1);
            assertEquals("Paris", MainNowTest.text(located, R.id.mCityManagerCityNameTv));
            assertEquals(R.drawable.ic_location, icon(located));
            assertEquals("Berlin", MainNowTest.text(saved, R.id.mCityManagerCityNameTv));
            assertEquals(R.drawable.ic_search_clear, icon(saved));
        } finally {
            server.stop();
        }
    }
}
