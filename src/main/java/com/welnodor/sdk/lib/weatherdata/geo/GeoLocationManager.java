/*
 * Turns the device's position into a CityInfo. locate picks the newest last known fix of the
 * enabled providers or waits for one fresh fix. getGeoLocation copies its coordinates and, where
 * the Geocoder answers, the place names. getGeoLocationAsync runs that on BackgroundExecutor and
 * reports through a GeoLocationListener; everything else blocks the calling thread.
 */
package com.welnodor.sdk.lib.weatherdata.geo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundExecutor;
import unnamed.CityInfo;
import unnamed.GeoLocationListener;

/**
 * Locates the device with Android's LocationManager and names the place with its Geocoder.
 */
public class GeoLocationManager {

    /**
     * 15 minutes, 900000 ms, exposed through getCacheMaxAge.
     */
    public static final long CACHE_MAX_AGE = 15 * 60 * 1000L;
    /**
     * 30 seconds, 30000 ms: the longest locate waits for a fresh fix.
     */
    public static final long LOCATE_TIMEOUT = 30 * 1000L;

    /**
     * Created lazily by getInstance; declared volatile so the double-checked lock publishes it
     * fully.
     */
    public static volatile GeoLocationManager instance;

    // One Geocoder for the app's life: the device's place-name service.
    public final Geocoder geocoder = new Geocoder(SDKContext.getContext(), Locale.getDefault());

    public static GeoLocationManager getInstance() {
        if (instance == null) {
            synchronized (GeoLocationManager.class) {
                if (instance == null) {
                    instance = new GeoLocationManager();
                }
            }
        }
        return instance;
    }

    public long getCacheMaxAge() {
        return CACHE_MAX_AGE;
    }

    /**
     * Blocks until a position is known; null when there is none (no provider, no permission,
     * timeout). Must not run on the main thread when the device has no last known position.
     */
    public CityInfo getGeoLocation(String baseSrc) {
        Context context = SDKContext.getContext();
        Location location = locate(context);
        if (location == null) {
            return null;
        }
        CityInfo info = new CityInfo();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        // cacheTime records when this lookup ran, while timestamp is the fix's own time, which can
        // be much older for a last known position.
        info.cacheTime = System.currentTimeMillis();
        info.timestamp = location.getTime();
        try {
            // Without a place name the position alone is still enough for the weather.
            List<Address> addresses = geocoder.getFromLocation(info.latitude, info.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.cityName = address.getLocality();
                // When the Geocoder gives no sub-locality, the district repeats the locality, so
                // the long name below can still start with a place.
                info.districtName = TextUtils.isEmpty(address.getSubLocality()) ? address.getLocality() : address.getSubLocality();
                info.provinceName = address.getAdminArea();
                info.country = address.getCountryName();
                info.region = address.getCountryCode();
                info.street = address.getThoroughfare();
                // The long name, like "District, Province, Country", from the parts present.
                StringBuilder key = new StringBuilder();
                // Empty parts are skipped and separators go only between parts: district "Mitte",
                // no province and country "Germany" give "Mitte, Germany".
                for (String part : new String[]{info.districtName, info.provinceName, info.country}) {
                    if (!TextUtils.isEmpty(part)) {
                        key.append(key.length() > 0 ? ", " : "").append(part);
                    }
                }
                info.cityKey = key.toString();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Locates on a worker thread: onLocated or onLocateFailed(1025, ...), then onComplete.
     */
    public void getGeoLocationAsync(String baseSrc, GeoLocationListener listener) {
        // getGeoLocation blocks inside the task, up to LOCATE_TIMEOUT when a fresh fix is needed,
        // before any listener call.
        BackgroundExecutor.execute(() -> {
            CityInfo info = getGeoLocation(baseSrc);
            if (info != null) {
                listener.onLocated(info);
            } else {
                listener.onLocateFailed(1025, "location unavailable");
            }
            // onComplete runs after either outcome.
            listener.onComplete();
        });
    }

    /**
     * The newest last known position of the enabled providers, else one fresh fix.
     */
    @SuppressLint("MissingPermission")
    public static Location locate(Context context) {
        // Permission errors anywhere below end in the SecurityException catch, which gives null.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            // Only enabled providers are asked, and the newest by fix time wins, whichever
            // provider gave it.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // Without a last position, one fresh fix from the network or GPS provider, if either is on.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            // A last known position is used however old it is; with none and both providers off,
            // null comes back without waiting.
            if (best != null || provider == null) {
                return best;
            }
            // A one-slot array lets the listener hand its fix out of the anonymous class; the
            // latch's countDown happens before await returns, so the write is visible here.
            final Location[] fix = new Location[1];
            final CountDownLatch latch = new CountDownLatch(1);
            // The fix is delivered on a dedicated HandlerThread's Looper, so it can arrive while
            // this thread is blocked on the latch.
            HandlerThread thread = new HandlerThread("locate");
            thread.start();
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    fix[0] = location;
                    latch.countDown();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestSingleUpdate(provider, listener, thread.getLooper());
            try {
                // Returns as soon as the fix arrives; if none came within LOCATE_TIMEOUT, fix[0]
                // is still null.
                latch.await(LOCATE_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Updates are removed and the thread is quit whether or not a fix came.
            manager.removeUpdates(listener);
            thread.quit();
            return fix[0];
        } catch (SecurityException e) {
            // Location permission not granted.
            return null;
        }
    }
}
