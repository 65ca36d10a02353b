// Stand-in for androidx.work.impl.WorkLauncher (WorkManager 2.x, internal): starts and stops work
// by its StartStopToken; stopWork takes the stop reason (WorkInfo.STOP_REASON_*).
package androidx.work.impl;

public interface WorkLauncher {
    void stopWork(StartStopToken workSpecId, int reason);
}
