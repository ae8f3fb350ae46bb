/*
 * Carries a "cancel window" signal from whoever closes a floating window to the matching listener,
 * through the in-process LocalBroadcastManager. sendCancelBroadcast posts the cancel action with a
 * trigger source and a component id. A registered observer passes the source to its
 * DisappearListener only when that id equals the one given to setListener. Both register and
 * setListener must happen before the broadcast is sent for it to be delivered.
 */
package com.welnodor.sdk.lib.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 监听浮窗消失
 */
public class WindowDisappearObserver extends BroadcastReceiver{

    public static final String ACTION_WINDOW_CANCEL_POP = "com.amber.ace.window.cancel.pop";
    public static final String KEY_ACTION_TRIGGER_FROM = "action_trigger_from";
    public static final String KEY_COMPONENT_ID = "componentId";
    public static final int CANCEL_FROM_BUTTON = 1;



    /**
     * The id this observer answers to; TextUtils.equals is used, so a null id here matches a
     * broadcast with no id.
     */
    public String componentId;
    public DisappearListener listener;



    public interface DisappearListener {
        void onDisappear(int closeFrom);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public void register(Context context) {
        // The receiver is registered on LocalBroadcastManager, so unregister must go through the same
        // broadcaster.
        LocalBroadcastManager.getInstance(context).registerReceiver(this , new IntentFilter(ACTION_WINDOW_CANCEL_POP));
    }

    /**
     * 发送广播取消窗口
     */
    public static void sendCancelBroadcast(Context context, String componentId) {
        Intent intent = new Intent(ACTION_WINDOW_CANCEL_POP);
        intent.putExtra(KEY_ACTION_TRIGGER_FROM,CANCEL_FROM_BUTTON);
        intent.putExtra(KEY_COMPONENT_ID,componentId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, every broadcast is ignored.
        if(null == listener) {
            return;
        }
        if(ACTION_WINDOW_CANCEL_POP.equals(intent.getAction())) {
            // A missing trigger extra falls back to CANCEL_FROM_BUTTON, which is also the only
            // source sendCancelBroadcast sets.
            int fromId = intent.getIntExtra(KEY_ACTION_TRIGGER_FROM, CANCEL_FROM_BUTTON);
            String componentId = intent.getStringExtra(KEY_COMPONENT_ID);
            if (TextUtils.equals(this.componentId, componentId)) {
                listener.onDisappear(fromId);
            }
        }
    }

    public void setListener(String componentId,DisappearListener listener) {
        this.componentId = componentId;
        this.listener = listener;
    }

}
