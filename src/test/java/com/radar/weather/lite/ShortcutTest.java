/*
 * Opens the home screen twice and checks that exactly one launcher shortcut, pointing at
 * HomeActivity, is pinned. It also checks that the second open leaves the stored ShortcutInfo
 * object in place. The pins live in the application's ShortcutManager, so they outlast the first
 * activity, which is destroyed before the second is built.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.welnodor.sdk.lib.common_library.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(HostRunner.class)
public class ShortcutTest {

    @Test
    public void homeScreenPinsTheLauncherShortcutOnce() {
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(HomeActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        // The check that follows compares object identity, so even an equal but newly stored
        // ShortcutInfo would fail.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // a second pin request would replace the stored shortcut
        assertSame(pinned.get(0), shortcuts.getPinnedShortcuts().get(0));
    }
}
