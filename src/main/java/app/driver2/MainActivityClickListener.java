/*
 * Click handler whose kind, fixed at construction, selects one of three activity actions for its
 * captured text. It shares a Ref.ObjectRef holder with whoever built it.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.View;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity act;
    public final int kind;
    public final String txt;
    /**
     * Shared mutable holder: case 1 stores the marker picker dialog in it, and the other cases
     * hand it to showTripDialog.
     */
    public final Ref.ObjectRef act2;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                String str = this.txt;
                MainActivity activity = this.act;
                // Kind 0 and every kind other than 1 both open the trip dialog; they differ only
                // in the last flag, true here and false in default.
                MainActivity.showTripDialog(activity, this.act2, str, true);
                break;
            case 1:
                String str2 = this.txt;
                MainActivity activity2 = this.act;
                // When findQuoteById returns null the click does nothing and the holder keeps its
                // old value.
                if (MainActivity.findQuoteById(activity2, str2) != null) {
                    AlertDialog dialog = activity2.showMarkerPicker("Avisar en el mapa");
                    this.act2.element = dialog;
                }
                break;
            default:
                String str3 = this.txt;
                MainActivity activity3 = this.act;
                MainActivity.showTripDialog(activity3, this.act2, str3, false);
                break;
        }
    }

    public MainActivityClickListener(MainActivity mainActivity, Ref.ObjectRef dialogRef, String str, int i) {
        this.kind = i;
        this.act = mainActivity;
        this.act2 = dialogRef;
        this.txt = str;
    }

    /**
     * Shortcut that fixes kind to 1.
     */
    public MainActivityClickListener(MainActivity act, Ref.ObjectRef act2, String txt) {
        this.kind = 1;
        this.act = act;
        this.act2 = act2;
        this.txt = txt;
    }
}
