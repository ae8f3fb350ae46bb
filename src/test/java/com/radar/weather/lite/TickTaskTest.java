/*
 * Checks how TimedTaskManager runs an added task on time ticks. The anonymous task records each
 * totalRunTimes it receives into runs. tick sends one tick, waits for the expected count and
 * checks it. The task runs on its first tick, is skipped while its interval hasn't passed, runs
 * again after setInterval, and stops after removal.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimedTaskManager;

@RunWith(HostRunner.class)
public class TickTaskTest {

    /**
     * The list size counts runs and each entry is the totalRunTimes of that run; tests run with a
     * new instance, so it starts empty.
     */
    final List<Integer> runs = new ArrayList<>();

    /**
     * Polls up to 30 × 100 until the count is reached. The extra 200 afterwards lets a surplus run
     * show up before the exact check.
     */
    void tick(int expectedRuns) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        for (int i = 0; i < 30 && runs.size() < expectedRuns; i++) Host.run(100);
        Host.run(200);
        assertEquals(expectedRuns, runs.size());
    }

    @Test
    public void anAddedTaskRunsOnATimeTickThenWaitsForItsInterval() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The interval is one hour, so a second tick right after the first falls inside it.
        TimedTaskManager.TimedTask task = new TimedTaskManager.TimedTask(app, "test_tick_task", false, false, 3600000L) {
            @Override
            public boolean execute(Context context, int totalRunTimes) {
                runs.add(totalRunTimes);
                return true;
            }
        };
        TimedTaskManager.getInstance(app).addTask(app, task);
        tick(1);
        // The first run receives −1 as totalRunTimes.
        assertEquals(-1, (int) runs.get(0));
        // Running stores a time above zero for the task's key in the manager's store.
        assertTrue(TimedTaskManager.getInstance(app).getStore().getTime(app, "test_tick_task") > 0);

        // A tick within the hour adds no run.
        tick(1);
        task.setInterval(60000L);
        // After setInterval the next tick runs the task again, and this time totalRunTimes is 1.
        tick(2);
        assertEquals(1, (int) runs.get(1));

        TimedTaskManager.getInstance(app).removeTask(app, task);
        // After removeTask a tick adds no run.
        tick(2);
    }
}
