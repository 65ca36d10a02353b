/*
 * Coroutine body that reads the driver's saved call state from the "chofer" SharedPreferences and
 * turns it into a trip queue. It builds a CallDispatcher over those prefs and the given mode,
 * takes the second component of loadState() as a Map, and hands it to TripQueue.parseQueue, whose
 * result becomes the coroutine's result.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.messaging.CallDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class LoadDriverPrefs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final int $mode;

    public LoadDriverPrefs(Context context, int mode, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$mode = mode;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        TripQueue tripQueue = TripQueue.INSTANCE;
        // Mode 0 is Context.MODE_PRIVATE. this.$mode goes only to CallDispatcher and plays no part
        // in opening the file.
        SharedPreferences prefs = this.$context.getSharedPreferences("chofer", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        Integer mode = this.$mode;
        return TripQueue.parseQueue((Map) new CallDispatcher(prefs, mode).loadState().getSecond());
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadDriverPrefs(this.$context, this.$mode, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((LoadDriverPrefs) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
