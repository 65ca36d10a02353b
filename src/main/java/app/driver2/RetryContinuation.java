/*
 * Holds the locals and resume point for TripQueue.sendPendingRelief across its suspensions. On
 * resumption, invokeSuspend records the incoming value, sets the top bit of labelState, and calls
 * sendPendingRelief again with this object, which carries the saved context, preferences, key,
 * index and flags.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link TripQueue#sendPendingRelief}. */
public final class RetryContinuation extends ContinuationImpl {
    public int savedFlags;
    public int savedIndex;
    public Object savedInput;
    public final TripQueue owner;
    public Object cachedValue;
    public SharedPreferences prefs;
    public int labelState;
    public String cacheKey;
    public Context context;

    public RetryContinuation(TripQueue owner, ContinuationImpl interruptController) {
        super(interruptController);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.savedInput = input;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the low bits holding the saved
        // step stay as they were.
        this.labelState = this.labelState | Integer.MIN_VALUE;
        // The first argument is null. What the method needs to continue is held in this object's
        // fields.
        return owner.sendPendingRelief(null, this);
    }
}
