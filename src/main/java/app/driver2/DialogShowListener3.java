/*
 * Attaches the positive-button handler of a services dialog once the dialog is shown, because
 * AlertDialog creates its buttons only on show. Setting the listener on the Button itself, instead
 * of through setPositiveButton, stops the dialog from closing by itself on click. The handler is a
 * SaveServiceClickListener built from the same coordinates, text fields, activity and map.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melsalix.chofer.MainActivity;

import java.util.LinkedHashMap;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final EditText $calle;
    public final EditText $cruce;
    public final AlertDialog $f;
    public final double $lat;
    public final double $lng;
    /**
     * Passed on as the same reference, so this listener and the click handler share one map.
     */
    public final LinkedHashMap $nuevos;
    public final ExistingStation $this_serviciosSugeridos;
    public final MainActivity $this_showServiciosDesdeMapa;

    /**
     * The constructor takes lat and lng first, unlike the field order. onShow passes the values to
     * SaveServiceClickListener in this same argument order.
     */
    public DialogShowListener3(double d, double d2, ExistingStation serviceFilter, AlertDialog alertDialog, EditText editText, EditText editText2, MainActivity mainActivity, LinkedHashMap linkedHashMap) {
        this.$f = alertDialog;
        this.$nuevos = linkedHashMap;
        this.$this_serviciosSugeridos = serviceFilter;
        this.$calle = editText;
        this.$cruce = editText2;
        this.$lat = d;
        this.$lng = d2;
        this.$this_showServiciosDesdeMapa = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.$f;
        LinkedHashMap linkedHashMap = this.$nuevos;
        ExistingStation serviceFilter = this.$this_serviciosSugeridos;
        EditText editText = this.$calle;
        EditText editText2 = this.$cruce;
        double d = this.$lat;
        double d2 = this.$lng;
        MainActivity mainActivity = this.$this_showServiciosDesdeMapa;
        boolean z = MainActivity.inForeground;
        // -1 is DialogInterface.BUTTON_POSITIVE.
        alertDialog.getButton(-1).setOnClickListener(new SaveServiceClickListener(d, d2, serviceFilter, alertDialog, editText, editText2, mainActivity, linkedHashMap));
    }
}
