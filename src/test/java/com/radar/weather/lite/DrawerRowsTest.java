/*
 * Drives each row of the home screen's left drawer and checks both the stored setting and the view
 * it changes. Every test starts from HomeDrawerTest.home() and clicks a row layout. It then reads
 * back the preference, the switch state, the started intent or the newest AlertDialog. The dialog
 * tests rely on ShadowDialog returning the latest dialog, so the row click must be the last thing
 * that shows one.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.utils.iap.PremiumManager;
import com.welnodor.sdk.lib.basewidget.otheractivity.HelpQAActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.home.LeftDrawerFragment;
import com.welnodor.sdk.lib.report.ReportManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;

@RunWith(HostRunner.class)
public class DrawerRowsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the dialog body from the framework's android.R.id.message view, which holds text given
     * as a plain message.
     */
    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pushSwitchFlipsStoredFlag() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        assertEquals(app.getString(R.string.drawer_close_push), ((TextView) ((ViewGroup) f.mLeftDrawerPushLayout).getChildAt(0)).getText().toString());
        // The starting value is recorded rather than assumed, so the test passes whichever way an
        // earlier run left the flag.
        boolean before = AppPrefs.isPayUserClosePushOff(app);
        assertEquals(before, f.mLeftDrawerPushSwitch.isChecked());
        f.mLeftDrawerPushLayout.performClick();
        assertEquals(!before, AppPrefs.isPayUserClosePushOff(app));
        assertEquals(!before, f.mLeftDrawerPushSwitch.isChecked());
    }

    @Test
    public void reportSwitchesOpenAndCloseBriefReports() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        boolean morning = ReportManger.isMorningReportOpen(app);
        boolean evening = ReportManger.isEveningReportOpen(app);
        f.mLeftDrawerMornReportLayout.performClick();
        assertEquals(!morning, ReportManger.isMorningReportOpen(app));
        assertEquals(!morning, f.mLeftDrawerMornReportSwitch.isChecked());
        // Clicking the morning row must leave the evening flag as it was, so the two reports are
        // switched independently.
        assertEquals(evening, ReportManger.isEveningReportOpen(app));
        f.mLeftDrawerEvenReportLayout.performClick();
        assertEquals(!evening, ReportManger.isEveningReportOpen(app));
        assertEquals(!evening, f.mLeftDrawerEvenReportSwitch.isChecked());
    }

    @Test
    public void helpRowOpensHelpPage() throws Exception {
        HomeActivity a = HomeDrawerTest.home();
        a.leftDrawerFragment.mLeftDrawerHelpLayout.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpQAActivity.class.getName(), started.getComponent().getClassName());
        HelpQAActivity h = Robolectric.buildActivity(HelpQAActivity.class, started).setup().get();
        assertEquals(h.getString(R.string.abc_help), h.getSupportActionBar().getTitle());
        WebView web = h.mWebView;
        // The help page is a bundled asset loaded from the app's assets folder.
        assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
        // Reporting 100 percent through the chrome client is what hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, h.mProgressBar.getVisibility());
    }

    @Test
    public void removeAdsRowOpensPurchaseStandInAndStaysUnpaid() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        assertEquals(View.VISIBLE, f.mLeftDrawerVipLayout.getVisibility());
        f.mLeftDrawerVipLayout.performClick();
        AlertDialog d = HomeDrawerTest.dialog();
        assertTrue(d.isShowing());
        assertEquals(app.getString(R.string.abc_purchase_unavailable), message(d));
        // Confirming the dialog must not make the user premium.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(PremiumManager.isPremium());
    }

    @Test
    public void removeAdsRowHiddenForPremium() throws Exception {
        // Premium is a static flag, so it is reset in finally; left true, it would hide this row
        // in every later test.
        PremiumManager.setPremiumForTest(true);
        try {
            assertEquals(View.GONE, HomeDrawerTest.home().leftDrawerFragment.mLeftDrawerVipLayout.getVisibility());
        } finally {
            PremiumManager.setPremiumForTest(false);
        }
    }

    @Test
    public void languageRowOpensLanguageChoice() throws Exception {
        LeftDrawerFragment f = HomeDrawerTest.home().leftDrawerFragment;
        f.mLeftDrawerLanguageLayout.performClick();
        AlertDialog d = HomeDrawerTest.dialog();
        assertTrue(d.isShowing());
        // The language dialog offers exactly ten choices.
        assertEquals(10, d.getListView().getAdapter().getCount());
    }

    @Test
    public void rateRowOpensRateDialogLeadingToStore() throws Exception {
        HomeActivity a = HomeDrawerTest.home();
        a.leftDrawerFragment.mLeftDrawerRateLayout.performClick();
        AlertDialog d = HomeDrawerTest.dialog();
        assertEquals(app.getString(R.string.abc_rate_message), message(d));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store intent is started after the positive click returns, so the main looper is
        // idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the tail of the URI is checked, "details?id=" followed by this package name, so any
        // host in front of it passes.
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
    }
}
