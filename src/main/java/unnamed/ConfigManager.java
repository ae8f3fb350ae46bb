/*
 * Holds one shared Config of push-switch defaults and an int state whose changes go to registered
 * listeners. setState swaps the state under the instance lock and copies the listener list. It
 * then notifies outside the lock, and only when the value really changed. init keeps the
 * application context, not the one passed.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * App configuration: the push switch defaults and a state (1 while home-screen widgets exist)
 * whose changes go to the listeners.
 */
public class ConfigManager {
    private static volatile ConfigManager instance;
    /**
     * Static, so every caller of getConfig sees the same settings whether or not the manager was
     * built.
     */
    private static final Config CONFIG = new Config();
    private final List<Listener> listeners = new ArrayList<>();
    private Context context;
    private int state;

    public interface Listener {
        void onStateChanged(int oldState, int newState);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addListener(Listener listener) {
        // Null and an already registered listener are ignored, so a listener is told once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setState(int newState) {
        int oldState;
        List<Listener> targets;
        synchronized (this) {
            oldState = state;
            state = newState;
            targets = new ArrayList<>(listeners);
        }
        // For example, from state 0, setState(1) reports (0, 1), and a second setState(1) reports
        // nothing.
        if (oldState != newState) {
            for (Listener listener : targets) {
                // Runs after the lock is released, so a listener added during this loop is first
                // told of the next change.
                listener.onStateChanged(oldState, newState);
            }
        }
    }

    public static class Config {
        private final PushSettings pushSettings = new PushSettings();

        public PushSettings getPushSettings() {
            return pushSettings;
        }
    }

    /** Defaults of the push switches until the user sets them. */
    public static class PushSettings {
        public boolean isWeatherAlertDefault() {
            return true;
        }

        public boolean isPushTempChangeDefault() {
            return true;
        }

        public boolean isPushConditionDefault() {
            return true;
        }

        public boolean isPayUserCloseDefault() {
            return false;
        }

        public boolean isAqiPushDefault() {
            return true;
        }
    }
}
