/*
 * Runs the temperature-change push against the stub weather server and checks both of its gates
 * and its content. The device is first placed at a spot whose forecasts for today and the next day
 * differ by at least 3 but under 8 degrees. NotificationService.showTempChangePush is then called
 * three times. Right after the evening report nothing is posted, and two hours later nothing is
 * posted because of the gap. After switching to ℉, notification 33587 carries the hotter or cooler
 * title and the city name. The server stops in finally so the port is freed even when an assertion
 * fails.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppPrefs;
import unnamed.CityWeatherItem;
import unnamed.WeatherData;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class PushTempChangeTest {

    @Test
    public void tempChangePushFollowsEveningReportAndThreshold() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The predicate accepts a place only if the response has today's entry followed by a
            // second tn/tx pair. Groups 1–2 are today's min/max and groups 3–4 the next pair's.
            // Example: tn 10, tx 20 followed by tn 12, tx 25 gives a gap of max(2, 5) = 5, which
            // is accepted.
            double[] at = NotifyServiceTest.place("weather", s -> {
                Matcher m = Pattern.compile("\"dt\":\"" + LocalDate.now() + "\",\"tn\":(-?\\d+),\"tx\":(-?\\d+).*?\"tn\":(-?\\d+),\"tx\":(-?\\d+)").matcher(s);
                if (!m.find()) return false;
                int gap = Math.max(Math.abs(Integer.parseInt(m.group(3)) - Integer.parseInt(m.group(1))),
                        Math.abs(Integer.parseInt(m.group(4)) - Integer.parseInt(m.group(2))));
                return gap >= 3 && gap < 8;
            });
            CityWeatherItem cur = NotifyServiceTest.locate(at);
            AppPrefs.setTempChangeNotifyShown(app, true);
            // Setting the evening alert time to now puts this call inside the hour after the
            // evening report, so the first gate blocks it.
            AppPrefs.setEveningAlertedTime(app, System.currentTimeMillis());
            NotificationService.showTempChangePush(app);
            assertNull(shadowOf(nm).getNotification(33587)); // within an hour of the evening report

            // Moving the evening alert two hours back clears the first gate, so only the
            // temperature gap can block this call.
            AppPrefs.setEveningAlertedTime(app, System.currentTimeMillis() - 2 * 3600000L);
            NotificationService.showTempChangePush(app);
            assertNull(shadowOf(nm).getNotification(33587)); // a gap under 8 ℃

            WeatherDataUnitManager.getInstance().setTempUnit("℉");
            // Pending work gets time to run after the unit change, before the push reads
            // temperatures again.
            Host.run(300);
            // The flag is set again before the call that is expected to post, in the same way as
            // before the first call.
            AppPrefs.setTempChangeNotifyShown(app, true);
            NotificationService.showTempChangePush(app);
            // This read would fail with a null pointer if the ℉ call had posted nothing, so it
            // also asserts that the push appeared.
            View v = shadowOf(nm).getNotification(33587).contentView.apply(app, new FrameLayout(app));
            WeatherData.DailyForecast today = cur.settings.dailyForecasts.get(0), next = cur.settings.dailyForecasts.get(1);
            int high = next.dayTime.getHighTemp(app) - today.dayTime.getHighTemp(app);
            int low = next.dayTime.getLowTemp(app) - today.dayTime.getLowTemp(app);
            // The difference with the larger magnitude wins, and on a tie the higher one wins.
            // Example: high +2 and low −6 gives −6. High +4 and low −4 gives +4.
            int gap = Math.abs(high) > Math.abs(low) || (Math.abs(high) == Math.abs(low) && high >= low) ? high : low;
            // A positive gap expects the hotter title; zero or a negative gap expects the cooler
            // one.
            assertEquals(app.getString(gap > 0 ? R.string.trending_hotter_tomorrow : R.string.trending_cooler_tomorrow),
                    NotifyServiceTest.text(v, R.id.push_title));
            assertEquals(cur.city.name, NotifyServiceTest.text(v, R.id.push_city_name));
        } finally {
            server.stop();
        }
    }
}
