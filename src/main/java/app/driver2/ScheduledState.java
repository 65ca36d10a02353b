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
    /** aviso under the name AlertToggleTask reads. */
    public final boolean offShiftAlertsEnabled;
    public final List silenciados;
    public final List arrancados;
    // Server time in ms; 0 when neither "ahora" nor the Date header gave one.
    public final long ahora;
    public final long recibidoEn;
    public final long recibidoMono;
    // Whether the reply carried both propuestos and subastas, and whether it carried mios.
    public final boolean ofertasPresentes;
    public final boolean miosPresentes;
    // The driver's scheduled rides the server lists as cancelled and as finished (ScheduledRidesLoader sets them).
    public List<ScheduledRide> cancelados = new java.util.ArrayList<>();
    public List<ScheduledRide> terminados = new java.util.ArrayList<>();
    // The raw reply, kept by ScheduleStore as the offline copy.
    public String json = "";

    public ScheduledState(List mios, List propuestos, List subastas, int libres, boolean aviso, List silenciados, List arrancados, long ahora, long recibidoEn, long recibidoMono, boolean ofertasPresentes, boolean miosPresentes) {
        this.mios = mios;
        this.propuestos = propuestos;
        this.subastas = subastas;
        this.libres = libres;
        this.aviso = aviso;
        this.offShiftAlertsEnabled = aviso;
        this.silenciados = silenciados;
        this.arrancados = arrancados;
        this.ahora = ahora;
        this.recibidoEn = recibidoEn;
        this.recibidoMono = recibidoMono;
        this.ofertasPresentes = ofertasPresentes;
        this.miosPresentes = miosPresentes;
    }

    // The lists under the names DemandaWorker reads the agenda by: rides still to reserve, the
    // driver's reservations and the ones already started.
    public List<ScheduledRide> getDisponibles() {
        java.util.ArrayList<ScheduledRide> list = new java.util.ArrayList<>(propuestos);
        list.addAll(subastas);
        return list;
    }

    public List<ScheduledRide> getAceptados() {
        return mios;
    }

    public List<ScheduledRide> getEnCurso() {
        return arrancados;
    }

    // Whether the reply carried every list (propuestos, subastas and mios).
    public boolean getListaCompleta() {
        return ofertasPresentes && miosPresentes;
    }
}
