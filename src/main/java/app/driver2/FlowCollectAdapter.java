/*
 * Exposes a MutableStateFlow as a plain Flow and wraps each collector in a FlowMapper before any
 * value reaches it. FlowMapper gets mode 0 when kind is 0 and mode 1 for any other kind, so every
 * nonzero kind behaves alike. Collection delegates entirely to the upstream flow, which drives all
 * timing; this class holds no state beyond its two final fields.
 */
package app.driver2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowCollectAdapter implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowCollectAdapter(MutableStateFlow flow, int i) {
        this.kind = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // kind picks the FlowMapper mode wrapped around the collector. A suspended upstream passes
        // COROUTINE_SUSPENDED through; otherwise Unit.INSTANCE is returned as the finished result.
        switch (this.kind) {
            case 0:
                Object objCollect = this.upstream.collect(new FlowMapper(collector, 0), continuation);
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            default:
                Object objCollect2 = this.upstream.collect(new FlowMapper(collector, 1), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
        }
    }
}
