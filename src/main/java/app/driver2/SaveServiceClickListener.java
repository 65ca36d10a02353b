/*
 * Save handler for a service-point dialog. It collects the ticked service kinds and validates them
 * along with the map position, name and hours. The first error is shown as a long Toast. On
 * success, everything is handed to a TripFormSubmitter through runOrQueueSpeech. When an
 * ExistingStation is given, only kinds it does not already list count; without one, every ticked
 * kind counts.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SaveServiceClickListener implements View.OnClickListener {
    /**
     * Insertion-ordered map from each TireHelpKind to its checkbox; the filtered copies are also
     * LinkedHashMaps, so the chosen set keeps the dialog's order.
     */
    public final LinkedHashMap checkedServices;
    public final ExistingStation exclusions;
    public final EditText nameField;
    public final EditText hoursField;
    public final double latitude;
    public final double longitude;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public SaveServiceClickListener(double latitude, double longitude, ExistingStation exclusions, AlertDialog alertDialog, EditText editText, EditText editText2, MainActivity mainActivity, LinkedHashMap linkedHashMap) {
        this.checkedServices = linkedHashMap;
        this.exclusions = exclusions;
        this.nameField = editText;
        this.hoursField = editText2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        LinkedHashMap allServicios = checkedServices;
        ExistingStation excluir = exclusions;
        EditText telefono = nameField;
        EditText id = hoursField;
        double d = latitude;
        double d2 = longitude;
        MainActivity activity = this.activity;
        AlertDialog dlg = dialog;
        boolean z = MainActivity.inForeground;
        LinkedHashMap br = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) allServicios.entrySet()) {
            TireHelpKind s = (TireHelpKind) entry.getKey();
            if (((CheckBox) entry.getValue()).isChecked() && (excluir == null || !excluir.services.contains(s))) {
                br.put(entry.getKey(), entry.getValue());
            }
        }
        Set<TireHelpKind> set = br.keySet();
        if (excluir == null) {
            LinkedHashMap br2 = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) allServicios.entrySet()) {
                if (((CheckBox) entry.getValue()).isChecked()) {
                    br2.put(entry.getKey(), entry.getValue());
                }
            }
            set = br2.keySet();
        }
        String error = null;
        // When adding to an existing station, an empty selection gets its own message and the
        // checks below are skipped. For example, ticking only kinds the station already has leaves
        // the set empty.
        if (excluir != null && set.isEmpty()) {
            error = "Elige qué le añades: Ponchera o Aire.";
        } else {
            String str = telefono.getText().toString();
            String str2 = id.getText().toString();
            Intrinsics.checkNotNullParameter(set, "servicios");
            Intrinsics.checkNotNullParameter(str, "nombre");
            // The checks run in order and stop at the first failure: at least one kind chosen,
            // RideHelpers.isInCuba accepting the coordinates, a non-blank name, a trimmed name of
            // at most 60 characters, and trimmed hours of at most 40. Example: a 61-character name
            // fails even when the hours are fine.
            if (set.isEmpty()) {
                error = "Elige qué hay: Gasolinera, Ponchera o Aire.";
            } else if (!RideHelpers.isInCuba(d, d2)) {
                error = "Marca el lugar en el mapa.";
            } else if (StringsKt.isBlank(str)) {
                error = "Escribe un nombre o una referencia (\u00abfrente a la bodega\u00bb).";
            } else if (StringsKt.trim(str).toString().length() > 60) {
                error = "El nombre es muy largo (máximo 60 letras).";
            } else if ((str2 == null ? 0 : StringsKt.trim(str2).toString().length()) > 40) {
                error = "El horario es muy largo (máximo 40 letras).";
            }
        }
        if (error != null) {
            // Duration 1 is Toast.LENGTH_LONG. This handler does not dismiss the dialog when
            // validation fails.
            Toast.makeText(activity, error, 1).show();
            return;
        }
        // The dialog is passed along rather than dismissed here.
        activity.runOrQueueSpeech(new TripFormSubmitter(set, telefono, id, d, d2, excluir, activity, dlg));
    }
}
