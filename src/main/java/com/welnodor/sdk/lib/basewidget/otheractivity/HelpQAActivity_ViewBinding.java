/*
 * Binds the progress bar, the WebView and the toolbar of HelpQAActivity by id, after the base
 * activity binding has run. unbind clears the target and those three fields, then lets the base
 * binding clear its own, and a second call throws IllegalStateException.
 */
package com.welnodor.sdk.lib.basewidget.otheractivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class HelpQAActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
    public HelpQAActivity target;

    public HelpQAActivity_ViewBinding(HelpQAActivity target, View source) {
        // The base binding runs first, so its fields are set before this class's own.
        super(target, source);
        this.target = target;
        target.mProgressBar = ViewBinder.findRequiredViewAsType(source, R.id.faq_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = ViewBinder.findRequiredViewAsType(source, R.id.faq_webview, "field 'mWebView'", WebView.class);
        target.mToolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        HelpQAActivity helpQAActivity = this.target;
        if (helpQAActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields and super.unbind, so a repeated call fails at the
        // null check instead of clearing again.
        this.target = null;
        helpQAActivity.mProgressBar = null;
        helpQAActivity.mWebView = null;
        helpQAActivity.mToolbar = null;
        super.unbind();
    }
}
