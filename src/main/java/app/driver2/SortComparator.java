/*
 * Comparator whose ordering is picked by the key given at construction. Each case casts both
 * arguments to the type that key expects, so sorting elements of another type throws
 * ClassCastException.
 */
package app.driver2;

import java.util.Comparator;

import org.json.JSONObject;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Triple;

public final class SortComparator implements Comparator {

    public final int sortKey;

    public SortComparator(int i) {
        this.sortKey = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (sortKey) {
            case 0:
                // Ascending by scheduled time. Kotlin's compareValues puts null before any
                // non-null value.
                return ComparisonsKt.compareValues(((ScheduledRide) obj).scheduledAt, ((ScheduledRide) obj2).scheduledAt);

            case 1:
                // Orders triples by their first element, read as a Long.
                return ComparisonsKt.compareValues((Long) ((Triple) obj).getFirst(), (Long) ((Triple) obj2).getFirst());

            case 2:
                String it = (String) obj;
                PhotoQueue photoQueue = PhotoQueue.INSTANCE;
                // Orders strings by the timestamp PhotoQueue.parseTimestamp extracts from each.
                return ComparisonsKt.compareValues(PhotoQueue.parseTimestamp(it), PhotoQueue.parseTimestamp((String) obj2));

            case 3:
                // Descending by order count.
                return ComparisonsKt.compareValues(((Zona) obj2).pedidos, ((Zona) obj).pedidos);

            case 4:
                // Descending by end time.
                return ComparisonsKt.compareValues(((QueueRow2) obj2).fin, ((QueueRow2) obj).fin);

            case 5:
                return ComparisonsKt.compareValues(((ScheduledRide) obj).scheduledAt, ((ScheduledRide) obj2).scheduledAt);

            case 6:
                return ComparisonsKt.compareValues(((TripNotice) obj).ts, ((TripNotice) obj2).ts);

            case 7:
                return ComparisonsKt.compareValues(((TripPoint) obj).startTime, ((TripPoint) obj2).startTime);

            case 8:
                return ComparisonsKt.compareValues(((TripPoint) obj).startTime, ((TripPoint) obj2).startTime);

            default:
                // Orders JSON strings by their "seq" field. Text that is not a JSON object, or
                // that lacks seq, counts as 0, so {"seq":5} sorts after "oops".
                String str = (String) obj;
                long l = 0L;
                long firstSeq = 0L;
                try {
                    firstSeq = new JSONObject(str).optLong("seq");
                } catch (Exception unused) {
                }
                Long first = firstSeq;
                String str2 = (String) obj2;
                try {
                    l = new JSONObject(str2).optLong("seq");
                } catch (Exception unused2) {
                }
                return ComparisonsKt.compareValues(first, l);
        }
    }
}
