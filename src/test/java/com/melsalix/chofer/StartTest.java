package com.melsalix.chofer;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    @Test
    public void welcomeThenLogin() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper for three seconds of its clock runs the work posted during start,
        // so the welcome layer and its texts are in place before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(activity.findViewById(R.id.welcome_layer));
        assertEquals("Chofer", ((TextView) activity.findViewById(R.id.textAppName)).getText().toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs what the Back key queued on the main looper, so the layer's removal has happened
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.findViewById(R.id.welcome_layer));
        // Back must also record the welcome as seen: key vista_1 in the private "bienvenida"
        // preferences, which reads false when absent.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("bienvenida", Context.MODE_PRIVATE)
                .getBoolean("vista_1", false));
        EditText phone = activity.findViewById(R.id.inputTelefono);
        assertTrue(phone.isShown());
        assertEquals("Teléfono", phone.getHint().toString());
        assertEquals("PIN", ((EditText) activity.findViewById(R.id.inputPin)).getHint().toString());
        assertEquals("Entrar", ((Button) activity.findViewById(R.id.btnEntrar)).getText().toString());

        // Seen once: the next start goes straight to the login views.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.findViewById(R.id.welcome_layer));
        assertEquals(View.VISIBLE, again.findViewById(R.id.loginPanel).getVisibility());
    }

    @Test
    public void closingTheScreenReleasesTheVoice() throws Exception {
        Servidor.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The engine is taken before teardown, because the same instance must be checked after
        // destroy.
        TextToSpeech voz = controller.get().tts;
        // Pause, stop and destroy in this order, as Android closes a screen.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(voz).isShutdown());
    }
}
