/*
 * Deferred menu action that runs one of two behaviors, chosen by kind. Kind 0 reads the current
 * trip state from RideStore and derives a driver state from it by a fixed priority. It then
 * compares the card for that state with the PauseRow captured in target. If the driver is still
 * connected, has no trip and the card label is unchanged, the turn dialog is closed and the trip
 * button is clicked. Otherwise a toast is shown and the menu is rebuilt. Any other kind toggles
 * the "voz_olvido" preference and rebuilds the menu. Both paths pass the same captured views,
 * colors, scale, padding and dialog back into MainActivity.showMenu.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TurnCheckTask implements Function0 {
    // Selects which of the two actions this task runs.
    public final int kind;
    public final Object target;
    public final MainActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout container;
    public final LinearLayout content;
    public final int primaryColor;
    public final int secondaryColor;
    public final int accentColor;
    public final float scale;
    public final int padding;
    public final AlertDialog dialog;
    public final int textColor;
    public final int mutedColor;
    public final int cornerRadius;

    /**
     * kind is the last constructor parameter even though it is the first field. All other values
     * are captured unchanged for showMenu.
     */
    public TurnCheckTask(Object target, MainActivity activity, ScrollView scrollView, LinearLayout container, LinearLayout content, int primaryColor, int secondaryColor, int accentColor, float scale, int padding, AlertDialog dialog, int textColor, int mutedColor, int cornerRadius, int kind) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
        this.scrollView = scrollView;
        this.container = container;
        this.content = content;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.accentColor = accentColor;
        this.scale = scale;
        this.padding = padding;
        this.dialog = dialog;
        this.textColor = textColor;
        this.mutedColor = mutedColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        ScrollView scrollView = this.scrollView;
        LinearLayout container = this.container;
        LinearLayout content = this.content;
        int primaryColor = this.primaryColor;
        int secondaryColor = this.secondaryColor;
        int accentColor = this.accentColor;
        float scale = this.scale;
        int padding = this.padding;
        AlertDialog dialog = this.dialog;
        int textColor = this.textColor;
        int mutedColor = this.mutedColor;
        int cornerRadius = this.cornerRadius;
        // Kind 0 expects target to be a PauseRow. Any other kind expects a SharedPreferences,
        // and the cast throws ClassCastException if target is anything else.
        switch (this.kind) {
            case 0: {
                PauseRow actionCard = (PauseRow) this.target;
                // The state is read when the task runs, so it reflects any changes made since the
                // menu was shown.
                TripState pantalla = (TripState) RideStore.store.getValue();
                boolean disponible = pantalla.disponible;
                boolean conectado = pantalla.enServicio;
                boolean cuentaDesactivada = pantalla.cuentaDesactivada;
                boolean vencida = pantalla.vencida;
                boolean enLinea = pantalla.enLinea;
                ActiveTrip viaje = pantalla.viaje;
                boolean gpsBueno = pantalla.gpsBueno;
                // The first matching condition wins. A disconnected driver is always DESCONECTADO,
                // whatever the other flags say. For example, a driver who is connected, active,
                // not expired, online, has no trip and is available, but has bad GPS, gets
                // BUSCANDO_UBICACION.
                PauseRow current = DriverHelpers.cardFor(!conectado ? DriverState.DESCONECTADO
                        : cuentaDesactivada ? DriverState.DESACTIVADA
                        : vencida ? DriverState.VENCIDA
                        : !enLinea ? DriverState.SIN_CONEXION
                        : viaje != null ? DriverState.EN_VIAJE
                        : !disponible ? DriverState.EN_PAUSA
                        : !gpsBueno ? DriverState.BUSCANDO_UBICACION : DriverState.RECIBIENDO,
                        disponible);
                // Same turn as before: close the dialog and continue with the trip button.
                if (conectado && viaje == null && actionCard.label.equals(current.label)) {
                    // turnDialog can be null, so dismiss is guarded.
                    Dialog turnDialog = activity.turnDialog;
                    if (turnDialog != null) {
                        turnDialog.dismiss();
                    }
                    ((Button) activity.findViewById(R.id.btViaje)).performClick();
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, "Tu turno cambió: revisa el menú", 0).show();
                    // The menu is redrawn so it shows the changed turn with the same styling as
                    // before.
                    MainActivity.showMenu(activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius);
                }
                return Unit.INSTANCE;
            }
            default: {
                SharedPreferences sharedPreferences = (SharedPreferences) this.target;
                // The current value is read from the activity's "chofer" preferences, where a
                // missing key counts as true. Its negation is written through target, so the first
                // toggle stores false. apply updates memory at once and writes to disk later.
                sharedPreferences.edit().putBoolean("voz_olvido", !activity.getSharedPreferences("chofer", 0).getBoolean("voz_olvido", true)).apply();
                // The menu is rebuilt after the edit so the toggle shows the new value.
                MainActivity.showMenu(activity, scrollView, container, content, primaryColor, secondaryColor, accentColor, scale, padding, dialog, textColor, mutedColor, cornerRadius);
                return Unit.INSTANCE;
            }
        }
    }
}
