// Stand-in for androidx.work.impl.model.WorkGenerationalId (WorkManager 2.x, internal): a work
// spec id with the generation of its schedule.
package androidx.work.impl.model;

public final class WorkGenerationalId {
    private final String workSpecId;
    private final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    public String getWorkSpecId() {
        return this.workSpecId;
    }

    public int getGeneration() {
        return this.generation;
    }
}
