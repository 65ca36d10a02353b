package app.driver2;

import com.melsalix.chofer.FichaOfertaChofer;

/**
 * Each `h()` call passes the stored int to `target.f` once and returns the unit value.
 */
public final class IntegerForwarder implements e1.a_2 {
    @Override
    public final Object h() {
        int i = FichaOfertaChofer.VALOR_INICIAL;
        this.target.f(Integer.valueOf(this.value));
        return S0.i_2.a;
    }

    public IntegerForwarder(o1.d_2 target, int i) {
        this.target = target;
        this.value = i;
    }

    public final o1.d_2 target;
    public final int value;
}
