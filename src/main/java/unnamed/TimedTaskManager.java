/*
 * Process-wide singleton keeping a list of periodic TimedTask objects. runAllTasks starts a thread
 * that, under the manager lock, asks each task whether its interval has passed and schedules it.
 * Subclasses implement execute; schedule runs it on the main thread handler or a new thread,
 * optionally after a random delay. When execute returns true, recordRun saves the run time and
 * today's count through TaskRecordStore into PreferenceStore under the task's key. A TimedTask
 * constructor calls getInstance, so creating a task also creates the manager and registers the
 * TimeTickerReceiver.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welnodor.sdk.lib.ticker.TimeTickerReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class TimedTaskManager {

    public static volatile TimedTaskManager instance;

    public List<TimedTask> tasks;
    public Context context;
    public TaskRecordStore store;

    public TimedTaskManager(Context context) {
        tasks = new ArrayList<>();
        this.context = context;
        store = new TaskRecordStore();
        TimeTickerReceiver.register(context);
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's context is used,
     * converted to the application context so the singleton holds no shorter-lived context; later
     * calls ignore the argument.
     */
    public static final TimedTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TimedTaskManager.class) {
                if (instance == null) {
                    if (!(context instanceof Application))
                        context = context.getApplicationContext();
                    instance = new TimedTaskManager(context);
                }
            }
        }
        return instance;

    }

    public TaskRecordStore getStore() {
        return store;
    }

    /**
     * Synchronized on the manager, the same lock the runAllTasks loop holds, so the list is not
     * changed during iteration. Removal pauses the task first.
     */
    public synchronized void removeTask(Context context, TimedTask task) {
        if (task != null && tasks.contains(task)) {
            task.pause();
            tasks.remove(task);
        }
    }

    /**
     * Duplicates, judged by equals, are ignored. Adding clears the paused flag, so a task removed
     * and added again becomes runnable.
     */
    public synchronized void addTask(Context context, TimedTask task) {
        if (task != null && !tasks.contains(task)) {
            task.resume();
            tasks.add(task);
        }
    }

    public void runAllTasks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (TimedTaskManager.this) {
                    for (TimedTask task : tasks) {
                        if (task != null && task.shouldRun(context)) {
                            task.schedule(context);
                        }
                    }
                }
            }
        }).start();
    }

    public abstract static class TimedTask {

        public boolean paused;

        public Context context;

        public String key;

        public volatile long lastRunTime;

        public boolean randomDelay;

        public long interval;

        public boolean useMainHandler;

        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public TimedTask(Context context, String key, boolean randomDelay,
                         boolean useMainHandler, long interval) {
            if (!(context instanceof Application))
                this.context = context.getApplicationContext();
            else
                this.context = context;
            this.key = key;
            this.randomDelay = randomDelay;
            this.interval = interval;
            this.useMainHandler = useMainHandler;
            // Loads the last saved run time for this key; an empty key or an unsaved one gives 0,
            // so the first shouldRun check passes.
            lastRunTime = TimedTaskManager.getInstance(this.context).getStore().getTime(context,
                    getKey());
        }

        public abstract boolean execute(Context context, int totalRunTimes);

        /**
         * Paused tasks never run. Intervals up to one minute run on every check. Longer ones run
         * once elapsed time exceeds the interval less 20 seconds: with a one-hour interval
         * (3600000 ms), 3580001 ms since the last run is enough.
         */
        public boolean shouldRun(Context context) {
            if (paused) return false;
            long lastRunTime = this.lastRunTime;
            long now = System.currentTimeMillis();
            if (interval <= 60000L) {//任务间隔不超过1分钟 那么就直接执行
                return true;
            }
            return now - lastRunTime > interval - 20000L;
        }

        public final void schedule(final Context context) {
            long delay = 0;
            if (randomDelay) {
                // Absolute value of a random int modulo 40, in whole seconds, so the delay stays
                // under 40 seconds.
                delay = Math.abs(new Random(System.nanoTime()).nextInt()) % 40 * 1000L;
            }
            final long delayMillis = delay;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // execute receives the count of recorded runs today before this one: -1 if
                    // none was ever recorded, 0 on a new day. A false result skips recordRun, so
                    // the task is due again on the next check.
                    if (execute(TimedTask.this.context, TimedTaskManager.getInstance(TimedTask.this.context).getStore()
                            .getDailyCount(TimedTask.this.context, getKey())))
                        recordRun();
                }
            };
            if (useMainHandler) {
                if (randomDelay) {
                    mainHandler.postDelayed(runnable, delayMillis);
                } else
                    mainHandler.post(runnable);
            } else {
                if (randomDelay) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(delayMillis);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runnable.run();
                        }
                    }).start();
                } else {
                    new Thread(runnable).start();
                }
            }
        }

        /**
         * The time is kept in memory for shouldRun and also persisted, so the schedule survives
         * restarts; the daily count is then incremented.
         */
        public final void recordRun() {
            lastRunTime = System.currentTimeMillis();
            TimedTaskManager.getInstance(context).getStore().putTime(context, getKey(), lastRunTime);
            TimedTaskManager.getInstance(context).getStore().recordDailyCount(context, getKey());
        }

        public final synchronized void resume() {
            paused = false;
        }

        public final synchronized void pause() {
            paused = true;
        }

        public final String getKey() {
            return key;
        }

        public final void setInterval(final long interval) {
            this.interval = interval;
        }

    }

    public class TaskRecordStore {
        /**
         * Every method ignores an empty key; times are stored directly under the task key.
         */
        public void putTime(Context context, String key, long time) {
            if (TextUtils.isEmpty(key)) return;
            PreferenceStore.getInstance().putLong(key, time);
        }

        public long getTime(Context context, String key) {
            if (TextUtils.isEmpty(key)) return 0;
            return PreferenceStore.getInstance().getLong(key, 0);
        }

        /**
         * Uses two companion keys, key_day and key_count. When today's value is greater than the
         * saved day, the day is updated and the count restarts at 1; otherwise the saved count is
         * incremented.
         */
        public void recordDailyCount(Context context, String key) {
            if (TextUtils.isEmpty(key)) return;
            int lastDay = PreferenceStore.getInstance().getInt(key + "_day", 0);
            int dayToday = todayDate();
            int todayCount = 0;
            if (dayToday > lastDay) {
                PreferenceStore.getInstance().putInt(key + "_day", dayToday);
            } else {
                todayCount = PreferenceStore.getInstance().getInt(key + "_count", 0);
            }
            PreferenceStore.getInstance().putInt(key + "_count", ++todayCount);
        }

        /**
         * Returns -2 for an empty key, -1 if no day was ever saved, 0 when the saved day is
         * earlier than today, else the stored count.
         */
        public int getDailyCount(Context context, String key) {
            if (TextUtils.isEmpty(key)) return -2;
            int lastDay = PreferenceStore.getInstance().getInt(key + "_day", 0);
            if (lastDay == 0) return -1;
            int dayToday = todayDate();
            if (dayToday > lastDay) return 0;
            return PreferenceStore.getInstance().getInt(key + "_count", -1);
        }

        public int todayDate() {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so year Y, third month, day 5 gives Y*10000 + 205. The
            // value only has to grow from one day to the next for the comparisons above to work.
            return cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DATE);
        }
    }
}
