/*
 * State transform passed to RideStore.update. Each of the three constructors fixes a mode and
 * gives the payload, source and tripId fields their own meaning. Mode 0 writes a trip id together
 * with a tipo and a motivo string. Mode 1 merges a StreetMark offer into the marcas list and
 * decides whether it becomes the new offer. Mode 2 builds the message telling the driver whether
 * to charge the client. Each mode returns the TripState produced by TripState.copy, with its own
 * argument list.
 */
package app.driver2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TripStateUpdate2 implements Function1 {
    // Which state update f applies: 0 trip fields, 1 offer list, 2 charge notice
    public final int mode;
    public final Object payload;
    public final Object source;
    public final int tripId;

    /**
     * Mode 0 stores tipo in payload and motivo in source.
     */
    public TripStateUpdate2(int tripId, String tipo, String motivo) {
        this.mode = 0;
        this.tripId = tripId;
        this.payload = tipo;
        this.source = motivo;
    }

    /**
     * Mode 1 stores the offer in payload and its JSON in source. tripId holds the id to look for
     * in the current list.
     */
    public TripStateUpdate2(StreetMark viaje, JSONObject j, int tripId) {
        this.mode = 1;
        this.tripId = tripId;
        this.payload = viaje;
        this.source = j;
    }

    /**
     * Mode 2 stores the JSON in payload and the active trip in source. tripId carries the fallback
     * amount given as cruzando.
     */
    public TripStateUpdate2(JSONObject o, int cruzando, ActiveTrip viaje) {
        this.mode = 2;
        this.tripId = cruzando;
        this.payload = o;
        this.source = viaje;
    }

    @Override
    public final Object invoke(Object e) {
        switch(this.mode) {
            case 0 -> {
                int tripId = this.tripId;
                String tipo = (String) this.payload;
                String motivo = (String) this.source;
                return TripState.copy((TripState) e, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                        null, null, null, null, 0L, null, null, tripId, false, tipo, motivo, tripId, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                        null, null, false, null, null, -65011713, -1, -1, 511);
            }
            case 1 -> {
                StreetMark viaje = (StreetMark) this.payload;
                JSONObject json = (JSONObject) this.source;
                int id = this.tripId;
                TripState state = (TripState) e;
                List offers = state.marcas;
                // An offer with a known id replaces the listed one; otherwise it is appended
                boolean known = false;
                // Only checks whether any listed item has this id; the first match ends the scan.
                for (StreetMark item : (List<StreetMark>) offers) {
                    if (item.id == id) {
                        known = true;
                        break;
                    }
                }
                List updatedOffers;
                if (known) {
                    // With offers whose ids are [4, 7, 9] and id 7, the result is [4, offer, 9];
                    // with id 5 it is [4, 7, 9, offer]. Every item with a matching id is replaced,
                    // not only the first.
                    updatedOffers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(offers, 10));
                    for (StreetMark item : (List<StreetMark>) offers) {
                        updatedOffers.add(item.id == id ? viaje : item);
                    }
                } else {
                    // CollectionsKt.plus returns a new list with the offer at the end.
                    updatedOffers = CollectionsKt.plus(offers, viaje);
                }
                // The offer becomes newOffer, with newOfferSeen set to false, only when it was not
                // already listed and its JSON has no true "confirmada". Otherwise both keep their
                // current values, so a repeated or confirmed offer never replaces newOffer.
                return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, updatedOffers,
                        null, known || json.optBoolean("confirmada") ? state.newOffer : viaje,
                        known || json.optBoolean("confirmada") ? state.newOfferSeen : false, null, null, -1, -1, -1, 407);
            }
            // Any mode other than 0 and 1 lands here, and the constructors only ever set 2.
            default -> {
                JSONObject json = (JSONObject) this.payload;
                int amount = this.tripId;
                String clientName = ((ActiveTrip) this.source).clientName;
                TripState state = (TripState) e;
                // optInt returns -1 when "cobrado" is absent or not numeric, and the constructor's
                // amount is then kept. Any value of 0 or more from the JSON overrides it.
                int charged = json.optInt("cobrado", -1);
                if (charged >= 0) {
                    amount = charged;
                }
                // An amount of 0 or less yields the note that the trip goes to the client's
                // account and must not be charged. An amount of 150 yields "Cóbrale 150 CUP a "
                // followed by the client's name. The current time is also passed into the copy.
                return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null,
                        amount <= 0 ? "El viaje de " + clientName + " va a su cuenta: no le cobres"
                        : "C\u00f3brale " + amount + " CUP a " + clientName, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false,
                        System.currentTimeMillis(), 0L, null, null, null, false, null, null, -65537, -33, -1, 509);
            }
        }
    }
}
