/*
 * One dismiss listener shared by several dialogs, with kind deciding what subject and extra hold.
 * Kind 0 takes a pending trip id from a MainActivity's SearchQuery and may register a stop. Kind 1
 * clears the activity's references to a layout dialog. Kind 2 tears down a WebView, and kind 3
 * clears a ClockSource picker and runs a Callback. Any other kind passes an IntRef's value to a
 * Function1. If subject or extra has the wrong type for its kind, the cast throws
 * ClassCastException.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;
import app.trip.ui.ClockSource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object subject;
    public final Object extra;

    public DialogDismissHandler(int kind, Object subject, Object extra) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        String none = null;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.subject;
                Ref.BooleanRef gate = (Ref.BooleanRef) this.extra;
                SearchQuery searchQuery = mainActivity.clock;
                String str = searchQuery.query;
                // The pending query is cleared on every dismiss, even when no stop is registered,
                // so a later dismiss cannot act on the same trip id.
                searchQuery.query = null;
                // Acts only when the caller's flag was set and a trip id was pending.
                if (gate.element && str != null) {
                    TripState pantalla = (TripState) RideStore.store.getValue();
                    Intrinsics.checkNotNullParameter(pantalla, "p");
                    ActiveTrip trip = pantalla.viaje;
                    // The pending id must match the current trip's id. With no current trip, the
                    // left side is null, which never equals the non-null id.
                    if (Intrinsics.areEqual(trip != null ? trip.tripId : none, str)) {
                        ActiveTrip trip2 = pantalla.viaje;
                        boolean waiting = pantalla.esperaActiva;
                        // A stop is registered only for a picked trip with waiting active, not
                        // all-included, not already waiting and with no charge pending. If the
                        // service instance is null, nothing happens.
                        if (trip2 != null && trip2.picked && waiting && !trip2.allIncluded && !pantalla.enEspera && !pantalla.cobroPendiente) {
                            ServicioChofer servicioChofer = ServicioChofer.instance;
                            if (servicioChofer != null) {
                                servicioChofer.registrarParada();
                            }
                        }
                    }
                }
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.subject;
                AlertDialog alertDialog = (AlertDialog) this.extra;
                // The fields are cleared only if this dialog is still the current one, so
                // dismissing an older dialog leaves a newer dialog's state intact.
                if (mainActivity2.layoutDialog == alertDialog) {
                    mainActivity2.layoutDialog = null;
                    mainActivity2.adapter = null;
                    mainActivity2.amountText2 = null;
                }
                return;
            case 2:
                WebView webView = (WebView) this.subject;
                LinearLayout linearLayout = (LinearLayout) this.extra;
                boolean foreground = MainActivity.inForeground;
                // Loading is stopped and the view is removed from its parent before destroy, so
                // the layout never holds a destroyed WebView.
                webView.stopLoading();
                linearLayout.removeView(webView);
                webView.destroy();
                return;
            case 3:
                ClockSource request = (ClockSource) this.subject;
                Callback callback = (Callback) this.extra;
                // The picker's dialog, nearby list and pick handler are nulled before the callback
                // runs, so the callback already sees them cleared.
                request.dialog = null;
                request.nearbyLayout = null;
                request.onPick = null;
                callback.run();
                return;
            // The value is read from the IntRef at dismiss time, so changes made after the
            // listener was built are seen.
            default:
                ((Function1) this.subject).invoke(((Ref.IntRef) this.extra).element);
                return;
        }
    }
}
