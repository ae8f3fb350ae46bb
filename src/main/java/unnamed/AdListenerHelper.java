/*
 * Four static dispatch methods for ad listener events, each taking the listener and returning
 * without touching it, so calling any of them has no effect.
 */
package unnamed;

import com.google.android.utils.ads.FullAdListener;

/**
 * The default bodies of FullAdListener's o/r/w/x events: the start-up flow ignores them and
 * continues only on onAdClosed.
 */
public class AdListenerHelper {

    public static void dispatchO(FullAdListener listener) {
    }

    public static void dispatchR(FullAdListener listener) {
    }

    public static void dispatchW(FullAdListener listener) {
    }

    public static void dispatchX(FullAdListener listener) {
    }
}
