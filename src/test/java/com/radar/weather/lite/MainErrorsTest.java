package com.radar.weather.lite;

import static com.radar.weather.lite.MainNowTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

@RunWith(HostRunner.class)
public class MainErrorsTest {

    @Test
    public void failedLocationAndNoNetworkShowTheirTexts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Host.grantLocation();
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.run(2000);
        assertEquals(app.getString(R.string.excp_fail_to_locate), toast());

        Host.giveLocation(48.8566, 2.3522);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.mWeatherRetryTv).performClick();
        Host.run(2000);
        assertEquals(app.getString(R.string.abc_network_not_available), toast());
    }
}
