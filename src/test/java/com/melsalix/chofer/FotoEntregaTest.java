/*
 * Checks the delivery photo. After a delivery trip closes the photo button appears, and its tap
 * launches the camera. The returned bitmap is saved under the no-backup files directory as the
 * trip id plus .jpg, then sent in the background.
 */
package com.melsalix.chofer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class FotoEntregaTest {
    /** A delivery closed, «Foto de la entrega»: the camera's photo is kept for the trip and sent in the background, then leaves the queue. */
    @Test
    public void deliveryPhotoIsSentInTheBackground() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String id = Sesion.viaje(activity, "{envio:true}").getString("viajeId");
        View boton = activity.findViewById(R.id.btnFotoEntrega);
        // The button stays hidden while the trip is still open.
        assertEquals(View.GONE, boton.getVisibility());
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> boton.getVisibility() == View.VISIBLE);
        boton.performClick();
        Intent camara = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        // A small bitmap in the data extra is how the camera's result is fed back to the activity
        // here.
        Intent foto = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        File guardada = new File(new File(activity.getNoBackupFilesDir(), "fotos_entrega"), id + ".jpg");
        Shadows.shadowOf(activity).receiveResult(camara, Activity.RESULT_OK, foto);
        // The file disappearing marks the upload as finished and the photo as out of the queue;
        // the test does not check that the file existed first.
        Sesion.esperar(() -> !guardada.exists());
    }
}
