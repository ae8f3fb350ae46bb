/*
 * Stores the time of the last update check in its own preferences file; 0 means no check has been
 * recorded.
 */
package com.google.android.utils.update;

import android.content.Context;
import android.content.SharedPreferences;

public class PublicFunctionUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_check", Context.MODE_PRIVATE);
    }

    public static long getLastCheckTime(Context context) {
        return prefs(context).getLong("last_check_time", 0);
    }

    /**
     * Written with apply, so the value is saved asynchronously.
     */
    public static void setLastCheckTime(Context context, long time) {
        prefs(context).edit().putLong("last_check_time", time).apply();
    }
}
