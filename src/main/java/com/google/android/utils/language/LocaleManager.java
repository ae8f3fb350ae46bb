/*
 * Keeps the user's language choice in a private preferences file as a BCP 47 language tag.
 * chooseLanguage lists fixed languages, each named in its own language, saves the pick and
 * recreates the activity. wrap is called from each base class's attachBaseContext and builds a
 * context configured for the saved tag.
 */
package com.google.android.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import com.google.android.utils.R;
import com.google.android.utils.base.LBaseSupportActivity;

import java.util.Locale;

/**
 * The app language: a list dialog to choose it, saved as a language tag and applied to base contexts.
 */
public class LocaleManager {
    private static final String PREFS = "language_settings";
    private static final String KEY_LANGUAGE = "language";
    /**
     * Order matters: index 0 takes defaultCountry, and each index is also the item position in the
     * dialog.
     */
    private static final String[] LANGUAGES = {"en", "zh", "es", "fr", "de", "pt", "ru", "ja", "ko", "it"};

    // defaultCountry is the region of the first (English) entry.
    public static void chooseLanguage(LBaseSupportActivity activity, String defaultCountry) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Locale current = activity.getResources().getConfiguration().locale;
        Locale[] locales = new Locale[LANGUAGES.length];
        String[] names = new String[LANGUAGES.length];
        int checked = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            // For example, defaultCountry "US" gives en-US for index 0, while every other entry
            // has no region, such as zh.
            locales[i] = new Locale(LANGUAGES[i], i == 0 ? defaultCountry : "");
            names[i] = locales[i].getDisplayName(locales[i]);
            // Only the language is compared, so a different region still checks the entry; when
            // nothing matches, index 0 stays checked.
            if (LANGUAGES[i].equals(current.getLanguage())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.drawer_language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    prefs.edit().putString(KEY_LANGUAGE, locales[which].toLanguageTag()).apply();
                    // recreate runs attachBaseContext again, so the new tag takes effect through
                    // wrap.
                    activity.recreate();
                })
                .show();
    }

    // Returns base with the saved language applied (base itself when none was chosen).
    public static Context wrap(Context base) {
        String tag = base.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
        if (tag.isEmpty()) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(tag);
        // Also changes the process-wide default locale, which affects every Locale.getDefault()
        // caller, date formatting included.
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
