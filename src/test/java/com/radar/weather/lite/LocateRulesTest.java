/*
 * Checks how GeoLocationManager picks a fix and turns the geocoder's address into a CityInfo. GPS
 * has a 60 s old fix and network a 1 s old fix, both enabled. Passive has the newest fix but is
 * disabled. The chosen latitude 48.2 shows that the newest fix of an enabled provider wins.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import unnamed.CityInfo;

@RunWith(HostRunner.class)
public class LocateRulesTest {

    /**
     * age is in milliseconds before now. The longitude is the same for every fix, so the latitude
     * alone tells which fix was taken.
     */
    static void fix(LocationManager lm, String provider, boolean enabled, double lat, long age) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(2.35);
        location.setTime(System.currentTimeMillis() - age);
        shadowOf(lm).setProviderEnabled(provider, enabled);
        shadowOf(lm).setLastKnownLocation(provider, location);
    }

    @Test
    public void theNewestFixOfAnEnabledProviderIsNamedByTheGeocoder() {
        Host.grantLocation();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        fix(lm, LocationManager.GPS_PROVIDER, true, 48.1, 60000);
        fix(lm, LocationManager.NETWORK_PROVIDER, true, 48.2, 1000);
        // Age 0 makes this the newest fix, so if disabled providers were counted, the latitude
        // would be 48.3.
        fix(lm, LocationManager.PASSIVE_PROVIDER, false, 48.3, 0);
        // The address has sub-locality, locality, admin area and country, so the checks below show
        // which parts end up in which field.
        Address address = new Address(Locale.getDefault());
        address.setSubLocality("Montmartre");
        address.setLocality("Paris");
        address.setAdminArea("Ile-de-France");
        address.setCountryName("France");
        shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(address));

        // The argument is passed as it stands.
        CityInfo info = GeoLocationManager.getInstance().getGeoLocation("unknown");
        assertEquals(48.2, info.getLatitude(), 1e-9);
        assertEquals("Montmartre", info.getDistrictName());
        // The expected key joins sub-locality, admin area and country with ", " and leaves out the
        // locality "Paris".
        assertEquals("Montmartre, Ile-de-France, France", info.getCityKey());
        assertEquals("France", info.getCountry());
    }
}
