/*
 * TripState transforms chosen by mode. Each takes the whole state and returns a new state or the
 * same one. Mode 0 sets fotosPendientes. Mode 1 applies ServicioChofer.withMensajeEstado unless
 * alertaMia is set with a positive alertaId. Mode 2 drops every mark with a given id. Mode 3 puts
 * the value into a copy of resumen. Any other mode writes a closed-trip message containing the
 * number. The int value is the one number each mode works with.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateReducer implements Function1 {
    public final int mode;
    public final int value;

    /**
     * mode picks the case in invoke; any value outside 0 to 3 reaches the closed-trip message.
     */
    public StateReducer(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * The service argument is not stored; this constructor only fixes mode to 1.
     */
    public StateReducer(ServicioChofer chofer, int value) {
        this.mode = 1;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        int value = this.value;
        // This local stays null; case 3 passes it when the state has no resumen.
        DriverSummary summary = null;
        switch (mode) {
            case 0: {
                TripState tripState = (TripState)obj;
                Intrinsics.checkNotNullParameter(tripState, "it");
                // When fotosPendientes already equals value, the input instance comes back and no
                // copy is built. For example, 2 and 2 returns the input, while 2 and 3 returns a
                // copy carrying 3.
                return tripState.fotosPendientes != value
                        ? TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                        null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                        null, null, false, false, null, null, null, null, null, false, false, value, null, null, null,
                        null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0,
                        false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                        null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L,
                        null, null, null, false, null, null, -1, -1025, -1, 511) : tripState;
            }
            case 1: {
                ServicioChofer companion = ServicioChofer.Companion;
                TripState tripState = (TripState)obj;
                Intrinsics.checkNotNullParameter(tripState, "it");
                // Example: alertaMia true with alertaId 4 keeps the state. alertaMia true with
                // alertaId 0, or alertaMia false, goes through withMensajeEstado.
                return tripState.alertaMia && tripState.alertaId > 0 ? tripState : ServicioChofer.withMensajeEstado(tripState, value);
            }
            case 2: {
                ServicioChofer companion = ServicioChofer.Companion;
                TripState tripState = (TripState)obj;
                Intrinsics.checkNotNullParameter(tripState, "e");
                Iterable marcas = tripState.marcas;
                ArrayList filtered = new ArrayList<>();
                for (Object next : marcas) {
                    // Same filtering as StateFilter: a new list is built and the state's list is
                    // left untouched.
                    if (((StreetMark)next).id == value) continue;
                    filtered.add(next);
                }
                StreetMark pregunta = tripState.marcaPregunta;
                // The question and notice marks are passed on only when their id differs from
                // value; a matching or missing mark is passed as null.
                StreetMark marcaPregunta = pregunta != null && pregunta.id != value ? pregunta : null;
                StreetMark presentacion = tripState.marcaAviso;
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, filtered,
                        marcaPregunta, presentacion != null && presentacion.id != value ? presentacion : null, false, null, null, -1, -1, -1, 455);
            }
            case 3: {
                ServicioChofer companion = ServicioChofer.Companion;
                TripState tripState = (TripState)obj;
                Intrinsics.checkNotNullParameter(tripState, "it");
                DriverSummary resumen = tripState.resumen;
                // When resumen is null, DriverSummary.copy is skipped and the null local is passed
                // in its place.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, resumen != null ? DriverSummary.copy(resumen, value, false, false, 16777151) : summary, null, null, null,
                        null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0,
                        null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null,
                        null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                        false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -9,
                        -1, 511);
            }
        }
        ServicioChofer companion = ServicioChofer.Companion;
        TripState tripState = (TripState)obj;
        Intrinsics.checkNotNullParameter(tripState, "e");
        // Every mode other than 0 to 3 lands here. For example, value 250 yields the message "El
        // viaje anterior quedó cerrado (250 CUP)".
        return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                null, false, false, null, null, "El viaje anterior qued\u00f3 cerrado (" + value + " CUP)",
                null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L,
                null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33,
                -1, 511);
    }
}
