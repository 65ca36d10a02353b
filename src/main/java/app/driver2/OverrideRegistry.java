package app.driver2;

import java.util.HashSet;

public final class OverrideRegistry {
    public static final OverrideRegistry INSTANCE = new OverrideRegistry();

    public static final HashSet claves = new HashSet();

    public static boolean isOverlayKey(String key) {
        return m1.p_2.E(key, "ov:", false);
    }

    /**
     * Removal locks the singleton instance; removing a key that is not present changes nothing.
     */
    public final synchronized void removeEntry(String clave) {
        claves.remove(clave);
    }
}
