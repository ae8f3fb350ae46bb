/*
 * Counts started activities through the application's lifecycle callbacks. It tells every
 * AppStateListener when the count leaves zero or returns to it. One instance is shared through
 * getInstance, built from the first context passed. addListener only appends, with no duplicate
 * check.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows whether any activity of the app is started: the first one started makes the app active,
 * the last one stopped inactive.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public static AppStateMonitor instance;

    public Context context;
    /**
     * Counts activities started but not yet stopped. Switching screens starts the next activity
     * before stopping the last, so the count stays above zero.
     */
    public int startedCount;
    public final List<AppStateListener> listeners = new ArrayList<>();

    public AppStateMonitor(Context context) {
        // The application context must be an Application, since the callbacks are registered on
        // it.
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppStateMonitor(context);
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            // Iterates a copy so a listener may add listeners while being notified.
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onActive(context);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stop without a matching start from driving the count below zero.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onInactive(context);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
