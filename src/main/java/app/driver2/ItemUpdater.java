/*
 * Takes a TripState and returns a state whose offer list is rebuilt in the original order. Every
 * offer whose id equals the target offer's id is replaced by a copy carrying this.value; the other
 * offers are added back as the same objects.
 */
package app.driver2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ItemUpdater implements Function1 {
    public final RideOffer target;
    public final double value;

    public ItemUpdater(RideOffer target, double value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TripState, or the cast fails.
        TripState update = (TripState) obj;
        Iterable<RideOffer> items = update.ofertas;
        // Preallocates to the list's size when ofertas is a Collection, and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (RideOffer item : items) {
            // Calls equals on item.id, so each listed offer needs a non-null id. Every matching
            // entry is updated, not only the first one.
            if (item.id.equals(this.target.id)) {
                item = RideOffer.copy$default(item, 0, this.value, 0L, -1, 4190207);
            }
            arrayList.add(item);
        }
        return TripState.copy(update, null, false, false, false, false, false, null, 0L, arrayList, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -513, -1, -1, 511);
    }
}
