package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;
import e1.ActionCallback;
import f1.Intrinsics;
import S0.Unit;

public final class PrefsRestore implements ActionCallback {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final int slot;

    /**
     * slot and the preferences are passed unchanged to checkCrashReport.
     */
    public PrefsRestore(int slot, SharedPreferences sharedPreferences, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.prefs = sharedPreferences;
        this.slot = slot;
    }

    @Override // e1.ActionCallback
    public final Object h() {
        MainActivity mainActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        int slot = this.slot;
        boolean foreground = MainActivity.inForeground;
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            Intrinsics.b(sharedPreferences);
            mainActivity.checkCrashReport(slot, sharedPreferences);
        }
        return Unit.a;
    }
}
