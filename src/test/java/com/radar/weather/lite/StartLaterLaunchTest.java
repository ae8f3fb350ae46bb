package com.radar.weather.lite;

import static org.junit.Assert.*;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.PreferenceStore;

@RunWith(HostRunner.class)
public class StartLaterLaunchTest {

    @Test
    public void laterLaunchSkipsLocationPageAndReachesHomeByItself() throws Exception {
        PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(a.findViewById(R.id.location_btn_request));
        HomeDrawerTest.untilHome(a);
        assertNull(a.findViewById(R.id._include_main_anim));
        assertNotNull(a.findViewById(R.id.mHomeDrawerLayout));
    }
}
