/*
 * Checks UpdateWrapper's update check with a zero check interval. An update with the installed
 * version code shows a "latest version" toast and no dialog. A higher code shows the release-notes
 * dialog. Choosing skip then closing the dialog makes the same version produce no new dialog.
 * check builds a fresh wrapper on each call and idles the main looper so the toast or dialog
 * exists before the assertions.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.update.UpdateWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(HostRunner.class)
public class UpdateCheckTest {

    @Test
    public void checkToastsLatestShowsNotesAndHonoursSkip() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        MySetting.Update update = new MySetting.Update();
        // Equal to the installed version code, so no update is offered and checkUpdate returns
        // false.
        update.versionCode = AppUtils.getAppVersionCode();
        // A '#' separates note lines and appears as a newline in the dialog.
        update.releaseNotes = "Faster radar#New widget";
        assertFalse(check(activity, update));
        assertEquals(activity.getString(R.string.abc_lastest_version_used),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());

        update.versionCode++;
        assertTrue(check(activity, update));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the release-notes string, a space, then the offered version code.
        assertEquals(activity.getString(R.string.abc_release_notes) + " " + update.versionCode, shadowOf(dialog).getTitle());
        assertEquals("Faster radar\nNew widget", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ArrayList<View> skip = new ArrayList<>();
        // The skip control is found by its text among the dialog's views, then clicked before the
        // negative button closes the dialog.
        dialog.getWindow().getDecorView().findViewsWithText(skip, activity.getString(R.string.abc_skip_this_version), View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Thread.sleep(5); // past the check interval (0)
        // The skipped version gives false, and assertSame confirms that no new dialog replaced the
        // old one.
        assertFalse(check(activity, update));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    private static boolean check(Activity activity, MySetting.Update update) {
        boolean shown = new UpdateWrapper.Builder(activity).checkInterval(0).iconRes(R.drawable.app_icon)
                .update(update).toastOnLatest(true).build().checkUpdate();
        // Idling runs what checkUpdate posted to the main thread, such as the dialog or toast,
        // before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }
}
