package com.google.android.utils.ads;

/**
 * Stand-in for the maker's full-screen ad listener (no ads here): onAdClosed(placement) = the ad closed.
 */
public interface FullAdListener {
    void onAdClosed(int placement);

    void o();

    void r();

    void w();

    void x();
}
