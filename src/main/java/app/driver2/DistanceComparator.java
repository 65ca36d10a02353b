/*
 * Orders integers by their distance from a fixed target, nearest first. For target 10, the values
 * 7 and 12 compare as distances 3 and 2, so 12 sorts before 7.
 */
package app.driver2;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DistanceComparator implements Comparator {
    public final int target;

    public DistanceComparator(int i) {
        this.target = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int iIntValue = ((Number) obj).intValue();
        int i = this.target;
        return ComparisonsKt.compareValues(Math.abs(iIntValue - i), Math.abs(((Number) obj2).intValue() - i));
    }
}
