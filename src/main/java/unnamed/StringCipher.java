/*
 * Stores a mode and a key with each cipher; decrypt returns its argument unchanged, and
 * defaultMode always gives 0.
 */
package unnamed;

/**
 * Holder of the app's hidden constants. The constants are not decoded here: decrypt hands its
 * input back unchanged, and its only reader (the UtilLib stand-in) needs no plain value.
 */
public class StringCipher {
    public final int mode;
    public final String key;

    public StringCipher(int mode, String key) {
        this.mode = mode;
        this.key = key;
    }

    public static int defaultMode() {
        return 0;
    }

    public String decrypt(String value) {
        // A null argument comes back as null.
        return value;
    }
}
