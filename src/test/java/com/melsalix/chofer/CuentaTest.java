package com.melsalix.chofer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class CuentaTest {
    private static void textos(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            textos(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String pantallaCuenta(Dialog d) {
        StringBuilder out = new StringBuilder();
        textos(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Ramón's trip (Sesion.viaje with these extras); «Ver la cuenta ›» on the trip screen's route card, once the server's amounts show. */
    private static Dialog cuenta(String extra) throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        Sesion.viaje(activity, extra);
        Sesion.vista(Sesion.pantallaViaje(activity), "Ver la cuenta ›").performClick();
        Dialog cuenta = ShadowDialog.getLatestDialog();
        assertTrue(pantallaCuenta(cuenta).contains("La cuenta del viaje"));
        Sesion.esperar(() -> pantallaCuenta(cuenta).contains("Para ti en total"));
        return cuenta;
    }

    /** Closes the sheet and the trip, so the next test finds the driver free. */
    private static void cerrar(Dialog cuenta) throws Exception {
        cuenta.dismiss();
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }

    /** The sheet asks the server and shows the amounts it computed for the trip. */
    @Test
    public void billShowsTheServersLines() throws Exception {
        Dialog cuenta = cuenta("{descuento:100}");
        // 500 CUP with a 100 CUP discount: the client pays 400, the 10 % commission is 50, 450 stay.
        String texto = pantallaCuenta(cuenta);
        assertTrue(texto, texto.contains("El cliente te da en efectivo\n400 CUP") && texto.contains(" te debe 50 CUP de este viaje")
                && texto.contains("Para ti en total\n450 CUP"));
        cerrar(cuenta);
    }

    /** A 4 CUP trip: its 10 % commission rounds to none, and the sheet shows what stays with no commission row. */
    @Test
    public void billWithoutCommission() throws Exception {
        Dialog cuenta = cuenta("{precio:4}");
        String texto = pantallaCuenta(cuenta);
        assertTrue(texto, texto.contains("Para ti en total\n4 CUP") && !texto.contains("Comisión de"));
        cerrar(cuenta);
    }
}
