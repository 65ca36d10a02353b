/*
 * Click handler for one volume level button: it saves the level's key under "vol_nivel" in the
 * given preferences, calls styleButton for every button in the shared list with true only where
 * the paired level is this one, and then refreshes the hint text. Buttons in one group can share
 * the same list, each listener carrying its own level.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;

import kotlin.Pair;

// Guarda el nivel de volumen elegido y actualiza los botones.
public final class VolumeClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final AlarmLevel volume;
    public final ArrayList buttons;
    public final int selected;
    public final TextView label;
    public final MainActivity activity;

    public VolumeClickListener(SharedPreferences sharedPreferences, AlarmLevel alarmLevel, ArrayList arrayList, int i, TextView textView, MainActivity mainActivity) {
        this.prefs = sharedPreferences;
        this.volume = alarmLevel;
        this.buttons = arrayList;
        this.selected = i;
        this.label = textView;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences = this.prefs;
        AlarmLevel alarmLevel = this.volume;
        ArrayList arrayList = this.buttons;
        int i = this.selected;
        TextView textView = this.label;
        MainActivity mainActivity = this.activity;
        boolean z = MainActivity.inForeground;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString("vol_nivel", alarmLevel.key).apply();
        int size = arrayList.size();
        int i2 = 0;
        // Each entry is a Pair of a Button and an AlarmLevel. Reference
        // equality with the chosen level decides which button is styled as selected.
        while (i2 < size) {
            Object next = arrayList.get(i2);
            i2++;
            Pair pair = (Pair) next;
            // selected is passed unchanged for every button; only the last argument varies.
            MainActivity.styleButton(i, (Button) pair.getFirst(), (AlarmLevel) pair.getSecond() == alarmLevel);
        }
        // Runs last, after the new key is already in the in-memory preferences and every button
        // has been restyled.
        MainActivity.updateVolumeHint(textView, mainActivity);
    }
}
