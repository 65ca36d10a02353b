package app.driver2;

import android.app.AlertDialog;

import com.melsalix.chofer.MainActivity;

public final class DialogCallback implements e1.l_2 {
    public final int kind;
    public final boolean enabled;
    public final MainActivity activity;

    public DialogCallback(int kind, MainActivity activity, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final Object f(Object obj) {
        // All three kinds behave identically. The dialog is bound only when enabled is true;
        // otherwise the call does nothing.
        switch (kind) {
            case 0: {
                AlertDialog d = (AlertDialog) obj;
                f1.h_2.e(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                return S0.i_2.a;
            }
            case 1: {
                AlertDialog d = (AlertDialog) obj;
                f1.h_2.e(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                return S0.i_2.a;
            }
            default: {
                AlertDialog d = (AlertDialog) obj;
                f1.h_2.e(d, "d");
                if (enabled) {
                    activity.bindDialogScope(d);
                }
                return S0.i_2.a;
            }
        }
    }
}
