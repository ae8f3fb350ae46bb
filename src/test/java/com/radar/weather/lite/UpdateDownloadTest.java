/*
 * Runs the update download path end to end against the stub server, which serves files from a temp
 * directory laid out by package name. downloadFromServer offers an update, taps Download, and
 * waits for the first toast from DownLoadService. It binds the activity to a directly created
 * service instance and registers an installer activity for the APK MIME type. The tests then check
 * the saved bytes, the install intent and the toasts. A third test checks that a download URL and
 * a bare name map to the same local path.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.update.DownLoadService;
import com.google.android.utils.update.UpdateWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class UpdateDownloadTest {
    /**
     * One name serves both as the file the server hosts and as the file expected on the device.
     */
    private static final String APK = "weather-2.apk";

    @Test
    public void downloadsTheApkAndOffersItsInstall() throws Exception {
        // 300,000 bytes with one nonzero byte at index 7, so a truncated or shifted copy fails the
        // byte comparison.
        byte[] apk = new byte[300_000];
        apk[7] = 42;
        Activity activity = downloadFromServer(apk);
        File file = new File(MyUtils.getApkPath(APK));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(R.string.abc_download_successful), toast());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The install intent must carry the same data URI as MyUtils.getInstallIntent and use the
        // content scheme.
        assertEquals(MyUtils.getInstallIntent(file).getData(), install.getData());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void missingApkReportsErrorAndClosesProgress() throws Exception {
        Activity activity = downloadFromServer(null);
        assertEquals(activity.getString(R.string.abc_error_loading), toast());
        // On a failed download the progress dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void apkPathOfUrlAndOfNameIsOneFile() {
        // The path from a full download URL equals the path from the bare file name.
        assertEquals(MyUtils.getApkPath(APK), MyUtils.getApkPath("http://127.0.0.1:18080/newconfig/com.radar.weather.lite/" + APK));
    }

    // Update offered, Download tapped, the service downloads from the stub server (apk null: not served).
    private static Activity downloadFromServer(byte[] apk) throws Exception {
        // The temp directory mirrors the server's path with a package folder, which is where the
        // APK is looked up.
        Path dir = Files.createTempDirectory("update");
        Files.createDirectories(dir.resolve("com.radar.weather.lite"));
        // When apk is null the folder exists but holds no file, so the download fails.
        if (apk != null) Files.write(dir.resolve("com.radar.weather.lite").resolve(APK), apk);
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT, dir);
        try {
            Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
            // the device's package installer
            ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
            // Without a registered handler for VIEW of the APK type, the install intent would not
            // resolve to any activity.
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("application/vnd.android.package-archive");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, filter);
            // The created service's binder is handed to bindService, so the wrapper drives this
            // instance.
            DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
            shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(activity, DownLoadService.class), service.onBind(null));
            MySetting.Update update = new MySetting.Update();
            // One above the installed version code, so checkUpdate offers the update and returns
            // true.
            update.versionCode = AppUtils.getAppVersionCode() + 1;
            update.releaseNotes = "New";
            update.apkName = APK;
            assertTrue(new UpdateWrapper.Builder(activity).checkInterval(0).iconRes(R.drawable.app_icon)
                    .update(update).toastOnLatest(true).build().checkUpdate());
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls up to 50 × 200 for the first toast, which marks success or error.
            for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) Host.run(200);
            return activity;
        } finally {
            // The server stops before the caller asserts, since the download has finished or the
            // wait has run out.
            server.stop();
        }
    }

    private static String toast() {
        // Reads the text of the latest toast's message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
