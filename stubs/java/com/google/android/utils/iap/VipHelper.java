package com.google.android.utils.iap;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.utils.R;

/**
 * Stand-in for the maker's purchase screen (billing cannot be reached): a dialog telling that the
 * purchase is not available; the user stays unpaid (PremiumManager.isPremium() stays false).
 */
public class VipHelper {
    private final Activity activity;

    public VipHelper(Activity activity) {
        this.activity = activity;
    }

    // The stand-in shows the same screen whatever the flag.
    public AlertDialog show(boolean flag) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.drawer_vip)
                .setMessage(R.string.abc_purchase_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
