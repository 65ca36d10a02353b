/*
 * One click listener serves the help dialogs, and kind chooses the action. Kind 0 opens a detail
 * dialog for the help item at the clicked index. Kinds 1 and 2 open the dispatch messenger, and
 * any other kind shows the help list again. The detail dialog's buttons are new listeners of kinds
 * 2 and 3, so its back button returns to the list.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;
import kotlin.Pair;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public DialogButtonListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    AlertDialog.Builder builder = new SheetDialogBuilder(activity, 0);
                    // which is the clicked item's index; title and message both come from the Pair
                    // at that index.
                    List items = HelpDialog.items;
                    builder.setTitle((CharSequence) ((Pair) items.get(which)).getFirst())
                            .setMessage((CharSequence) ((Pair) items.get(which)).getSecond())
                            .setPositiveButton("Hablar con Despacho", new DialogButtonListener(activity, 2))
                            .setNegativeButton("Atr\u00e1s", new DialogButtonListener(activity, 3)).show();
                    return;
                }
            case 1:
                DispatchMessenger.INSTANCE.openDialog(activity);
                return;
            case 2:
                DispatchMessenger.INSTANCE.openDialog(activity);
                return;
            default:
                HelpDialog.showHelp(activity);
                return;
        }
    }
}
