/*
 * Makes the application context use the saved language by wrapping the base context before the
 * framework attaches it.
 */
package com.google.android.utils.language;

import android.app.Application;
import android.content.Context;

/**
 * Application base that applies the language saved by LocaleManager to its base context.
 */
public class LBaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrap(base));
    }
}
