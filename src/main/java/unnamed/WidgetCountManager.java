/*
 * Process-wide widget counter kept in one eagerly created singleton.
 */
package unnamed;

/**
 * Number of home-screen widgets; the configuration state follows it (0 none, 1 some), which starts
 * and stops the widgets' refresh task.
 */
public class WidgetCountManager {
    public static final WidgetCountManager instance = new WidgetCountManager();

    public int widgetCount;

    public static WidgetCountManager getInstance() {
        return instance;
    }

    /**
     * Synchronized together with setWidgetCount so concurrent adds and removes see each other's
     * counts. A delta that would drive the count negative clamps it to 0.
     */
    public synchronized void adjustWidgetCount(int delta) {
        setWidgetCount(widgetCount + delta);
    }

    public synchronized void setWidgetCount(int count) {
        widgetCount = Math.max(0, count);
        // The state is pushed on every change, even when it stays at 1.
        ConfigManager.getInstance().setState(widgetCount > 0 ? 1 : 0);
    }
}
