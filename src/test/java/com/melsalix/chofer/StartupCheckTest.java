package com.melsalix.chofer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class StartupCheckTest {

    /** A profile photo left in the queue by a closed app goes to the server at the next start. */
    @Test
    public void queuedProfilePhotoIsSentAtStart() throws Exception {
        String base = Servidor.start().baseUrl();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        Application app = RuntimeEnvironment.getApplication();
        String token = app.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        // The photo is read before queuing to get bytes to compare with; without them an upload
        // could not be told from an unchanged photo.
        byte[] antes = foto(base, token);
        File cola = new File(app.getNoBackupFilesDir(), "fotos_perfil/1");
        cola.mkdirs();
        // The file holds JPEG data even though its name ends in .raw; the timestamp in the name
        // keeps it distinct.
        try (FileOutputStream out = new FileOutputStream(new File(cola, "chofer@" + System.currentTimeMillis() + ".raw"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // A fresh activity stands for the next app start; its setup alone is expected to find the
        // queue.
        Robolectric.buildActivity(MainActivity.class).setup();
        // An emptied folder is taken as the sign that the file was sent and removed.
        Sesion.esperar(() -> cola.list().length == 0);
        assertFalse(java.util.Arrays.equals(antes, foto(base, token)));
    }

    private static byte[] foto(String base, String token) throws Exception {
        Request request = new Request.Builder().url(base + "/api/chofer/foto/1/chofer").header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A failed response fails the test here, instead of comparing error bodies.
            assertTrue(response.isSuccessful());
            return response.body().bytes();
        }
    }
}
