// Stand-in for androidx.work.WorkerParameters (WorkManager 2.x): what WorkManager hands a worker
// it creates (id, input, tags, which attempt this is).
package androidx.work;

import java.util.Set;
import java.util.UUID;

public final class WorkerParameters {
    private final UUID id;
    private final Data inputData;
    private final Set<String> tags;
    private final int runAttemptCount;

    WorkerParameters(UUID id, Data inputData, Set<String> tags, int runAttemptCount) {
        this.id = id;
        this.inputData = inputData;
        this.tags = tags;
        this.runAttemptCount = runAttemptCount;
    }

    public UUID getId() {
        return this.id;
    }

    public Data getInputData() {
        return this.inputData;
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public int getRunAttemptCount() {
        return this.runAttemptCount;
    }
}
