/*
 * Wraps the app's default SharedPreferences file behind one lazily created, process-wide instance.
 * Every getter passes its default straight through to SharedPreferences, and every writer commits
 * with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

/** The app's default preferences file ("<package>_preferences"). */
public class PreferenceStore {
    /**
     * The field is volatile so that a thread that sees it non-null in the first check also sees a
     * fully constructed store; the double-checked lock in getInstance depends on this.
     */
    private static volatile PreferenceStore instance;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // The store is built from SDKContext's context on the first call only; every
                    // later call reuses that same instance.
                    instance = new PreferenceStore(SDKContext.getContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after a put already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** -1 when the key is not set. */
    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
