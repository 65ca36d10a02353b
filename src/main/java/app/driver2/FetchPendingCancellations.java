package app.driver2;

import com.melsalix.chofer.ServicioChofer;

public final class FetchPendingCancellations extends Y0.c_2 {

    public Object result;
    public int label;
    public final ServicioChofer chofer;

    public FetchPendingCancellations(ServicioChofer servicioChofer, Y0.c_2 continuation) {
        super(continuation);
        this.chofer = servicioChofer;
    }

    /**
     * Stores the resumed value and sets the sign bit of label. It then re-enters
     * reconnectLoop(false, false) with this object.
     */
    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ServicioChofer servicioChofer = this.chofer;
        ServicioChofer running = ServicioChofer.instance;
        return servicioChofer.reconnectLoop(false, false, this);
    }
}
