package com.radar.weather.lite;

import static com.radar.weather.lite.DetailCurrentlyTest.minutes;
import static com.radar.weather.lite.MainNowTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.currently.CurrentlyActivity;
import com.welnodor.sdk.lib.common_library.currently.widget.SunCanvasView;
import com.welnodor.sdk.lib.common_library.daily.DailyActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DatePatternProvider;
import unnamed.WeatherParser;

/** Condition words, the city's days and the drawer's clock on the weather screens. */
@RunWith(HostRunner.class)
public class WeatherTimesTest {
    @Rule public final Server server = new Server();

    static View row(MainFragment main, int page, int list) {
        main.mWeatherMainViewPager.setCurrentItem(page);
        return ((RecyclerView) main.pagerFragments.get(page).getView().findViewById(list)).getChildAt(0);
    }

    @Test
    public void hourlyAndDailyTabsShowConditionWordsNotCodes() throws Exception {
        MainFragment main = openMain();
        String[] words = main.getResources().getStringArray(R.array.weather_texts);
        String hourCode = serverWeather().getJSONArray("fch").getJSONObject(0).getString("s");
        assertEquals(words[WeatherParser.mapIconCode(hourCode) - 1], text(row(main, 2, R.id.mHourlyRv), R.id.mHourlyDesTv));
        assertEquals(words[WeatherParser.mapIconCode(day(0).getString("s")) - 1], text(row(main, 3, R.id.mDailyRv), R.id.mDailyDesTv));
    }

    @Test
    public void dailyDatesAndSunArcFollowTheCitysDayOnAGmtMinus8Device() throws Exception {
        openMain("GMT-08:00", 35.6762, 139.6503, "Tokyo");
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        Host.run(500);
        Date serverDay = new SimpleDateFormat("yyyy-MM-dd").parse(day(0).getString("dt"));
        assertEquals(new SimpleDateFormat("EEE").format(serverDay) + " "
                        + new SimpleDateFormat(DatePatternProvider.getDatePattern(daily)).format(serverDay),
                text(daily.mDailyRv.getChildAt(0), R.id.mDailyDateTv));

        SunCanvasView sun = Robolectric.buildActivity(CurrentlyActivity.class).setup().get().mCurrentlySunCanvasView;
        Host.run(500);
        int rise = minutes(day(0).getString("rise")), set = minutes(day(0).getString("set"));
        assertEquals(Math.round((set - rise) / 6.0) / 10.0 + "h", sun.daylightHours);
        int now = minutes(cc().getString("dt").split("T")[1]);
        long expected = now <= rise ? 0 : now >= set ? 1000 : Math.round(100.0 * (now - rise) / (set - rise)) * 10;
        assertEquals(expected, sun.sunInfo.getAngleThousandths(), 10);
    }

    @Test
    public void clockTimesSwitchBetweenTwelveAndTwentyFourHours() throws Exception {
        MainFragment main = openMain();
        JSONObject hour = serverWeather().getJSONArray("fch").getJSONObject(0);
        String hourClock = hour.getString("dt").split("T")[1];
        assertEquals("12h", ((HomeActivity) main.getActivity()).leftDrawerFragment.mLeftDrawerTimeFormatLabel.getText().toString());
        assertEquals(twelveHour(hourClock), text(row(main, 2, R.id.mHourlyRv), R.id.mHourlyTimeTv));
        assertEquals(twelveHour(day(0).getString("rise")), text(row(main, 3, R.id.mDailyRv), R.id.mDailySunriseTv));

        HomeDrawerTest.choose(((HomeActivity) main.getActivity()).leftDrawerFragment.mLeftDrawerTimeFormatLayout, 1);
        Host.run(500);
        assertEquals(hourClock, text(row(main, 2, R.id.mHourlyRv), R.id.mHourlyTimeTv));
        main.mWeatherMainViewPager.setCurrentItem(1);
        View now = main.pagerFragments.get(1).getView();
        assertEquals(day(0).getString("rise"), text(now, R.id.tv_sunrise));
        assertEquals(hourClock, text(((RecyclerView) now.findViewById(R.id.mHourlyCardRv)).getChildAt(0), R.id.mHourlyCardTimeTv));
    }
}
