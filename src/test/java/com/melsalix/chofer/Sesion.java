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

    /** The dialog on screen with this title; null when none is showing. */
    static AlertDialog dialogo(String titulo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && titulo.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
