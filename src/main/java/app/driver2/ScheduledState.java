package app.driver2;

import java.util.List;

/**
 * One reply of /api/chofer/programados: the ride lists, the free reservation slots, whether
 * off-shift notices are on, the server time and the local clocks read when it arrived.
 */
public final class ScheduledState {
    public final List mios;
    public final List propuestos;
    public final List subastas;
    public final int libres;
    public final boolean aviso;
    public final List silenciados;
    public final List arrancados;
    // Server time in ms; 0 when neither "ahora" nor the Date header gave one.
    public final long ahora;
    public final long recibidoEn;
    public final long recibidoMono;
    // Whether the reply carried both propuestos and subastas, and whether it carried mios.
    public final boolean ofertasPresentes;
    public final boolean miosPresentes;

    public ScheduledState(List mios, List propuestos, List subastas, int libres, boolean aviso, List silenciados, List arrancados, long ahora, long recibidoEn, long recibidoMono, boolean ofertasPresentes, boolean miosPresentes) {
        this.mios = mios;
        this.propuestos = propuestos;
        this.subastas = subastas;
        this.libres = libres;
        this.aviso = aviso;
        this.silenciados = silenciados;
        this.arrancados = arrancados;
        this.ahora = ahora;
        this.recibidoEn = recibidoEn;
        this.recibidoMono = recibidoMono;
        this.ofertasPresentes = ofertasPresentes;
        this.miosPresentes = miosPresentes;
    }
}
