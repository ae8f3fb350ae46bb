/*
 * Runs submitted tasks one at a time, in submission order, on a wrapped Executor. Each command is
 * wrapped so that finishing it starts the next queued task. The queue and the active slot are
 * guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        this.tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // Sits in finally so that a command that throws still hands off to the next
                    // task, and the queue keeps moving.
                    SerialExecutor.this.scheduleNext();
                }
            }
        });
        // A null active slot means no task is running, so this submission starts the chain itself.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        Runnable poll = this.tasks.poll();
        this.active = poll;
        if (poll != null) {
            this.executor.execute(this.active);
        }
    }
}
