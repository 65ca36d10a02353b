package com.melsalix.chofer;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public final class LlegueTest {
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** A drag over the button from its left edge to x, as a finger does. */
    private static void deslizar(View boton, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4f, 10f, 0));
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 12f, 0));
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 12f, 0));
    }

    private static TextView texto(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hallado = texto(((ViewGroup) v).getChildAt(i), t);
            if (hallado != null) {
                return hallado;
            }
        }
        return null;
    }

    /**
     * The trip screen's «Desliza para marcar «Llegué»»: a short drag only tells how, a drag to the
     * right marks the arrival (the card waits for the passenger); without the shift's service it asks
     * to swipe again.
     */
    @Test
    public void swipeInTheTripScreenMarksTheArrival() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        AlertDialog guia = Sesion.pantallaViaje(activity);
        View boton = Sesion.vista(guia, "Desliza para marcar «Llegué»");
        float ancho = activity.getResources().getDisplayMetrics().widthPixels;

        deslizar(boton, 20f);
        assertEquals("Desliza el botón hacia la derecha: así un bache no lo marca sin querer.", ShadowToast.getTextOfLatestToast());
        assertNull(pantalla().viaje.arrivedTs);
        deslizar(boton, ancho);
        assertNotNull(pantalla().viaje.arrivedTs);
        ShadowLooper.idleMainLooper();
        assertNotNull(texto(activity.findViewById(R.id.fichaSobreMapa), "Esperando al pasajero"));
        // The sheet's «Más opciones» opens the ride's detail, as the trip card's does.
        Sesion.vista(guia, "Más\nopciones").performClick();
        Sesion.esperar(() -> Sesion.dialogo(activity, "Viaje") != null);

        Sesion.terminarTurno();
        deslizar(boton, ancho);
        assertEquals("El servicio de ubicación aún está iniciando. Vuelve a deslizar.", ShadowToast.getTextOfLatestToast());
    }
}
