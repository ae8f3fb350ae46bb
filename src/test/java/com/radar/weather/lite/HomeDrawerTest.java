/*
 * Holds helpers shared by the drawer tests, plus tests of opening the drawer and of the back key.
 * home() marks the location page as answered, builds HomeActivity and waits in untilHome for
 * widgetProcess. dialog() and choose() work on the newest AlertDialog, and settle() steps the
 * drawer's motion.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;

@RunWith(HostRunner.class)
public class HomeDrawerTest {

    static void untilHome(HomeActivity a) throws Exception {
        // Polls up to 50 × Host.run(200) for completion, then runs 300 more.
        for (int i = 0; i < 50 && !a.widgetProcess.isComplete(); i++) Host.run(200);
        Host.run(300);
    }

    /** A later launch (location page already answered) up to the home screen. */
    static HomeActivity home() throws Exception {
        // Without this flag the launch would stop at the location page instead of reaching the
        // home screen.
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        untilHome(a);
        return a;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a drawer row and picks item pick of its single-choice dialog; returns the dialog. */
    static AlertDialog choose(View row, int pick) {
        row.performClick();
        AlertDialog d = dialog();
        ListView list = d.getListView();
        // The item view comes from the adapter, so the click carries the same position as pick.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        return d;
    }

    static void settle(DrawerLayout dl) throws Exception {
        // Forty rounds of computeScroll and Host.run(20) advance the drawer's slide one step at a
        // time.
        for (int i = 0; i < 40; i++) {
            dl.computeScroll();
            Host.run(20);
        }
    }

    @Test
    public void toolbarIconOpensDrawerAndBackClosesIt() throws Exception {
        HomeActivity a = home();
        DrawerLayout dl = a.findViewById(R.id.mHomeDrawerLayout);
        assertFalse(dl.isDrawerOpen(Gravity.START));
        a.findViewById(R.id.toolbar_icon).performClick();
        settle(dl);
        assertTrue(dl.isDrawerOpen(Gravity.START));
        // Back with the drawer open is consumed, returning true, and closes the drawer without
        // finishing the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle(dl);
        assertFalse(dl.isDrawerOpen(Gravity.START));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backWithDrawerClosedLeavesHome() throws Exception {
        HomeActivity a = home();
        // Back with the drawer closed finishes the home activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
