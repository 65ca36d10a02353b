/*
 * Builds the static REGISTRY once at class load from three class-keyed entries and a second map,
 * both copied into new HashMaps.
 */
package app.messaging;

import java.util.HashMap;

public abstract class ProviderRegistry {
    public static final E.m_2 REGISTRY;

    static {
        HashMap entries = new HashMap<>();
        HashMap excluded = new HashMap<>();
        entries.put(ProviderRegistry.class, N0.c_2.a);
        excluded.remove(ProviderRegistry.class);
        entries.put(O0.e_2.class, N0.b_2.a);
        excluded.remove(O0.e_2.class);
        entries.put(O0.d_2.class, N0.a_2.a);
        excluded.remove(O0.d_2.class);
        // The copies mean later changes to the local maps could not reach the registry.
        REGISTRY = new E.m_2(new HashMap(entries), new HashMap(excluded), C0.g_2.a, 1);
    }
}
