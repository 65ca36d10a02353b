/*
 * Sets a ProgressBar's progress and a TextView's text in one coroutine step, so both views change
 * together. Because it touches Android views, it has to run on a dispatcher bound to the main
 * thread. create rebuilds the block with the same four values for each launch, and the block never
 * suspends and finishes with Unit.
 */
package app.driver2;

import android.widget.ProgressBar;
import android.widget.TextView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdater2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView label;
    public final String text;

    public ProgressUpdater2(ProgressBar progressBar, int i, TextView textView, String str, Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.progress = i;
        this.label = textView;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ProgressUpdater2 updater = (ProgressUpdater2) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the block directly and always returns Unit.INSTANCE, whatever invokeSuspend returns.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdater2(this.progressBar, this.progress, this.label, this.text, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The progress is written before the label text, and ProgressBar clamps a value outside
        // its range to that range.
        this.progressBar.setProgress(this.progress);
        this.label.setText(this.text);
        return Unit.INSTANCE;
    }
}
