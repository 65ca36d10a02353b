package app.driver2;

/**
 * DriverScreen sets PIDIENDO on construction and again whenever a request starts.
 */
public enum RequestState {
    PIDIENDO,
    BIEN,
    FALLO,
    SERVIDOR
}
