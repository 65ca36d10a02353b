package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

import app.lazy.LazyHolder;
import app.lazy.LazyRef;
import app.panel.TripState;

/**
 * The five object slots mean different things in each mode. Mode 0 and the default take the
 * generic constructor, and mode 1 has its own.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The callback is stored in second, not first, which matches how each mode reads the slots.
     */
    public DismissListener(KeyEvent.Callback callback, Object first, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.second = callback;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public DismissListener(n1.e0_2 slot, LazyHolder lazyHolder, MainActivity mainActivity, LazyRef lazyRef, AlertDialog alertDialog) {
        this.mode = 1;
        this.first = slot;
        this.second = lazyHolder;
        this.third = mainActivity;
        this.fourth = lazyRef;
        this.fifth = alertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        MainActivity mainActivity = null;
        switch (mode) {
            case 0: { Activity activity = (Activity) second;
                n1.Y_2 slot1 = (n1.e0_2) first;
                n1.Y_2 slot2 = (n1.e0_2) third;
                n1.Y_2 slot3 = (n1.e0_2) fourth;
                n1.Y_2 slot4 = (n1.e0_2) fifth;
                // All four slots are cleared first. The dialog flag is reset only when the owner
                // is a MainActivity.
                slot1.c(null);
                slot2.c(null);
                slot3.c(null);
                slot4.c(null);
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    mainActivity.dialogShowing = false;
                }
            break; }
            case 1: {
                n1.Y_2 slot = (n1.e0_2) first;
                LazyHolder lazyHolder = (LazyHolder) second;
                MainActivity activity2 = (MainActivity) third;
                LazyRef lazyRef = (LazyRef) fourth;
                AlertDialog alertDialog = (AlertDialog) fifth;
                slot.c(null);
                ((ViewMoveAction) lazyHolder.action).apply();
                // References are cleared only if they still point at this dialog. A newer dialog
                // may already have replaced them, and clearing would drop it.
                if (activity2.currentDialogState == lazyRef) {
                    activity2.currentDialogState = null;
                }
                if (activity2.chatDialog == alertDialog) {
                    activity2.chatDialog = null;
                    activity2.alertText = null;
                    activity2.chatScroll = null;
                }
                TripStatusCard card = activity2.marcadorMapa;
                if (card != null) {
                    // Refreshes the map card's chat notice from the current state after the chat
                    // is gone.
                    card.showChatNotice(activity2.buildMessageTitle((Pantalla) RideStore.state.getValue()));
                }
            break; }
            default: {
                View layout = (LinearLayout) second;
                FocusListener focusListener = (FocusListener) first;
                DialogSession session = (DialogSession) third;
                TripState state = (TripState) fourth;
                Dialog dialog = (Dialog) fifth;
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, hence the check.
                if (layout.getViewTreeObserver().isAlive()) {
                    layout.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                }
                session.end(session.clock.now());
                // Same identity guard: a session or dialog that has already been replaced is left
                // alone.
                if ((DialogSession) state.session == session) {
                    state.session = null;
                }
                if ((Dialog) state.dialogRef == dialog) {
                    state.dialogRef = null;
                }
            break; }
        }
    }
}
