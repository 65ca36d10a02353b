package app.driver2;

/**
 * Each state carries a distinct string code, for example SIN_PUNTOS uses "vacia".
 */
public enum ParkingState {
    ENCENDIDA("on"),
    APAGADA("off"),
    NO_DISPONIBLE("no"),
    SIN_PUNTOS("vacia"),
    SIN_VERIFICAR("sin_verificar"),
    OCULTA("oculta");

    public final String code;

    ParkingState(String code) {
        this.code = code;
    }
}
