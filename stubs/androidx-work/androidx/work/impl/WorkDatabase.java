// Stand-in for androidx.work.impl.WorkDatabase (WorkManager 2.x, internal): the store of work specs.
// The in-process WorkManager stand-in keeps its work in memory, so this store holds none.
package androidx.work.impl;

public abstract class WorkDatabase {
}
