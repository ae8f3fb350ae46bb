/*
 * An activity base that creates a SwipeBackHelper in onCreate and forwards the create and
 * post-create steps to it, while findViewById falls back to the helper when the normal lookup
 * finds nothing.
 */
package com.welnodor.sdk.lib.basewidget.swipe.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.utils.base.LBaseSupportActivity;

import unnamed.SwipeBackHelper;

public abstract class SwipeBackActivity extends LBaseSupportActivity {
    public SwipeBackHelper swipeBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.swipeBackHelper = new SwipeBackHelper(this);
        this.swipeBackHelper.onActivityCreate();
    }

    // Views not found in the content are looked up in the swipe layout.
    @Override
    public View findViewById(int viewId) {
        View view = super.findViewById(viewId);
        // The null check covers lookups made during super.onCreate, before the helper exists, and
        // those return the plain result.
        return (view != null || this.swipeBackHelper == null) ? view : this.swipeBackHelper.findViewById(viewId);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.swipeBackHelper.onPostCreate();
    }

}
