package app.driver2;

import java.util.Comparator;

import E.f_2;

/**
 * mode sets how delegate and elements are cast. Mode 0 needs a DistanceComparator2 over
 * GasolineraInfo; any other mode needs a SortComparator over RawPanelLine. A mismatch throws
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
                // Only equal distances fall through to f_2.c on the two names.
                return compare == 0 ? f_2.c(((GasolineraInfo) obj).name, ((GasolineraInfo) obj2).name) : compare;
            }
            default: {
                // Ties are broken by id in reverse order.
                int compare2 = ((SortComparator) this.delegate).compare(obj, obj2);
                return compare2 == 0 ? f_2.c(((RawPanelLine) obj2).id, ((RawPanelLine) obj).id) : compare2;
            }
        }
    }
}
