/*
 * Function1 over TripState that returns an updated copy built from the service's saved data, with
 * the mode fixed at construction. Mode 0 fills in forgotten trips loaded from the driver
 * preferences. Any other mode takes the newest rating request, the first price opinion, the number
 * of account closures and, when no trip is active, the newest closure. Each call reads the
 * service's current data afresh rather than caching it.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.ServicioChofer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class StateLoader implements Function1 {
    public final int mode;

    public final ServicioChofer driver;

    public StateLoader(ServicioChofer driver, int mode) {
        this.mode = mode;
        this.driver = driver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                TripState st = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                // A null state throws here, before any preference or service data is touched.
                Intrinsics.checkNotNullParameter(st, "it");
                SharedPreferences chotePrefs = this.driver.getChoferPrefs();
                Intrinsics.checkNotNullExpressionValue(chotePrefs, "prefsChofer(...)");
                // loadForgottenTrips is given both the server-adjusted time and the local clock,
                // both taken at the moment of the call.
                return TripState.copy(st, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, DriverHelpers.loadForgottenTrips(chotePrefs, DriverHelpers.nowServerTime(), System.currentTimeMillis()), null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
            default:
                TripState st2 = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(st2, "it");
                List calificaciones = this.driver.estado.calificaciones;
                // The newest rating request is the last list element; an empty list yields null.
                RatingRequest pendienteCal = (RatingRequest) (calificaciones.isEmpty() ? null : calificaciones.get(calificaciones.size() - 1));
                // Opinions are taken from the front of the list instead, with null when it is
                // empty.
                PriceOpinion pendienteCon = (PriceOpinion) CollectionsKt.firstOrNull(this.driver.estado.opinions);
                CierreCuentas cierreCuentas = null;
                // the last closure is only shown while there is no active trip
                if (st2.viaje == null) {
                    List list = this.driver.estado.accounts;
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    cierreCuentas = (CierreCuentas) (list.isEmpty() ? null : list.get(list.size() - 1));
                }
                CierreCuentas cierre = cierreCuentas;
                // The closure count is passed even while a trip hides the closure itself, so the
                // count stays current during a trip.
                return TripState.copy(st2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, pendienteCal, cierre, this.driver.estado.accounts.size(), pendienteCon, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, 268435455, -1, -1, 511);
        }
    }
}
