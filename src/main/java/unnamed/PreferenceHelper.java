/*
 * Opens the app's default SharedPreferences file, whose name is the package name with
 * "_preferences" appended, in private mode; getPreferences combines the name and mode helpers into
 * one call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

public class PreferenceHelper {
    public PreferenceListener getListener() {
        throw null;
    }

    public SharedPreferences getSharedPreferences() {
        throw null;
    }

    public SharedPreferences.Editor createEditor() {
        throw null;
    }

    public static SharedPreferences getPreferences(Context context) {
        // For a package named a.b this opens the file a.b_preferences, so every caller that uses
        // this method shares one file.
        return context.getSharedPreferences(
                getPreferencesName(context),
                getPreferencesMode()
        );
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static int getPreferencesMode() {
        // MODE_PRIVATE limits the file to the calling application's own user id.
        return Context.MODE_PRIVATE;
    }

    public PreferenceOptions getOptions() {
        throw null;
    }

    public void bindPreference(Preference preference) {
        throw null;
    }

    public PreferenceHost getPreferenceHost() {
        throw null;
    }

    public interface PreferenceOptions {

    }

    public interface PreferenceListener {
    }
}
