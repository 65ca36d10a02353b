/*
 * Small UI helpers: a fixed set of three keys, a list of five policy paragraphs in Spanish, a
 * dp-to-pixel conversion and an all-true check over a boolean array.
 */
package app.driver2;

import android.content.Context;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class UiHelpers2 {

    /**
     * setOf builds a read-only set that keeps the given order.
     */
    public static final Set policyKeys = SetsKt.setOf(new String[]{"oferta", "ofertas", "programados_libres"});
    /**
     * The paragraphs cover, in order, independent status, pricing and commission, trip and booking
     * duties including GPS during a shift, conduct toward clients, and ownership and sharing of
     * trip data.
     */
    public static final List policyTexts = CollectionsKt.listOf(new String[]{"Trabajas por tu cuenta, con tu vehículo y tu licencia vigente. RutaNova no es tu empleador: es la plataforma que te trae los clientes.", "Cobras el precio que indica la aplicación, ni más ni menos; cobrar por encima es causa de suspensión. La comisión te la avisamos antes por la app, con el % exacto, y nunca se te descuenta nada que no te hayamos dicho. Tu mes gratis empieza con tu primer viaje y tu cuenta está siempre en tu perfil.", "Cumples el viaje que aceptas; si no puedes seguir, usas el rescate: otro taxi lo termina y tú cobras lo tuyo. Si aceptas una reserva, debes estar en el punto de recogida a la hora acordada o hasta cinco minutos antes. En el turno llevas el GPS encendido, para recibir viajes cercanos y que el cliente te vea llegar; fuera de turno nadie te rastrea.", "Respetas al cliente, con el vehículo limpio y seguro; las quejas graves o las calificaciones bajas repetidas llevan a revisión y pueden suspender la cuenta. Desviar clientes de RutaNova para evitar la comisión es causa de baja.", "Tu historial de viajes y tus ganancias son tuyos y están siempre en tu perfil. No compartimos tu teléfono, tus rutas ni tus ganancias; solo ante un robo, una agresión o un problema mayor se entregaría la información del viaje a quien corresponda, para protegerte a ti o al cliente."});


    public static final int dpToPx(Context contexto, int dp) {
        // Multiplies dp by the screen density and adds 0.5 before the cast truncates, which rounds
        // to the nearest pixel for non-negative input. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int)((contexto.getResources().getDisplayMetrics().density * ((float)dp)) + 0.5f);
    }


    /**
     * Returns true only when z is true and values is non-empty with every element true. An empty
     * array gives false even when z is true, and (true, {true, false}) also gives false.
     */
    public static boolean allTrue(boolean z, boolean[] values) {
        if (z && values.length != 0) {
            for (boolean value : values) {
                if (!value) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
