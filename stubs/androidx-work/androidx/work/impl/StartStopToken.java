// Stand-in for androidx.work.impl.StartStopToken (WorkManager 2.x, internal): names one start of a
// work spec, so that the matching stop can be asked for.
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public final class StartStopToken {
    public final WorkGenerationalId id;

    public StartStopToken(WorkGenerationalId id) {
        this.id = id;
    }
}
