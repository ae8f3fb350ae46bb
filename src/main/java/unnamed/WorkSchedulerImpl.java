package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkSchedulerImpl implements Scheduler {


    /**
     * Only calls r() on the database. The config and scheduler arguments are not kept.
     */
    public WorkSchedulerImpl(WorkDatabase workDatabase, WorkerConfig config, WeatherRequest scheduler) {
        workDatabase.r();
    }
}
