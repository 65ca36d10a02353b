package app.driver2;

import android.webkit.WebView;

import com.melsalix.chofer.MainActivity;

import core.UnitValue;
import functions.TriFunction;
import locking.LockWaiter;
import locking.OwnedLock;
import locking.PermitPool;

/**
 * Three-argument callback; {@code kind} selects the action run on {@code target}.
 */
public final class DispatchCallback implements TriFunction {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg1, Object arg2, Object arg3) {
        // Arguments are cast per kind, so a wrong type throws ClassCastException. Every kind
        // returns UnitValue.INSTANCE.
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
                 ((RouteLabelMapper)target).handleError(th);
             }
            case 2 -> {
                 Throwable th = (Throwable) arg1;
                OwnedLock lock = (OwnedLock) target;
                // The owner is cleared before unlock(null) runs.
                OwnedLock.OWNER.set(lock, null);
                lock.unlock(null);
            }
            default -> {
                 Throwable th = (Throwable) arg1;
                 ((PermitPool)target).release();
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This constructor always builds kind 2, and the waiter argument is not stored.
     */
    public DispatchCallback(OwnedLock client, LockWaiter locationUpdateCallback) {
        this.kind = 2;
        this.target = client;
    }
}
