/*
 * Flow collector for ServicioChofer whose kind picks the reaction to each emitted value. Kind 0
 * takes trip-state updates and rechecks the trip only while an active trip id is set. Kind 1 takes
 * an indexed online flag and keeps the pause accounting in connectionMonitor's ShiftState. It
 * opens a pause when the service goes idle, closes it when the service is busy again, and saves
 * the new state to the "chofer" preferences only if it changed. Any other kind restarts location
 * updates according to whether a trip is assigned.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.melsalix.chofer.ServicioChofer;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class DriverEventHandler implements FlowCollector {
    public final int kind;
    public final ServicioChofer driver;

    public DriverEventHandler(ServicioChofer servicioChofer, int kind) {
        this.kind = kind;
        this.driver = servicioChofer;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ServicioChofer servicioChofer = this.driver;
        switch (kind) {
            case 0:
                TripState viajeState = (TripState) obj;
                if (servicioChofer.activeViajeId != null) {
                    ServicioChofer.revisarEstadoViaje(servicioChofer);
                }
                return unit;
            case 1:
                boolean online = (Boolean) ((IndexedValue) obj).getValue();
                ShiftState nuevoState;
                ShiftState viejoState = servicioChofer.connectionMonitor;
                if (viejoState != null) {
                    // The service counts as active when online or when any trip id is still
                    // pending.
                    boolean servicioActivo = online || !servicioChofer.pendingTripIds().isEmpty();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int bootCount = servicioChofer.getBootCount();
                    Long lastEventTime = viejoState.lastEventTime;
                    Integer lastBattery = viejoState.lastBattery;
                    int version = viejoState.version;
                    Long pauseSince = viejoState.pauseSinceTime;
                    // A state with an end time is left as it is.
                    if (viejoState.endTime != null) {
                        nuevoState = viejoState;
                    } else if (!servicioActivo && pauseSince == null) {
                        nuevoState = ShiftState.copy(viejoState, null, 0.0d, 0.0d, 0L, 0.0d, 0.0d, 0, 0L, 0L, viejoState.pauseCount + 1, 0, 0, null, null, null, null, null, elapsedRealtime, EmptyList.INSTANCE, false, false, version + 1, 0, 0L, false, 488861695);
                    } else {
                        nuevoState = viejoState;
                        if (servicioActivo && pauseSince != null) {
                            boolean madeBootActives;
                            // The stored value in lastBattery is compared with the current boot
                            // count. When it is null the same boot is assumed.
                            if (lastBattery != null) {
                                int sentinel = TripPointUtils.SENTINEL_MIN;
                                madeBootActives = TripPointUtils.isSameValid(lastBattery.intValue(), bootCount);
                            } else {
                                madeBootActives = true;
                            }
                            // elapsedRealtime restarts at each boot, so the pause length counts
                            // only on the same boot and when the clock has not gone backwards. For
                            // example, a start of 1 000 000 and a now of 1 600 000 add 600 000 ms
                            // to pauseMs; otherwise nothing is added.
                            long ahora = (madeBootActives && elapsedRealtime >= pauseSince.longValue()) ? elapsedRealtime - pauseSince.longValue() : 0L;
                            // On the same boot, lastEventTime becomes the later of now and its
                            // previous value and the boot count is stored. On a different boot
                            // both are kept as they were, and lastBattery is then known to be
                            // non-null.
                            nuevoState = ShiftState.copy(viejoState, null, 0.0d, 0.0d, 0L, 0.0d, 0.0d, 0, 0L, viejoState.pauseMs + ahora, 0, 0, 0, null, madeBootActives ? Long.valueOf(Math.max(elapsedRealtime, lastEventTime != null ? lastEventTime.longValue() : elapsedRealtime)) : lastEventTime, madeBootActives ? bootCount : lastBattery.intValue(), null, null, null, EmptyList.INSTANCE, false, false, version + 1, 0, 0L, false, 488667135);
                        }
                    }
                    // The save relies on ShiftState equality, so an unchanged state causes no
                    // preference write.
                    if (!nuevoState.equals(viejoState)) {
                        servicioChofer.connectionMonitor = nuevoState;
                        SharedPreferences prefs = servicioChofer.getSharedPreferences("chofer", 0);
                        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                        DriverUtils.saveMedidor(prefs, nuevoState);
                    }
                }
                return unit;
            default:
                ((Boolean) obj).booleanValue();
                // The emitted Boolean is ignored; tieneViajeAsignado decides the mode.
                servicioChofer.startLocationUpdates(ServicioChofer.tieneViajeAsignado());
                return unit;
        }
    }
}
