package app.driver2;

import com.melsalix.chofer.MainActivity;

/* Recibe el id de una respuesta asíncrona: reinicia el intento si el id cambió, descarta
    las obsoletas y marca reintento si el intento rastreado sigue abierto. */
public final class LatestRequestCheck implements e1.l_2 {

    public final MainActivity activity;

    public final long minTime;
    public final boolean force;

    public LatestRequestCheck(MainActivity activity, long minTime, boolean force) {
        this.activity = activity;
        this.minTime = minTime;
        this.force = force;
    }

    @Override
    public final Object f(Object obj) {
        MainActivity activity = this.activity;
        long j = this.minTime;
        boolean force = this.force;
        String id = (String) obj;
        boolean active = MainActivity.active;
        f1.h_2.e(id, "id");
        AttemptGate gate = activity.attemptGate;
        synchronized (gate) {
            // A different id starts a fresh session. sessionBase goes up and every per-attempt
            // field is cleared, so nothing from the previous id carries over.
            if (!f1.h_2.a(id, gate.currentKey)) {
                gate.currentKey = id;
                gate.sessionBase++;
                gate.active = null;
                gate.deadline = null;
                gate.startedAt = null;
                gate.retryFlag = false;
            }
            if (gate.active == null) {
                Number deadline = gate.deadline;
                // With no attempt open, a new one starts if force is set, there is no deadline, or
                // minTime has reached it. For example, with deadline 1000, a minTime of 999
                // returns null.
                if (force || deadline == null || j >= deadline.longValue()) {
                    return gate.beginAttempt(j, id);
                }
            } else if (force) {
                // While an attempt is open, force only flags a retry. null means no attempt was
                // started.
                gate.retryFlag = true;
            }
            return null;
        }
    }
}
