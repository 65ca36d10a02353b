/*
 * Saves four transfer numbers through the menu dialog after logging in the seeded driver. Each
 * save checks the toast the app shows once the server has answered.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class TransferenciaTest {
    /** The menu's «Pago por transferencia», the number written, «Guardar». */
    private static void guardar(MainActivity activity, String numero, String aviso) throws InterruptedException {
        // Opens the dialog through the menu row, so the latest dialog is the one this row opened.
        Sesion.fila(activity, "Pago por transferencia");
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.vista(dialogo, EditText.class).setText(numero);
        // Without this reset, the wait below would end at once on the previous save's toast.
        ShadowToast.reset();
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(aviso, ShadowToast.getTextOfLatestToast());
    }

    /** The transfer number: a card (16 digits) or a phone (8) is taken, another length refused, blank turns transfers off. */
    @Test
    public void transferNumberIsCheckedByTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        // A 16-digit card number is taken, and the toast names its last four digits, 3456.
        guardar(activity, "9204123456783456", "Listo: aceptas transferencia al número terminado en 3456.");
        guardar(activity, "55512345", "Listo: aceptas transferencia al número terminado en 2345.");
        // Nine digits fit neither accepted length, so the number is refused.
        guardar(activity, "123456789", "Ese número no sirve: solo dígitos — la tarjeta (16) o el teléfono (8).");
        // A single space counts as blank and turns transfers off.
        guardar(activity, " ", "Listo: ya no aceptas pago por transferencia.");
    }
}
