/*
 * Dialog dismissal handler with three cleanup modes chosen by mode. Its inputs sit in five untyped
 * slots that are cast at dismissal. Mode 0 cancels four jobs and clears the activity's
 * dialog-showing flag. Mode 1, the only mode the second constructor sets, tears down a chat
 * dialog, and any other mode ends a timed dialog session. Each mode clears a shared reference only
 * when it still points at the dismissed dialog's objects, so a newer dialog that already replaced
 * it keeps its own.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

import app.panel.TripState;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The callback goes into the second slot and first into the first slot, so slot names do not
     * follow argument order here.
     */
    public DismissListener(KeyEvent.Callback callback, Object first, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.second = callback;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public DismissListener(Job slot, Ref.ObjectRef lazyHolder, MainActivity mainActivity, Ref.ObjectRef lazyRef, AlertDialog alertDialog) {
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
                Job slot1 = (Job) first;
                Job slot2 = (Job) third;
                Job slot3 = (Job) fourth;
                Job slot4 = (Job) fifth;
                // All four jobs are cancelled with a null cause, so work tied to this dialog
                // stops.
                slot1.cancel(null);
                slot2.cancel(null);
                slot3.cancel(null);
                slot4.cancel(null);
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                // Only a MainActivity has the flag; any other activity skips this step.
                if (mainActivity != null) {
                    mainActivity.dialogShowing = false;
                }
            break; }
            case 1: {
                Job slot = (Job) first;
                Ref.ObjectRef lazyHolder = (Ref.ObjectRef) second;
                MainActivity activity2 = (MainActivity) third;
                Ref.ObjectRef lazyRef = (Ref.ObjectRef) fourth;
                AlertDialog alertDialog = (AlertDialog) fifth;
                slot.cancel(null);
                ((ViewMoveAction) lazyHolder.element).invoke();
                // Compared by identity with this dialog's own state holder.
                if (activity2.currentDialogState == lazyRef) {
                    activity2.currentDialogState = null;
                }
                if (activity2.chatDialog == alertDialog) {
                    activity2.chatDialog = null;
                    activity2.alertText = null;
                    activity2.chatScroll = null;
                }
                // When present, the card gets a fresh chat notice built from the current store
                // state, after the chat fields are cleared.
                TripStatusCard card = activity2.marcadorMapa;
                if (card != null) {
                    card.showChatNotice(activity2.buildMessageTitle((app.driver2.TripState) RideStore.store.getValue()));
                }
            break; }
            default: {
                View layout = (LinearLayout) second;
                FocusListener focusListener = (FocusListener) first;
                DialogSession session = (DialogSession) third;
                TripState state = (TripState) fourth;
                Dialog dialog = (Dialog) fifth;
                // Removing a listener from a ViewTreeObserver that is no longer alive throws, so
                // the check guards that call.
                if (layout.getViewTreeObserver().isAlive()) {
                    layout.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                }
                // The session's end time comes from its own clock, read at the moment of
                // dismissal.
                session.end(session.clock.now());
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
