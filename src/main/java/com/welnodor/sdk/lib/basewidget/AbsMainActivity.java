/*
 * Runs a startup process on a single screen, then opens the next screen. onViewsBound creates a
 * WidgetProcess with this activity as both its host and its callback, and starts it. The process
 * adds its views to contentContainer through onAddProcessView. Permission results advance the
 * process. When the battery feature is on, the process first waits for a round trip through the
 * system battery optimization screen. onAllComplete ends the flow through startMainOnce, which
 * opens the next screen once and sends any later call to finishStartup.
 */
package com.welnodor.sdk.lib.basewidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.utils.base.LBaseSupportActivity;
import com.welnodor.sdk.lib.widget.process.WidgetProcess;
import com.radar.weather.lite.R;

import unnamed.AppPrefs;

/**
 * Subclasses supply openNextScreen and finishStartup. Every other process hook is either handled
 * here or left empty.
 */
public abstract class AbsMainActivity extends LBaseSupportActivity implements WidgetProcess.ProcessHost, WidgetProcess.ProcessCallback {
    /**
     * This stays null until onViewsBound runs. The permission and focus handlers check it for null
     * before they call nextProcess.
     */
    public WidgetProcess widgetProcess;
    public FrameLayout contentContainer;
    /**
     * This is the request code passed to startActivityForResult when the battery optimization
     * exemption screen is opened.
     */
    public int batteryRequestCode = 10002;
    /**
     * This is the first half of a two-step check in onWindowFocusChanged. It is set when the
     * window loses focus while a battery result is awaited, and the process advances only on the
     * focus gain that follows.
     */
    public boolean focusLost = false;
    /**
     * This is set only after the battery settings screen launched without throwing.
     * onWindowFocusChanged clears it together with focusLost.
     */
    public boolean awaitingBatteryResult = false;
    // set once the next screen has been opened; later calls go to finishStartup()
    public boolean mainStarted = false;

    /**
     * This is taken from the system in onViewsBound. onRequestPermissionsResult checks it for null
     * before it asks about battery optimizations.
     */
    public PowerManager powerManager;

    /**
     * Tags an intent with a string extra under referrerExtraKey, and later tests whether that
     * extra is one of a fixed set of values.
     */
    public static class OpenReferrer {
        public static String referrerExtraKey = "redesign_open_referrer";

        /**
         * A null intent is ignored, so callers need no null check of their own.
         */
        public static void putReferrer(Intent intent, String referrerValue) {
            if (intent == null) {
                return;
            }
            intent.putExtra(referrerExtraKey, referrerValue);
        }



        /**
         * Returns true only for the six values listed below. A null intent, a missing or empty
         * extra, or any other value gives false. For example, "extra_from_aqi_pop" gives true,
         * while "extra_from_widget" gives false.
         */
        public static boolean hasKnownReferrer(Intent intent) {
            if (intent == null) {
                return false;
            }

            String referrer = intent.getStringExtra(referrerExtraKey);
            if (TextUtils.isEmpty(referrer)) {
                return false;
            }

            switch (referrer) {
                case "extra_from_news_pop":
                case "extra_from_change_one_hourly":
                case "extra_from_temp_change":
                case "extra_from_screen_saver":
                case "extra_from_warning_pop":
                case "extra_from_aqi_pop":
                    return true;
            }

            return false;
        }
    }

    /**
     * Opens the screen that follows the startup process.
     */
    public abstract void openNextScreen(boolean isGuided);

    /**
     * Called instead of {@link #openNextScreen} when the next screen has already been opened.
     */
    public abstract void finishStartup();

    @Override
    public int getLayoutId() {
        return R.layout._lib_abs_main_view;
    }

    /**
     * Makes the status bar transparent for Lollipop and above.
     */
    public final void makeStatusBarTransparent() {
        // setStatusBarColor exists only from API 21, hence the guard. The layout flags let the
        // content draw behind the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewsBound(Bundle savedInstanceState) {
        makeStatusBarTransparent();
        // The container must be found before startProcess runs, because process views reach
        // addContentView, which adds them straight to contentContainer.
        contentContainer = findViewById(R.id._fl_abs_main_layout);
        // The count goes up on every call, so each time the views are bound counts as one more
        // open.
        AppPrefs.incrementOpenAppCount();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        widgetProcess = WidgetProcess.createWidgetProcess(this, this);
        widgetProcess.setCallBack(this);
        widgetProcess.startProcess();
    }

