/*
 * Tests the ongoing notification of NotificationService and holds helpers the other notification
 * tests reuse. startedService takes the service intent the app issued at startup and drives the
 * service's create and start steps. locate feeds a device position, asks for a location update and
 * waits until the current city has valid weather. place scans a grid near Paris against the local
 * server for coordinates whose answer passes a predicate, which lets tests pick data with the
 * feature they need.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import unnamed.CityWeatherItem;
import unnamed.WeatherData;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class NotifyServiceTest {

    /** The service the app starts at its start (PeriodicWeatherTask), created as Android would. */
    static NotificationService startedService(Application app) {
        // getNextStartedService consumes the intent, so each call sees the next one. The class is
        // checked before building.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Runs create, then startCommand with flags 0 and start id 1, in the order Android would.
        return Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
    }

    /** The device is at lat,lng and the app locates: the located city becomes current with its weather. */
    static CityWeatherItem locate(double[] at) throws Exception {
        Host.giveLocation(at[0], at[1]);
        Host.grantLocation();
        // The update runs asynchronously, hence the wait for a valid current city.
        CityWeatherManager.getInstance().updateLocationCityWeather(true, null);
        waitFor(() -> {
            CityWeatherItem c = CityWeatherManager.getInstance().getCurrentCityWeatherSync();
            return c != null && c.settings.valid;
        });
        return CityWeatherManager.getInstance().getCurrentCityWeatherSync();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 50 × 100 ms, about 5 seconds, then fails with "timed out". The extra 200 ms
        // lets work queued after the condition run.
        for (int i = 0; i < 50 && !done.call(); i++) Host.run(100);
        assertTrue("timed out", done.call());
        Host.run(200);
    }

    /** The first place near Paris whose server answer (path "weather" or "aqi") the predicate accepts. */
    static double[] place(String path, Predicate<String> ok) throws Exception {
        for (int i = 0; i < 1600; i++) {
            // i walks a 40 × 40 grid: i/40 steps the latitude by 0.031 from 48.3 and i%40 steps
            // the longitude by 0.029 from 1.8. For example, i = 41 gives 48.331, 1.829, and the
            // last point is 49.509, 2.931.
            double lat = 48.3 + (i / 40) * 0.031, lng = 1.8 + (i % 40) * 0.029;
            // Locale.ROOT keeps a dot as the decimal mark whatever the default locale; coordinates
            // go out with four decimals.
            URL url = new URL(String.format(Locale.ROOT, "http://127.0.0.1:%d/%s?lat=%.4f&lng=%.4f",
                    WeatherServer.DEFAULT_PORT, path, lat, lng));
            // Reads the whole server answer as UTF-8 straight over HTTP, without going through the
            // app.
            try (InputStream in = url.openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                in.transferTo(out);
                if (ok.test(out.toString(StandardCharsets.UTF_8))) return new double[]{lat, lng};
            }
        }
        // No grid point passed the predicate, so the calling test fails.
        throw new AssertionError("no place found for " + path);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ongoingNotificationShowsCurrentCity() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            NotificationService svc = startedService(app);
            // The service is in the foreground under this id as soon as it starts, before any
            // weather exists.
            assertEquals(849, shadowOf(svc).getLastForegroundNotificationId());
            // The RemoteViews are inflated into a throwaway FrameLayout. With no data yet, the
            // layout has no tv_temp view.
            View noData = shadowOf(svc).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            assertNull(noData.findViewById(R.id.tv_temp));

            Address paris = new Address(Locale.US);
            paris.setLocality("Paris");
            paris.setCountryName("France");
            // The geocoder shadow answers with a Paris address, which becomes the text in
            // tv_address.
            shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(paris));
            CityWeatherItem cur = locate(new double[]{48.8566, 2.3522});
            View v = shadowOf(svc).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            // The notification shows the same temperature and weather text the current item
            // computes.
            assertEquals(String.valueOf(cur.settings.current.getTemperature(app)), text(v, R.id.tv_temp));
            assertEquals(cur.settings.current.getWeatherText(app), text(v, R.id.tv_text));
            assertEquals("Paris", text(v, R.id.tv_address));
        } finally {
            server.stop();
        }
    }

    @Test
    public void weatherWithoutAForecastListStillShowsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService svc = startedService(app);
        // Each item has one forecast list set to null. The test passes if both calls return
        // without throwing and the foreground id is unchanged.
        CityWeatherItem noDays = DataManagerTest.city("Oslo", 59.91, 10.75, -3, 7.25f);
        noDays.settings.hourlyForecasts.add(new WeatherData.HourlyForecast(app));
        noDays.settings.dailyForecasts = null;
        svc.showWeatherNotification(app, SDKContext.getInstance(), noDays);
        CityWeatherItem noHours = DataManagerTest.city("Oslo", 59.91, 10.75, -3, 7.25f);
        noHours.settings.dailyForecasts.add(new WeatherData.DailyForecast(app));
        noHours.settings.hourlyForecasts = null;
        svc.showWeatherNotification(app, SDKContext.getInstance(), noHours);
        assertEquals(849, shadowOf(svc).getLastForegroundNotificationId());
    }
}
