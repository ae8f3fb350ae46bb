package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Worker tasks go through a SerialExecutor wrapping the executor supplied. Main tasks are posted
 * to a Handler on the main looper.
 */
public class AppExecutors implements WeatherRequest
{
    public final SerialExecutor workerExecutor;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread built this
     * object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Main thread Executor
    public final Executor mainExecutor = new Executor()
    {
        @Override
        public void execute(Runnable command)
        {
            postToMain(command);
        }
    };

    public AppExecutors(Executor workerExecutor)
    {
        this.workerExecutor = new SerialExecutor(workerExecutor);
    }

    @Override
    public Executor getMainExecutor()
    {
        return mainExecutor;
    }

    public void postToMain(Runnable command)
    {
        mainHandler.post(command);
    }

    @Override
    public void executeOnWorker(Runnable command)
    {
        workerExecutor.execute(command);
    }

    @Override
    public SerialExecutor getWorkerExecutor()
    {
        return workerExecutor;
    }
}
