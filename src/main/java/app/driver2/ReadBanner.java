/*
 * Builds a dismissible banner for a Notice at the top of the activity's content view. The
 * constructor assembles a hidden vertical card holding the notice text, a hint line and an
 * Entendido button, adds it to the content frame and wires the swipe handling. bind then shows or
 * hides the card for a given notice. The swipe listener's TaskDispatcher asks this object for the
 * current notice's tripId, so swipes act on whatever bind last set. driverId is read again from
 * the chofer preferences in the constructor and on every bind.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReadBanner {
    public final MainActivity activity;
    public final float density;
    public final LinearLayout container;
    public final TextView label;
    public final BannerSwipe swipe;
    public String driverId;
    public Notice current;


    public ReadBanner(MainActivity mainActivity) {
        this.activity = mainActivity;

        SharedPreferences prefs = mainActivity.getSharedPreferences("chofer", 0);

        Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
        Integer userId = PrefsMigration.parseUserId(prefs);
        this.driverId = userId != null ? userId.toString() : null;


        // Density is captured once and used by every dp() call in this constructor.
        float density = mainActivity.getResources().getDisplayMetrics().density;
        this.density = density;
        int i = 1;
        LinearLayout f2 = new LinearLayout(mainActivity);
        f2.setOrientation(LinearLayout.VERTICAL);
        int i2 = 12;
        f2.setPadding(dp(16), dp(i2), dp(16), dp(i2));
        f2.setBackgroundResource(2131165243);
        f2.setElevation(dp(8));
        // 8 is GONE. Only bind with a non-null notice makes the card visible.
        f2.setVisibility(8);
        this.container = f2;
        TextView textView = new TextView(mainActivity);
        textView.setTextSize(19.0f);
        textView.setTextColor(mainActivity.getColor(2131034146));
        this.label = textView;
        // The card and the button get separate ActionClickListener kinds, 0 and 1, both bound to
        // this banner.
        f2.setOnClickListener(new ActionClickListener(this, 0));
        f2.addView(textView);
        TextView lbl = new TextView(mainActivity);
        lbl.setText("Toca o desliza para marcar le\u00eddo");
        lbl.setTextSize(13.0f);
        lbl.setTextColor(mainActivity.getColor(2131034144));
        lbl.setPadding(0, dp(6), 0, dp(6));
        f2.addView(lbl);
        Button button = new Button(mainActivity);
        button.setText("Entendido");
        button.setAllCaps(false);
        button.setMinHeight(dp(48));
        button.setOnClickListener(new ActionClickListener(this, i));
        f2.addView(button);
        ViewGroup viewGroup = (ViewGroup) mainActivity.findViewById(android.R.id.content);
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 48 is Gravity.TOP, so the card spans the
        // width at the top, inset 12 dp at the sides and 70 dp from the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 48);
        layoutParams.setMargins(dp(12), dp(70), dp(12), 0);
        viewGroup.addView(f2, layoutParams);

        // Kind 0 makes the dispatcher return the tripId of current at the moment it runs, or null
        // when no notice is bound.
        TaskDispatcher task = new TaskDispatcher(0, this);
        DispatchFunction dispatch = new DispatchFunction(i, this);
        float density2 = f2.getResources().getDisplayMetrics().density;
        int slop = ViewConfiguration.get(f2.getContext()).getScaledTouchSlop();
        // The system touch slop, in pixels, becomes the movement threshold held by TouchState.
        TouchState touchState = new TouchState(slop);
        f2.setOnTouchListener(new SwipeTouchListener(touchState, task, density2, f2, dispatch));

        SwitchAction hide = new SwitchAction(i, touchState, f2);
        // bind calls reset on this BannerSwipe, which wraps the shared touch state and the card.
        BannerSwipe swipe = new BannerSwipe(new SwitchAction(2, f2, hide), hide);


        this.swipe = swipe;

    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating. At density 2.75,
     * dp(12) gives 33.
     */
    public final int dp(int n) {
        return (int) (n * this.density);
    }

    public final void bind(Notice notice) {
        SharedPreferences prefs;
        Integer userId;
        Notice current = this.current;
        String tripId = current != null ? current.tripId : null;
        String tripId2 = notice != null ? notice.tripId : null;
        // Only a change of trip resets the swipe, including a change to or from null. Rebinding
        // the same trip with new text keeps the gesture state.
        if (!Intrinsics.areEqual(tripId, tripId2)) {
            this.swipe.reset();
        }
        MainActivity mainActivity = this.activity;

        prefs = mainActivity.getSharedPreferences("chofer", 0);

        Intrinsics.checkNotNullExpressionValue(prefs, "prefs(...)");
        userId = PrefsMigration.parseUserId(prefs);
        this.driverId = userId != null ? userId.toString() : null;


        this.current = notice;
        this.label.setText(notice != null ? notice.text : "");
        // 0 is VISIBLE and 8 is GONE. bringToFront keeps the card above views added to the frame
        // after it.
        this.container.setVisibility(notice == null ? 8 : 0);
        if (notice != null) {
            this.container.bringToFront();
        }
    }
}
