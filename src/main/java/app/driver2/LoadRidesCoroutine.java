package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;

import S0.Unit;
import W0.Continuation;
import Y0.SuspendLambda;
import e1.Function2;
import n1.CoroutineScope;

/**
 * Coroutine body that loads the map index for the activity.
 */
public final class LoadRidesCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public LoadRidesCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((LoadRidesCoroutine) i((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        return new LoadRidesCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h0.a_2.n(obj);
        MainActivity mainActivity = this.activity;
        List list = MapRepository.requiredFiles;
        // There is no suspension point, so the index result is returned directly as the
        // coroutine's result.
        return MapRepository.loadIndex(mainActivity);
    }
}
