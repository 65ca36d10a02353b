package com.melsalix.chofer;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class LugaresTest {

    /** A pin dropped on the map page: the new place form, filled and saved; what the app then says. */
    static String guardar(MainActivity activity, double lat, double lng, String nombre, String horario) throws Exception {
        new app.driver2.ActivityCommandHandler(activity, 7).invoke(new app.driver2.MapPin2(lat, lng));
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Nuevo lugar"));
        ShadowLooper.idleMainLooper();
        Dialog form = ShadowDialog.getLatestDialog();
        SosTest.tocar("Ponchera");
        ViewGroup box = (ViewGroup) DespachoTest.buscar(form.getWindow().getDecorView()).getParent();
        ((EditText) box.getChildAt(box.getChildCount() - 2)).setText(nombre);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(horario);
        SosTest.tocar("Guardar");
        Sesion.esperar(() -> ShadowDialog.getLatestDialog() != form);
        return SosTest.dialogo();
    }

    static MainActivity entrar(String phone, String pin) throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, phone, pin);
        return activity;
    }

    @Test
    public void placeAddedFromTheMap() throws Exception {
        MainActivity activity = entrar("52345678", "2345");
        assertEquals("Pendiente de confirmar\nPonchera · Ponchera de Ana\nQueda pendiente de confirmar: solo tú lo ves hasta que lo revisen.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Ponchera de Ana", "8:00-17:00"));
    }

    @Test
    public void placesTheServerRefuses() throws Exception {
        MainActivity activity = entrar("53456789", "3456");
        assertEquals("No se guardó\nPonchera · Ponchera de Oriente\nEse punto no cae en ninguna provincia (¿en el mar?). Muévelo a tierra.\nEntendido\n",
                guardar(activity, 20.0200, -75.8200, "Ponchera de Oriente", ""));
        assertEquals("No se guardó\nPonchera · Ponchera\nEl horario no vale: escríbelo corto.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Ponchera", "todo el día"));
        assertEquals("No se guardó\nPonchera · Llama al 52345678\nEl nombre no vale: sin teléfonos ni enlaces.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Llama al 52345678", ""));
        for (int i = 0; i < 5; i++) {
            assertEquals("Pendiente de confirmar", guardar(activity, 23.12 + i / 100.0, -82.37, "Ponchera " + i, "24h").split("\n")[0]);
        }
        assertEquals("No se guardó\nPonchera · Ponchera 5\nYa enviaste muchos lugares hoy. Prueba mañana.\nEntendido\n",
                guardar(activity, 23.1300, -82.3600, "Ponchera 5", ""));
    }
}
