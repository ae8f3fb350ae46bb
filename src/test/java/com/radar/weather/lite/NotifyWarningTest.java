/*
 * Finds a place whose weather answer contains a warning, starts the notification service and
 * locates there. It then checks the warning notification's text against the current item. Clicking
 * the notification's root starts the warning screen and a main-screen intent; the screen shows the
 * warning type, and the notification is cancelled.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.basewidget.otheractivity.WeatherWarnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityWeatherItem;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class NotifyWarningTest {

    @Test
    public void warningNotificationOpensWarningScreen() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The place is chosen before the app locates, so the located weather is sure to carry
            // a warning.
            double[] at = NotifyServiceTest.place("weather", s -> s.contains("\"warning\""));
            // The service is brought up before locating, so it is running when the located city's
            // weather arrives.
            NotifyServiceTest.startedService(app);
            CityWeatherItem cur = NotifyServiceTest.locate(at);
            Notification n = shadowOf(nm).getNotification(25378);
            View v = n.contentView.apply(app, new FrameLayout(app));
            assertEquals(cur.settings.warning.content, NotifyServiceTest.text(v, R.id.tv_warning_weather));

            // The click starts two activities in order: the warning screen first, then one
            // carrying the main-screen action.
            v.findViewById(R.id.rl_root).performClick();
            Intent warn = shadowOf(app).getNextStartedActivity();
            assertEquals(WeatherWarnActivity.class.getName(), warn.getComponent().getClassName());
            assertEquals("com.welnodor.sdk.lib.basewidget.notification.start.main", shadowOf(app).getNextStartedActivity().getAction());
            WeatherWarnActivity screen = Robolectric.buildActivity(WeatherWarnActivity.class, warn).setup().get();
            assertEquals(cur.settings.warning.type, NotifyServiceTest.text(screen.getWindow().getDecorView(), R.id.tv_marn_title));
            // Setting up the warning screen removes the warning notification.
            assertNull(shadowOf(nm).getNotification(25378));
        } finally {
            server.stop();
        }
    }
}
