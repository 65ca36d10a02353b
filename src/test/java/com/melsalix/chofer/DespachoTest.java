/*
 * Checks dispatch messages end to end. A message posted through the stub endpoint is counted as
 * unread, is opened from the menu's «Conversaciones» and is answered. On a trip screen the chat
 * bubble shows the count and opens the conversation. buscar finds the reply field as the first
 * EditText in the dialog's tree.
 */
package com.melsalix.chofer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class DespachoTest {

    /**
     * Depth-first search that returns the first EditText found, or null if the tree has none.
     */
    static android.widget.EditText buscar(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = buscar(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void dispatchMessageArrivesAndIsAnswered() throws Exception {
        // enTurno leaves the shift's service in FlotaTest.servicio; it is destroyed at the end so
        // the next test starts without it.
        MainActivity activity = FlotaTest.enTurno("52345678", "2345");
        // The message is addressed to choferId 2, which must be the driver signed in here for the
        // unread count to reach 1.
        FlotaTest.post("/stub/despacho", "{\"choferId\":2,\"texto\":\"Lucía, ¿puedes ir al aeropuerto?\"}");
        Sesion.esperar(() -> app.driver2.DispatchMessenger.unreadCount(activity) == 1);
        activity.showStyledDialog();
        // Only dispatch has unread messages: the chooser opens its conversation.
        SosTest.tocar("Conversaciones");
        Sesion.esperar(() -> SosTest.dialogo().contains("aeropuerto"));
        // The latest dialog is the conversation just opened, and its only text field takes the
        // reply.
        android.widget.EditText campo = buscar(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        campo.setText("Voy para allá");
        SosTest.tocar("Enviar");
        // The server keeps the reply and gives the conversation back with it.
        Sesion.esperar(() -> SosTest.dialogo().contains("Lucía\nVoy para allá\n"));
        // The line after the reply shows its delivery status, the read receipt not yet confirmed.
        Sesion.esperar(() -> SosTest.dialogo().contains("Enviado · lectura no confirmada\nMensaje enviado\n"));
        FlotaTest.servicio.destroy();
    }

    /** A dispatch message shows the chat bubble with its count; a tap on it opens the conversation. */
    @Test
    public void bubbleShowsTheUnreadAndOpensIt() throws Exception {
        Servidor.start();
        org.robolectric.android.controller.ActivityController<MainActivity> pantalla = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = pantalla.get();
        Sesion.login(activity, "52345678", "2345");
        Sesion.viaje(activity, "{}");
        // The screen has the focus, as the window on top does on a device.
        pantalla.windowFocusChanged(true);
        FlotaTest.post("/stub/despacho", "{\"choferId\":2,\"texto\":\"¿Sigues por el Vedado?\"}");
        // The bubble is read from the banner handler once, and the wait polls its visibility until
        // the posted message is counted.
        android.view.View burbuja = activity.bannerHandler.getValue().bubble;
        Sesion.esperar(() -> burbuja.getVisibility() == android.view.View.VISIBLE);
        // The content description carries the unread count, 1 here, and the hint that a long press
        // moves the bubble.
        assertEquals("Conversaciones, 1 mensajes sin leer. Mantén pulsado para mover", burbuja.getContentDescription().toString());
        burbuja.performClick();
        Sesion.esperar(() -> SosTest.dialogo().contains("¿Sigues por el Vedado?"));
        Sesion.terminarTurno();
    }
}
