/*
 * A home activity base that builds its screen only when openNextScreen runs, in the order
 * initViews, setupBlurView, initListeners, initData, with the blur view inserted behind the
 * content. Until finishStartup is called, Back finishes the activity outright.
 */
package com.welnodor.sdk.lib.common_library.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.basewidget.AbsMainActivity;
import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;

public abstract class BaseHomeActivity extends AbsMainActivity {


    public BlurredView blurredView;
    /**
     * Set by finishStartup and read by onKeyDown; it stays false during the start-up flow.
     */
    public boolean startupFinished = false;

    /**
     * The home fragments are built after the start-up flow (initListeners), so a recreated home
     * (a language change, a rotation) restores none before it and runs the flow again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void finishStartup() {
        startupFinished = true;
    }

    @Override
    public void openNextScreen(boolean refreshData) {
        initViews();
        setupBlurView();
        initListeners();
        initData();
    }

    public void setupBlurView() {
        FrameLayout contentView = findViewById(android.R.id.content);
        blurredView = new BlurredView(this);
        blurredView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 keeps the blurred view beneath the existing content.
        contentView.addView(blurredView, 0);
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !startupFinished) {
            finish();
            // Consumes the Back press so the default handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
