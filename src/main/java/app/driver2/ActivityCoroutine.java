/*
 * Continuation frame for MainActivity.resolveMapDownload. Its fields keep that suspend function's
 * locals and resume value between suspensions, and invokeSuspend re-enters the function with this
 * frame so it continues where it stopped.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ActivityCoroutine extends ContinuationImpl {
    public String L$0;
    public MapRequest L$1;
    public Function1 L$2;
    public JSONObject L$3;
    public MapResult L$4;
    public TextMapper L$5;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final MainActivity this$0;

    public ActivityCoroutine(MainActivity mainActivity, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the Kotlin continuation flag that marks a resume of an
        // existing frame instead of a first call.
        this.label |= Integer.MIN_VALUE;
        MainActivity mainActivity = this.this$0;
        boolean foreground = MainActivity.inForeground;
        return mainActivity.resolveMapDownload(null, null, false, this);
    }
}
