package com.google.android.utils.iap;

/**
 * Stand-in for the maker's billing state (billing cannot be reached): the user is not premium.
 * Only a test's own call of setPremiumForTest changes that.
 */
public class PremiumManager {
    private static boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    // For tests only; the app never calls it.
    public static void setPremiumForTest(boolean isPremium) {
        premium = isPremium;
    }
}
