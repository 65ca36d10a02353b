/*
 * A single dismiss listener serving two cases, chosen by kind. Kind 0 treats target as a
 * BillDialog: it removes every pending callback and message from the dialog's handler and cancels
 * its collector. Any other kind treats target as a Job and cancels it, so the target passed in
 * must match the kind.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import kotlinx.coroutines.Job;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final java.lang.Object target;
    public final int kind;

    public DismissListener2(int i, java.lang.Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @java.lang.Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                BillDialog billDialog = (BillDialog) this.target;
                billDialog.handler.removeCallbacksAndMessages(null);
                billDialog.collector.cancel(null);
                break;
            default:
                Job pending = (Job) this.target;
                boolean inForeground = MainActivity.inForeground;
                pending.cancel(null);
                break;
        }
    }
}
