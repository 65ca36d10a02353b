/*
 * Dialog cancel listener that switches on a kind code fixed at construction, so one class serves
 * two dialogs. The target's runtime type must match the kind, or the cast in onCancel throws
 * ClassCastException.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Ref;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Kind 0 selects the SwitchAction branch; every other value, negatives included, takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public CancelHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 runs the SwitchAction. Any other kind sets b to false on the Ref.BooleanRef target.
        switch (kind) {
            case 0:
                ((SwitchAction) target).invoke();
                return;
            default:
                Ref.BooleanRef b = (Ref.BooleanRef) target;
                boolean z = MainActivity.inForeground;
                b.element = false;
                return;
        }
    }
}
