/*
 * Empty Unbinder for LBaseSupportActivity that only tracks whether it has been unbound.
 */
package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binds nothing; ButterKnife falls back to it for activities without a binding of their own.
 */
public class LBaseSupportActivity_ViewBinding implements Unbinder {
    private LBaseSupportActivity target;

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        // A second unbind call throws IllegalStateException, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
