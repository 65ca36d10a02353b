/*
 * Handles a cancelled dialog by recording through the activity that a prompt was shown. The type
 * set at construction picks which prompt key is marked.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final MainActivity activity;

    public DialogCancelListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity activ = this.activity;
        // Only type 0 also calls afterDailyNoticePrompt after marking its key; every other type
        // value takes the default branch.
        switch (this.type) {
            case 0:
                boolean inf = MainActivity.inForeground;
                activ.markPromptShown("pidio_avisos_dia");
                activ.afterDailyNoticePrompt();
                break;
            default:
                boolean inf2 = MainActivity.inForeground;
                activ.markPromptShown("guia_marca_vista");
                break;
        }
    }
}
