/*
 * Moves preference values stored under the legacy keys to keys suffixed with the user. parseUserId
 * decodes the user id from the stored token, and keyForUser joins base and id with an underscore.
 * migrateLegacyPrefs copies each present legacy value to its new key and removes the old key in a
 * single commit.
 */
package app.driver2;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PrefsMigration {

    public static final List legacyKeys = CollectionsKt.listOf(new String[]{"reconciliacion_v1", "ws_pendientes", "turnos", "hoy_dia", "hoy_total", "hoy_viajes", "nombre"});

    public static final Integer parseUserId(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        return DriverHelpers.decodeDriverId(sharedPreferences.getString("token", null));
    }

    public static final String keyForUser(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "base");
        // Example: base "turnos" and id 42 give "turnos_42".
        return str + "_" + i;
    }

    public static final void migrateLegacyPrefs(SharedPreferences sharedPreferences) {
        Map<String, ?> all = sharedPreferences.getAll();
        Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
        Integer numParseUserId = parseUserId(sharedPreferences);
        Map linkedHashMap = new LinkedHashMap();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (String str : (List<String>) PrefsMigration.legacyKeys) {
            Object obj = all.get(str);
            if (obj != null) {
                // When the token yields no id, the value goes under the base with "_sin_dueno"
                // appended, so it is kept rather than dropped.
                String strSubstring = numParseUserId != null ? keyForUser(numParseUserId.intValue(), (String) str) : str + "_sin_dueno";
                // An existing target key wins: that legacy value is neither copied nor removed, so
                // running the migration again leaves it as it is.
                if (!all.containsKey(strSubstring)) {
                    linkedHashMap.put(strSubstring, obj);
                    linkedHashSet.add(str);
                }
            }
        }
        if (linkedHashMap.isEmpty() && linkedHashSet.isEmpty()) {
            // With nothing to move, no editor is opened and nothing is written.
            return;
        }
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String str2 = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                editorEdit.putString(str2, (String) value);
            } else if (value instanceof Integer) {
                editorEdit.putInt(str2, ((Number) value).intValue());
            } else if (value instanceof Long) {
                editorEdit.putLong(str2, ((Number) value).longValue());
            } else {
                if (!(value instanceof Boolean)) {
                    return;
                }
                editorEdit.putBoolean(str2, ((Boolean) value).booleanValue());
            }
        }
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
            editorEdit.remove((String) it.next());
        }
        // commit writes synchronously, so the moved keys are in storage when this method returns.
        editorEdit.commit();
    }
}
