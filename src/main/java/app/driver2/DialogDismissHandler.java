package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

/**
 * One dismiss listener shared by several dialogs. The kind selects the branch and decides how
 * subject and extra are cast, so callers must pass the matching types.
 */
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
                f1.k_2 gate = (f1.k_2) this.extra;
                SearchQuery searchQuery = mainActivity.clock;
                String str = searchQuery.query;
                // The pending query is cleared on every dismiss, before the checks, so it is
                // consumed once even when no stop gets registered.
                searchQuery.query = null;
                if (gate.b && str != null) {
                    Pantalla pantalla = (Pantalla) RideStore.store.g();
                    f1.h_2.e(pantalla, "p");
                    Trip trip = pantalla.viaje;
                    // A stop is registered only when the query equals the current tripId, picked
                    // and esperaActiva are true, and allIncluded, enEspera and cobroPendiente are
                    // false.
                    if (f1.h_2.a(trip != null ? trip.tripId : none, str)) {
                        Trip trip2 = pantalla.viaje;
                        boolean waiting = pantalla.esperaActiva;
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
                // Fields are cleared only if this dialog is still the current one, so dismissing
                // an older dialog does not wipe the state of a newer one.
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
                // The WebView is removed from its parent before destroy(), as the platform
                // requires.
                webView.stopLoading();
                linearLayout.removeView(webView);
                webView.destroy();
                return;
            case 3:
                M.h_2 request = (M.h_2) this.subject;
                Callback callback = (Callback) this.extra;
                // Fields d, e and g are nulled before the callback runs, so the callback already
                // sees them cleared.
                request.d = null;
                request.e = null;
                request.g = null;
                callback.run();
                return;
            default:
                ((e1.l_2) this.subject).f(((f1.m_2) this.extra).b);
                return;
        }
    }
}
