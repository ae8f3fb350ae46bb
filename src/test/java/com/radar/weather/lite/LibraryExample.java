/*
 * Runs two library features as a caller would, one after the other. First the float-window
 * launcher records an intent for TransparentActivity. The test builds that activity, which shows
 * HelloWindow, takes a screenshot, then sends the cancel broadcast and expects the activity to
 * finish. Then it puts a 123,456-byte file in a temporary update directory and starts the server
 * over that directory. It binds DownLoadService by hand, offers a release one version newer than
 * the installed one, and accepts the dialog. Finally it waits for a toast and checks the
 * downloaded file's length.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.update.DownLoadService;
import com.google.android.utils.update.UpdateWrapper;
import com.welnodor.sdk.lib.floatwindow.WindowDisappearObserver;
import com.welnodor.sdk.lib.floatwindow.impl.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.FloatWindow;
import unnamed.FloatWindowLauncher;
import weatherserver.WeatherServer;

/**
 * The caller's part for the library pieces nothing in the app calls: it shows a window of its own through the
 * float-window host and closes it, then hands the update check a newer release and lets DownLoadService fetch
 * its APK from the weather-server stand-in. Not a test (surefire's includes leave it out).
 * Run: mvn -q test -Dtest=LibraryExample
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LibraryExample {
    /**
     * The one name shared by the release record, the file written into the update directory and
     * the local path checked at the end.
     */
    private static final String APK = "weather-example.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Relative to the working directory, like the default in LaunchApp.
     */
    private final File screenshots = new File("target/screenshots");

    /** The caller's window: one line of text on a dark card. */
    public static class HelloWindow extends FloatWindow {
        public HelloWindow(Context context) {
            super(context);
        }

        /**
         * The "caller" key matches the extra put on the launch intent in run.
         */
        @Override
        public View createView() {
            TextView view = new TextView(context);
            view.setText("Hello from " + arguments.getString("caller"));
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setGravity(Gravity.CENTER);
            // The padding is in pixels, not dp.
            view.setPadding(48, 48, 48, 48);
            return view;
        }
    }

    @Test
    public void run() throws Exception {
        // Float-window host: the caller names its window class; Android starts the host activity.
        new FloatWindowLauncher(app).launch(new Intent(app, HelloWindow.class).putExtra("caller", "LibraryExample"));
        // Robolectric records the intent the launcher started but creates no activity for it, so
        // the test builds TransparentActivity from that intent.
        TransparentActivity host = Robolectric.buildActivity(TransparentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Host.run(300);
        // The cast expects the window's TextView as the first child of the content view. Any other
        // view there makes it throw.
        TextView shown = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Window shown: " + host.window.getClass().getSimpleName() + " \"" + shown.getText() + "\""
                + " -> screenshot " + Screenshots.save(host, new File(screenshots, "float-window.png")).getAbsolutePath());
        // The broadcast names the window by its class name. After a 300 ms run the host activity
        // must be finishing.
        WindowDisappearObserver.sendCancelBroadcast(app, HelloWindow.class.getName());
        Host.run(300);
        assertTrue("window not closed", host.isFinishing());
        System.out.println("Window closed");

        // Update check: the caller hands in the release record; the APK lies in the server's update directory.
        Path updates = Files.createTempDirectory("updates");
        // The file goes at updates/<package name>/weather-example.apk. Its content is zeros,
        // because only its length is checked later.
        Files.createDirectories(updates.resolve(app.getPackageName()));
        Files.write(updates.resolve(app.getPackageName()).resolve(APK), new byte[123_456]);
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT, updates);
        try {
            Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
            // Robolectric creates the service but binds nothing by itself.
            DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
            // Maps the service's component to the binder of the instance created above, so a
            // bindService call for DownLoadService reaches that instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(activity, DownLoadService.class),
                    service.onBind(null)); // Android binds the manifest's service
            MySetting.Update update = new MySetting.Update();
            // One more than the installed version code, so the release counts as newer.
            update.versionCode = AppUtils.getAppVersionCode() + 1;
            update.releaseNotes = "Radar loads faster#Widget shows the sunrise";
            update.apkName = APK;
            // The assertion holds only if checkUpdate returns true for this record.
            assertTrue("update not offered", new UpdateWrapper.Builder(activity).checkInterval(0).iconRes(R.drawable.app_icon)
                    .update(update).build().checkUpdate());
            Host.run(300);
            // The dialog the check opened is taken as the most recent one Robolectric recorded.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Update dialog: " + shadowOf(dialog).getTitle() + " / "
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().replace('\n', '|')
                    + " -> screenshot " + Screenshots.save(dialog.getWindow().getDecorView(), new File(screenshots, "update-dialog.png")).getAbsolutePath());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the first toast, at most 50 passes of at least 200 ms, so about 10 s or
            // more. The toast marks the end of the download here.
            for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) Host.run(200);
            File apk = new File(MyUtils.getApkPath(APK));
            // The length must equal the 123,456 bytes written into the update directory above.
            assertEquals("download incomplete", 123_456, apk.length());
            System.out.println("Downloaded " + apk.getName() + ": " + apk.length() + " bytes; "
                    + ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        } finally {
            server.stop();
        }
    }
}
