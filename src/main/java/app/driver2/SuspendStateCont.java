/*
 * Continuation object for PhotoQueue.uploadPending: its fields hold the local values that must
 * survive each suspension, label records where to resume, and invokeSuspend stores the resumed
 * result and re-enters uploadPending with this same object.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Estado guardado entre suspensiones de PhotoQueue.uploadPending.
public final class SuspendStateCont extends ContinuationImpl {
    public Context context;
    public SharedPreferences prefs;
    public String appName;
    public String path;
    public File file;
    public File folder;
    public File target;
    public HashSet names;
    public SharedPreferences queuePrefs;
    public Object item;
    public String key;
    public String value;
    public String name;
    public String extra;
    public int count;
    public Object result;
    public int label;
    public final PhotoQueue this$0;

    public SuspendStateCont(PhotoQueue photoQueue, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = photoQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit follows the Kotlin coroutine convention that marks a resumption
        // through this existing continuation rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadPending(null, this);
    }
}
