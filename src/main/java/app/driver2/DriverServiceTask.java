/*
 * Runnable that asks a held ServicioChofer for its bill on whatever thread or handler runs it.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

public final class DriverServiceTask implements Runnable {
    public final int kind;
    public final ServicioChofer service;

    public DriverServiceTask(ServicioChofer servicioChofer, int i) {
        this.kind = i;
        this.service = servicioChofer;
    }

    /**
     * Kind 0 and every other kind take the same path: requestBill is called on the stored service,
     * and the static instance read beside it is not used.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServicioChofer service = this.service;
                ServicioChofer instance = ServicioChofer.instance;
                service.requestBill();
                return;
            }
            default: {
                ServicioChofer service = this.service;
                ServicioChofer instance = ServicioChofer.instance;
                service.requestBill();
                return;
            }
        }
    }
}
