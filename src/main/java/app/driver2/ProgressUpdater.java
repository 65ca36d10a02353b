/*
 * Two-argument callback that takes a progress value and a message, then launches a coroutine in
 * the stored scope that runs ProgressUpdater2 with the progress bar, text view and both values; it
 * returns Unit at once without waiting for that work.
 */
package app.driver2;

import android.widget.ProgressBar;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ProgressUpdater implements Function2<Object, Object, Object> {

    public final CoroutineScope scope;

    public final ProgressBar progressBar;

    public final TextView textView;

    public ProgressUpdater(CoroutineScope scope, ProgressBar progressBar, TextView textView) {
        this.scope = scope;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a non-null Integer, since it is unboxed here, and obj2 must be a String or
        // null.
        int progress = (Integer) obj;
        String str = (String) obj2;
        ProgressUpdater2 progressUpdater2 = new ProgressUpdater2(this.progressBar, progress, this.textView, str, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, progressUpdater2);
        return Unit.INSTANCE;
    }
}
