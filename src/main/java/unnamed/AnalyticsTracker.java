/*
 * Writes each event name to the debug log under the AnalyticsTracker tag, and does nothing else.
 */
package unnamed;

import android.util.Log;

/**
 * Stand-in for the maker's analytics: events are only written to the log.
 */
public class AnalyticsTracker {

    public static void logEvent(String event) {
        Log.d("AnalyticsTracker", event);
    }
}
