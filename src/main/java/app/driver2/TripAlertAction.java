package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

/**
 * Reacciones a cada {@link TripState} nuevo; {@link #kind} elige cuál se
 * ejecuta y qué contienen los tres valores capturados.
 */
public final class TripAlertAction implements q1.e_2 {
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
    public final Object a(Object obj, Y0.c_2 continuation) {
        switch (this.kind) {
            case 0:
                {
                    TripState tripState = (TripState) obj;
                    StatusTextView tab = (StatusTextView) this.first;
                    Activity activity = (Activity) this.second;
                    String str = (String) this.third;
                    // Los mensajes sin leer solo cuentan para la cuenta activa.
                    int sinLeer = f1.h_2.a(DispatchMessenger.currentAccount(activity), str) ? tripState.chatSinLeer : 0;
                    tab.showStatus("Tu pasajero", sinLeer, false);
                    return S0.i_2.a;
                }
            default:
                {
                    TripState tripState2 = (TripState) obj;
                    Dialog dialog = (AlertDialog) this.second;
                    f1.k_2 dismissed = (f1.k_2) this.first;
                    // Se actúa una sola vez, cuando hay ofertas, viaje o alerta.
                    if (!dismissed.b && (!tripState2.ofertas.isEmpty() || tripState2.viaje != null || tripState2.alertaId > 0)) {
                        dismissed.b = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText((MainActivity) this.third, "El mapa sigue bajando por detrás.", 0).show();
                    }
                    return S0.i_2.a;
                }
        }
    }
}
