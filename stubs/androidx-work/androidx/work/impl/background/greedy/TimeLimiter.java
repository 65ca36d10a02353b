// Stand-in for androidx.work.impl.background.greedy.TimeLimiter (WorkManager 2.x, internal):
// stops through its launcher the work that ran past its time limit.
package androidx.work.impl.background.greedy;

import androidx.work.impl.WorkLauncher;

public final class TimeLimiter {
    public final WorkLauncher launcher;

    public TimeLimiter(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
