/*
 * Binds the toolbar icon and title of a BaseActivity from the source view and clears them on
 * unbind; BaseActivity.setupToolbar checks both fields for null before use.
 */
package com.welnodor.sdk.lib.common_library.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class BaseActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mToolbarIcon = ViewBinder.findOptionalViewAsType(source, R.id.toolbar_icon, "field 'mToolbarIcon'", ImageButton.class);
        target.mToolbarTitle = ViewBinder.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw IllegalStateException, and the toolbar
        // fields are nulled before the superclass clears its own bindings.
        this.target = null;
        target.mToolbarIcon = null;
        target.mToolbarTitle = null;
        super.unbind();
    }
}
