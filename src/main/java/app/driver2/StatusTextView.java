/*
 * A bold, rounded status label that shows a caption, an unread count and an optional saved marker,
 * and hides itself when the count is zero.
 */
package app.driver2;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.melsalix.chofer.R;
import kotlin.jvm.internal.Intrinsics;

public final class StatusTextView extends TextView {
    public static final int STATE_IDLE = 0;

    public StatusTextView(Activity activity) {
        super(activity);
        int i = getResources().getConfiguration().uiMode;
        // uiMode masked with 48 equals 32 in night mode, and night mode picks the first background
        // color.
        boolean z = (i & 48) == 32;

        setTextSize(15f);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(activity.getColor(R.color.textPrimary));
        
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(z ? -14796240 : -1772823);
        gd.setCornerRadius(dp(14));
        setBackground(gd);
        
        setPadding(dp(12), dp(8), dp(12), dp(8));
        setMinHeight(dp(48));
        setVisibility(8);
        setAccessibilityLiveRegion(1);
        setFocusable(true);
    }

    public final void showStatus(String str, int i, boolean z) {
        String txt = str + " · " + i + " sin leer" + (z ? " · guardado" : "") + "  ›";
        // For example, showStatus("Chat", 3, true) gives "Chat · 3 sin leer · guardado  ›".
        // Identical text is not set again.
        if (!Intrinsics.areEqual(getText().toString(), txt)) {
            setText(txt);
        }
        setVisibility(i > 0 ? 0 : 8);
    }

    /**
     * Converts dp to pixels by truncating; at density 2.75, dp(14) is 38.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }
}
