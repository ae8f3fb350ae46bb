/*
 * Hosts a floating window inside a see-through activity. launch copies the target component's
 * class name and extras into an intent for this activity. loadWindow then builds that class by
 * reflection through its Context constructor, initialises it with the extras, uses its view as the
 * content and sizes this activity's window from the window's helper. The window's disappear
 * listener and onDestroy both go through finishWindow. finishWindow records a close type (0 when
 * closed by the system, 1 otherwise), dismisses the window and finishes without animation.
 */
package com.welnodor.sdk.lib.floatwindow.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welnodor.sdk.lib.floatwindow.WindowDisappearObserver;

import java.lang.reflect.Constructor;

import unnamed.FloatWindow;
import unnamed.WindowHelper;

public class TransparentActivity extends Activity {
    /**
     * Extra holding the fully qualified class name of the FloatWindow to build.
     */
    private static final String KEY_WINDOW_CLASS = "key_class";

    public FloatWindow window;

    public static void launch(Context context, Intent intent) {
        Intent newIntent = new Intent(context, TransparentActivity.class);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // needed.
        if (!(context instanceof Activity)) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The given intent must name a component; its class name is what loadWindow later reads
        // back.
        String clazz = intent.getComponent().getClassName();
        newIntent.putExtra(KEY_WINDOW_CLASS, clazz);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            newIntent.putExtras(extras);
        }
        context.startActivity(newIntent);
    }
    //获取浮窗WindowHolder
    public static FloatWindow getWindowHolder(TransparentActivity transparentActivity){
        return transparentActivity.window;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero animations, so the activity opens with no
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        loadWindow(getIntent());
    }

    @Override
    public void onDestroy() {
        // Close type 0 marks a close driven by the system; the window is then destroyed and the
        // field cleared.
        finishWindow(true);
        if (window != null) {
            window.destroy();
            window = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent closes the current window, then builds a new one in its place.
        if (window != null) {
            // The window being replaced gets close type 0, the same as a close driven by the
            // system.
            window.setCloseType(0);
            window.dismiss();
            window.destroy();
        }
        loadWindow(intent);
    }

    /**
     * Left empty, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {

    }

    public final void loadWindow(Intent intent) {
        try {
            String clazzName = intent.getStringExtra(KEY_WINDOW_CLASS);
            Class<?> clazz = Class.forName(clazzName);
            // The window class needs a public constructor that takes a Context; any failure to
            // find it, build the window or cast it falls to the catch, which finishes the
            // activity.
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            window = (FloatWindow) constructor.newInstance(this);
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The window's extras always carry key_window_type set to 1, which overrides any value
            // in the launch extras.
            bundle.putInt("key_window_type", 1);
            window.init(bundle);
            View root = window.createView();
            // If the window gives no view, the activity ends at once.
            if (root == null) {
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds pass to whatever is
            // behind it.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            WindowHelper.applyLayoutParams(window.getWindowHelper(), lp);
            getWindow().setAttributes(lp);
            window.setDisappearListener(new WindowDisappearObserver.DisappearListener() {
                @Override
                public void onDisappear(int fromId) {
                    finishWindow(false);
                    getWindowHolder(TransparentActivity.this).setDisappearListener(null);
                }
            });
            // The content uses the width and height that the helper wrote into lp.
            setContentView(root, new FrameLayout.LayoutParams(lp.width, lp.height));
            window.show();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void finishWindow(boolean fromSystem) {
        if (window != null) {
            window.setCloseType(fromSystem ? 0 : 1);
            window.dismiss();
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
