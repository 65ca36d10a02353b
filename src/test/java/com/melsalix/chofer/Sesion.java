package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs in the way a driver does: phone and PIN typed, Entrar tapped, through the setting to the stand-in. */
final class Sesion {
    static void login(MainActivity activity, String phone, String pin) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.inputTelefono)).setText(phone);
        ((EditText) activity.findViewById(R.id.inputPin)).setText(pin);
        Button entrar = activity.findViewById(R.id.btnEntrar);
        entrar.performClick();
        esperar(() -> entrar.isEnabled());
    }

    /** Runs the main looper until the condition holds (network calls run on other threads), at most 5 s. */
    static void esperar(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The dialog of this screen showing this title; null when there is none. */
    static AlertDialog dialogo(MainActivity activity, String titulo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != activity) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d instanceof AlertDialog && d.isShowing()
                    && titulo.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
