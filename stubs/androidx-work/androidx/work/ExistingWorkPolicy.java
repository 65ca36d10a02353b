// Stand-in for androidx.work.ExistingWorkPolicy (WorkManager 2.x): what enqueueUniqueWork does
// when work of that name is still pending or running.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
