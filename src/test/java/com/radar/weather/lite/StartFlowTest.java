/*
 * Walks through the first launch of HomeActivity. The activity first shows a location request page
 * instead of the drawer, and its button asks for permission with request code 1001. Once the
 * permission is granted, the activity switches to the home layout with the main weather fragment
 * and the left drawer fragment attached. HomeDrawerTest.untilHome waits for that switch.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class StartFlowTest {

    @Test
    public void firstLaunchAsksLocationThenOpensHome() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View button = a.findViewById(R.id.location_btn_request);
        assertNotNull("location page", button);
        // The drawer layout isn't inflated while the location page is shown.
        assertNull(a.findViewById(R.id.mHomeDrawerLayout));
        button.performClick();
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        // Grants what was asked and hands the result back to the activity.
        Host.allowRequestedPermissions(a);
        HomeDrawerTest.untilHome(a);
        // After the switch the location page is gone from the view tree.
        assertNull(a.findViewById(R.id.location_btn_request));
        assertNotNull(a.findViewById(R.id.mHomeDrawerLayout));
        assertTrue(a.weatherFragment instanceof MainFragment);
        assertTrue(a.weatherFragment.isAdded());
        assertTrue(a.leftDrawerFragment.isAdded());
    }
}
