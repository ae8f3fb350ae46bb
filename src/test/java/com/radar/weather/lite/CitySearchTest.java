/*
 * Drives the city manager screen through its search field: search types a name, taps the search
 * icon and waits, listIn finds the result list inside the latest dialog, and searchAndPick reads
 * and taps that list's first row. The first test checks that a picked city is stored, made current
 * with the server's weather and shown on the main screen, and that picking the same city again
 * only warns. The second test checks the keyboard's action key and the clear icon.
 */
package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
public class CitySearchTest {
    @Rule public final Server server = new Server();

    /**
     * Host.run waits after the tap so that the results dialog exists before a caller reads
     * ShadowDialog.getLatestDialog.
     */
    static void search(CityManagerActivity manager, String name) throws Exception {
        manager.mCityManagerSearchEt.setText(name);
        manager.findViewById(R.id.mCityManagerSearchIv).performClick();
        Host.run(1500);
    }

    /**
     * Searches the view tree depth-first, checking the view itself before its children, and
     * returns the first ListView it meets. It returns null when no branch holds one; a view that
     * is not a group ends the loop at once.
     */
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
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The row view is cast straight to TextView, so the adapter's row must be a single text
        // view; its text is captured before the row is tapped.
        String shown = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Host.run(2000);
        return shown;
    }

    @Test
    public void searchedCityIsAddedWithItsWeatherMadeCurrentAndNotAddedTwice() throws Exception {
        MainFragment main = openMain();
        CityManagerActivity manager = CityListTest.openManager(main, R.id.toolbar_city_name);
        String berlin = searchAndPick(manager, "Berlin");
        assertTrue(berlin.startsWith("Berlin"));
        assertEquals(manager.getString(R.string.location_added), toast());
        assertTrue(manager.isFinishing());
        CityWeatherItem current = CityWeatherManager.getInstance().getCurrentCityWeatherSync();
        assertEquals(berlin, current.city.name);
        assertEquals(cc().getInt("t"), current.settings.current.temperature);
        assertEquals(berlin, main.mWeatherCityNameTv.getText().toString());

        // The second pick comes from the add-city button. The store still holds two cities, so the
        // duplicate Berlin was not stored again.
        searchAndPick(CityListTest.openManager(main, R.id.toolbar_add_city), "Berlin");
        assertEquals(manager.getString(R.string.add_city_already_existed), toast());
        assertEquals(2, CityWeatherManager.getInstance().getAllCityWeathersSync().size());
    }

    @Test
    public void keyboardActionKeySearchesAndClearIconShowsOnlyWithText() throws Exception {
        CityManagerActivity manager = CityListTest.openManager(openMain(), R.id.toolbar_add_city);
        EditText field = manager.mCityManagerSearchEt;
        // Masking imeOptions with IME_MASK_ACTION yields the action id the keyboard would send, so
        // onEditorAction receives the same action as a real key press.
        int actionKey = field.getImeOptions() & EditorInfo.IME_MASK_ACTION; // what the keyboard's action key sends
        assertEquals(View.GONE, manager.mCityManagerClearIv.getVisibility());
        field.onEditorAction(actionKey);
        assertEquals(manager.getString(R.string.search_can_not_be_empty), toast());
        field.setText("Seoul");
        assertEquals(View.VISIBLE, manager.mCityManagerClearIv.getVisibility());
        field.onEditorAction(actionKey);
        Host.run(1500);
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("Seoul"));
        manager.mCityManagerClearIv.performClick();
        assertEquals(View.GONE, manager.mCityManagerClearIv.getVisibility());
    }
}
