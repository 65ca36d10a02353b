package app.driver2;

/**
 * Estado operativo del servicio del chofer.
 */
public enum DriverState {
    /**
     * Declaration order fixes ordinal(), so reordering these constants changes their ordinals.
     */
    DESCONECTADO,
    DESACTIVADA,
    VENCIDA,
    SIN_CONEXION,
    EN_VIAJE,
    EN_PAUSA,
    BUSCANDO_UBICACION,
    RECIBIENDO
}
