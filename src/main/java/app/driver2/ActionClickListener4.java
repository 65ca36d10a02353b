/*
 * Handles a button click for one of two dialogs, and the constructor used fixes which branch runs.
 * In kind 0, a non-blank entry made while the current account equals the key gives the offer JSON
 * a send time if it has none. It then saves the offer to SharedPreferences under the key, locks
 * the input and button, and launches pendingTripSendTask on DispatchMessenger's scope. In kind 1,
 * non-empty trimmed text locks the same controls, shows a sending status and launches a
 * CrashReportSender on the activity's scope. Both coroutines receive the dialog, the views and the
 * preferences.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler shared by two dialogs. Kind 0 sends a pending offer, kind 1 sends the typed text
 * through CrashReportSender. $offer holds a Ref.ObjectRef in kind 0 and a String in kind 1.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the offer dialog and 1 for the text dialog. The switch
     * sends any value other than 0 to the kind 1 branch.
     */
    public final int kind;
    public final AlertDialog $f;
    public final String $key;
    public final Button $mandar;
    /**
     * Typed Serializable so one field can carry either type. onClick casts it by kind, so the
     * constructor used must match the branch that runs.
     */
    public final Serializable $offer;
    public final SharedPreferences $p;
    public final TextView $qStatus;
    public final EditText $quien;
    public final Activity $this_askQuien;

    /**
     * The ObjectRef itself is kept rather than its element, so a click reads and replaces whatever
     * offer the holder has at that moment.
     */
    public ActionClickListener4(EditText editText, Activity activity, String str, Ref.ObjectRef offerRef, SharedPreferences sharedPreferences, Button button, TextView textView, AlertDialog alertDialog) {
        this.kind = 0;
        this.$quien = editText;
        this.$this_askQuien = activity;
        this.$key = str;
        this.$offer = offerRef;
        this.$p = sharedPreferences;
        this.$mandar = button;
        this.$qStatus = textView;
        this.$f = alertDialog;
    }

    /**
     * The argument order differs from the kind 0 constructor: str goes to $key, and the trailing
     * str2 goes to $offer.
     */
    public ActionClickListener4(EditText editText, MainActivity mainActivity, Button button, TextView textView, String str, SharedPreferences sharedPreferences, AlertDialog alertDialog, String str2) {
        this.kind = 1;
        this.$quien = editText;
        this.$this_askQuien = mainActivity;
        this.$mandar = button;
        this.$qStatus = textView;
        this.$key = str;
        this.$p = sharedPreferences;
        this.$f = alertDialog;
        this.$offer = str2;
    }

    @Override
    public final void onClick(View view) {
        // Any Throwable from either branch, checked or not, reaches the caller of onClick through
        // sneakyThrow.
        try {
            switch (this.kind) {
                case 0:
                    EditText editText = this.$quien;
                    Activity activity = this.$this_askQuien;
                    String str = this.$key;
                    Ref.ObjectRef offerRef = (Ref.ObjectRef) this.$offer;
                    SharedPreferences sharedPreferences = this.$p;
                    Button button = this.$mandar;
                    TextView textView = this.$qStatus;
                    AlertDialog alertDialog = this.$f;
                    // Blank input (empty or whitespace only), or a current account that differs
                    // from the key, falls through to the break. Nothing is saved, disabled or
                    // sent.
                    if (!StringsKt.isBlank(editText.getText().toString())) {
                        DispatchMessenger dispatchMessenger = DispatchMessenger.INSTANCE;
                        // Intrinsics.areEqual is null-safe, so a null current account never
                        // matches a non-null key.
                        if (Intrinsics.areEqual(dispatchMessenger.currentAccount(activity), str)) {
                            JSONObject jSONObject = (JSONObject) offerRef.element;
                            long jCurrentTimeMillis = System.currentTimeMillis();
                            Intrinsics.checkNotNullParameter(jSONObject, "intento");
                            // A ts above zero is kept, so later clicks reuse the first stamp. A
                            // missing, zero or negative ts is replaced on a copy made by
                            // re-parsing the text. For example, an offer without ts clicked at
                            // 1000 ms becomes a new object with ts 1000.
                            if (jSONObject.optLong("ts", 0L) <= 0) {
                                JSONObject jSONObjectPut = new JSONObject(jSONObject.toString()).put("ts", jCurrentTimeMillis);
                                Intrinsics.checkNotNullExpressionValue(jSONObjectPut, "put(...)");
                                jSONObject = jSONObjectPut;
                            }
                            // Writing the result back to the holder keeps the saved text and the
                            // task below on the same stamped offer.
                            offerRef.element = jSONObject;
                            // apply() queues the write without blocking. The stored value is the
                            // holder's JSON text under the key.
                            sharedPreferences.edit().putString(str, ((JSONObject) offerRef.element).toString()).apply();
                            editText.setEnabled(false);
                            button.setEnabled(false);
                            // 0 is View.VISIBLE.
                            textView.setVisibility(0);
                            textView.setText("Pendiente de confirmación");
                            // The task receives both the offer read at launch and the holder
                            // itself, along with the dialog and the three views.
                            BuildersKt.launch(DispatchMessenger.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PendingTripSendTaskKt.pendingTripSendTask(activity, (JSONObject) offerRef.element, str, sharedPreferences, alertDialog, offerRef, editText, textView, button, cont));
                            break;
                        }
                    }
                    break;
                default:
                    EditText editText2 = this.$quien;
                    MainActivity mainActivity = (MainActivity) this.$this_askQuien;
                    Button button2 = this.$mandar;
                    TextView textView2 = this.$qStatus;
                    String str2 = this.$key;
                    SharedPreferences sharedPreferences2 = this.$p;
                    AlertDialog alertDialog2 = this.$f;
                    String str3 = (String) this.$offer;
                    boolean z = MainActivity.inForeground;
                    // Kotlin's trim removes surrounding whitespace, so a message of only spaces
                    // counts as empty and shows the toast without sending.
                    String string = StringsKt.trim(editText2.getText().toString()).toString();
                    if (string.length() == 0) {
                        Toast.makeText(mainActivity, "Escribe qué pasó", 0).show();
                        break;
                    } else {
                        button2.setEnabled(false);
                        editText2.setEnabled(false);
                        textView2.setVisibility(0);
                        // The status colour is set to R.color.ink each time before the sending
                        // text is shown.
                        textView2.setTextColor(mainActivity.getColor(R.color.ink));
                        textView2.setText("Enviando…");
                        // The trimmed text goes to CrashReportSender, not the raw field, together
                        // with the String held in $offer.
                        BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CrashReportSender(str2, string, sharedPreferences2, alertDialog2, mainActivity, editText2, button2, textView2, str3).invoke(cont));
                        break;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (such as JSONException) unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
