/*
 * Told by AppStateMonitor, with the application context, when the app turns active or inactive.
 */
package unnamed;

import android.content.Context;

public interface AppStateListener {

    void onActive(Context context);

    void onInactive(Context context);
}
