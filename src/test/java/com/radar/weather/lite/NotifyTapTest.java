/*
 * Checks the broadcast receivers for notification taps. Each action cancels its notification and
 * starts screens: the aqi tap opens home; the temperature-change tap opens daily, then home; the
 * weather-condition tap, given its cancel id as an extra, opens hourly, then home.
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

import com.welnodor.sdk.lib.common_library.daily.DailyActivity;
import com.welnodor.sdk.lib.common_library.hourly.HourlyActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class NotifyTapTest {

    @Test
    public void pushTapsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = new Notification();
        // Placeholder notifications are posted under the three ids so their cancellation can be
        // observed.
        for (int id : new int[]{29474, 33587, 33588}) nm.notify(id, posted);

        tap(app, new Intent("notification.action.aqi_click"));
        assertNull(shadowOf(nm).getNotification(29474));
        assertEquals(HomeActivity.class.getName(), next(app));

        tap(app, new Intent("notification.action.temp_change_push_click"));
        assertNull(shadowOf(nm).getNotification(33587));
        assertEquals(DailyActivity.class.getName(), next(app));
        // Started activities are read in order, so the daily screen comes before home.
        assertEquals(HomeActivity.class.getName(), next(app));

        // Only this action is given the id to cancel through the notification_cancel_id extra.
        tap(app, new Intent("notification.action.weather_condition_click").putExtra("notification_cancel_id", 33588));
        assertNull(shadowOf(nm).getNotification(33588));
        assertEquals(HourlyActivity.class.getName(), next(app));
        assertEquals(HomeActivity.class.getName(), next(app));
    }

    static void tap(Application app, Intent action) {
        // setPackage limits the broadcast to this app. Idling the main looper delivers it before
        // the checks run.
        app.sendBroadcast(action.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    static String next(Application app) {
        // Consumes the next started activity; if none was started, the null result makes this line
        // throw.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
