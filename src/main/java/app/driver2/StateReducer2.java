/*
 * Applied to a TripState, returns a copy that carries items. In case 1 the items are new ride
 * offers merged with the offers already in the state: a repeated offer keeps its expiry and, when
 * bidding, its earlier bid, while an unseen one gets a fresh expiry from the monotonic clock.
 */
package app.driver2;

import android.os.SystemClock;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new TripState from the given one and items, with kind choosing how. Cases other than 1
 * pass items in the same argument slot with the same trailing masks, so they give identical
 * results.
 */
public final class StateReducer2 implements Function1 {

    /**
     * Fixed at construction; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;

    /**
     * The list reference passed straight into TripState.copy, unchanged in cases 0, 2 and default,
     * and used as the source of the merged offer list in case 1.
     */
    public final ArrayList items;

    public StateReducer2(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Case 0 null-checks the incoming state before copying it with items.
            case 0:
                ArrayList arrayList = this.items;
                TripState pantalla = (TripState) obj;
                boolean z = MainActivity.isActive;
                Intrinsics.checkNotNullParameter(pantalla, "it");
                return TripState.copy(pantalla, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, arrayList, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
            case 1:
                ArrayList arrayList2 = this.items;
                TripState pantalla2 = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(pantalla2, "it");
                Iterable iterable = pantalla2.ofertas;
                // One reading of elapsedRealtimeNanos, taken before the loop, serves the whole
                // batch, so every new offer in one call shares the same base time.
                long nowNanos = SystemClock.elapsedRealtimeNanos();
                Intrinsics.checkNotNullParameter(iterable, "previas");
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                int position = 0;
                for (Object obj2 : arrayList2) {
                    int next = position + 1;
                    // Guards the position counter against int overflow; throwIndexOverflow throws,
                    // so the throw null after it is never reached.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RideOffer offer = (RideOffer) obj2;
                    // Look up the same offer among the previously shown ones
                    Iterator it = iterable.iterator();
                    // Linear search through every previous offer, so the merge costs new ×
                    // previous comparisons; the first previous offer whose id equals the new id
                    // wins and later duplicates are ignored.
                    while (true) {
                        if (!it.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it.next();
                        if (((RideOffer) obj2).id.equals(offer.id)) {
                            break;
                        }
                    }
                    RideOffer previous = (RideOffer) obj2;
                    if (previous == null) {
                        // An unseen offer's expiry base is nowNanos plus its position, so offers
                        // at positions 0, 1 and 2 get now, now + 1 and now + 2 ns and stay
                        // distinct and ordered.
                        offer = DriverHelpers.withExpiry(offer, position + nowNanos);
                    } else {
                        long expiry = previous.expiry;
                        int bid = offer.myBid;
                        // A repeated offer always keeps the earlier expiry, and it keeps its own
                        // bid unless that bid is zero or negative and both versions are auctions,
                        // in which case the earlier bid carries over. Example: previous id 7 with
                        // myBid 500 and new id 7 with myBid 0, both auctions, gives bid 500.
                        if (bid <= 0 && offer.auction && previous.auction) {
                            bid = previous.myBid;
                        }
                        offer = RideOffer.copy$default(offer, bid, 0.0d, expiry, -2097153, 2097151);
                    }
                    arrayList3.add(offer);
                    position = next;
                }
                // The merged list goes into the copy, and the time argument passes the state's own
                // ultimaActividad when items is empty and System.currentTimeMillis() otherwise.
                return TripState.copy(pantalla2, null, false, false, false, false, false, null, 0L, arrayList3, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, arrayList2.isEmpty() ? pantalla2.ultimaActividad : System.currentTimeMillis(), 0L, null, null, null, false, null, null, -513, -1, -1, 509);
            case 2:
                ArrayList arrayList4 = this.items;
                TripState pantalla3 = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(pantalla3, "it");
                return TripState.copy(pantalla3, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, arrayList4, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
            default:
                ArrayList arrayList5 = this.items;
                TripState pantalla4 = (TripState) obj;
                ServicioChofer servicioChofer3 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(pantalla4, "it");
                return TripState.copy(pantalla4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, arrayList5, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511);
        }
    }
}
