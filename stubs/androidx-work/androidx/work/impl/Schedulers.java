// Stand-in for androidx.work.impl.Schedulers (WorkManager 2.x, internal): hands the eligible work
// of the database to the schedulers. The in-process WorkManager stand-in schedules its work itself
// and its WorkDatabase holds none, so there is nothing to hand over.
package androidx.work.impl;

import androidx.work.Configuration;

import java.util.List;

public final class Schedulers {
    private Schedulers() {
    }

    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<Scheduler> schedulers) {
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        // No work spec is stored, so none is eligible to run.
    }
}
