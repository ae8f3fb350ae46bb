/*
 * Finds a place whose hourly forecast passes rainFirst, locates there and runs checkDailyPush. It
 * checks notification 33588's title and content and the WeatherAlertPopup intent with its
 * DailyPushData of type 0. After all notifications are cleared, a second check posts nothing and
 * starts no popup.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DailyPushData;
import unnamed.WeatherAlertPopup;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class PushConditionTest {

    @Test
    public void rainAheadPostsConditionPushOncePerHour() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            double[] at = NotifyServiceTest.place("weather", PushConditionTest::rainFirst);
            NotifyServiceTest.locate(at);
            // checkDailyPush is static and runs at once, without the service running.
            NotificationService.checkDailyPush(app);
            View v = shadowOf(nm).getNotification(33588).contentView.apply(app, new FrameLayout(app));
            assertEquals(app.getString(R.string.push_condition_rain), NotifyServiceTest.text(v, R.id.push_title));
            Intent pop = shadowOf(app).getNextStartedActivity();
            assertEquals(WeatherAlertPopup.class.getName(), pop.getComponent().getClassName());
            DailyPushData data = pop.getParcelableExtra("popData");
            assertEquals(0, data.getType());
            // The content joins the popup data's start and end descriptions with " - ".
            assertEquals(data.getDescStart() + " - " + data.getDescEnd(), NotifyServiceTest.text(v, R.id.push_content));

            // Clearing first means that a missing notification after the second check shows it was
            // not posted again.
            nm.cancelAll();
            NotificationService.checkDailyPush(app);
            assertNull(shadowOf(nm).getNotification(33588));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    // the first wet hour is rain (not snow or thunder), an hour or more ahead and within the push's 12 hours
    static boolean rainFirst(String json) {
        // Searches only from "fch" onward and captures the last two digits of each s code, e.g.
        // "n021" captures 21.
        Matcher m = Pattern.compile("\"s\":\"[dn]\\d(\\d\\d)\"").matcher(json.substring(json.indexOf("\"fch\"")));
        for (int i = 0; i < 12 && m.find(); i++) {
            // The first capture not starting with 0 decides. It must be match 1 to 10 and one of
            // 10, 11, 20, 21, 30 or 31, so 21 passes and 25 fails.
            if (m.group(1).charAt(0) != '0') return i > 0 && i < 11 && m.group(1).matches("[1-3][01]");
        }
        // No capture outside the 0x form among the first 12 matches, so the place is rejected.
        return false;
    }
}
