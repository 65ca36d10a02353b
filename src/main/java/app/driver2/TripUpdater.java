/*
 * Applies one of five updates to a TripState and returns the resulting state; kind selects the
 * update and target holds the object it needs. Kind 0 merges an incoming RideOffer into the offer
 * list, kind 1 posts a cancellation message for an ActiveTrip, kind 2 stores a string with the
 * flag, kind 3 applies a Place, and any other kind rebuilds trip-related values from flag and a
 * ServicioChofer's state. Every path that changes something returns a new copy and never mutates
 * the input.
 */
package app.driver2;

import android.os.SystemClock;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TripUpdater implements Function1 {
    /**
     * Values 0 to 3 select their own case; every other value falls into the default branch.
     */
    public final int kind;
    /**
     * The runtime type depends on kind: RideOffer for 0, ActiveTrip for 1, String for 2, Place
     * (possibly null) for 3, and ServicioChofer otherwise. A mismatch throws ClassCastException in
     * invoke.
     */
    public final Object target;
    public final boolean flag;

    public TripUpdater(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    /**
     * Fills the same three fields as the constructor above; only the parameter order differs.
     */
    public TripUpdater(boolean z, Object obj, int i) {
        this.kind = i;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Stays null and is used by the default branch in place of viaje when flag is true.
        ActiveTrip trip = null;
        // Stays null unless a matching auction offer is rebuilt. A null list2 later means no
        // replacement list exists.
        ArrayList arrayList = null;
        // In case 0 this ends true when the offer must not be appended; the default branch reads
        // it as false.
        boolean z = false;
        switch (i) {
            case 0: {
                boolean z2 = this.flag;
                RideOffer offer = (RideOffer) this.target;
                boolean z3 = offer.auction;
                ServicioChofer companion = ServicioChofer.INSTANCE;
                TripState tripState = (TripState) obj;
                List list = tripState.ofertas;
                // Blocks the append when flag is true, or when the offer is not an auction and the
                // relevant slot is already taken: proximoViaje for a chained offer, viaje
                // otherwise. For example, a plain unchained offer that arrives while viaje is set
                // is not added.
                if (z2 || (!z3 && (offer.chained ? tripState.proximoViaje != null : tripState.viaje != null))) {
                    z = true;
                }
                String str2 = offer.id;
                Iterator it = list.iterator();
                Object obj2;
                // Linear search for the first listed offer with the same id; obj2 is null when
                // none matches.
                while (true) {
                    if (!it.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    obj2 = it.next();
                    if (((RideOffer) obj2).id.equals(str2)) {
                        break;
                    }
                }
                RideOffer offer2 = (RideOffer) obj2;
                List list2;
                if (offer2 != null) {
                    // An existing entry is updated only when both it and the incoming offer are
                    // auctions and the incoming myBid is above 0. Otherwise list2 is the original
                    // list, and the copy below still carries it unchanged.
                    if (!offer2.auction || !z3 || offer.myBid <= 0) {
                        list2 = list;
                    } else {
                        // The new list keeps every entry in order. Only entries with the matching
                        // id are rebuilt with the incoming myBid; the rest are added as they are.
                        arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (RideOffer offer3 : (List<RideOffer>) list) {
                            if (offer3.id.equals(str2)) {
                                offer3 = RideOffer.copy$default(offer3, offer.myBid, 0.0, 0L, -2097153, 4194303);
                            }
                            arrayList.add(offer3);
                        }
                        list2 = arrayList;
                    }
                } else {
                    // No entry has this id, so list2 stays null and the offer may be appended
                    // below.
                    list2 = arrayList;
                }
                // A non-null list2 means the id was already present, so that list is used and the
                // offer is never added twice.
                if (list2 != null) {
                    tripState = TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, list2, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -513, -1, -1, 511);
                } else if (!z) {
                    // Appends only when the id is new and z is false. The offer is stamped with
                    // the monotonic elapsedRealtimeNanos clock, plus builds a new list without
                    // touching the old one, and the copy also receives the wall-clock time.
                    tripState = TripState.copy(tripState, null, false, false, false, false, false, null, 0L, CollectionsKt.plus(list, DriverUtils.stamp(offer, SystemClock.elapsedRealtimeNanos())), null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -513, -1, -1, 509);
                }
                // When the offer was neither present nor appendable, the input state object comes
                // back unchanged.
                return tripState;
            }
            case 1: {
                ActiveTrip trip2 = (ActiveTrip) this.target;
                boolean z4 = this.flag;
                ServicioChofer companion2 = ServicioChofer.INSTANCE;
                TripState tripState2 = (TripState) obj;
                boolean z5 = trip2.isShipment;
                // A true flag yields the shipment or taxi cancellation text, depending on
                // isShipment. A false flag yields the no-signal text saying the cancellation is
                // stored and will be sent later. The copy also receives the current wall-clock
                // time.
                return TripState.copy$default(tripState2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, z4 ? z5 ? "Cancelaste el envío. Le buscamos otro mensajero al pedido." : "Cancelaste el viaje. Le buscamos otro taxi al pasajero." : "Sin señal: tu cancelación quedó guardada en el teléfono y se enviará sola al volver la señal. Hasta que el despacho la reciba, el viaje sigue a tu nombre.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -16385, -524705, -1, 509);
            }
            case 2: {
                String str3 = (String) this.target;
                boolean z6 = this.flag;
                ServicioChofer companion3 = ServicioChofer.INSTANCE;
                TripState tripState3 = (TripState) obj;
                // Passes the target string and the flag to the copy together, with no other
                // explicit value.
                return TripState.copy$default(tripState3, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, str3, z6, false, 0L, 0L, null, null, null, false, null, null, -1, -1, 1073741823, 511);
            }
            case 3: {
                Place place = (Place) this.target;
                boolean z7 = this.flag;
                ServicioChofer companion4 = ServicioChofer.INSTANCE;
                TripState tripState4 = (TripState) obj;
                // A null place changes the state only when rumboPendiente is set, and then the
                // copy carries no new explicit values.
                if (place == null) {
                    if (tripState4.rumboPendiente) {
                        tripState4 = TripState.copy$default(tripState4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -90113, 511);
                    }
                } else if (!z7) {
                    // A non-null place is applied only when flag is false, giving the copy
                    // place.code and true. With flag true the state is returned as is.
                    tripState4 = TripState.copy$default(tripState4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, place.code, 0L, null, true, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -90113, 511);
                }
                return tripState4;
            }
            default: {
                boolean z8 = this.flag;
                // The service's state is read when invoke runs, not when this object is built.
                ServicioChofer servicioChofer = (ServicioChofer) this.target;
                ServicioChofer companion5 = ServicioChofer.INSTANCE;
                TripState tripState5 = (TripState) obj;
                // With flag true, the value taken from viaje becomes null and pasajeroOffline
                // becomes false; with flag false, both keep their current values. cobroPendiente
                // keeps its value only while encuestaTarea is non-null and otherwise becomes
                // false, and the copy also gets the current wall-clock time.
                return TripState.copy$default(tripState5, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, !z8 ? tripState5.viaje : trip, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, z8 ? false : tripState5.pasajeroOffline, servicioChofer.state.encuestaTarea != null ? tripState5.cobroPendiente : z, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -16385, -1572865, -1, 509);
            }
        }
    }
}
