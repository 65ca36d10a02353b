/*
 * Each instance is applied to the current TripState and returns either that same instance or a
 * TripState.copy of it. Two constructors differ only in whether amount or value comes first, and
 * the third always sets kind 1 and does not keep its ServicioChofer argument. Kind 0 sets an
 * auction offer's amount, 1 and 3 go through ServicioChofer.withMensajeEstado or a copy, 2 may
 * clear two string positions, 4 applies a new price to whichever trip matches an id, and any other
 * kind writes a payment message.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Reducer over TripState. The kind picks the update, and value and amount mean different things for
 * each kind; the cases below say which.
 */
public final class TripStateUpdate implements Function1 {
    public final int kind;
    public final int amount;
    public final Object value;
    /**
     * Takes amount first; the (Object, int, int) constructor takes value first, and the argument
     * types choose between them, e.g. new TripStateUpdate(5, offer, 0) resolves here.
     */
    public TripStateUpdate(int amount, Object value, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.value = value;
    }
    /**
     * Fixes kind 1; the ServicioChofer argument is not stored.
     */
    public TripStateUpdate(Integer value, int amount, ServicioChofer chofer) {
        this.kind = 1;
        this.value = value;
        this.amount = amount;
    }
    public TripStateUpdate(Object value, int amount, int kind) {
        this.kind = kind;
        this.value = value;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object state) {
        TripState pantalla;
        switch (this.kind) {
            case 0: {
                RideOffer offer = (RideOffer) this.value;
                int amount = this.amount;
                TripState old = (TripState) state;
                // offers is read from old.ofertas and must be non-null; a null list throws at the
                // check below.
                List offers = old.ofertas;
                String id = offer.id;
                long arrival = offer.arrival;
                Intrinsics.checkNotNullParameter(offers, "ofertas");
                // With amount 0 or less, the offers list is passed on as it is.
                if (amount > 0) {
                    ArrayList filtered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(offers, 10));
                    for (RideOffer item : (List<RideOffer>) offers) {
                        // Only offers with the same id, auction set and the same arrival get
                        // amount. Example: offers A(id x, auction, arrival 100) and B(id x, no
                        // auction) with amount 250 become a copy of A carrying 250 and B
                        // unchanged.
                        if (item.id.equals(id) && item.auction && item.arrival == arrival) {
                            item = RideOffer.copy$default(item, amount, 0.0, 0L, -2097153, 4194303);
                        }
                        filtered.add(item);
                    }
                    offers = filtered;
                }
                // The new or unchanged offers list goes in the ninth value position.
                pantalla = TripState.copy(old, null, false, false, false, false, false, null, 0L, offers, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                        null, null, false, null, null, -513, -1, -1, 511);
                break;
            }
            case 1: {
                Integer id2 = (Integer) this.value;
                int amount = this.amount;
                ServicioChofer chofer = ServicioChofer.instance;
                TripState pantalla2 = (TripState) state;
                Intrinsics.checkNotNullParameter(pantalla2, "it");
                // value must not be null, because a null value reaches checkNotNull and throws.
                // Example: value 4 with amount 4 copies the state with 4 and true; value 3 with
                // amount 4 calls withMensajeEstado(state, 3).
                if (id2 == null || id2.intValue() != amount) {
                    Intrinsics.checkNotNull(id2);
                    pantalla = ServicioChofer.withMensajeEstado(pantalla2, id2);
                } else {
                    pantalla = TripState.copy(pantalla2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                            null, null, null, null, 0L, null, null, amount, true, null, null, 0, null, 0, null, null, 0,
                            null, null, false, false, null, null, null, null, null, false, false, 0, null, null,
                            null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                            null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null,
                            false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                            false, false, 0L, 0L, null, null, null, false, null, null, -6291457, -1, -1, 511);
                }
                break;
            }
            case 2: {
                int amount = this.amount;
                // value is the gate flag here and amount is the alert id to compare.
                Ref.BooleanRef gate = (Ref.BooleanRef) this.value;
                ServicioChofer chofer = ServicioChofer.instance;
                TripState old = (TripState)state;
                Intrinsics.checkNotNullParameter(old, "it");
                // State is left untouched only while the screen holds its own alert with a
                // positive id other than amount. Either amount must be positive or the dialog must
                // have set gate.element. Example: alertaId 7, amount 5 keeps the state, and amount 7
                // clears it.
                if((amount > 0 || gate.element) && old.alertaMia && old.alertaId > 0 && old.alertaId != amount) {
                    pantalla = old;
                }
                else {
                    // The copy puts empty strings in the twenty-third and twenty-fourth value
                    // positions.
                    pantalla = TripState.copy(old, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                            null, null, null, 0L, null, null, 0, false, "", "", 0, null, 0, null, null, 0, null, null,
                            false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                            null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                            false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                            null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                            null, null, false, null, null, -65011713, -1, -1, 511);
                }
                break;
            }
            case 3: {
                int id3 = this.amount;
                // amount here is the alert id to compare, and value is the service whose
                // alertasVivas is read.
                ServicioChofer servicio = (ServicioChofer) this.value;
                ServicioChofer chofer = ServicioChofer.instance;
                TripState pantalla3 = (TripState) state;
                Intrinsics.checkNotNullParameter(pantalla3, "it");
                // Unlike kind 2 there is no amount or gate condition, so any other positive
                // alertaId on the state's own alert keeps the state.
                if(pantalla3.alertaMia && pantalla3.alertaId > 0 && pantalla3.alertaId != id3) {
                    pantalla = pantalla3;
                }
                else {
                    Set alerts = servicio.alertasVivas;
                    Intrinsics.checkNotNullExpressionValue(alerts, "alertasVivas");
                    // alertasVivas must hold at least one element, since last() throws on an empty
                    // collection, and that element must be a Number.
                    Object last = CollectionsKt.last(alerts);
                    Intrinsics.checkNotNullExpressionValue(last, "last(...)");
                    // Shows the status message for the value that last() returns from
                    // alertasVivas.
                    pantalla = ServicioChofer.withMensajeEstado(pantalla3, ((Number) last).intValue());
                }
                break;
            }
            case 4: {
                String tripId = (String) this.value;
                // value is the trip id and amount is the new price in this case.
                int newPrice = this.amount;
                ServicioChofer chofer = ServicioChofer.instance;
                TripState est = (TripState) state;
                Intrinsics.checkNotNullParameter(est, "est");
                // The local viaje holds est.viajeExtra and backup holds est.viaje.
                ActiveTrip viaje = est.viajeExtra;
                ActiveTrip backup = est.viaje;
                boolean matchesBackup = Intrinsics.areEqual(backup != null ? backup.tripId : null, tripId);
                boolean matchesExtra = Intrinsics.areEqual(viaje != null ? viaje.tripId : null, tripId);
                // Both trips are updated when both ids match; oldPrice then comes from est.viaje.
                boolean matched = matchesBackup || matchesExtra;
                int oldPrice = matchesBackup
                        ? (backup != null ? backup.price : 0)
                        : (matchesExtra && viaje != null ? viaje.price : 0);
                // Only the est.viaje copy also receives System.currentTimeMillis(); the viajeExtra
                // copy passes null in that position.
                ActiveTrip destBackup = matchesBackup
                        ? backup != null ? ActiveTrip.copy$default(backup, 0.0, newPrice, false, 0, null, null, null, null, null, null, System.currentTimeMillis(), -17, 0x3FFF) : null
                        : backup;
                ActiveTrip destExtra = matchesExtra
                        ? viaje != null ? ActiveTrip.copy$default(viaje, 0.0, newPrice, false, 0, null, null, null, null, null, null, null, -17, 0x7FFF) : null
                        : viaje;

                // Example: est.viaje with id t1 and price 300, plus tripId t1 and newPrice 350,
                // gives a copy priced 350 and this message naming 300 and 350; an old price of 0
                // or an unchanged price keeps the existing aviso.
                String nextAviso = matched && oldPrice > 0 && oldPrice != newPrice
                        ? "La tarifa de este viaje cambió de " + oldPrice + " a " + newPrice + " CUP. Al terminar, abre «Cobrar el viaje»: ahí sale lo que de verdad tiene que pagarte."
                        : est.aviso;
                // The updated trips go to the fourteenth and sixteenth value positions and the
                // message to the thirty-seventh.
                pantalla = TripState.copy(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, destBackup,
                        null, destExtra,
                        null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false,
                        false, null, null, nextAviso, null, null, false, false, 0, null, null, null, null, null, null, false, false, false,
                        false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null,
                        0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null,
                        false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                        -81921, -33, -1, 511);
                break;
            }
            default: {
                JSONObject customerMessage = (JSONObject) this.value;
                // amount is the customer total here, and value is the trip message read with
                // optInt and optString.
                int customerTotal = this.amount;
                ServicioChofer chofer = ServicioChofer.instance;
                TripState pantalla4 = (TripState) state;
                Intrinsics.checkNotNullParameter(pantalla4, "e");
                String str2;
                // optInt yields 0 for a missing pagaNegocio, so such a message takes the else
                // branch; pago counts only when it equals "transfer".
                if (customerMessage.optInt("pagaNegocio") > 0) {
                    str2 = customerTotal > 0
                            ? "Cobras " + customerTotal + " CUP en la puerta: tu envío te lo paga el negocio al recoger"
                            : "No le cobres nada: tu envío te lo paga el negocio al recoger";
                } else {
                    // Example: pago "transfer" and total 500 give "Te transfiere 500 CUP (con el
                    // recargo)"; in this branch a total of 0 or less always gives the no-charge
                    // text.
                    str2 = customerTotal > 0
                            ? (Intrinsics.areEqual(customerMessage.optString("pago"), "transfer") ? "Te transfiere " + customerTotal + " CUP (con el recargo)" : "Precio final con cargos: " + customerTotal + " CUP")
                            : "Este viaje va a su cuenta: no le cobres nada";
                }
                // The text lands in the same thirty-seventh value position that kind 4 uses for
                // aviso.
                pantalla = TripState.copy(pantalla4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, str2, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                        null, null, false, null, null, -1, -33, -1, 511);
                break;
            }
        }
        return pantalla;
    }
}
