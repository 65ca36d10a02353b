package com.melsalix.chofer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import app.driver2.ClickDispatcher2;
import app.driver2.DriverUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class FotoEntregaTest {
    /** «Foto de la entrega»: the camera's photo is kept for the trip and sent in the background, then leaves the queue. */
    @Test
    public void deliveryPhotoIsSentInTheBackground() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String id = Sesion.viaje(activity, "{envio:true}").getString("viajeId");
        new ClickDispatcher2(5, activity, DriverUtils.parseTrip(new JSONObject(), id)).onClick(new View(activity));
        Intent camara = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        Intent foto = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        File guardada = new File(new File(activity.getNoBackupFilesDir(), "fotos_entrega"), id + ".jpg");
        Shadows.shadowOf(activity).receiveResult(camara, Activity.RESULT_OK, foto);
        Sesion.esperar(() -> !guardada.exists());
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }
}
