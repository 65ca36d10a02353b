/*
 * Process-wide singleton holding one shared key set; keys starting with "ov:" count as overlay
 * keys.
 */
package app.driver2;

import java.util.HashSet;
import kotlin.text.StringsKt;

public final class OverrideRegistry {
    public static final OverrideRegistry INSTANCE = new OverrideRegistry();

    public static final HashSet claves = new HashSet();

    public static boolean isOverlayKey(String key) {
        // The match is case-sensitive, so "OV:x" is not an overlay key.
        return StringsKt.startsWith(key, "ov:", false);
    }

    public final synchronized void removeEntry(String clave) {
        claves.remove(clave);
    }
}
