/*
 * Coroutine body that calls DriverUtils.updateAckVersion to record a ShiftState's shift id and
 * version in the given SharedPreferences under a numeric slot. create copies the three captured
 * values into a new instance for each start. invoke starts that instance with the unit value.
 */
package app.driver2;

import android.content.SharedPreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PrefsSaver extends SuspendLambda implements Function2<Object, Object, Object> {

    public PrefsSaver(SharedPreferences sharedPreferences, int i, ShiftState shiftState, Continuation continuation) {
        super(2, continuation);
        this.sp = sharedPreferences;
        this.slot = i;
        this.state = shiftState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PrefsSaver(this.sp, this.slot, this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PrefsSaver) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any preference is written.
        ResultKt.throwOnFailure(obj);
        SharedPreferences sp = this.sp;
        // sp must be non-null. This check throws before updateAckVersion runs.
        Intrinsics.checkNotNull(sp);
        // The shift id and version are read from the ShiftState when the body runs.
        DriverUtils.updateAckVersion(sp, this.slot, this.state.shiftId, this.state.version);
        return Unit.INSTANCE;
    }

    public final int slot;
    public final ShiftState state;
    public final SharedPreferences sp;
}
