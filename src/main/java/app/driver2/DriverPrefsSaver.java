/*
 * Replays a batch of cancellation push payloads for one driver. It reads the user id stored in the
 * "chofer" preferences, and only when that id matches driverId does it turn each JSON object in
 * items into a string map. Each map goes to DriverUtils.handleCancelacionPush with the same
 * timestamp. Any exception is rethrown unchecked out of run.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class DriverPrefsSaver implements Runnable {
    public final Context context;
    public final String driverId;
    public final JSONArray items;
    public final long timestamp;

    public DriverPrefsSaver(Context context, String driverId, JSONArray items, long timestamp) {
        this.context = context;
        this.driverId = driverId;
        this.items = items;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        try {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            SharedPreferences prefs = context.getSharedPreferences("chofer", 0);
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
            Integer parseUserId = PrefsMigration.parseUserId(prefs);
            // A missing stored id compares as null, so it matches only a null driverId; any
            // mismatch ends the run without doing anything.
            if (Intrinsics.areEqual(parseUserId != null ? parseUserId.toString() : null, this.driverId)) {
                JSONArray jSONArray = this.items;
                // A null items array gives zero iterations.
                int length = jSONArray != null ? jSONArray.length() : 0;
                for (int i = 0; i < length; i++) {
                    Intrinsics.checkNotNull(jSONArray);
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Sequence keySequence = SequencesKt.asSequence(jSONObject.keys());
                    // LinkedHashMap keeps the JSON key order in the map passed on.
                    Map map = new LinkedHashMap<>();
                    for (Iterator iterator = keySequence.iterator(); iterator.hasNext();) {
                        Object key = iterator.next();
                        map.put(key, jSONObject.getString((String) key));
                    }
                    DriverUtils.handleCancelacionPush(context, map, this.timestamp);
                }
            }
        } catch (Throwable thrown) {
            // run cannot declare checked exceptions such as JSONException, so they pass through
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
