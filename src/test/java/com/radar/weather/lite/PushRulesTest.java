/*
 * Checks the alert styling lookups and the weather alert popup under Robolectric. The first test
 * feeds boundary readings into the AQI level, description, icon and change-level lookups. The
 * second posts two notifications, opens the popup with a built DailyPushData extra, checks its
 * text and background, then checks what its close button cancels. The two tests share no state;
 * each gets the application and notification manager from the runtime environment.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AlertStyles;
import unnamed.DailyPushData;
import unnamed.WeatherAlertPopup;

@RunWith(HostRunner.class)
public class PushRulesTest {

    @Test
    public void aqiLevelsFollowTheUsScale() {
        // A null reading maps to level 0, which lies outside the 1 to 6 range given to real
        // readings.
        assertEquals(0, AlertStyles.getAqiLevel(null));
        // Each value pairs with the level at the same index. The pairs sit on both sides of every
        // band edge: 50 gives 1 and 51 gives 2, 300 gives 5 and 301 gives 6. An off-by-one at any
        // edge therefore fails.
        float[] values = {0, 50, 51, 100, 101, 150, 151, 200, 201, 300, 301, 500};
        int[] levels = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};
        for (int i = 0; i < values.length; i++) assertEquals("aqi " + values[i], levels[i], AlertStyles.getAqiLevel(values[i]));
        assertEquals(R.string.aqi_desc_good, AlertStyles.getDescRes(0));
        assertEquals(R.string.aqi_desc_hazardous, AlertStyles.getAqiDescRes(400f));
        assertEquals(R.drawable._ic_notify_warning_yellow, AlertStyles.getIconRes(3));
        assertEquals(R.drawable._ic_notify_warning_orange, AlertStyles.getIconRes(4));
        assertEquals(R.drawable._ic_notify_warning_red, AlertStyles.getAqiIconRes(250f));
        // Level 2 gives change level 0 and level 3 gives 1, so the change threshold lies between
        // those two levels.
        assertEquals(0, AlertStyles.getChangeLevel(2));
        assertEquals(1, AlertStyles.getChangeLevel(3));
    }

    @Test
    public void conditionPopupCancelsOnlyItsOwnNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are posted first so that a targeted cancel can be told apart from
        // cancelling everything.
        nm.notify(33587, new Notification());
        nm.notify(33588, new Notification());
        // Type 3 with a start and end time is the input expected to yield the joined "10:00 -
        // 13:00" text and the thunder background.
        DailyPushData data = new DailyPushData.Builder().setTitle("t").setType(3).setDesc("10:00", "13:00").build();
        Intent intent = new Intent(app, WeatherAlertPopup.class).putExtra("popData", data);
        WeatherAlertPopup popup = Robolectric.buildActivity(WeatherAlertPopup.class, intent).setup().get();
        assertEquals("10:00 - 13:00", popup.descView.getText().toString());
        assertEquals(R.drawable.pop_bg_thunder, shadowOf(popup.bgImage.getDrawable()).getCreatedFromResId());
        popup.findViewById(R.id.pop_alert_content_close).performClick();
        // After the close click only 33588 is gone, 33587 stays posted, and the activity is
        // finishing.
        assertNull(shadowOf(nm).getNotification(33588));
        assertNotNull(shadowOf(nm).getNotification(33587));
        assertTrue(popup.isFinishing());
    }
}
