/*
 * Computes a boolean from two flags and, in one case, the activity's Wi-Fi state. forceSkip is
 * checked first and yields false. Without hasAcuerdo the result is true. Otherwise isWifiConnected
 * is asked, and the answer is stored in the shared AtomicBoolean and returned. result is written
 * only on that last branch, so its value means nothing after the first two.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function0;

public final class ConditionalAuthCheck implements Function0 {

    public final boolean forceSkip;

    public final boolean hasAcuerdo;

    public final MainActivity activity;
    public final AtomicBoolean result;

    public ConditionalAuthCheck(boolean forceSkip, boolean hasAcuerdo, MainActivity activity, AtomicBoolean
            result) {
        super();
        this.forceSkip = forceSkip;
        this.hasAcuerdo = hasAcuerdo;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        int skip = this.forceSkip ? 1 : 0;
        boolean hasAcuerdo = this.hasAcuerdo;
        MainActivity activity = this.activity;
        AtomicBoolean result = this.result;
        if (skip != 0) {
            return Boolean.FALSE;
        } else if (hasAcuerdo == false) {
            return Boolean.TRUE;
        } else {
            boolean foreground = MainActivity.inForeground;
            // activity is dereferenced only on this branch, so the first two branches work even
            // when it is null.
            boolean b = activity.isWifiConnected();
            result.set(b);
            return Boolean.valueOf(b);
        }
    }
}
