/*
 * Callback that completes a broadcast receiver's pending result, telling the system that work
 * started from onReceive has ended.
 */
package app.driver2;

import android.content.BroadcastReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Cierra el PendingResult del receptor cuando termina el trabajo. */
public final class ReceiverResultTask implements Function0 {
    public final int kind;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ReceiverResultTask(BroadcastReceiver.PendingResult pendingResult, int kind) {
        this.kind = kind;
        this.pendingResult = pendingResult;
    }

    /**
     * Both kind branches call finish and return Unit. A PendingResult throws if finished twice, so
     * this task should run only once.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit done = Unit.INSTANCE;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;

        switch (kind) {
            case 0:
                pendingResult.finish();
                return done;
            default:
                pendingResult.finish();
                return done;
        }
    }
}
