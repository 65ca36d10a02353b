package app.driver2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;

/**
 * One listener for many dialogs. The kind fixes the type that target must have, and a mismatch
 * fails as a ClassCastException on click.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public DialogClickHandler2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch(this.kind) {
                case 0:{
                    ((SwitchAction)this.target).h();
                    return;
                }
                case 1:{
                    SharedPreferences prefs = (SharedPreferences)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    // apply() writes in the background, so a read right after may still see
                    // "crash".
                    prefs.edit().remove("crash").apply();
                    return;
                }
                case 2:{
                    HelpCallback cb = (HelpCallback)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    cb.h();
                    return;
                }
                case 3:{
                    f1.k_2 gate = (f1.k_2)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    // Kind 2 of TripStateUpdate reads this flag.
                    gate.b = true;
                    return;
                }
                case 4:{
                    View open = (Button)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    open.performClick();
                    return;
                }
                case 5:{
                    String reason = (String)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    ServicioChofer servicio = ServicioChofer.instance;
                    ServicioChofer chofer = ServicioChofer.instance;
                    // With no running service, or no current trip, nothing is sent and nothing
                    // changes.
                    if(chofer != null) {
                        f1.h_2.e(reason, "motivo");
                        Trip viaje = ((Pantalla)RideStore.store.g()).viaje;
                        if(viaje != null) {
                            JSONObject msg = new JSONObject().put("t", "cancelar_chofer").put("viajeId", viaje.tripId).put("motivo", reason);
                            f1.h_2.d(msg, "put(...)");
                            // The queue result goes into TripUpdater, so the store knows whether
                            // the cancel actually went out. The store is updated before the
                            // notification and location mode change.
                            boolean sent = chofer.encolarMensaje(msg);
                            chofer.limpiarLlegada();
                            RideStore.applyUpdate(new TripUpdater(viaje, sent, 1));
                            chofer.showNotification("En servicio ✓ Esperando viajes");
                            chofer.startLocationUpdates(false);
                        }
                    }
                    return;
                }
                case 6:{
                    e1.a_2 cb1 = (e1.a_2)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    cb1.h();
                    return;
                }
                case 7:{
                    StopGuard guard = (StopGuard)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    // finished is set before the cancel call, so it is recorded even if d()
                    // throws. Such errors are ignored.
                    guard.finished = true;
                    try {
                        A1.j_2 call = guard.job;
                        if(call != null) {
                            call.d();
                            return;
                        }
                    }
                    catch(Exception unused_ex) {
                    }
                    return;
                }
                case 8:{
                    ((SwitchAction)this.target).h();
                    return;
                }
                default:{
                    ((f1.m_2)this.target).b = which;
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
