/*
 * Continuation object for DispatchMessenger.sendDraft. Next to the resume result and label, it
 * holds a context, text and JSON payload. invokeSuspend stores the result, sets the top bit of
 * label, and calls sendDraft on the owning messenger with null and this continuation.
 */
package app.driver2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONObject;

public final class PersistStateContinuation extends ContinuationImpl {

    public Context context;

    public String text;

    public JSONObject payload;

    public Object result;

    public int label;

    /**
     * The owning messenger is fixed at construction, and every resumption calls back into it.
     */
    public final DispatchMessenger this$0;

    public PersistStateContinuation(DispatchMessenger dispatchMessenger, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dispatchMessenger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendDraft(null, this);
    }
}
