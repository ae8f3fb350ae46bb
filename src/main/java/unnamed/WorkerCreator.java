package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

/**
 * 此处生成创建的worker
 */
public abstract class WorkerCreator {
    public static final String TAG = WorkLogger.createTag("WorkerFactory");

    @Nullable
    public abstract ListenableWorker instantiateWorker(
            @NonNull Context appContext,
            @NonNull String workerClassName,
            @NonNull WorkerParameters workerParameters);

    @NonNull
    public static WorkerCreator defaultFactory() {
        // This factory always returns null, so createWorker2 always falls back to reflection.
        return new WorkerCreator() {
            @Nullable
            @Override
            public ListenableWorker instantiateWorker(
                    @NonNull Context appContext,
                    @NonNull String workerClassName,
                    @NonNull WorkerParameters workerParameters) {
                return null;
            }
        };
    }

    /**
     * Extensively reflective way of instantiating a {@link ListenableWorker}.
     *
     * @param appContext       The {@link Context} passed to the worker
     * @param workerClassName  Class name of the {@link ListenableWorker} to instantiate
     * @param workerParameters Internal {@link ListenableWorker} parameters
     * @return The instance of the {@link ListenableWorker}, or null if something went wrong
     */
    @Nullable
    public final ListenableWorker createWorker2(
            @NonNull Context appContext,
            @NonNull String workerClassName,
            @NonNull WorkerParameters workerParameters) {

        // The subclass factory is asked first; only a null result triggers the reflective path.
        ListenableWorker worker = instantiateWorker(appContext, workerClassName, workerParameters);
        if (worker == null) {
            // Try the reflective way
            Class<? extends ListenableWorker> clazz = null;
            try {
                // The class must exist and extend ListenableWorker. Any failure here, including
                // the cast, is logged and leaves worker null instead of throwing.
                clazz = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            } catch (Throwable throwable) {
                WorkLogger.get().error(TAG, "Invalid class: " + workerClassName, throwable);
            }

            if (clazz != null) {
                try {
                    // The worker needs a (Context, WorkerParameters) constructor. A missing or
                    // inaccessible constructor, or one that throws, is logged and yields null.
                    Constructor<? extends ListenableWorker> constructor =
                            clazz.getDeclaredConstructor(Context.class, WorkerParameters.class);
                    worker = constructor.newInstance(appContext, workerParameters);
                } catch (Throwable throwable) {
                    WorkLogger.get().error(
                            TAG,
                            "Could not instantiate " + workerClassName,
                            throwable);
                }
            }
        }

        // Applies to workers from both paths: if g() is true, this throws instead of returning the
        // instance.
        if (worker != null && worker.g()) {
            throw new IllegalStateException(
                    String.format(
                            "WorkerFactory (%s) returned an instance of a ListenableWorker (%s) "
                                    + "which has already been invoked. createWorker() "
                                    + "must always return a new instance of a ListenableWorker.",
                            getClass().getName(),
                            workerClassName));
        }
        return worker;
    }
}
