/*
 * Supplier that builds a new AlertSoundPlayer for the given service on each invoke, using "oferta"
 * for kind 0 and "programado" for any other kind.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;
import kotlin.jvm.functions.Function0;

public final class TripFeedFactory implements Function0 {
    public final int kind;
    public final ServicioChofer service;

    public TripFeedFactory(ServicioChofer servicioChofer, int kind) {
        this.kind = kind;
        this.service = servicioChofer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServicioChofer servicioChofer = this.service;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                return new AlertSoundPlayer(servicioChofer, "oferta");
            // Every kind other than 0, negatives included, takes this branch.
            default:
                ServicioChofer servicioChofer3 = this.service;
                ServicioChofer servicioChofer4 = ServicioChofer.instance;
                return new AlertSoundPlayer(servicioChofer3, "programado");
        }
    }
}
