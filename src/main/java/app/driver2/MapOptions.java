package app.driver2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Opciones de mapa del viaje. */
public abstract class MapOptions {
    /**
     * Index 0 is "with map" and index 1 is "without map".
     */
    public static final List options = CollectionsKt.listOf(new String[]{"Con mapa", "Sin mapa"});
}
