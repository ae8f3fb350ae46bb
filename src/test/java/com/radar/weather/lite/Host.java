/*
 * Puts Robolectric's shadow services into the state a real device would report. It covers last
 * known fixes, a geocoder answer, granted location permissions, an answered permission dialog, and
 * a main looper that keeps moving while worker threads run. Tests set the position and place
 * before the code under test asks for them, then call run so that results posted from background
 * threads reach the main thread.
 */
package com.radar.weather.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/** What a device gives the app and Robolectric leaves out: a location, the permission a user grants, time passing. */
final class Host {
    private Host() {
    }

    /**
     * Both GPS and network are switched on and get the same fix, stamped with the current time.
     * Code that picks any enabled provider, or the newest fix, therefore sees this position.
     */
    static void giveLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    /** The device's geocoder answering the place of the given position. */
    static void givePlace(double lat, double lng, String city, String country) {
        // Each call replaces the geocoder's earlier answer with this one address, so only the
        // latest place given is seen.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setLocality(city);
        address.setCountryName(country);
        // The geocoder is the one held by the GeoLocationManager singleton, so the answer reaches
        // the code that asks that instance.
        shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Grants both location permissions at the application level at once, with no request, dialog
     * or callback, unlike allowRequestedPermissions.
     */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** The permission dialog a device shows: the user allows what the activity last asked for. */
    static void allowRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no request recorded, no dialog was shown, so nothing is granted and the activity
        // gets no callback.
        if (request == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so the
        // callback reports every requested permission as allowed.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper, letting worker threads post back, for about the given time. */
    static void run(long millis) throws InterruptedException {
        // The end is measured in wall-clock time, because worker threads need real time to finish,
        // not looper time.
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Do-while, so the looper is idled at least once even for run(0).
        do {
            // Each pass advances the main looper by 100 ms of virtual time and then sleeps 20 ms
            // of real time. run(500) therefore makes at most about 25 passes, which advances the
            // looper by up to about 2.5 s.
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
