/*
 * Tests the delivery-code dialog that comes before a delivery trip's charge. comprobar types a
 * code into the dialog's first EditText, taps Comprobar and waits for the answer; buscarError
 * reads the message shown beside the field. The first test goes from a wrong code to the right one
 * and then on to the charge. The second runs the format check and all three attempts out, then
 * reopens the dialog to see it still refused.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class EntregaTest {
    /** The first view of this class in the tree, depth first. */
    private static <T extends View> T buscar(View v, Class<T> clase) {
        // Returns v itself when it matches, so a search started at a matching view never looks at
        // its children.
        if (clase.isInstance(v)) {
            return clase.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T hallado = buscar(((ViewGroup) v).getChildAt(i), clase);
            if (hallado != null) {
                return hallado;
            }
        }
        return null;
    }

    /** Types the code in the "Código de entrega" dialog, taps Comprobar and waits for the server's answer. */
    private static AlertDialog comprobar(String codigo) throws InterruptedException {
        // Idling first lets the dialog opened by the Cobrar tap appear, so getLatestDialog returns
        // it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        View vista = dialogo.getWindow().getDecorView();
        ((EditText) buscar(vista, EditText.class)).setText(codigo);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends when the positive button is enabled again, meaning an answer came back, or
        // when the dialog has closed, as it does after the right code.
        Sesion.esperar(() -> dialogo.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled() || !dialogo.isShowing());
        return dialogo;
    }

    /** A delivery asks for its code before the charge: a wrong one tells the attempts left, the right one leads to the charge. */
    @Test
    public void deliveryCodeComesBeforeTheCharge() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        JSONObject pedido = Sesion.viaje(activity, "{envio:true}");
        activity.findViewById(R.id.btnCobrar).performClick();
        // The wrong code is any code that differs from the real one: 0000, or 1111 when the real
        // code happens to be 0000.
        String malo = pedido.getString("codigo").equals("0000") ? "1111" : "0000";
        AlertDialog dialogo = comprobar(malo);
        assertEquals("No coincide. Te quedan 2 intentos.", buscarError(dialogo));
        comprobar(pedido.getString("codigo"));
        assertTrue(!dialogo.isShowing());
        // After the right code the service's last message is this trip's id.
        assertEquals(pedido.getString("viajeId"), ServicioChofer.instance.lastMessage);
        // A second Cobrar tap now opens the charge dialog instead of the code dialog.
        activity.findViewById(R.id.btnCobrar).performClick();
        AlertDialog cobro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cobrar el viaje", org.robolectric.Shadows.shadowOf(cobro).getTitle());
        cobro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }

    /** The code must be 4 digits; each wrong one costs an attempt, and after the last the check gives way to the close. */
    @Test
    public void deliveryCodeAttemptsRunOut() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        JSONObject pedido = Sesion.viaje(activity, "{envio:true}");
        String malo = pedido.getString("codigo").equals("0000") ? "1111" : "0000";
        activity.findViewById(R.id.btnCobrar).performClick();
        // The code 12a4 contains a letter and costs no attempt. After two wrong codes one attempt
        // remains, as the assertion below shows: three in all.
        AlertDialog dialogo = comprobar("12a4");
        assertEquals("Son 4 cifras.", buscarError(dialogo));
        comprobar(malo);
        comprobar(malo);
        assertEquals("No coincide. Te queda 1 intento.", buscarError(dialogo));
        comprobar(malo);
        assertEquals("Se acabaron los intentos. Puedes cerrar el viaje: quedará anotado.", buscarError(dialogo));
        // With no attempts left the Comprobar button is hidden, so only closing the trip remains.
        assertEquals(View.GONE, dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Opened again, the server has no attempts left (sin_intentos).
        dialogo.dismiss();
        activity.findViewById(R.id.btnCobrar).performClick();
        assertEquals("Se acabaron los intentos. Puedes cerrar el viaje: quedará anotado.", buscarError(comprobar(malo)));
        // The trip is closed directly through the service, the way the message offers, and the
        // wait confirms it ended.
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }

    /**
     * The error text is taken as the second child of the field's parent container, so this depends
     * on the layout placing it right after the EditText.
     */
    private static String buscarError(AlertDialog dialogo) {
        View vista = dialogo.getWindow().getDecorView();
        EditText campo = buscar(vista, EditText.class);
        ViewGroup caja = (ViewGroup) campo.getParent();
        return ((TextView) caja.getChildAt(1)).getText().toString();
    }
}
