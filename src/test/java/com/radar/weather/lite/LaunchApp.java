/*
 * Starts the weather server on its default port and places the device in Paris with a matching
 * geocoder answer. It then launches whatever activity the package's launch intent names, waits,
 * and saves screenshots. If the first-run location page is showing, it taps the page's button and
 * answers the permission dialog before the long wait. The server is stopped in finally, so the
 * port is freed even when an assertion or a screenshot fails.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import weatherserver.WeatherServer;

/**
 * The start command: does the host's part (providers, through HostRunner; a location, the weather-server stand-in, the
 * location permission), launches the manifest's LAUNCHER activity and writes a screenshot.
 * Not part of the normal suite (its name does not match surefire's includes).
 * Run: mvn -q test -Dtest=LaunchApp   [-Dscreenshot=path.png]
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            // No grantLocation here: the permission is given only through the dialog path below,
            // as it would be on a first start.
            Host.giveLocation(48.8566, 2.3522);
            Host.givePlace(48.8566, 2.3522, "Paris", "France");
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage gives null when no activity carries a launcher entry, and
            // the assertion reports that case.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no LAUNCHER activity in manifest", launch);
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // This short run lets the first screen settle, so the visibility check below sees what
            // the user would see.
            Host.run(500);
            View allow = activity.findViewById(R.id.location_btn_request);
            if (allow != null && allow.isShown()) {
                allow.performClick(); // the first run's location page: the user taps its button
                // This answers whatever request the click made. If the click made none, the call
                // does nothing.
                Host.allowRequestedPermissions(activity);
            }
            // Eight seconds of wall-clock time for locating, fetching from the server and drawing
            // before the first screenshot.
            Host.run(8000);
            // The screenshot system property overrides the path. Without it, the file goes under
            // target/screenshots relative to the working directory.
            File out = new File(System.getProperty("screenshot", "target/screenshots/launch.png"));
            Screenshots.save(activity, out);
            System.out.println("Launched " + cls.getName() + " -> screenshot " + out.getAbsolutePath());
            TabLayout tabs = activity.findViewById(R.id.weather_main_tablayout);
            // The second screenshot is taken only when the tab layout exists and has a second tab;
            // otherwise the run ends after the first one.
            if (tabs != null && tabs.getTabCount() > 1) {
                tabs.getTabAt(1).select(); // what a user sees next: the Now tab
                Host.run(1000);
                // The second image is written next to the first one, in the same directory.
                File now = new File(out.getParentFile(), "now-tab.png");
                Screenshots.save(activity, now);
                System.out.println("Now tab -> screenshot " + now.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }
}
