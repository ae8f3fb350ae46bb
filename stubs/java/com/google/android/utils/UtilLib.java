package com.google.android.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's SDK start-up (remote config, ads, analytics cannot be reached): it only
 * initialises utilcodex. The app key is not used.
 */
public class UtilLib {
    public static void init(Application app, String appKey) {
        Utils.init(app);
    }
}
