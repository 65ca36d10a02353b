package app.driver2;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/* Recibe el id de una respuesta asíncrona: reinicia el intento si el id cambió, descarta
    las obsoletas y marca reintento si el intento rastreado sigue abierto. */
public final class LatestRequestCheck implements Function1 {

    public final MainActivity activity;

    public final long minTime;
    public final boolean force;

    public LatestRequestCheck(MainActivity activity, long minTime, boolean force) {
        this.activity = activity;
        this.minTime = minTime;
        this.force = force;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity activity = this.activity;
        long j = this.minTime;
        boolean force = this.force;
        String id = (String) obj;
        boolean active = MainActivity.active;
        Intrinsics.checkNotNullParameter(id, "id");
        AttemptGate gate = activity.attemptGate;
        synchronized (gate) {
            // A different id starts a fresh session. epoch goes up and every per-attempt
            // field is cleared, so nothing from the previous id carries over.
            if (!Intrinsics.areEqual(id, gate.identityKey)) {
                gate.identityKey = id;
                gate.epoch++;
                gate.active = null;
                gate.deadline = null;
                gate.startedAt = null;
                gate.retryNow = false;
            }
            if (gate.active == null) {
                Number deadline = gate.deadline;
                // With no attempt open, a new one starts if force is set, there is no deadline, or
                // minTime has reached it. For example, with deadline 1000, a minTime of 999
                // returns null.
                if (force || deadline == null || j >= deadline.longValue()) {
                    return gate.start(j, id);
                }
            } else if (force) {
                // While an attempt is open, force only flags a retry. null means no attempt was
                // started.
                gate.retryNow = true;
            }
            return null;
        }
    }
}
