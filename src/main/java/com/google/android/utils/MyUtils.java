/*
 * Static helpers for the app shell: pinning a launcher shortcut once, a rate dialog that sends the
 * user to the store, file paths and install intents for downloaded APKs, and a network check that
 * gates update checks. The only state is one SharedPreferences flag for the shortcut. openAppStore
 * retries itself once with the web address when no app handles the market scheme.
 */
package com.google.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class MyUtils {
    /**
     * Private preferences file holding the shortcut_created flag, so pinning is requested only
     * until one request is accepted.
     */
    private static final String PREFS = "my_utils";

    // Pins a launcher shortcut once; intent null = this activity as launched from the launcher.
    public static void createShortcut(Activity activity, int iconRes, Intent intent) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("shortcut_created", false)) {
            return;
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(activity, activity.getClass());
        }
        // The shortcut id is the package name, and the label is the application label as the
        // package manager loads it.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, activity.getPackageName())
                .setShortLabel(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(intent)
                .build();
        // The flag is written only when requestPinShortcut returns true, so a launcher that
        // refuses pinning is asked again on the next call.
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            prefs.edit().putBoolean("shortcut_created", true).apply();
        }
    }

    public static void showRateDialog(Activity activity, int iconRes) {
        // OK opens the store app for this package, falling back to the web page; cancel only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(R.string.drawer_rate)
                .setMessage(R.string.abc_rate_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openAppStore(activity.getPackageName(), true))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // The download file for an APK URL or bare APK name: both give the same path (last path segment).
    public static String getApkPath(String urlOrName) {
        // lastIndexOf gives -1 when there is no slash, so the +1 keeps the whole string: for
        // example a/b/app.apk and app.apk both become app.apk.
        String name = urlOrName.substring(urlOrName.lastIndexOf('/') + 1);
        // The file sits at the root of the app's external files directory, with no subfolder.
        return new File(Utils.getApp().getExternalFilesDir(null), name).getPath();
    }

    public static Intent getInstallIntent(File apk) {
        return IntentUtils.getInstallAppIntent(apk);
    }

    public static String encodeName(String name) {
        return Uri.encode(name);
    }

    // No update check without a network connection.
    public static boolean shouldSkipUpdate() {
        return !NetworkUtils.isConnected();
    }

    // market: try the store app first, falling back to the store's web page.
    public static void openAppStore(String packageName, boolean market) {
        String url = (market ? "market://details?id=" : "https://play.google.com/store/apps/details?id=") + packageName;
        try {
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            Utils.getApp().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Only the market attempt retries, passing market false, so the recursion stops after
            // one fallback; if the web page can't open either, the failure is dropped without
            // notice.
            if (market) {
                openAppStore(packageName, false);
            }
        }
    }
}
