package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

    /** A started app with this driver logged in against the stand-in. */
    static MainActivity entrar(String phone, String pin) throws Exception {
        Servidor.start();
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        login(activity, phone, pin);
        return activity;
    }

    /** Runs the main looper until the condition holds (network calls run on other threads), at most 20 s. */
    static void esperar(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 800 && !cond.getAsBoolean(); i++) {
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

    /** Opens the menu (⋯) and taps the row with this title. */
    static void fila(MainActivity activity, String titulo) {
        activity.showStyledDialog();
        ShadowLooper.idleMainLooper();
        ((View) vista(ShadowDialog.getLatestDialog(), titulo).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view that shows this text in the dialog, or null. */
    static View vista(android.app.Dialog dialog, String texto) {
        for (View v : vistas(dialog)) {
            if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The first view of this type in the dialog, or null. */
    static <T extends View> T vista(android.app.Dialog dialog, Class<T> tipo) {
        for (View v : vistas(dialog)) {
            if (tipo.isInstance(v)) {
                return tipo.cast(v);
            }
        }
        return null;
    }

    /** The texts the dialog shows, one a line. */
    static String textos(android.app.Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        for (View v : vistas(dialog)) {
            if (v instanceof TextView && v.isShown()) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    private static java.util.List<View> vistas(android.app.Dialog dialog) {
        java.util.List<View> out = new java.util.ArrayList<>(java.util.List.of(dialog.getWindow().getDecorView()));
        for (int n = 0; n < out.size(); n++) {
            for (int i = 0; out.get(n) instanceof ViewGroup && i < ((ViewGroup) out.get(n)).getChildCount(); i++) {
                out.add(((ViewGroup) out.get(n)).getChildAt(i));
            }
        }
        return out;
    }
}
