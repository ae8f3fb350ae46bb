/*
 * Shows a help page bundled in the app's assets inside a WebView, under a toolbar whose up arrow
 * closes the screen. JavaScript is enabled, long presses are swallowed, and the progress bar hides
 * once loading reaches 100. On pause the page is reloaded and the WebView paused. On destroy it
 * stops loading and is destroyed before the activity's own teardown.
 */
package com.welnodor.sdk.lib.basewidget.otheractivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welnodor.sdk.lib.basewidget.swipe.activity.SwipeBackActivity;
import com.radar.weather.lite.R;

public class HelpQAActivity extends SwipeBackActivity {
    @BindView(R.id.faq_progressbar)
    public ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.faq_webview)
    public WebView mWebView;

    /**
     * Returning true consumes the long press, so the WebView's own long-press handling never runs.
     */
    public final void disableLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_help_qa_layout;
    }

    public final String getHelpUrl() {
        // The android_asset path in a file URL points to the app's assets folder, so the page
        // loads from inside the APK.
        return "file:///android_asset/help.html";
    }

    @Override
    public void onViewsBound(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.abc_help);
        mWebView.getSettings().setJavaScriptEnabled(true);
        disableLongClick();
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webView, int newProgress) {
                // 100 means the page has finished loading. View.GONE hides the
                // progress bar.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(getHelpUrl());
    }

    // Up goes back to the screen below
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.reload();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // Loading stops and the WebView is destroyed before super.onDestroy. The WebView must not
        // be used after destroy.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }
}
