/*
 * Coroutine body that pushes a stored percentage to a progress bar and its text label. It never
 * suspends and finishes in a single step.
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

/**
 * Sets one fixed progress value on the bar and label. create builds a fresh copy bound to
 * a continuation, and invoke runs that copy at once.
 */
public final class DownloadProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView label;

    public DownloadProgressUpdater(ProgressBar progressBar, int i, TextView textView, Continuation continuation) {
        super(2, continuation);
        this.progressBar = progressBar;
        this.progress = i;
        this.label = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The new copy, not this instance, does the work. It runs with Unit as its resume value,
        // and Unit is returned whatever the body does.
        DownloadProgressUpdater continuation = (DownloadProgressUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadProgressUpdater(progressBar, progress, label, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume that carries a failure throws here, so the views are left untouched.
        ResultKt.throwOnFailure(obj);
        int i = progress;
        progressBar.setProgress(i);
        // The label uses the same number as the bar. For example, 42 sets the bar to 42 and shows
        // "Descargando… 42%".
        label.setText("Descargando… " + i + "%");
        return Unit.INSTANCE;
    }
}
