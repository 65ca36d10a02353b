/*
 * Checks how a crash is kept and then offered as a report. A CrashReportHandler stores the trace
 * in the «chofer» preferences under «crash», and the next MainActivity asks about it. «Enviar»
 * opens a report sheet prefilled with the trace, and a successful send removes the key. The second
 * test covers a blank text, a send the server refuses, and «No» on the question.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.driver2.CrashReportHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A crash is kept by the App's handler and offered as a report at the next start. */
@RunWith(RobolectricTestRunner.class)
public final class CrashReportTest {

    /**
     * These are the preferences the app keeps the crash in.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chofer", Context.MODE_PRIVATE);
    }

    /** Starts the screen, takes «Enviar» on the crash question and gives the report sheet. */
    private static AlertDialog reporte() {
        // Each call makes a fresh screen, which asks about a kept crash when it starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.dialogo(activity, "La app se cerró sola").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return Sesion.dialogo(activity, "Reportar un problema");
    }

    /** The first TextView (or EditText) whose text starts with inicio. */
    private static TextView buscar(View v, String inicio) {
        // Searches depth-first with the parent before its children, so the first match in layout
        // order wins; returns null when no view matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(inicio)) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView hallado = buscar(((android.view.ViewGroup) v).getChildAt(i), inicio);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }

    @Test
    public void crashIsReportedAtTheNextStart() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        // The app has installed its CrashReportHandler as the default handler; its app field feeds
        // a second handler whose uncaughtException is called directly.
        CrashReportHandler handler = (CrashReportHandler) Thread.getDefaultUncaughtExceptionHandler();
        new CrashReportHandler(handler.app, null).uncaughtException(Thread.currentThread(), new IllegalStateException("prueba de fallo"));
        assertTrue(prefs().getString("crash", "").startsWith("La app se cerró sola:\njava.lang.IllegalStateException: prueba de fallo"));

        AlertDialog hoja = reporte();
        // The sheet holds the kept trace.
        assertNotNull(buscar(hoja.getWindow().getDecorView(), "La app se cerró sola:\njava.lang.IllegalStateException: prueba de fallo"));
        hoja.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> "¡Gracias! Reporte enviado.".equals(ShadowToast.getTextOfLatestToast()));
        // A delivered report removes the kept crash.
        assertNull(prefs().getString("crash", null));
        // Sent: the next start asks nothing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Sesion.dialogo(activity, "La app se cerró sola"));
    }

    @Test
    public void emptyTextOrNoSessionKeepsTheReport() throws Exception {
        Servidor.start();
        prefs().edit().putString("crash", "La app se cerró sola:\nx").apply();
        AlertDialog hoja = reporte();
        EditText texto = (EditText) buscar(hoja.getWindow().getDecorView(), "La app se cerró sola:");
        // Text made only of spaces counts as empty and is refused before anything is sent.
        texto.setText("  ");
        hoja.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Escribe qué pasó", ShadowToast.getTextOfLatestToast());
        // Without a session the server refuses it (401): the text stays for another try.
        texto.setText("Se cerró al aceptar");
        hoja.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the field takes input again before checking the sheet.
        Sesion.esperar(() -> texto.isEnabled());
        assertTrue(hoja.isShowing());
        assertNotNull(buscar(hoja.getWindow().getDecorView(), "No llegó. Lo escrito se queda guardado"));
        // The refused send leaves the kept crash in place.
        assertNotNull(prefs().getString("crash", null));
        // «No» forgets it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.dialogo(activity, "La app se cerró sola").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-thread work so the answer's effect on the preferences is done
        // before the check.
        ShadowLooper.idleMainLooper();
        assertNull(prefs().getString("crash", null));
    }
}
