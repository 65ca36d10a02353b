/*
 * Bids on a scheduled auction through the price dialog that MainActivity.handleTrip opens. subasta
 * posts the auction to the test server, and buscar reads it back from the driver's programados
 * endpoint, parsed with ScheduledRidesLoader under "subastas". boton searches the dialog's view
 * tree for a step button by its text. One test checks an accepted bid and the stored myBid; the
 * other checks an offer sent after the closing time.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.driver2.ScheduledRide;
import app.driver2.ScheduledRidesLoader;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class PujaTest {
    /** An auction posted at the stand-in (600 to 1000 CUP, 800 as reference) closing at hasta; as the driver's agenda lists it. */
    private static ScheduledRide subasta(MainActivity activity, long hasta) throws Exception {
        String base = Servidor.start().baseUrl();
        // cuando is set 7 200 000 ms (two hours) after hasta, so the ride starts after the auction
        // has closed.
        String id = new JSONObject(Sesion.post(base + "/stub/programado", null, "{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},"
                + "destino:{lat:23.11,lng:-82.43,dir:'Playa'},precio:800,subasta:true,minimo:600,maximo:1000,ancla:800,hasta:" + hasta
                + ",cuando:" + (hasta + 7_200_000L) + "}")).getString("viajeId");
        return buscar(activity, id);
    }

    private static ScheduledRide buscar(MainActivity activity, String id) throws Exception {
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        ScheduledRide hallado = null;
        // The programados call goes out with the driver's token and a null body, and its
        // "subastas" list is parsed into rides.
        for (Object v : ScheduledRidesLoader.parseRides(new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/programados", token, null)), "subastas")) {
            // Keeps the last ride whose id matches, and stays null when none does.
            hallado = ((ScheduledRide) v).id.equals(id) ? (ScheduledRide) v : hallado;
        }
        return hallado;
    }

    private static Button boton(View v, String texto) {
        // Depth-first search: a Button whose text equals texto matches before any children are
        // looked at.
        if (v instanceof Button && texto.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        // The loop condition fails at once for views that are not groups, so leaves without a
        // match return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = boton(((ViewGroup) v).getChildAt(i), texto);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** «¿Por cuánto vas?», +50 and «Ofrecer»: the bid is the driver's at the server. */
    @Test
    public void bidOnAnAuction() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        ScheduledRide viaje = subasta(activity, System.currentTimeMillis() + 3_600_000L);
        // For this auction, handleTrip posts the price dialog, and idleMainLooper makes it show.
        MainActivity.handleTrip(activity, viaje);
        ShadowLooper.idleMainLooper();
        AlertDialog precio = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Por cuánto vas?", Shadows.shadowOf(precio).getTitle());
        boton(precio.getWindow().getDecorView(), "+50").performClick();
        precio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        // The 800 anchor plus the +50 step gives 850, which the server then reports as myBid.
        assertEquals("✋ Ofreciste 850 CUP. Si el cliente te elige, el viaje te entra como reservado.", ShadowToast.getTextOfLatestToast());
        assertEquals(850, buscar(activity, viaje.id).myBid);
    }

    /** An auction that closed while its price was being picked: «Esa subasta ya cerró.» */
    @Test
    public void bidAfterTheAuctionClosed() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        // The auction closes 1.5 s from now, while its dialog is still open.
        long hasta = System.currentTimeMillis() + 1500L;
        ScheduledRide viaje = subasta(activity, hasta);
        MainActivity.handleTrip(activity, viaje);
        ShadowLooper.idleMainLooper();
        AlertDialog precio = ShadowAlertDialog.getLatestAlertDialog();
        // Sleeps until 50 ms past hasta, or not at all if that moment has already passed, so the
        // offer reaches the server after closing.
        Thread.sleep(Math.max(0L, hasta - System.currentTimeMillis() + 50L));
        // Earlier toasts are cleared so that the wait below only sees the answer to this offer.
        ShadowToast.reset();
        precio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Esa subasta ya cerró.", ShadowToast.getTextOfLatestToast());
    }
}
