// Stand-in for androidx.work.impl.Scheduler (WorkManager 2.x, internal): something that runs work
// specs and can cancel one by its id.
package androidx.work.impl;

public interface Scheduler {
    void cancel(String workSpecId);
}
