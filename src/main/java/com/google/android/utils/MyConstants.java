/*
 * Holds the server base URL, read once from a string resource with a trailing slash added.
 */
package com.google.android.utils;

import com.blankj.utilcode.util.Utils;

public class MyConstants {
    // The update server: the weather server setting (values/server.xml), ending in "/".
    public static String BASE_URL = Utils.getApp().getString(R.string.weather_server_url) + "/";
}
