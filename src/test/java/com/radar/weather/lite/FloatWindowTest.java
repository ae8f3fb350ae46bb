/*
 * Follows a float window from launch to close. FloatWindowLauncher starts TransparentActivity with
 * the window class, and the activity builds the window and shows its view. The window closes on a
 * matching cancel broadcast, on the activity's destruction, or when a new launch arrives.
 * CallerWindow shows its "n" argument so instances can be told apart, and EmptyWindow returns no
 * view.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welnodor.sdk.lib.floatwindow.WindowDisappearObserver;
import com.welnodor.sdk.lib.floatwindow.impl.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FloatWindow;
import unnamed.FloatWindowLauncher;

@RunWith(HostRunner.class)
public class FloatWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class CallerWindow extends FloatWindow {
        public CallerWindow(Context context) { super(context); }
        /**
         * The text proves that the launch extra reached the window's arguments.
         */
        @Override public View createView() { TextView v = new TextView(context); v.setText("window " + arguments.getInt("n")); return v; }
    }

    public static class EmptyWindow extends FloatWindow {
        public EmptyWindow(Context context) { super(context); }
        @Override public View createView() { return null; }
    }

    private ActivityController<TransparentActivity> launch(Class<?> window) {
        // n = 7 travels as an intent extra, and the intent that starts must target
        // TransparentActivity.
        new FloatWindowLauncher(app).launch(new Intent(app, window).putExtra("n", 7));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TransparentActivity.class, started).setup();
    }

    @Test
    public void launchedWindowShowsAndClosesOnDisappearBroadcast() throws Exception {
        TransparentActivity t = launch(CallerWindow.class).get();
        FloatWindow w = t.window;
        // key_window_type is 1 for a window started this way.
        assertEquals(1, w.arguments.getInt("key_window_type"));
        TextView shown = (TextView) ((android.view.ViewGroup) t.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("window 7", shown.getText().toString());
        // A cancel that names another class is ignored; only the window's own class name finishes
        // the activity.
        WindowDisappearObserver.sendCancelBroadcast(app, "another.Window");
        Host.run(100);
        assertFalse(t.isFinishing());
        WindowDisappearObserver.sendCancelBroadcast(app, CallerWindow.class.getName());
        Host.run(100);
        assertTrue(t.isFinishing());
        // A broadcast close records closeType 1 and drops the observer.
        assertEquals(1, w.closeType);
        assertNull(w.disappearObserver);
    }

    @Test
    public void windowWithoutViewFinishesAtOnce() {
        // A null view makes the activity finish during setup.
        assertTrue(launch(EmptyWindow.class).get().isFinishing());
    }

    @Test
    public void endingActivityClosesWindowAsSystemClose() {
        ActivityController<TransparentActivity> c = launch(CallerWindow.class);
        FloatWindow w = c.get().window;
        c.pause().stop().destroy();
        // Destroying the activity closes the window with closeType 0 and clears both the observer
        // and the activity's window field.
        assertEquals(0, w.closeType);
        assertNull(w.disappearObserver);
        assertNull(c.get().window);
    }

    @Test
    public void aSecondLaunchClosesTheShownWindowBeforeItsReplacement() {
        ActivityController<TransparentActivity> c = launch(CallerWindow.class);
        FloatWindow first = c.get().window;
        new FloatWindowLauncher(app).launch(new Intent(app, CallerWindow.class).putExtra("n", 8));
        // The second intent goes to the same activity. The first window loses its observer, and
        // its replacement carries n = 8 and a fresh observer.
        c.newIntent(shadowOf(app).getNextStartedActivity());
        assertNull(first.disappearObserver);
        assertNotSame(first, c.get().window);
        assertEquals(8, c.get().window.arguments.getInt("n"));
        assertNotNull(c.get().window.disappearObserver);
    }
}
