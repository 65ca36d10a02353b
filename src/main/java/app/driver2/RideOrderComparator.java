package app.driver2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * mode sets how delegate and elements are cast. Mode 0 needs a DistanceComparator2 over
 * GasStation; any other mode needs a SortComparator over QueueRow2. A mismatch throws
 * ClassCastException.
 */
public final class RideOrderComparator implements Comparator {
    public final Comparator delegate;
    public final int mode;

    public RideOrderComparator(Comparator comparator, int i) {
        this.mode = i;
        this.delegate = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                int compare = ((DistanceComparator2) this.delegate).compare(obj, obj2);
                // Only equal distances fall through to comparing the two names.
                return compare == 0 ? ComparisonsKt.compareValues(((GasStation) obj).nombre, ((GasStation) obj2).nombre) : compare;
            }
            default: {
                // Ties are broken by id in reverse order.
                int compare2 = ((SortComparator) this.delegate).compare(obj, obj2);
                return compare2 == 0 ? ComparisonsKt.compareValues(((QueueRow2) obj2).id, ((QueueRow2) obj).id) : compare2;
            }
        }
    }
}
