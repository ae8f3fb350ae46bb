/*
 * Finds a place whose aqi answer exceeds 100, starts the notification service and locates there.
 * It checks the AQI notification's title and the popup activity it starts. Closing the popup
 * cancels the notification and finishes the popup. Feeding the service the same update again must
 * post neither a notification nor a popup.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AqiAlertPopup;
import unnamed.CityWeatherItem;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class PushAqiTest {

    @Test
    public void highAqiPostsNotificationAndPopupOnce() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            double[] at = NotifyServiceTest.place("aqi", s -> {
                // Reads the first "aqi" integer in the answer; only values above 100 are accepted.
                Matcher m = Pattern.compile("\"aqi\":(\\d+)").matcher(s);
                return m.find() && Integer.parseInt(m.group(1)) > 100;
            });
            NotificationService svc = NotifyServiceTest.startedService(app);
            CityWeatherItem cur = NotifyServiceTest.locate(at);
            // The alert is posted after the update settles, so the test waits for it rather than
            // reading it at once.
            NotifyServiceTest.waitFor(() -> shadowOf(nm).getNotification(29474) != null);
            View v = shadowOf(nm).getNotification(29474).contentView.apply(app, new FrameLayout(app));
            // The title is the city name, " - ", and the alert title string.
            assertEquals(cur.city.name + " - " + app.getString(R.string.aqi_alert_title), NotifyServiceTest.text(v, R.id.notification_aqi_title));

            Intent pop = shadowOf(app).getNextStartedActivity();
            assertEquals(AqiAlertPopup.class.getName(), pop.getComponent().getClassName());
            AqiAlertPopup popup = Robolectric.buildActivity(AqiAlertPopup.class, pop).setup().get();
            assertTrue(popup.descText.getText().length() > 0);
            popup.findViewById(R.id.pop_alert_content_close).performClick();
            // The close button both removes the notification and finishes the popup.
            assertNull(shadowOf(nm).getNotification(29474));
            assertTrue(popup.isFinishing());

            while (shadowOf(app).getNextStartedActivity() != null) ; // e.g. a report the app shows as it becomes active
            // the same level again: no new alert
            svc.onCityUpdated(app, CityWeatherManager.getInstance().getAllCityWeathersSync(), 3, cur);
            Host.run(300);
            assertNull(shadowOf(nm).getNotification(29474));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
