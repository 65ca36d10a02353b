/*
 * Coroutine body that loads the map index for the activity and completes with whether that index
 * has any entries.
 */
package app.driver2;

import java.util.List;

import com.melsalix.chofer.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPendingSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LoadPendingSuspend(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope receiver = (CoroutineScope) obj;
        // Each invocation builds a fresh instance bound to the given continuation and runs it with
        // Unit, so no state is shared between runs.
        return ((LoadPendingSuspend) create(receiver, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPendingSuspend(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure. The result is a boxed Boolean,
        // true when loadIndex returns a non-empty result.
        ResultKt.throwOnFailure(obj);
        List items = MapRepository.requiredFiles;
        return !MapRepository.loadIndex(this.activity).isEmpty();
    }
}
