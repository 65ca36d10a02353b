/*
 * Wraps one of two actions as a no-argument function, chosen by the constructor that built it.
 * Kind 0 opens the trip dialog for a holder and a text; kind 1 evaluates a wrapped condition and
 * may add a connection check. invoke casts task and argument according to kind, so their types
 * must match the constructor that set kind.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ActionTask implements Function0 {
    public final int kind;
    public final MainActivity activity;
    public final Object task;
    public final Serializable argument;

    public ActionTask(MainActivity mainActivity, Ref.ObjectRef offerHolder, String str) {
        this.kind = 0;
        this.task = offerHolder;
        this.activity = mainActivity;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns Unit after showing the dialog, with false as the last argument; any other
        // kind returns a Boolean.
        int i = this.kind;
        boolean z = false;
        Serializable serializable = this.argument;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                MainActivity.showTripDialog(mainActivity, (Ref.ObjectRef) this.task, (String) serializable, false);
                return Unit.INSTANCE;
            default:
                // True when the wrapped condition holds and, if the flag is set, the activity also reports a connection.
                Function0 actionCallback = (Function0) this.task;
                AtomicBoolean atomicBoolean = (AtomicBoolean) serializable;
                boolean z2 = MainActivity.inForeground;
                if (((Boolean) actionCallback.invoke()).booleanValue()) {
                    // Example: a true condition with the flag false yields true without asking the
                    // activity. A false condition yields false, and the flag is not read.
                    if (atomicBoolean.get()) {
                        z = mainActivity.isWifiConnected();
                    } else {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
        }
    }

    /**
     * Sets kind 1, so invoke reads task as the condition and argument as the flag.
     */
    public ActionTask(Function0 actionCallback, AtomicBoolean atomicBoolean, MainActivity mainActivity) {
        this.kind = 1;
        this.task = actionCallback;
        this.argument = atomicBoolean;
        this.activity = mainActivity;
    }
}
