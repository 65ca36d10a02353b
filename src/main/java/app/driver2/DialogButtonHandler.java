/*
 * Adapts a dialog button press to NavigateTask.run. Every kind value, including values outside 0
 * to 2, runs the owner the same way, and the pressed button index is not read.
 */
package app.driver2;

import android.content.DialogInterface;

public final class DialogButtonHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final NavigateTask owner;

    /**
     * kind only selects the switch branch and is read nowhere else.
     */
    public DialogButtonHandler(NavigateTask navigateTask, int i) {
        this.kind = i;
        this.owner = navigateTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.owner.run();
                break;
            case 1:
                this.owner.run();
                break;
            case 2:
                this.owner.run();
                break;
            default:
                this.owner.run();
                break;
        }
    }
}
