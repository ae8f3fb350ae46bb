/*
 * Tests swipe-to-go-back on the help screen. swipe sends a down event, two moves and an up event
 * to the decor view at y = 400, and the tests check which gestures finish the activity. The screen
 * is 411dp wide at xhdpi, which is 822 px.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welnodor.sdk.lib.basewidget.otheractivity.HelpQAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HelpSwipeTest {

    private static HelpQAActivity swipe(float fromX, float toX) {
        HelpQAActivity h = Robolectric.buildActivity(HelpQAActivity.class).setup().visible().get();
        View decor = h.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        // The first move is 60 px past the start, before the jump to toX.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, fromX + 60, 400, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 400, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 400, 0));
        return h;
    }

    @Test
    public void edgeSwipeFinishesHelpScreen() {
        // A swipe from x = 5 to 700 starts at the edge and crosses most of the 822 px width, so
        // the screen finishes.
        assertTrue(swipe(5, 700).isFinishing());
    }

    @Test
    public void swipeNotFromEdgeOrTooShortKeepsScreen() {
        assertFalse(swipe(200, 800).isFinishing());
        // A swipe starting at 200 is not from the edge. From 5 to 150 is too short, and the
        // content slides back to translation 0.
        HelpQAActivity h = swipe(5, 150);
        assertFalse(h.isFinishing());
        assertEquals(0f, h.swipeBackHelper.swipeBackLayout.getChildAt(0).getTranslationX(), 0f);
    }

    @Test
    public void upFinishesHelpScreen() {
        HelpQAActivity h = Robolectric.buildActivity(HelpQAActivity.class).setup().get();
        // The home (up) menu item also finishes the screen.
        shadowOf(h).clickMenuItem(android.R.id.home);
        assertTrue(h.isFinishing());
    }
}
