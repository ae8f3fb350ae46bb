/*
 * Checks two start-up rules on the application. AppBootstrap.initialize resets first-init state
 * only for premium users. A warning notification click starts the warning screen and a home
 * screen. Both tests use the same application instance, read from the runtime environment.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.utils.iap.PremiumManager;
import com.welnodor.sdk.WeatherApplication;
import com.welnodor.sdk.lib.basewidget.AbsMainActivity;
import com.welnodor.sdk.lib.basewidget.otheractivity.WeatherWarnActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.report.ReportManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppBootstrap;
import unnamed.AppPrefs;

@RunWith(HostRunner.class)
public class StartRulesTest {
    private final WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();

    @Test
    public void firstInitResetRunsOnlyForPremium() {
        AppPrefs.enablePayUserClosePush(app);
        ReportManger.openMorningBriefReport(app);
        // Without premium, initialize leaves the first-init flag and the close-push flag set.
        AppBootstrap.initialize(app, app);
        assertTrue(AppPrefs.isFirstInitApplication(app));
        assertTrue(AppPrefs.isPayUserClosePushOff(app));
        // Premium is on only for the second call and is reset in finally, so the flag can't leak
        // into later tests.
        PremiumManager.setPremiumForTest(true);
        try {
            AppBootstrap.initialize(app, app);
        } finally {
            PremiumManager.setPremiumForTest(false);
        }
        // The premium run clears the first-init flag and the close-push flag, and it closes the
        // morning report that was opened earlier.
        assertFalse(AppPrefs.isFirstInitApplication(app));
        assertFalse(AppPrefs.isPayUserClosePushOff(app));
        assertFalse(ReportManger.isMorningReportOpen(app));
    }

    @Test
    public void warningNotificationClickOpensHomeThenWarning() {
        app.onWarningNotificationClick(app, "", false);
        // The first started activity is the warning screen and the next is HomeActivity, in that
        // order in the started-activity queue.
        assertEquals(WeatherWarnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AbsMainActivity.OpenReferrer.hasKnownReferrer(home));
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as the application.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