    public void addContentView(View view) {
        // Index 0 places the new view beneath any existing children, filling the container in both
        // width and height.
        contentContainer.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addLayoutView(int layoutRes) {
        // Inflating with a null parent drops the root's layout params from the XML. addContentView
        // replaces them with MATCH_PARENT in both directions.
        View view = LayoutInflater.from(this).inflate(layoutRes, null);
        addContentView(view);
    }

    @Override
    public void onAddProcessView(View view) {
        addContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Other keys go to the default handling. The back key always returns true, so it is
        // consumed and never closes this activity here.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (!widgetProcess.isComplete()) {
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super has already been called, so results for any other request code stop here.
        if (requestCode != WidgetProcess.REQUEST_CODE_REQUEST_PERMISSION) {
            return;
        }
        // With the battery feature off, a permission result just moves to the next step. A null
        // widgetProcess falls through to the battery branch.
        if (widgetProcess != null && !widgetProcess.isBatteryFuncOpen) {
            widgetProcess.nextProcess();
            return;
        }
        // Battery optimization exemption needs API 23 (Android 6.0). Older devices fall through to
        // the plain advance at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The exemption screen is shown only when the app is not already exempt. When the app
            // is exempt, the process advances at once below.
            if ((powerManager != null) && (getPackageName() != null) && (!powerManager.isIgnoringBatteryOptimizations(getPackageName()))) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, batteryRequestCode);
                    // The flag is set only if the launch did not throw. If it throws, for example
                    // because no activity handles the intent, the catch advances the process
                    // straight away, so the flow does not stall.
                    awaitingBatteryResult = true;
                }catch (Exception e){
                    if (widgetProcess != null) {
                        widgetProcess.nextProcess();
                    }
                }

                // No advance happens here. The process moves on later, in onWindowFocusChanged,
                // when the user comes back from the settings screen.
                return;
            }
            if (widgetProcess != null) {
                widgetProcess.nextProcess();
                return;
            }
            return;
        }
        if (widgetProcess != null) {
            widgetProcess.nextProcess();
        }
    }

    /**
     * The first call opens the next screen, and every later call goes to finishStartup. guided is
     * true if the argument is true or if the launching intent has a known referrer. For example,
     * with isGuided false and a referrer of "extra_from_news_pop", openNextScreen receives true.
     */
    public final void startMainOnce(boolean isGuided) {
        if (mainStarted) {
            finishStartup();
            return;
        }
        mainStarted = true;
        boolean guided = isGuided || OpenReferrer.hasKnownReferrer(getIntent());
        openNextScreen(guided);
    }

    /**
     * The location, start, main and animation hooks of ProcessCallback are empty here, so
     * subclasses may override the ones they need.
     */
    @Override
    public void onLocationBegin() {
    }

    @Override
    public void onAllComplete() {
        if (getSystemService(Context.LOCATION_SERVICE) != null) {
            LocationListener locationListener = new LocationListener() {
                public void onLocationChanged(Location location) {
                }

                public void onProviderDisabled(String provider) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onStatusChanged(String provider, int status, Bundle bundle) {
                }
            };
        }
        // This path always passes true, so the screen opened on completion is always guided.
        startMainOnce(true);
    }

    @Override
    public void onLocationEnd(boolean needPermission) {
    }

    @Override
    public void onStartBegin() {
    }

    @Override
    public void onMainAnimDoing() {
    }

    @Override
    public void onMainAnimBegin() {
    }

    @Override
    public void onMainAnimEnd() {
    }

    @Override
    public void onLocationDoing() {
    }

    @Override
    public void onMainDoing() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // continue the process once focus comes back from the battery optimization screen
        if ((widgetProcess == null || widgetProcess.isBatteryFuncOpen) && awaitingBatteryResult) {
            // The settings screen takes focus away, which sets focusLost. Returning gives focus
            // back, and only that loss followed by a regain advances the process.
            if (!hasFocus) {
                focusLost = true;
            }
            if (focusLost && hasFocus) {
                // Both flags are reset before advancing, so a later focus change cannot advance
                // the process a second time.
                awaitingBatteryResult = false;
                focusLost = false;
                if (widgetProcess != null) {
                    widgetProcess.nextProcess();
                }
            }
        }
    }
}
