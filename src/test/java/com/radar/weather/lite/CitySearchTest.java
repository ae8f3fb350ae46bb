package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CityWeatherItem;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class CitySearchTest {

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void search(CityManagerActivity manager, String name) throws Exception {
        manager.mCityManagerSearchEt.setText(name);
        manager.findViewById(R.id.mCityManagerSearchIv).performClick();
        Host.run(1500);
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Searches a name and picks the first city of the result dialog; the name it showed. */
    static String searchAndPick(CityManagerActivity manager, String name) throws Exception {
        search(manager, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = listIn(dialog.getWindow().getDecorView());
        String shown = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Host.run(2000);
        return shown;
    }

    @Test
    public void searchedCityIsAddedWithItsWeatherMadeCurrentAndNotAddedTwice() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            MainFragment main = MainNowTest.openMain();
            CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_city_name);
            String berlin = searchAndPick(manager, "Berlin");
            assertTrue(berlin.startsWith("Berlin"));
            assertEquals(manager.getString(R.string.location_added), toast());
            assertTrue(manager.isFinishing());
            CityWeatherItem current = CityWeatherManager.getInstance().getCurrentCityWeatherSync();
            assertEquals(berlin, current.city.name);
            assertEquals(MainNowTest.serverWeather().getJSONObject("cc").getInt("t"), current.settings.current.temperature);
            assertEquals(berlin, main.mWeatherCityNameTv.getText().toString());

            manager = CityListTest.openManager(main, R.id.toolbar_add_city);
            searchAndPick(manager, "Berlin");
            assertEquals(manager.getString(R.string.add_city_already_existed), toast());
            assertEquals(2, CityWeatherManager.getInstance().getAllCityWeathersSync().size());
        } finally {
            server.stop();
        }
    }
}
