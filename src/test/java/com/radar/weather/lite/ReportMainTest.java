/*
 * Drives the brief report activity against the stub server for a weekday morning report, a weekend
 * report and a weekly report. setWeekday shifts the default time zone so the current date falls on
 * a chosen weekday. open starts the activity with a report type and waits for it to load. text
 * reads a view's text through the NotifyServiceTest helper. The single test keeps the location and
 * weather fetched by the first open for the later opens, and restoreZone restores the zone
 * afterwards.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.report.BriefReportMainActivity;
import com.welnodor.sdk.lib.report.BriefReportTrendView;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.AppPrefs;
import unnamed.WeatherData;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class ReportMainTest {
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Moves the device clock's zone so that today is the given weekday. */
    static void setWeekday(int dayOfWeek) {
        // Resetting first makes the shift count from the real weekday, so repeated calls don't add
        // up.
        TimeZone.setDefault(ZONE);
        // Counts the days forward to the target, in the range 0 to 6. Example: on a Friday (6)
        // with a Wednesday target (4), (4 − 6 + 7) % 7 = 5 days ahead.
        int shift = (dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // The new zone's offset is the real zone's current offset plus whole days. The zone has no
        // daylight-saving rules. At most 6 × 86400000 = 518,400,000 is added, which stays within
        // int range.
        TimeZone.setDefault(new SimpleTimeZone(ZONE.getOffset(System.currentTimeMillis()) + shift * 86400000, "x"));
    }

    static BriefReportMainActivity open(int reportType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BriefReportMainActivity.class).putExtra("report_type", reportType);
        BriefReportMainActivity report = Robolectric.buildActivity(BriefReportMainActivity.class, intent).setup().get();
        // Gives the report's asynchronous loading up to 3000 on the host before the caller reads
        // views.
        Host.run(3000);
        return report;
    }

    static String text(BriefReportMainActivity a, int id) {
        return NotifyServiceTest.text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void reportShowsDayWeekendAndWeekLayouts() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A location and permission are supplied because the first report, finding no weather,
            // locates the device itself.
            Host.giveLocation(48.8566, 2.3522);
            Host.grantLocation();
            setWeekday(Calendar.WEDNESDAY);
            AppPrefs.setMorningReportTime(app, 1);
            BriefReportMainActivity day = open(0); // no weather yet: the report locates the device
            WeatherData.DailyForecast today = CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.dailyForecasts.get(0);
            assertEquals(today.dayTime.getHighTemp(app) + "°", text(day, R.id.report_temp_high));
            assertEquals(today.dayTime.getLowTemp(app) + "°", text(day, R.id.report_temp_low_tv));
            assertEquals(today.getRainProbability(app) + "%", text(day, R.id.report_rainfall_prob_tv));
            assertTrue(day.findViewById(R.id.report_temp_layout).isShown());
            assertTrue(day.findViewById(R.id.report_quote).isShown());
            // Tapping the subscription offer on the first morning report turns the morning switch
            // off.
            assertTrue(day.mCtvWeatherReport.isShown()); // the first morning report offers the subscription
            day.mCtvWeatherReport.performClick();
            assertFalse(AppPrefs.isMorningSwitchOn(app));
            Host.run(100);
            day.findViewById(R.id.report_more_detail_tv).performClick();
            // The more-detail link opens the home screen and finishes the report.
            assertEquals(HomeActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
            assertTrue(day.isFinishing());

            setWeekday(Calendar.SATURDAY);
            BriefReportMainActivity weekend = open(0);
            // On Saturday the first day column reads "today" and the type label shows the weekend
            // forecast.
            assertEquals(app.getString(R.string.today), text(weekend, R.id.report_day_1_date));
            assertEquals(app.getString(R.string.lib_report_weekend_forecast), text(weekend, R.id.report_type_tv));

            setWeekday(Calendar.SUNDAY);
            // Type 1 on Sunday gives the week layout, with a filled trend view and the progress
            // view invisible.
            BriefReportMainActivity week = open(1);
            BriefReportTrendView trend = week.findViewById(R.id.report_day_trend_img);
            assertTrue(trend.isShown() && trend.hasData);
            assertEquals(View.INVISIBLE, week.findViewById(R.id.report_progress).getVisibility());
            // A home-key close-dialogs broadcast makes the report finish.
            week.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            Host.run(100);
            assertTrue(week.isFinishing());
        } finally {
            server.stop();
        }
    }
}
