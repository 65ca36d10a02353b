package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import coroutines.Coroutines;

/**
 * Dialog button listener that launches an AlertToggleTask on the activity's scope, passing the
 * stored message and choice.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;
    public final String message;
    public final OptionChoice callback;

    public ClickHandler(MainActivity mainActivity, String str, OptionChoice optionChoice, int i) {
        this.index = i;
        this.callback = optionChoice;
        this.activity = mainActivity;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every index launches the same task, and the pressed-button argument i is never read.
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                Coroutines.launch(mainActivity.scope, new AlertToggleTask(this.message, this.callback, mainActivity, null));
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                Coroutines.launch(mainActivity2.scope, new AlertToggleTask(this.message, this.callback, mainActivity2, null));
                return;
        }
    }
}
