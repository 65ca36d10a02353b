/*
 * Answers a dialog button press by launching AlertToggleTask on the activity's coroutine scope
 * with the stored message and ScheduledState. The launch returns at once, so onClick does not wait
 * for the task, and the button number passed to onClick is not used.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;
    public final String message;
    public final ScheduledState callback;

    public ClickHandler(MainActivity mainActivity, String str, ScheduledState optionChoice, int i) {
        this.index = i;
        this.callback = optionChoice;
        this.activity = mainActivity;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both index values start the same task with the same three arguments.
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AlertToggleTaskKt.AlertToggleTask(this.message, this.callback, mainActivity, continuation));
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                BuildersKt.launch(mainActivity2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AlertToggleTaskKt.AlertToggleTask(this.message, this.callback, mainActivity2, continuation));
                return;
        }
    }
}
