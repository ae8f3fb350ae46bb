/*
 * Keeps the context it was built with, unchanged, for subclasses. Each subclass's launch receives
 * the intent carrying the window's data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Launches a float window; the intent's component names the FloatWindow subclass.
 */
public abstract class BaseFloatLauncher {
    public final Context context;

    public BaseFloatLauncher(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void launch(Intent dataIntent);
}
