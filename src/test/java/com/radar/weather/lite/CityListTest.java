/*
 * Robolectric tests of the city manager screen, plus helpers shared with the delete and message
 * tests. saveBerlin adds a city directly through the manager, openManager taps a main-screen
 * toolbar button and builds the activity it started, and row reads a list row by position. One
 * test checks that the located city is listed before saved ones, with a location icon in place of
 * a delete icon. The other checks that a presenter detached mid-load survives the late result.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityInfo2;
import unnamed.CityListPresenterImpl;
import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
public class CityListTest {
    @Rule public final Server server = new Server();


    static CityWeatherItem saveBerlin() {
        CityInfo2 city = new CityInfo2(RuntimeEnvironment.getApplication());
        // All three name fields get the same value, so whichever one the list shows reads Berlin.
        city.name = city.cityName = city.longName = "Berlin";
        city.latitude = 52.52;
        city.longitude = 13.405;
        // The returned item is what the other tests pass to setCurrentCityWeatherSync.
        return CityWeatherManager.getInstance().addCityWeatherSync(city, true);
    }

    /** Taps a button of the main screen's toolbar and opens the city manager it starts. */
    static CityManagerActivity openManager(MainFragment main, int button) throws Exception {
        main.getView().findViewById(button).performClick();
        // The intent the tap started is taken from the main activity's shadow and used to build
        // the manager, so the screen opens as the app opens it; setup runs it through create,
        // start and resume.
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class,
                shadowOf(main.getActivity()).getNextStartedActivity()).setup().get();
        Host.run(500);
        return manager;
    }

    static View row(CityManagerActivity manager, int index) {
        // getChildAt covers attached views only, so an index past the shown rows returns null.
        return manager.mCityManagerRv.getChildAt(index);
    }

    @Test
    public void managerListsTheSavedCitiesLocatedFirst() throws Exception {
        MainFragment main = openMain();
        saveBerlin();
        CityManagerActivity manager = openManager(main, R.id.toolbar_add_city);
        assertEquals(2, manager.adapter.getItemCount());
        // The located city, Paris, is row 0 and the saved Berlin is row 1, even though Berlin was
        // added later.
        assertEquals("Paris", text(row(manager, 0), R.id.mCityManagerCityNameTv));
        assertEquals("Berlin", text(row(manager, 1), R.id.mCityManagerCityNameTv));
        ImageView located = row(manager, 0).findViewById(R.id.mCityManagerDeleteIv);
        ImageView saved = row(manager, 1).findViewById(R.id.mCityManagerDeleteIv);
        // resourceOf yields the drawable's resource id: the location icon for the located row, the
        // clear icon for the saved one.
        assertEquals(R.drawable.ic_location, resourceOf(located.getDrawable()));
        assertEquals(R.drawable.ic_search_clear, resourceOf(saved.getDrawable()));
    }

    @Test
    public void aScreenLeftBeforeTheCurrentCityArrivesIsNotCalled() throws Exception {
        CityWeatherManager.getInstance().setCurrentCityWeatherSync(saveBerlin());
        // No main screen is opened here; the manager is built without an intent.
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        Host.run(500);
        CityListPresenterImpl presenter = (CityListPresenterImpl) manager.presenter;
        presenter.loadCurrentCityWeather();
        presenter.detach(); // what the screen's onDestroy does
        // There is no assertion: the test passes as long as nothing throws when the pending load
        // completes after detach.
        Host.run(500);
    }
}
