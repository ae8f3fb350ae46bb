/*
 * Services extending this get the saved language through LocaleManager.wrap before any of their
 * resources load.
 */
package com.google.android.utils.language;

import android.app.Service;
import android.content.Context;

/**
 * Service base that applies the language saved by LocaleManager to its base context.
 */
public abstract class LBaseService extends Service {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrap(base));
    }
}
