/*
 * Collects ConversationView values from a flow and redraws the messages of an open dialog when an
 * update concerns that dialog's account. The view drawn last is kept in the shared state holder,
 * and each emission is compared with it. When a redraw is due, the holder is replaced,
 * DispatchMessenger.renderMessages fills the container, and a ScrollRunnable2 is posted to the
 * scroll view with the dialog, the holder and the two Ref values. The Ref objects come from
 * whoever built this collector, so a change made through them is seen by both sides.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

public final class AccountSyncStep implements FlowCollector {
    public final String accountId;
    public final Activity activity;
    public final AlertDialog dialog;
    public final LinearLayout container;
    public final Ref.BooleanRef callback;
    public final Ref.LongRef listener;
    public final ScrollView scroll;
    /**
     * Holds the ConversationView drawn last. It is read for the comparison and replaced on every
     * redraw.
     */
    public final Ref.ObjectRef state;

    public AccountSyncStep(Activity activity, AlertDialog alertDialog, LinearLayout linearLayout, ScrollView scrollView, Ref.BooleanRef gate, Ref.LongRef timeTracker, Ref.ObjectRef offerHolder, String str) {
        this.dialog = alertDialog;
        this.accountId = str;
        this.activity = activity;
        this.state = offerHolder;
        this.scroll = scrollView;
        this.container = linearLayout;
        this.callback = gate;
        this.listener = timeTracker;
    }

    // Re-renders the open sheet only when it still belongs to the active account and its messages changed.
    @Override
    public final Object emit(Object obj, Continuation continuationBase) {
        boolean z;
        ConversationView conversationView = (ConversationView) obj;
        AlertDialog alertDialog = this.dialog;
        boolean isShowing = alertDialog.isShowing();
        DispatchMessenger dispatchMessenger = DispatchMessenger.INSTANCE;
        Activity activity = this.activity;
        String currentAccount = DispatchMessenger.currentAccount(activity);
        String account = conversationView.account;
        Ref.ObjectRef offerHolder = this.state;
        ConversationView previous = (ConversationView) offerHolder.element;
        JSONObject jSONObject = previous.copy;
        boolean z3 = previous.active;
        JSONObject jSONObject2 = conversationView.copy;
        boolean z4 = conversationView.active;
        String str = this.accountId;
        // These checks throw if the sheet account, the active account or the emitted view's
        // account is null, before any comparison runs.
        Intrinsics.checkNotNullParameter(str, "cuentaHoja");
        Intrinsics.checkNotNullParameter(currentAccount, "cuentaActiva");
        Intrinsics.checkNotNullParameter(account, "cuentaEstado");
        // An empty accountId never matches, so a sheet without an account is never redrawn. A
        // dialog that is not showing is skipped as well.
        if (isShowing && str.length() != 0 && account.equals(str) && currentAccount.equals(str)) {
            if (z3 != z4) {
                z = true;
            } else {
                // Messages are compared by their JSON text, with a missing array counted as an
                // empty string. For example, an old view without mensajes and a new one with []
                // give "" versus "[]", so a redraw happens.
                JSONArray optJSONArray = jSONObject.optJSONArray("mensajes");
                String str2 = "";
                String str3;
                if (optJSONArray == null || (str3 = optJSONArray.toString()) == null) {
                    str3 = "";
                }
                JSONArray optJSONArray2 = jSONObject2.optJSONArray("mensajes");
                if (optJSONArray2 != null) {
                    String str4 = optJSONArray2.toString();
                    if (str4 != null) {
                        str2 = str4;
                    }
                }
                z = !str3.equals(str2);
            }
        } else {
            z = false;
        }
        if (!z) {
            return Unit.INSTANCE;
        }
        // copia is read from the held view before the holder is replaced below, so z5 compares the
        // emitted view's newest message time with the previous view's. z5 is then handed to
        // ScrollRunnable2.
        JSONObject jSONObject3 = ((ConversationView) offerHolder.element).copia;
        boolean z5 = RideHelpers.maxMessageTs(jSONObject2) > RideHelpers.maxMessageTs(jSONObject3);
        // renderMessages draws the view held by the holder, so the holder must already contain the new view.
        offerHolder.element = conversationView;
        dispatchMessenger.renderMessages(this.container, activity, (ConversationView) offerHolder.element);
        ScrollView scrollView = this.scroll;
        Ref.BooleanRef gate = this.callback;
        Ref.LongRef timeTracker = this.listener;
        // Posting queues the scroll step on the UI thread to run after this rendering call has
        // returned.
        scrollView.post(new ScrollRunnable2(z5, scrollView, this.container, gate, offerHolder, alertDialog, activity, str, timeTracker));
        return Unit.INSTANCE;
    }
}
