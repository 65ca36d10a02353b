/*
 * A single DialogInterface.OnClickListener that serves several dialogs: the int kind chosen at
 * construction selects one action and fixes how the untyped target is cast. Kinds 0 and 8 run a
 * SwitchAction, 2 and 6 run a Function0, 1 clears a preference, 3 raises a boolean flag, 4 clicks
 * a button, 5 queues a "cancelar_chofer" message for the current trip, 7 cancels a pending HTTP
 * call, and any other kind records the clicked index. A target of the wrong type for its kind
 * fails with ClassCastException.
 */
package app.driver2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.Call;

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
                    ((SwitchAction)this.target).invoke();
                    return;
                }
                case 1:{
                    SharedPreferences prefs = (SharedPreferences)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    // Removes only the "crash" key; apply() writes asynchronously, so the change
                    // may not be on disk yet when the dialog closes.
                    prefs.edit().remove("crash").apply();
                    return;
                }
                case 2:{
                    Function0 cb = (Function0)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    cb.invoke();
                    return;
                }
                case 3:{
                    Ref.BooleanRef gate = (Ref.BooleanRef)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    gate.element = true;
                    return;
                }
                case 4:{
                    // Kind 4 forwards the click to the button's own listener through performClick.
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
                    // With no running service instance, or no current trip below, the click does
                    // nothing.
                    if(chofer != null) {
                        Intrinsics.checkNotNullParameter(reason, "motivo");
                        // The trip is read from RideStore.store at click time, not when the dialog
                        // was built.
                        ActiveTrip viaje = ((TripState)RideStore.store.getValue()).viaje;
                        if(viaje != null) {
                            JSONObject msg = new JSONObject().put("t", "cancelar_chofer").put("viajeId", viaje.tripId).put("motivo", reason);
                            Intrinsics.checkNotNullExpressionValue(msg, "put(...)");
                            // The boolean returned by encolarMensaje is passed on to TripUpdater,
                            // and the steps after it run whatever that result is.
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
                    Function0 cb1 = (Function0)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    cb1.invoke();
                    return;
                }
                case 7:{
                    StopGuard guard = (StopGuard)this.target;
                    boolean inForeground = MainActivity.inForeground;
                    // finished is set before the cancel call, so it is recorded even if cancel()
                    // throws. Such errors are ignored.
                    guard.finished = true;
                    try {
                        Call call = guard.job;
                        if(call != null) {
                            call.cancel();
                            return;
                        }
                    }
                    catch(Exception unused_ex) {
                    }
                    return;
                }
                case 8:{
                    ((SwitchAction)this.target).invoke();
                    return;
                }
                // Default covers kind 9 and any other unlisted value; which is the clicked button
                // or list position as DialogInterface reports it.
                default:{
                    ((Ref.IntRef)this.target).element = which;
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including a ClassCastException from a wrong target type, leaves
            // onClick unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
