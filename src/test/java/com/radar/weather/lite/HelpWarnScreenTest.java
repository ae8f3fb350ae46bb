/*
 * Covers the weather warning screen. warn() stores a city with the given warning as the current
 * city and then builds WeatherWarnActivity, so each test controls the grade and the content. The
 * tests check the colour for each grade, the collapsing of long content, and what empty content
 * and a notification open do.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welnodor.sdk.lib.basewidget.otheractivity.WeatherWarnActivity;
import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPrefs;
import unnamed.CityInfo2;
import unnamed.CityWeatherItem;

@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HelpWarnScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WeatherWarnActivity warn(String grade, String content, Intent intent) {
        CityWeatherManager mgr = SDKContext.getInstance().getCityWeatherManager();
        CityInfo2 city = new CityInfo2(app);
        city.name = city.cityName = "Testville";
        city.latitude = 48.85;
        city.longitude = 2.35;
        CityWeatherItem item = new CityWeatherItem(city);
        item.settings.valid = true;
        item.settings.warning.type = "Heat advisory";
        item.settings.warning.grade = grade;
        item.settings.warning.content = content;
        // The city is inserted and made current before the activity is built, so the screen finds
        // it when it is created.
        mgr.setCurrentCityWeatherSync(new SDKContentProvider.WeatherDataAccessor(app).insertCity(app, item, true));
        return Robolectric.buildActivity(WeatherWarnActivity.class, intent).setup().visible().get();
    }

    private int color(View v) {
        // The cast throws if the background is not a plain ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void colourFollowsLevelAndUnknownLevelFallsBackToYellow() {
        WeatherWarnActivity w = warn("O", "Hot.", null);
        assertEquals(ContextCompat.getColor(app, R.color.warning_orange), color(w.mDetailText));
        // An unknown grade such as X falls back to yellow.
        w = warn("X", "Hot.", null);
        assertEquals(ContextCompat.getColor(app, R.color.warning_yellow), color(w.mDetailText));
    }

    @Test
    public void contentCollapsesToTwoLinesAndToggles() throws Exception {
        StringBuilder text = new StringBuilder();
        // Six newline-ended lines are more than the two shown when collapsed.
        for (int i = 0; i < 6; i++) text.append("Very hot weather expected.\n");
        WeatherWarnActivity w = warn("R", text.toString(), null);
        int line = w.mContent.getLineHeight();
        // The collapsed height is two line heights.
        assertEquals(line * 2, w.mContentRoot.getLayoutParams().height);
        w.mMoreRoot.performClick();
        // Host.run(800) comes before the label and height are read.
        Host.run(800);
        assertEquals(w.getString(R.string.warning_weather_pack_up), w.mMore.getText().toString());
        // The expanded height is line height × lineCount.
        assertEquals(line * w.mContent.getLineCount(), w.mContentRoot.getLayoutParams().height);
        // Clicking the content itself collapses it again.
        w.mContent.performClick();
        Host.run(800);
        assertEquals(w.getString(R.string.abc_more), w.mMore.getText().toString());
        assertEquals(line * 2, w.mContentRoot.getLayoutParams().height);
    }

    @Test
    public void emptyContentHidesBlockAndNotificationOpenResetsPop() {
        // The flag is set first so that its reset can be seen.
        AppPrefs.setWarningPopShown(app, true);
        Intent intent = new Intent(app, WeatherWarnActivity.class).putExtra("open_from_extra", "notification");
        WeatherWarnActivity w = warn("R", "", intent);
        assertEquals(View.GONE, w.findViewById(R.id.ll_warn_content).getVisibility());
        // Opening with open_from_extra "notification" clears the flag.
        assertFalse(AppPrefs.isWarningPopShown(app));
    }
}
