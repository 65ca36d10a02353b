/*
 * A Kotlin Function0 callback that, when invoked, runs the activity's crash-report check for one
 * slot with the given SharedPreferences and returns Unit.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PrefsRestore implements Function0 {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final int slot;

    public PrefsRestore(int slot, SharedPreferences sharedPreferences, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.prefs = sharedPreferences;
        this.slot = slot;
    }

    @Override // Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        int slot = this.slot;
        boolean foreground = MainActivity.inForeground;
        // Skipped once the activity is finishing or destroyed, so a late invoke does nothing on a
        // closing screen.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            // Throws a NullPointerException if prefs is null, but only when the activity is still
            // live.
            Intrinsics.checkNotNull(sharedPreferences);
            mainActivity.checkCrashReport(slot, sharedPreferences);
        }
        return Unit.INSTANCE;
    }
}
