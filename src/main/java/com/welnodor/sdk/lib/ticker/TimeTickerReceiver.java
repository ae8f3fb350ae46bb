/*
 * Receives the system's once-a-minute time tick and hands each tick to TimedTaskManager, which
 * runs all its tasks.
 */
package com.welnodor.sdk.lib.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.TimedTaskManager;

/**
 * Runs the timed tasks on every minute tick. ACTION_TIME_TICK reaches only receivers registered
 * at run time, so TimedTaskManager registers this once when it is created.
 */
public class TimeTickerReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // Each call registers a new receiver, so two calls would run the tasks twice per minute.
        context.registerReceiver(new TimeTickerReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            TimedTaskManager.getInstance(context).runAllTasks();
        }
    }
}
