package com.google.android.utils.ads;

/**
 * Stand-in for the maker's full-screen ad listener (no ads here): e(int) = the ad closed.
 */
public interface FullAdListener {
    void e(int i);

    void o();

    void r();

    void w();

    void x();
}
