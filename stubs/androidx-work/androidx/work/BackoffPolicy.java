// Stand-in for androidx.work.BackoffPolicy (WorkManager 2.x): how the delay grows between retries.
package androidx.work;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
