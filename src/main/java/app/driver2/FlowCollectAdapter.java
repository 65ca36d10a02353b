package app.driver2;

public final class FlowCollectAdapter implements q1.d_2 {
    public final int kind;
    public final q1.d_2 upstream;

    public FlowCollectAdapter(q1.p_2 flow, int i) {
        this.kind = i;
        this.upstream = flow;
    }

    @Override
    public final Object b(q1.e_2 collector, W0.c_2 continuation) {
        // kind picks the FlowMapper mode wrapped around the collector. A suspended upstream passes
        // COROUTINE_SUSPENDED through; otherwise S0.i_2.a is returned as the finished result.
        switch (this.kind) {
            case 0:
                Object objCollect = this.upstream.b(new FlowMapper(collector, 0), continuation);
                return objCollect == X0.a_2.COROUTINE_SUSPENDED ? objCollect : S0.i_2.a;
            default:
                Object objCollect2 = this.upstream.b(new FlowMapper(collector, 1), continuation);
                return objCollect2 == X0.a_2.COROUTINE_SUSPENDED ? objCollect2 : S0.i_2.a;
        }
    }
}
