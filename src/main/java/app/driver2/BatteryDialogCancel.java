package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

/* Al cancelar el diálogo de batería lo marca como pedido hoy y, si se indica, sigue con el siguiente aviso. */
public final class BatteryDialogCancel implements DialogInterface.OnCancelListener {

    public final MainActivity activity;

    public final boolean openSettings;

    public BatteryDialogCancel(MainActivity actividad, boolean abrirAjustes) {
        this.activity = actividad;
        this.openSettings = abrirAjustes;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity actividad = this.activity;
        boolean abrirAjustes = this.openSettings;
        boolean active = MainActivity.active;
        // Cancelling still records pidio_bateria_dia. The next setup prompt follows only when
        // openSettings is true.
        actividad.markSeen("pidio_bateria_dia");
        if (abrirAjustes) {
            actividad.showNextSetupPrompt();
        }
    }
}
