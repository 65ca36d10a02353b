// Stand-in for androidx.work.NetworkType (WorkManager 2.x): the network a work request needs.
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED
}
