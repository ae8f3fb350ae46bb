/*
 * Base activity that applies the saved app language before any resource is read, then sets the
 * content view, binds views and calls the subclass hook, in that order. It also creates one
 * VipHelper per activity on first request.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.iap.VipHelper;
import com.google.android.utils.language.LocaleManager;

import butterknife.ButterKnife;

/**
 * Base activity: content from getLayoutId(), ButterKnife binding, then the onViewsBound(Bundle) init hook.
 */
public abstract class LBaseSupportActivity extends AppCompatActivity {
    private VipHelper vipHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before onCreate, so that the layout inflates with the
        // chosen locale.
        super.attachBaseContext(LocaleManager.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onViewsBound(savedInstanceState);
    }

    public abstract int getLayoutId();

    // Init hook, run once the views are bound.
    public abstract void onViewsBound(Bundle savedInstanceState);

    public VipHelper getVipHelper() {
        // Created on first use, then reused for the rest of this activity instance.
        if (vipHelper == null) {
            vipHelper = new VipHelper(this);
        }
        return vipHelper;
    }
}
