/*
 * Runnable that replays saved dialog state from a Bundle into the activity. Mode 0 checks that the
 * activity is alive and that the saved account matches the signed-in one. It then reopens the ride
 * detail dialog and the dispatch dialog as saved. When the detail dialog reopens, it posts mode 1
 * onto the chat scroll view, and mode 1 restores the scroll position and, under the saved
 * conditions, focus on the text field.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredRestore implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Bundle bundle;

    public DeferredRestore(MainActivity activity, Bundle bundle, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: { MainActivity activity = this.activity;
                Bundle bundle = this.bundle;
                // A finishing or destroyed activity cannot show dialogs, so nothing is restored.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    break;
                } else {
                    String account = bundle.getString("cuenta");
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    Intrinsics.checkNotNull(prefs);
                    Integer id = PrefsMigration.parseUserId(prefs);
                    // The current account key joins a fixed prefix with the user id read from
                    // preferences, and is compared with the key saved in the bundle.
                    String currentAccount = id != null ? "https://dispatch.example|" + id.intValue() : "";
                    // Only restore the saved state for the account that is still signed in.
                    if (Intrinsics.areEqual(account, currentAccount)) {
                        ActiveTrip trip = ((TripState) RideStore.store.getValue()).viaje;
                        // The detail dialog reopens only when it was open and the active trip in
                        // the store is still the saved trip; with no active trip the id is null
                        // and the check fails unless the saved id is also null.
                        if (bundle.getBoolean("detalle") && Intrinsics.areEqual(trip != null ? trip.tripId : null, bundle.getString("viaje"))) {
                            Intrinsics.checkNotNull(trip);
                            activity.createRideDialog(trip, activity.guideDialog == null, false);
                            View scroll = activity.chatScroll;
                            if (scroll != null) {
                                // Posting on the scroll view runs the scroll restore later on the
                                // UI thread, after the dialog just created.
                                scroll.post(new DeferredRestore(activity, bundle, 1));
                            }
                        }
                        // The dispatch dialog is restored whether or not the detail dialog was,
                        // but still only for the matching account.
                        if (bundle.getBoolean("despacho")) {
                            DispatchMessenger.openDialog(activity);
                            break;
                        }
                    }
                }
            break; }
            default: {
                MainActivity activity = this.activity;
                BaseBundle bundle = this.bundle;
                ScrollView scroll = activity.chatScroll;
                if (scroll != null) {
                    scroll.scrollTo(0, bundle.getInt("scroll"));
                }
                // Focus is restored only when the saved "campo" flag is set and the "despacho"
                // flag is not.
                if (bundle.getBoolean("campo") && !bundle.getBoolean("despacho")) {
                    EditText editText = (EditText) activity.getContainer().findViewById(2131230858);
                    if (editText.isFocusable()) {
                        editText.requestFocus();
                        break;
                    }
                }
            break; }
        }
    }
}
