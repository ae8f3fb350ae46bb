package com.google.android.utils.ads;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK: no ad is shown; the listener is told at once that the ad closed.
 */
public class AdsManager {
    // Shows the full-screen ad of the given placement.
    public static void showFullAd(Context context, int placement, FullAdListener listener) {
        listener.onAdClosed(placement);
    }
}
