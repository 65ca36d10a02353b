package app.driver2;

import android.webkit.WebView;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;

/**
 * Three-argument callback; {@code kind} selects the action run on {@code target}.
 */
public final class DispatchCallback implements Function3 {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** invoke, under the name DriverLocationListener calls it by. */
    public final Object apply(Object arg1, Object arg2, Object arg3) {
        return invoke(arg1, arg2, arg3);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Arguments are cast per kind, so a wrong type throws ClassCastException. Every kind
        // returns Unit.INSTANCE.
        switch (kind) {
            case 0 -> {
                // Kind 0 expects Double, Double, Long, as DriverLocationListener passes latitude,
                // longitude and age in ms. The script call does nothing when window.posicionChofer
                // is undefined.
                double v = ((Double) arg1).doubleValue();
                boolean foreground = MainActivity.inForeground;
                ((WebView)target).evaluateJavascript("window.posicionChofer && window.posicionChofer(" + v + ", " + ((Double) arg2).doubleValue() + ", " + ((Long) arg3).longValue() + ")", null);
            }
            case 1 -> {
                Throwable th = (Throwable) arg1;
                // Kind 1 hands the cancellation cause to a one-argument handler.
                 ((Function1) target).invoke(th);
             }
            case 2 -> {
                 Throwable th = (Throwable) arg1;
                Mutex lock = (Mutex) target;
                // unlock(null) releases the lock whoever holds it.
                lock.unlock(null);
            }
            default -> {
                 Throwable th = (Throwable) arg1;
                 ((Semaphore)target).release();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor always builds kind 2, and the waiter argument is not stored.
     */
    public DispatchCallback(Mutex client, Object locationUpdateCallback) {
        this.kind = 2;
        this.target = client;
    }
}
