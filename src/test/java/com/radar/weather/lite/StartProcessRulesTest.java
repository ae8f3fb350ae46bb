/*
 * Checks the edge cases of the location step in HomeActivity's start flow. A result under a
 * different request code is ignored. A denial under 1001 still reaches home. A second launch skips
 * the location page and the view _include_main_anim. untilHome waits for each activity to reach
 * the drawer layout.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;

import android.view.View;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class StartProcessRulesTest {

    @Test
    public void otherRequestCodeIgnoredDenialStillReachesHomeAndLaterLaunchSkipsLocationPage() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View button = a.findViewById(R.id.location_btn_request);
        button.performClick();
        String[] asked = {"android.permission.ACCESS_FINE_LOCATION"};
        // A grant (0) under 1002 must change nothing: the page stays attached and widgetProcess
        // stays incomplete.
        a.onRequestPermissionsResult(1002, asked, new int[]{0});
        Host.run(500);
        assertTrue(button.isAttachedToWindow());
        assertFalse(a.widgetProcess.isComplete());
        // A denial (−1) under the real code 1001 still completes the flow and reaches home.
        a.onRequestPermissionsResult(1001, asked, new int[]{-1});
        HomeDrawerTest.untilHome(a);
        assertFalse(button.isAttachedToWindow());
        assertNotNull(a.findViewById(R.id.mHomeDrawerLayout));
        // This instance is built after the first one finished its flow, so it starts from the
        // state that flow saved.
        HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(later.findViewById(R.id.location_btn_request));
        HomeDrawerTest.untilHome(later);
        assertNull(later.findViewById(R.id._include_main_anim));
        assertNotNull(later.findViewById(R.id.mHomeDrawerLayout));
    }
}
