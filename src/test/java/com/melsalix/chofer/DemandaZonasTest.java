/*
 * Checks that the home screen's demand line names a zone where requests are waiting. A signed-in
 * driver sees three requests placed through the server's stub endpoint. After a minute of
 * main-looper time the line is read, and then each request is cancelled.
 */
package com.melsalix.chofer;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class DemandaZonasTest {

    @Test
    public void homeShowsWhereRequestsAre() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        TextView demanda = activity.findViewById(R.id.tvDemanda);
        // The ids are kept so that each request can be cancelled at the end of the test.
        String[] pedidos = new String[3];
        for (int i = 0; i < 3; i++) {
            pedidos[i] = new JSONObject(FlotaTest.post("/stub/pedido", "{\"origen\":{\"lat\":22.146,\"lng\":-80.436,\"dir\":\"Prado\"},"
                    + "\"destino\":{\"lat\":22.15,\"lng\":-80.44,\"dir\":\"Punta Gorda\"},\"precio\":300}")).getString("viajeId");
        }
        // The loop asks the server once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Sesion.esperar(() -> demanda.getText().toString().startsWith("🔥 Hay pedidos en Cienfuegos"));
        assertEquals(View.VISIBLE, demanda.getVisibility());
        // Cancelling through the stub endpoint withdraws the requests this test created.
        for (String id : pedidos) {
            FlotaTest.post("/stub/cancelar", "{\"viajeId\":\"" + id + "\"}");
        }
    }
}
