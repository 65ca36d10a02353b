// Stand-in for androidx.work.impl.model.WorkSpec (WorkManager 2.x, internal): a work's id and the
// constraints it runs under.
package androidx.work.impl.model;

import androidx.work.Constraints;

public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
