/*
 * Charges a trip where the client paid more than the fare, and checks that the change becomes the
 * client's credit, booked on the driver's account at the server. The flow goes from the charge
 * dialog to the amount typed in, then to the change question, and ends by reading the driver's
 * stimulus list from the server.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class CobroTest {
    /** The client gave 600 for a 500 trip: «Sí, 100 CUP» keeps the change as his credit, and the server puts it on the driver's account. */
    @Test
    public void changeIsKeptAsTheClientsCredit() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        activity.findViewById(R.id.btnCobrar).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog cobro = ShadowAlertDialog.getLatestAlertDialog();
        // The amount field sits in the same row as amountText; the row's second child is where the
        // driver types the cash received.
        LinearLayout caja = (LinearLayout) activity.amountText.getParent();
        ((EditText) caja.getChildAt(1)).setText("600");
        cobro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 600 received against the 500 fare leaves 100 CUP of change, which the question names.
        AlertDialog vuelto = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Agregar 100 CUP a la cuenta de Ana?", Shadows.shadowOf(vuelto).getTitle());
        vuelto.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        // The list's first entry is the change, booked as −100 with the trip's id in its reason.
        JSONArray lista = new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/estimulo", token, null)).getJSONArray("lista");
        assertEquals(-100, lista.getJSONObject(0).getInt("monto"));
        assertEquals("Viaje " + id + ": vuelto de 100 CUP a la cuenta de Ana", lista.getJSONObject(0).getString("motivo"));
    }
}
