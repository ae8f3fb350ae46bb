/*
 * Checks that the evening brief report first shows its guide dialog and then, on a later evening,
 * opens the report itself. The default time zone is shifted so the local hour is 19. activate()
 * brings the app to the front, and the app's response is read as the next started activity.
 * restoreZone puts back the zone saved in ZONE after each test, so later tests see the real clock.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welnodor.sdk.lib.report.BriefReportGuideDialog;
import com.welnodor.sdk.lib.report.BriefReportMainActivity;
import com.welnodor.sdk.lib.report.ReportManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.AppPrefs;
import unnamed.GuideCheckRecorder;

@RunWith(HostRunner.class)
public class ReportGuideTest {
    /**
     * Captured when the class loads, before any test shifts the default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void eveningSwitchGuideThenReport() {
        Application app = RuntimeEnvironment.getApplication();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the local hour UTC hour + (19 − UTC hour) = 19. Example: at 07 UTC the
        // offset is +12 h; at 22 UTC it is −3 h.
        TimeZone.setDefault(new SimpleTimeZone((19 - utcHour) * 3600000, "x")); // 19 h: the evening window
        // With the evening report closed, bringing the app forward must start no activity.
        ReportManger.closeEveningBriefReport(app);
        activate();
        assertNull(shadowOf(app).getNextStartedActivity());

        ReportManger.openEveningBriefReport(app);
        activate();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BriefReportGuideDialog.class.getName(), guide.getComponent().getClassName());
        // The guide is launched with report_type 1, the same type under which the check is
        // recorded below.
        assertEquals(1, guide.getIntExtra("report_type", -1));
        ActivityController<BriefReportGuideDialog> dialog = Robolectric.buildActivity(BriefReportGuideDialog.class, guide).setup();
        // The check button records the guide as checked for type 1 and finishes the dialog.
        dialog.get().findViewById(R.id.lib_report_guide_check_btn).performClick();
        assertTrue(GuideCheckRecorder.isChecked(app, 1) && dialog.get().isFinishing());
        // The dialog is taken through the rest of its lifecycle so it is torn down before the next
        // activation.
        dialog.pause().stop().destroy();

        // With the alerted flag cleared and the guide already checked, the next activation opens
        // the report itself rather than the guide.
        AppPrefs.setEveningReportAlerted(app, false); // as on the next evening
        activate();
        assertEquals(BriefReportMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app comes to the front and leaves it again. */
    static void activate() {
        // Only this plain activity's lifecycle matters here, not its content.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop().destroy();
    }
}
