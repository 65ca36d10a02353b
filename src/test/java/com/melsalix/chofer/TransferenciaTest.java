package com.melsalix.chofer;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.driver2.ReasonDialogClickListener;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class TransferenciaTest {
    private static void guardar(MainActivity activity, String numero, String aviso) throws InterruptedException {
        EditText campo = new EditText(activity);
        campo.setText(numero);
        ShadowToast.reset();
        new ReasonDialogClickListener(campo, activity, 1).onClick(null, 0);
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(aviso, ShadowToast.getTextOfLatestToast());
    }

    /** The transfer number: a card (16 digits) or a phone (8) is taken, another length refused, blank turns transfers off. */
    @Test
    public void transferNumberIsCheckedByTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        guardar(activity, "9204123456783456", "Listo: aceptas transferencia al número terminado en 3456.");
        guardar(activity, "55512345", "Listo: aceptas transferencia al número terminado en 2345.");
        guardar(activity, "123456789", "Ese número no sirve: solo dígitos — la tarjeta (16) o el teléfono (8).");
        guardar(activity, " ", "Listo: ya no aceptas pago por transferencia.");
    }
}
