/*
 * Keeps one manager per process, holding the application context and a started flag that start
 * sets.
 */
package unnamed;

import android.content.Context;

/**
 * Runs the start-up tasks once per process. The app registers none besides those AppBootstrap
 * runs itself, so start only marks the start.
 */
public class StartupTaskManager {
    public static StartupTaskManager instance;

    public final Context context;
    public boolean started = false;

    public StartupTaskManager(Context context) {
        this.context = context;
    }

    public static synchronized StartupTaskManager getInstance(Context context) {
        if (instance == null) {
            // Storing the application context means the singleton never keeps an activity alive.
            instance = new StartupTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void start() {
        // Calling start again just sets the flag again.
        started = true;
    }
}
