/*
 * Handles clicks for dialogs shown by MainActivity, choosing the outcome from the action code
 * fixed at construction rather than from the dialog itself. Most outcomes call back into the
 * activity to finish a ride, mark a prompt seen, reload trips, refresh or clear the session, or
 * open pickers. A few start outside activities such as the dialer, a messaging link or location
 * settings. Each case returns right after its work, so no case falls into another.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

/** Click handler for MainActivity dialogs; {@code action} selects what a click does. */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final int action;
    public MainDialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
     }
    @Override
             public final void onClick(DialogInterface dialogInterface, int i) {
        int n = action;
        MainActivity a = activity;
        AlertDialog dialog = null;
        double[] coords = null;

        // Each action value maps to one click outcome. Any value outside 0 to 14 stores "melsalix"
        // as the nav_app preference.
        switch (n) {
            case 0:
                boolean m = MainActivity.inForeground;
                ServicioChofer current = ServicioChofer.instance;
                ServicioChofer service = ServicioChofer.instance;
                if (service != null) {
                    // Route coordinates are passed only when the activity is collecting the extra
                    // and holds a trip; otherwise coords stays null. Nothing happens when no
                    // service instance exists.
                    service.complete(null, a.collectingExtra && a.tripHolder != null ? a.routeCoords : coords,
                            a.getRideTimestamp(), a.getRideSeconds());
                }
                return;

            case 1:
            m = MainActivity.inForeground;
            a.markSeen("pidio_avisos_dia");
            a.showNextSetupPrompt();
                       return;

                case 2:
            m = MainActivity.inForeground;
            a.markSeen("guia_marca_vista");
                return;
                case 3:
            m = MainActivity.inForeground;
            a.loadTrips(true);
            return;
                case 4:
            {
                m = MainActivity.inForeground;
                // Uri.encode escapes the spaces, comma and colon so the message survives as a
                // single query parameter.
                String text = Uri.encode("Hola, soy chofer y mi cuenta de RutaNorte aparece desactivada: ");
                try {
                    // If no app can handle the link, startActivity throws and a toast built from a
                    // string resource is shown instead.
                    a.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://wa.me/" + a.getString(2131623974) + "?text=" + text)));
                } catch (Exception e) {
                    Toast.makeText(a, a.getString(2131623973), Toast.LENGTH_LONG).show();
                }
                return;
            }
                case 5:
            m = MainActivity.inForeground;
            // A missing dialer is ignored silently, unlike the link and settings cases, which show
            // a toast.
            try { a.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:106"))); } catch (Exception ignored) {}
            return;
                case 6:
            m = MainActivity.inForeground;
            a.vibrateBriefly();
            a.refreshSession();
            return;
                case 7:
            // The layout dialog is dismissed only if it exists and is showing; the session is
            // cleared either way.
            AlertDialog layout = a.layoutDialog;
                        if (layout != null) {
                            if (layout.isShowing()) {
                                dialog = layout;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        a.clearSession();
                        return;
            case 8:
                m = MainActivity.inForeground;
                a.showTryAgainMessage();
                    return;
                case 9:
                    m = MainActivity.inForeground;
                    // The which argument picks the photo target: 0 gives "chofer" and any other
                    // value gives "carro".
                    a.launchPhotoCapture((i != 0) ? "carro" : "chofer");
                    return;

            case 10:
                 m = MainActivity.inForeground;
                 {
                    // The cast assumes the current screen state is a TripState.
                    TripState screen = (TripState) RideStore.store.getValue();
                    // When enServicio is false nothing happens. When viaje is set, a toast asks to
                    // finish it first. Otherwise the layout dialog is dismissed and
                    // showTurnoSummary runs.
                    if (screen.enServicio) {
                        if (screen.viaje != null) {
                            Toast.makeText(a, "Primero termina el viaje en curso", Toast.LENGTH_LONG).show();
                        } else {
                            Dialog dlgChofer = a.layoutDialog;
                            if (dlgChofer != null) dlgChofer.dismiss();
                            a.showTurnoSummary();
                        }
                    }
                    return;
                }
            case 11:
                boolean pre_m = MainActivity.inForeground;
                try {
                    ((Context) a).startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {

                    Toast.makeText((Context) a, "Abre Ajustes \u2192 Ubicación y enciéndela.", Toast.LENGTH_LONG).show();
                }
                return;
            case 12:
                        // Same dial action as case 5, with failures also ignored.
                        try { a.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:106"))); } catch (Exception ignored) {}

                return;

                case 13:
                m = MainActivity.inForeground;
                a.showPhotoPicker();
                return;

                case 14:
            m = MainActivity.inForeground;
            a.loadTrips(false);
            return;
                 default:
                // The value is written with apply, so the preference is saved asynchronously and
                // the click returns at once.
                a.getSharedPreferences("chofer", 0).edit().putString("nav_app", "melsalix").apply();

        }
     }
}
