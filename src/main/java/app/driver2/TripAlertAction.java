/*
 * Flow collector that reacts to each emitted TripState according to kind. Kind 0 refreshes a
 * passenger status tab with an unread count, and any other kind closes a captured dialog once and
 * shows a short toast. Both paths finish without suspending and return Unit.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Reacciones a cada {@link TripState} nuevo; {@link #kind} elige cuál se
 * ejecuta y qué contienen los tres valores capturados.
 */
public final class TripAlertAction implements FlowCollector {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TripAlertAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    TripState tripState = (TripState) obj;
                    // For kind 0 the captured values must be a StatusTextView, an Activity and the
                    // account string; other types fail with ClassCastException at these casts.
                    StatusTextView tab = (StatusTextView) this.first;
                    Activity activity = (Activity) this.second;
                    String str = (String) this.third;
                    // Los mensajes sin leer solo cuentan para la cuenta activa.
                    int sinLeer = Intrinsics.areEqual(DispatchMessenger.currentAccount(activity), str) ? tripState.chatSinLeer : 0;
                    tab.showStatus("Tu pasajero", sinLeer, false);
                    return Unit.INSTANCE;
                }
            default:
                {
                    TripState tripState2 = (TripState) obj;
                    // For other kinds, first is the shared once-flag, second the AlertDialog, and
                    // third the MainActivity used as toast context.
                    Dialog dialog = (AlertDialog) this.second;
                    Ref.BooleanRef dismissed = (Ref.BooleanRef) this.first;
                    // Se actúa una sola vez, cuando hay ofertas, viaje o alerta.
                    if (!dismissed.element && (!tripState2.ofertas.isEmpty() || tripState2.viaje != null || tripState2.alertaId > 0)) {
                        // The flag is set before dismissing, so later emissions skip this block
                        // even if the dialog is no longer showing.
                        dismissed.element = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText((MainActivity) this.third, "El mapa sigue bajando por detrás.", 0).show();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
