/*
 * Saved state for MainActivity.checkOfferedTrip while it is suspended: the activity, a resume
 * label, the resumed result and a preferences slot. On resume it stores the value, sets label's
 * top bit and calls checkOfferedTrip again, passing itself.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class PrefsContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public SharedPreferences prefs;
    public final MainActivity activity;

    public PrefsContinuation(MainActivity mainActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkOfferedTrip(this.activity, this);
    }
}
