package app.driver2;

import java.util.List;

import T0.m_2;

/** Opciones de mapa del viaje. */
public abstract class MapOptions {
    /**
     * Index 0 is "with map" and index 1 is "without map".
     */
    public static final List options = m_2.A(new String[]{"Con mapa", "Sin mapa"});
}
