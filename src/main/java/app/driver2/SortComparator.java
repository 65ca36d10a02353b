package app.driver2;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * One comparator for several list orders, chosen by sortKey. Elements must be of the type the
 * chosen case casts to, or compare throws ClassCastException.
 */
public final class SortComparator implements Comparator {

    public final int sortKey;

    public SortComparator(int i) {
        this.sortKey = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (sortKey) {
            case 0:
                return E.f_2.c(((ScheduledRide) obj).scheduledAt, ((ScheduledRide) obj2).scheduledAt);

            case 1:
                return E.f_2.c((Long) ((S0.g_2) obj).b, (Long) ((S0.g_2) obj2).b);

            case 2:
                String it = (String) obj;
                PhotoQueue photoQueue = PhotoQueue.instance;
                // Orders by the value PhotoQueue.parseTimestamp gives for each string, not by
                // plain string order.
                return E.f_2.c(PhotoQueue.parseTimestamp(it), PhotoQueue.parseTimestamp((String) obj2));

            case 3:
                // Descending by order count.
                return E.f_2.c(((Zona) obj2).pedidos, ((Zona) obj).pedidos);

            case 4:
                // Descending by end time.
                return E.f_2.c(((TripEntry) obj2).endTime, ((TripEntry) obj).endTime);

            case 5:
                return E.f_2.c(((ScheduledRide) obj).scheduledAt, ((ScheduledRide) obj2).scheduledAt);

            case 6:
                return E.f_2.c(((TripNotice) obj).ts, ((TripNotice) obj2).ts);

            case 7:
                return E.f_2.c(((TripPoint) obj).startTime, ((TripPoint) obj2).startTime);

            case 8:
                return E.f_2.c(((TripPoint) obj).startTime, ((TripPoint) obj2).startTime);

            default:
                // Elements are JSON strings ordered by "seq". A string that fails to parse, or has
                // no "seq", counts as 0.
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
                return E.f_2.c(first, l);
        }
    }
}
