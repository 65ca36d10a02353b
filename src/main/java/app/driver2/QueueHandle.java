/*
 * Pairs a required Fila, checked non-null on construction, with a callback that may be null.
 */
package app.driver2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class QueueHandle {

    public final Fila fila;

    public final Function0 callback;

    public QueueHandle(Fila fila, Function0 callback) {
        Intrinsics.checkNotNullParameter(fila, "fila");
        this.fila = fila;
        this.callback = callback;
    }
}
