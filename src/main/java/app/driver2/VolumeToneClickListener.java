/*
 * Handles a tap on a volume-tone button bound to a single tone: the choice is saved with apply(),
 * an asynchronous write, and the whole button group is restyled at once.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;

import kotlin.Pair;

// Guarda el tono elegido y resalta solo su botón.
public final class VolumeToneClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final Tone tone;
    /**
     * Each element must be a Pair of a Button and the Tone it selects; the loop casts to that
     * shape, so any other element throws ClassCastException.
     */
    public final ArrayList buttons;
    public final MainActivity activity;
    public final int color;

    public VolumeToneClickListener(SharedPreferences prefs, Tone tone, ArrayList buttons, MainActivity activity, int color) {
        this.prefs = prefs;
        this.tone = tone;
        this.buttons = buttons;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        // The choice is stored under "vol_tono", where getVolumeTone and the players read it.
        this.prefs.edit().putString("vol_tono", this.tone.clave).apply();
        for (Object next : this.buttons) {
            Pair pair = (Pair) next;
            // A button is styled as selected only when its paired tone equals this listener's
            // tone; the rest are styled plain.
            MainActivity.styleButton(this.color, (Button) pair.getFirst(), this.tone.equals(pair.getSecond()));
        }
    }
}
