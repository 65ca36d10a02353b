/*
 * Stores the points of one trip, numbered by idRecorrido, as a JSON-lines file plus a small JSON
 * file of cursors per destination; every write goes to a temporary file that is then renamed into
 * place. The constructor loads both files, skips lines that TripPointUtils.decode rejects,
 * advances each destination's cursor to its newest point and adds the count of newer points.
 * addPoint removes one destination's points up to a boarding time, filters the rest, prunes stale
 * cursors and saves. saveCursors and savePoints are not synchronized themselves; inside this class
 * they are called only from the constructor's locked block and from the synchronized addPoint.
 */
package app.driver2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteStore {
    public final File archivoPuntos;
    public final File cursorsFile;
    /**
     * Maps a destination key to a Pair of the newest TripPoint recorded for it and a running count
     * of that destination's points.
     */
    public final HashMap cursors;
    public final int idRecorrido;
    /**
     * Largest startTime found among the loaded points and cursors, or 0 when there are none. Only
     * the constructor raises it.
     */
    public long latestTime;
    /**
     * In-memory copy of the points file. savePoints replaces it only after the rename succeeds, so
     * a failed write keeps the previous list.
     */
    public ArrayList points;

    public RouteStore(File directorio, int idRecorrido) {
        this.idRecorrido = idRecorrido;
        this.archivoPuntos = new File(directorio, "recorrido_" + idRecorrido + ".jsonl");
        this.cursorsFile = new File(directorio, "recorrido_" + idRecorrido + ".ult");
        this.points = new ArrayList();
        this.cursors = new HashMap();
        synchronized (this) {
            String data = "";
            try {
                // A missing or unreadable file counts as empty, so the store starts with no points
                // instead of failing.
                data = this.archivoPuntos.exists() ? FilesKt.readText(this.archivoPuntos, Charsets.UTF_8) : "";
            } catch (Exception ignored) {
            }
            ArrayList<String> lines = new ArrayList<>();
            // Splitting a file that ends in a newline leaves an empty last element; blank elements
            // like this are dropped here.
            for (Object line : StringsKt.split(data, new char[]{'\n'}, false, 0)) {
                if (!StringsKt.isBlank((String) line)) {
                    lines.add((String) line);
                }
            }
            ArrayList<TripPoint> normalized = new ArrayList<>();
            for (String line : lines) {
                TripPoint puntoViaje = TripPointUtils.decode(line);
                if (puntoViaje == null) {
                    continue;
                }
                normalized.add(puntoViaje);
            }
            this.points = (ArrayList) CollectionsKt.toMutableList((Collection) normalized);
            // a file without a trailing newline is rewritten in normalized form
            if (data.length() > 0 && !data.endsWith("\n")) {
                savePoints(this.points);
            }
            this.cursors.clear();
            // Each cursor is stored as a two-element array: the encoded TripPoint at index 0 and
            // the count at index 1. An entry whose point does not decode is skipped. Any other
            // JSON error abandons the rest of the file but keeps the entries already read.
            try {
                if (this.cursorsFile.exists()) {
                    JSONObject jSONObject = new JSONObject(FilesKt.readText(this.cursorsFile, Charsets.UTF_8));
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String str2 = keys.next();
                        JSONArray jSONArray = jSONObject.getJSONArray(str2);
                        int SENTINEL_MIN = TripPointUtils.SENTINEL_MIN;
                        String string = jSONArray.getString(0);
                        TripPoint puntoViaje2 = TripPointUtils.decode(string);
                        if (puntoViaje2 != null) {
                            Integer valueOf = Integer.valueOf(jSONArray.getInt(1));
                            this.cursors.put(str2, new Pair(puntoViaje2, valueOf));
                        }
                    }
                }
            } catch (Exception e2) {
            }
            ArrayList<TripPoint> puntos = this.points;
            // Groups points by claveDestino in file order; the LinkedHashMap keeps destinations in
            // the order they first appear.
            LinkedHashMap map = new LinkedHashMap();
            for (TripPoint TripPoint : puntos) {
                String str8 = TripPoint.claveDestino;
                Object obj = map.get(str8);
                if (obj == null) {
                    obj = new ArrayList();
                    map.put(str8, obj);
                }
                ((List) obj).add(TripPoint);
            }
            // advance each cursor with the points newer than it
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String str9 = (String) entry.getKey();
                List<TripPoint> list = (List) entry.getValue();
                Pair aVar = (Pair) this.cursors.get(str9);
                ArrayList nuevos = new ArrayList();
                for (Object obj2 : list) {
                    TripPoint pTiempo = (TripPoint) obj2;
                    // A point whose startTime equals the cursor's counts as already seen, so
                    // reloading the same file does not raise the count. Example: a cursor at 100
                    // with count 2 and points at 100, 150 and 180 give a new cursor at 180 with
                    // count 4.
                    if (aVar != null && pTiempo.startTime <= ((TripPoint) aVar.getFirst()).startTime) {
                        continue;
                    }
                    nuevos.add(obj2);
                }
                if (!nuevos.isEmpty()) {
                    HashMap hashMap = this.cursors;
                    // Finds the point with the largest startTime. On a tie the earliest one in
                    // file order wins, because only a strictly larger time replaces the current
                    // pick.
                    Iterator maxBy = nuevos.iterator();
                    if (!maxBy.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object t = maxBy.next();
                    if (maxBy.hasNext()) {
                        long tiempo = ((TripPoint) t).startTime;
                        do {
                            Object t3 = maxBy.next();
                            long tiempo2 = ((TripPoint) t3).startTime;
                            if (tiempo < tiempo2) {
                                t = t3;
                                tiempo = tiempo2;
                            }
                        } while (maxBy.hasNext());
                    }
                    hashMap.put(str9, new Pair(t, Integer.valueOf((aVar != null ? ((Number) aVar.getSecond()).intValue() : 0) + nuevos.size())));
                }
            }
            // latestTime becomes the maximum of its current value, the newest point and the newest
            // cursor. A store with no points and no cursors gives 0.
            long j = this.latestTime;
            Iterator<TripPoint> it = this.points.iterator();
            Long l = null;
            if (!it.hasNext()) {
                l = null;
            } else {
                l = it.next().startTime;
                while (it.hasNext()) {
                    Long l2 = it.next().startTime;
                    if (l.compareTo(l2) < 0) {
                        l = l2;
                    }
                }
            }
            long longValue = l != null ? l.longValue() : 0L;
            Iterator it2 = this.cursors.values().iterator();
            Long v0 = null;
            if (it2.hasNext()) {
                v0 = ((TripPoint) ((Pair) it2.next()).getFirst()).startTime;
                while (it2.hasNext()) {
                    Long v7 = ((TripPoint) ((Pair) it2.next()).getFirst()).startTime;
                    if (v0.compareTo(v7) < 0) {
                        v0 = v7;
                    }
                }
            }
            this.latestTime = Math.max(j, Math.max(longValue, v0 != null ? v0 : 0L));
        }
    }

    /**
     * Builds the new list by dropping every point of claveDestino whose startTime is at or before
     * tiempoAbordaje; points of other destinations are kept. The result goes through
     * TripPointUtils.filterRecentPoints with currentTimeMillis before it is saved. Example: points
     * for destination A at 10 and 30 with tiempoAbordaje 20 keep only the point at 30. A
     * JSONException from rewriting the cursors propagates.
     */
    public final synchronized void addPoint(String claveDestino, long tiempoAbordaje, long currentTimeMillis) throws JSONException {
        int SENTINEL_MIN = TripPointUtils.SENTINEL_MIN;
        ArrayList puntos = this.points;
        ArrayList arrayList = new ArrayList();
        for (Object obj : puntos) {
            TripPoint it = (TripPoint) obj;
            if (it.claveDestino.equals(claveDestino) && it.startTime <= tiempoAbordaje) {
                continue;
            }
            arrayList.add(obj);
        }
        ArrayList nuevo = TripPointUtils.filterRecentPoints((ArrayList) arrayList, currentTimeMillis);
        pruneExpiredCursors(currentTimeMillis);
        savePoints(nuevo);
    }

    /**
     * 604800000 ms is 7 × 24 × 3600 × 1000, measured from each cursor point's endTime. The
     * remaining cursors are written as JSON to a .tmp file next to the target, which is then
     * renamed over it. Write or rename failures are swallowed, so the map can already be pruned
     * while the file still holds the old entries.
     */
    public final void saveCursors(long now) throws JSONException {
        File file = this.cursorsFile;
        HashMap cursores = this.cursors;
        Iterable iterable = cursores.entrySet();
        Iterator it2 = iterable.iterator();
        // drop cursors older than seven days
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            if ((now - ((TripPoint) ((Pair) entry.getValue()).getFirst()).endTime > 604800000 ? 1 : 0) == 1) {
                it2.remove();
            }
        }
        JSONObject jSONObject2 = new JSONObject();
        for (Map.Entry entry2 : (Set<Map.Entry>) cursores.entrySet()) {
            String str2 = (String) entry2.getKey();
            Pair aVar2 = (Pair) entry2.getValue();
            JSONArray put = new JSONArray()
                .put(TripPointUtils.encode((TripPoint) aVar2.getFirst()))
                    .put(((Number) aVar2.getSecond()).intValue());
            int SENTINEL_MIN2 = TripPointUtils.SENTINEL_MIN;
            jSONObject2.put(str2, put);
        }
        try {
            File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
            String jsonString = jSONObject2.toString();
            FilesKt.writeText(tmp, jsonString, Charsets.UTF_8);
            tmp.renameTo(file);
        } catch (Exception aVar3) {
        }
    }

    /**
     * Checks whether at least one cursor is past the seven-day limit and only then calls
     * saveCursors, which both prunes and rewrites the file. With no stale cursor the file is left
     * untouched.
     */
    public final void pruneExpiredCursors(long now) throws JSONException {
        Collection values = this.cursors.values();
        if (values.isEmpty()) {
            return;
        }
        Iterator it3 = values.iterator();
        while (it3.hasNext()) {
            if (now - ((TripPoint) ((Pair) it3.next()).getFirst()).endTime > 604800000) {
                saveCursors(now);
                return;
            }
        }
    }

    /**
     * Joins the points with no separator, and a limit of -1 means nothing is truncated, so line
     * breaks come only from what ItemFormatter(2) writes for each point. Returns true and replaces
     * points only when the rename succeeds. Any failure returns false and keeps the old list.
     */
    public final boolean savePoints(ArrayList puntos) {
        File tmp = this.archivoPuntos;
        try {
            File file = new File(tmp.getParentFile(), tmp.getName() + ".tmp");
            String join = CollectionsKt.joinToString(puntos, "", "", "", -1, "...", new ItemFormatter(2));
            FilesKt.writeText(file, join, Charsets.UTF_8);
            if (file.renameTo(tmp)) {
                this.points = (ArrayList) CollectionsKt.toMutableList((Collection) puntos);
                return true;
            }
            throw new IOException("rename");
        } catch (Exception e2) {
        }
        return false;
    }
}
