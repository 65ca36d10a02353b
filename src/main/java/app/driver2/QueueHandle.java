package app.driver2;

public final class QueueHandle {

    public final Fila fila;

    public final e1.a_2 callback;

    /**
     * Both fields are final, so a handle always pairs the same Fila with the same callback.
     */
    public QueueHandle(Fila fila, e1.a_2 callback) {
        f1.h_2.e(fila, "fila");
        this.fila = fila;
        this.callback = callback;
    }
}
