/*
 * Wires an alert dialog's neutral and positive buttons once the dialog is on screen, and hands
 * each new click listener the preferences, owner id, activity, callback and views captured here.
 * The work happens in onShow because AlertDialog creates its buttons only when shown, so getButton
 * would return null earlier. A listener set directly on a button replaces the dialog's own click
 * handling, so these two buttons no longer close the dialog by themselves.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final SharedPreferences prefs;
    public final Schedule host;
    public final Activity activity;
    public final Function0 action;
    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView titleView;
    public final TextView messageView;
    /**
     * These Ref holders go as the same objects to the positive-button listener, so any value it
     * writes into them is visible to every other holder of the same Refs.
     */
    public final Ref.IntRef onSave;
    public final Ref.IntRef onDismiss;
    public final Ref.BooleanRef onValidate;
    public final Switch toggle;
    public final Integer ownerId;

    public DialogShowListener2(AlertDialog dialog, SharedPreferences prefs, Integer ownerId, Schedule host, Activity activity, Function0 action, Ref.IntRef onSave, Ref.IntRef onDismiss, Ref.BooleanRef onValidate, Button positiveButton, Button negativeButton, Switch toggle, TextView titleView, TextView messageView) {
        this.dialog = dialog;
        this.prefs = prefs;
        this.ownerId = ownerId;
        this.host = host;
        this.activity = activity;
        this.action = action;
        this.onSave = onSave;
        this.onDismiss = onDismiss;
        this.onValidate = onValidate;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.toggle = toggle;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    public final void onShow(DialogInterface i) {
        this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogClickListener(this.prefs, this.ownerId, this.dialog, this.host, this.activity, this.action));
        // The negative button is left untouched here and keeps whatever behavior the builder gave
        // it.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ScheduleNotifyClickListener(this.onSave, this.onDismiss, this.prefs, this.ownerId, this.dialog, this.onValidate, this.activity, this.action, this.positiveButton, this.negativeButton, this.toggle, this.titleView, this.messageView));
    }
}
