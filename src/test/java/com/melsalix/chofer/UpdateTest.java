package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update: the check at start, the banner and the sheet, the download. */
@RunWith(RobolectricTestRunner.class)
public final class UpdateTest {

    /** Publishes a version on the stand-in, as a new release does. */
    private static void publicar(int code, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Servidor.start().baseUrl() + "/stub/apk").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"versionCode\":" + code + ",\"versionName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static MainActivity arrancar() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.esperar(() -> activity.updateBanner != null && activity.updateBanner.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        publicar(2, "2.0");
        try {
            MainActivity activity = arrancar();
            assertEquals("Versión 2.0 lista. Toca para actualizar", activity.updateBanner.getText().toString());
            AlertDialog hay = Sesion.dialogo(activity, "Hay una versión nueva");
            assertTrue(((android.widget.Button) hay.getButton(DialogInterface.BUTTON_POSITIVE)).getText().toString().startsWith("Actualizar ("));
            hay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The stand-in's package is not signed like the installed app: downloaded, checked, refused.
            Sesion.esperar(() -> Sesion.dialogo(activity, "La descarga llegó dañada") != null);
            assertNull(Sesion.dialogo(activity, "Descargando la versión 2.0"));
        } finally {
            publicar(1, "1.0");
        }
    }

    @Test
    public void heldBackDuringAShiftNotNowAndAGoneFile() throws Exception {
        publicar(2, "2.0");
        try {
            // A shift left open: only the banner, no sheet.
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chofer", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("turno_disponible", true).apply();
            MainActivity activity = arrancar();
            assertNull(Sesion.dialogo(activity, "Hay una versión nueva"));
            prefs.edit().remove("turno_disponible").apply();
            activity = arrancar();
            Sesion.dialogo(activity, "Hay una versión nueva").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // «Ahora no»: no sheet for this version until tomorrow, the banner stays.
            activity = arrancar();
            assertNull(Sesion.dialogo(activity, "Hay una versión nueva"));
            // The file the check named is gone (a newer one replaced it): HTTP 404.
            publicar(3, "3.0");
            activity.updateBanner.performClick();
            Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("El servidor no pudo darnos la actualización (HTTP 404). No es tu teléfono: inténtalo más tarde.",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            publicar(1, "1.0");
        }
    }

    /** Shown off shift, the banner tapped once the shift has started only says to end the shift first. */
    @Test
    public void theBannerTappedOnShiftAsksToEndItFirst() throws Exception {
        publicar(2, "2.0");
        TurnoTest turno = new TurnoTest();
        try {
            MainActivity activity = arrancar();
            Sesion.dialogo(activity, "Hay una versión nueva").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            turno.comenzarTurno(activity);
            activity.updateBanner.performClick();
            assertNotNull(Sesion.dialogo(activity, "Primero termina el turno"));
        } finally {
            turno.fin();
            publicar(1, "1.0");
        }
    }
}
