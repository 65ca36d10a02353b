/*
 * When an animation ends, sets the text view to today's total from the current RideStore state,
 * formatted by DriverUtils.formatThousands with a " CUP" suffix.
 */
package app.driver2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PriceTextAnimatorListener extends AnimatorListenerAdapter {

    public final TextView textView;
    public final MainActivity activity;
    public final String fallbackText;

    public PriceTextAnimatorListener(TextView textView, MainActivity mainActivity, String str) {
        this.textView = textView;
        this.activity = mainActivity;
        this.fallbackText = str;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "a");
        TextView textView = this.textView;
        MainActivity mainActivity = this.activity;

        String defaultText;
        TripState pantalla = (TripState) RideStore.store.getValue();
        boolean z = MainActivity.inForeground;
        TodaySummary todayStats = mainActivity.getTodayStats(pantalla);
        // The concatenation is never null, so the fallback text is used only when getTodayStats
        // returns null for the current state.
        if (todayStats == null || (defaultText = DriverUtils.formatThousands(todayStats.total) + " CUP") == null) {
            defaultText = fallbackText;
        }

        textView.setText(defaultText);
    }
}
