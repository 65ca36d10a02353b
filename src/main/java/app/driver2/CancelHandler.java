package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 runs the SwitchAction. Any other kind sets b to false on the f1.k_2 target.
        switch (kind) {
            case 0:
                ((SwitchAction) target).invoke();
                return;
            default:
                f1.k_2 b = (f1.k_2) target;
                boolean z = MainActivity.inForeground;
                b.b = false;
                return;
        }
    }
}
