package com.melsalix.chofer;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start with Robolectric as the host: the backend stand-in starts on 127.0.0.1 and
 * the app's setting points at it, App and MainActivity are created as Android would, the visible
 * texts are printed, the welcome layer is left with Back, and the screen is
 * saved to target/pantalla.png; then the seeded driver logs in through the login views, taps
 * btViaje, and the home is printed again with the shift started (target/turno.png), then with the
 * card of an offer made at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Start {

    @Test
    public void run() throws Exception {
        System.out.println("Servidor (stand-in): " + Servidor.start().baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
        idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("-- pantalla --");
        print(root);
        save(root, "target/bienvenida.png");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        System.out.println("-- tras Atrás --");
        print(root);
        save(root, "target/pantalla.png");
        System.out.println("PNG: target/pantalla.png");
        Sesion.login(activity, "51234567", "1234");
        idle();
        System.out.println("-- inicio tras entrar con 51234567 / 1234 --");
        print(root);
        // The driver lets the app use the location, taps the round button, and Android starts the service.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.btViaje).performClick();
        ServicioChofer servicio = Robolectric.buildService(ServicioChofer.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        Sesion.esperar(() -> servicio.disponibleDesde != null);
        idle();
        System.out.println("-- inicio con el turno comenzado --");
        print(root);
        System.out.println("Notificación: " + shadowOf(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(1)).getContentText());
        save(root, "target/turno.png");
        // A passenger's request at the stand-in is offered to the driver: the card shows it.
        System.out.println("Pedido: " + TurnoTest.post("/stub/pedido", "{\"origen\":{\"lat\":23.1136,\"lng\":-82.3666,\"dir\":\"Calle 23 y L\"},\"destino\":{\"lat\":23.133,\"lng\":-82.359,\"dir\":\"Prado y Neptuno\"},\"precio\":600}"));
        Sesion.esperar(() -> activity.findViewById(R.id.fichaSobreMapa).getVisibility() == View.VISIBLE);
        System.out.println("-- inicio con la oferta --");
        print(root);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? t.getHint() : t.getContentDescription();
            if (s != null && s.length() > 0) {
                String id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "";
                System.out.println("  " + v.getClass().getSimpleName() + " " + id + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    static void save(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
