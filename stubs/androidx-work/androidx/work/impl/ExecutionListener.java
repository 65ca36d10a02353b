// Stand-in for androidx.work.impl.ExecutionListener (WorkManager 2.x, internal): told when a work
// spec finished running, and whether it needs rescheduling.
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
