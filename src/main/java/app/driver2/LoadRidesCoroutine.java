/*
 * Coroutine body that loads the map index for a given `MainActivity` through
 * `MapRepository.loadIndex` and returns its result. `invoke` builds a fresh instance bound to the
 * same activity through `create` and runs it immediately. `invokeSuspend` has no suspension point,
 * so it completes in a single step.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LoadRidesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LoadRidesCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The scope argument is only cast; the body never uses it, and the new instance receives
        // the caller's continuation.
        return ((LoadRidesCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRidesCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine is resumed with a failure result, this rethrows that exception instead
        // of loading.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        List list = MapRepository.requiredFiles;
        return MapRepository.loadIndex(mainActivity);
    }
}
