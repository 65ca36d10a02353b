// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (WorkManager 2.x): what
// enqueueUniquePeriodicWork does when periodic work of that name already exists.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE,
    KEEP,
    UPDATE,
    CANCEL_AND_REENQUEUE
}
