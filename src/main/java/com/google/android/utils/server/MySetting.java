/*
 * Holds the app update record as a nested static class with public fields.
 */
package com.google.android.utils.server;

public class MySetting {
    // An available app update, handed to UpdateWrapper.Builder.update.
    public static class Update {
        public int versionCode;
        public boolean forceUpdate;
        public String releaseNotes;
        public String apkName;
    }
}
