/*
 * Static helpers for trip points. They prune a list to the last seven days and at most 6000
 * entries while flagging active points, compute great-circle distance in meters, and convert to
 * and from a ten-slot JSON array. SENTINEL_MIN holds a random negative number chosen once per
 * class load.
 */
package app.driver2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TripPointUtils {
    public static final Set TERMINAL_STATUSES = SetsKt.setOf(new String[]{"completado", "no_show", "cancelar_chofer"});
    /**
     * nextInt(1, 2147483645) yields 1 to 2147483644, so the value lies between -2147483646 and -3,
     * never -1 or -2.
     */
    public static final int SENTINEL_MIN = -2 - Random.Default.nextInt(1, 2147483645);

    /**
     * Keeps points whose end lies within seven days of now. Above 6000 such points, it keeps 6000
     * ordered by start time and marks one point per label as active.
     */
    public static ArrayList filterRecentPoints(List list, long now) {
        Intrinsics.checkNotNullParameter(list, "puntos");
        // keep only points from the last seven days
        ArrayList recent = new ArrayList();
        // 604800000 ms is seven days. End times in the future give a negative difference, so those
        // points are kept.
        for (Object t : list) if (now - ((TripPoint) t).endTime <= 604800000L) recent.add(t);
        // With 6000 or fewer, the recent points come back in input order with their flags
        // untouched.
        if (recent.size() <= 6000) return recent;
        
        // Sorts by start time ascending with a stable sort and keeps the 6000 latest starts.
        List topRecent = CollectionsKt.takeLast(CollectionsKt.sortedWith(recent, Comparator.comparingLong(p -> ((TripPoint) p).startTime)), 6000);
        // The start time of the first kept point is the cutoff. Recent points starting
        // before it count as older.
        long castValue = ((TripPoint) CollectionsKt.first(topRecent)).startTime;
        ArrayList older = new ArrayList();
        // Only strictly earlier starts count as older, so a dropped point that ties the cutoff
        // start is not counted.
        for (Object t : recent) if (((TripPoint) t).startTime < castValue) older.add(t);
        
        HashSet olderLabels = new HashSet();
        for (Object t : older) olderLabels.add(((TripPoint) t).label);
        
        ArrayList targetRecent = new ArrayList();
        for (Object t : topRecent) if (olderLabels.contains(((TripPoint) t).label)) targetRecent.add(t);
        
        LinkedHashMap groupedByLabel = new LinkedHashMap();
        for (Object t : targetRecent) {
            String label = ((TripPoint) t).label;
            Object list2 = groupedByLabel.get(label);
            if (list2 == null) {
                list2 = new ArrayList();
                groupedByLabel.put(label, list2);
            }
            ((List) list2).add(t);
        }
        
        // earliest kept start time per label that also has older points
        LinkedHashMap timeStampMap = new LinkedHashMap(MapsKt.mapCapacity(groupedByLabel.size()));
        for (Object entry : groupedByLabel.entrySet()) {
            Object key = ((Map.Entry) entry).getKey();
            Iterator iterator = ((List) ((Map.Entry) entry).getValue()).iterator();
            if (!iterator.hasNext()) throw new NoSuchElementException();
            
            long timeStart = ((TripPoint) iterator.next()).startTime;
            while (iterator.hasNext()) {
                long mx = ((TripPoint) iterator.next()).startTime;
                if (timeStart > mx) timeStart = mx;
            }
            // Example: kept starts 500, 300 and 400 for one label store 300.
            timeStampMap.put(key, timeStart);
        }
        
        ArrayList res = new ArrayList(CollectionsKt.collectionSizeOrDefault(topRecent, 10));
        for (Object p : topRecent) {
            TripPoint pointOfTs = (TripPoint) p;
            Long oldestJobTs = (Long) timeStampMap.get(pointOfTs.label);
            long ts = pointOfTs.startTime;
            
            // Every kept point whose start equals its label's minimum is copied with active set,
            // so two points tying at that minimum are both flagged. All other points keep their
            // own flag.
            boolean isActive = (oldestJobTs != null && oldestJobTs == ts);
            TripPoint c = isActive ? new TripPoint(pointOfTs.label, pointOfTs.startTime, pointOfTs.endTime, pointOfTs.distance, pointOfTs.kind, pointOfTs.latitude, pointOfTs.longitude, pointOfTs.accuracy, true, pointOfTs.note) : pointOfTs;
            res.add(c);
        }
        return res;
    }

    public static double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // Haversine with an Earth radius of 6371 km; one degree of latitude at the same longitude
        // gives about 111195 m.
        return 2.0 * 6.371E06 * Math.asin(Math.sqrt((Math.sin(dLon / 2.0) * (Math.sin(dLon / 2.0) * (Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lat1))))) + (Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0))));
    }

    public static boolean isSameValid(int event, int state) {
        // Example: (3, 3) gives true, (3, 4) gives false, and (-1, -1) gives false, because -1
        // never counts as a match.
        return event == state && event != -1;
    }

    public static String encode(TripPoint p) {
        Intrinsics.checkNotNullParameter(p, "p");
        // Slot order is label, start, end, distance, kind, latitude, longitude, accuracy, active
        // as 1 or 0, and note; decode reads the same slots.
        JSONArray ts = new JSONArray().put(p.label).put(p.startTime).put(p.endTime).put(p.distance).put(p.kind).put(p.latitude).put(p.longitude).put(p.accuracy).put(p.active ? 1 : 0);
        Object note = p.note;
        // A missing note is written as JSON null, so the array always has ten slots.
        if (note == null) note = JSONObject.NULL;
        String result = ts.put(note).toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Returns null on any parse error or type mismatch, when the label is blank, or when
     * the start time is zero or negative.
     */
    public static TripPoint decode(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        try {
            JSONArray arr = new JSONArray(s);
            String string = arr.getString(0);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            long v1 = arr.getLong(1);
            long v2 = arr.getLong(2);
            long distance = arr.getLong(3);
            int kind = arr.getInt(4), lat = arr.getInt(5), lng = arr.getInt(6), acc = arr.getInt(7);
            // Only exactly 1 reads as active; any other number is false.
            boolean active = arr.getInt(8) == 1;
            String note = arr.isNull(9) ? null : arr.getString(9);
            TripPoint p = new TripPoint(string, v1, v2, distance, kind, lat, lng, acc, active, note);
            if (StringsKt.isBlank(string) || v1 <= 0) return null;
            return p;
        } catch (Exception ignored) {
            return null;
        }
    }
}
