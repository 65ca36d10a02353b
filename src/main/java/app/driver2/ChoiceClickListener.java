package app.driver2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melsalix.chofer.MainActivity;

import coroutines.Coroutines;
import kotlin.jvm.internal.Intrinsics;
import refs.Holder;

/**
 * Kind 0 submits the held choice directly. Any other kind launches OfferResultJob with the stored
 * token.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final OfferData item;
    public final Holder choice;

    public ChoiceClickListener(MainActivity mainActivity, OfferData offerData, Holder holder, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.item = offerData;
        this.choice = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        OfferData offerData = this.item;
        Holder holder = this.choice;
        switch (kind) {
            case 0: {
                boolean foreground = MainActivity.inForeground;
                // holder.value is read at click time, so the latest selection is sent.
                mainActivity.submitStatus(offerData, holder.value);
                break;
            }
            default: {
                boolean foreground = MainActivity.inForeground;
                SharedPreferences prefs = mainActivity.getSharedPreferences("chofer", 0);
                Intrinsics.checkNotNull(prefs);
                String token = prefs.getString("token", null);
                // With no saved token nothing is sent and the click has no further effect.
                if (token != null) {
                    Coroutines.launch(mainActivity.scope, new OfferResultJob(token, offerData, holder, mainActivity, null));
                }
                break;
            }
        }
    }
}
