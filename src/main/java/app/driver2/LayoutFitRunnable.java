/*
 * Runs deferred work on a trip card after layout; the constructor's argument order picks the kind,
 * with (activity, view) giving 0 and (view, activity) giving 1. Kind 0 limits the height of the
 * card's scroll area so the card fits the trip content area. Once a pass leaves that height
 * unchanged, kind 0 also reveals a card that is waiting to be shown. Kind 1 asks the activity to
 * fit the card's scroll to its content and, for the card whose trip id equals the activity's
 * label, scrolls the parent list to that entry.
 */
package app.driver2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutFitRunnable implements Runnable {
    public final View view;
    public final int kind;
    public final MainActivity activity;
    public LayoutFitRunnable(MainActivity mainActivity, View view) {
        this.kind = 0;
        this.activity = mainActivity;
        this.view = view;
    }

    public LayoutFitRunnable(View view, MainActivity mainActivity) {
        this.kind = 1;
        this.view = view;
        this.activity = mainActivity;
    }

    @java.lang.Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = activity;
                View card = this.view;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNull(card);
                View content = mainActivity.findViewById(R.id.tripContent);
                if (content != null) {
                    View scroll = card.findViewById(R.id.mainScrollView);
                    if (scroll != null) {
                        View actions = card.findViewById(R.id.actionButtonsContainer);
                        if (actions != null) {
                            float density = mainActivity.getResources().getDisplayMetrics().density;
                            // Alto útil del contenedor, dejando 24dp de margen.
                            int available = content.getHeight() - content.getPaddingTop() - content.getPaddingBottom()
                                    - (int) (24 * density);
                            // The part of the card outside the scroll view, e.g. a card of 800px
                            // with a 300px scroll gives 500px.
                            int fixedHeight = card.getHeight() - scroll.getHeight();
                            // The floor is 56dp while the header is shown and 110dp when it is
                            // not.
                            int minDp = mainActivity.findViewById(R.id.constraintLayoutHeader).isShown() ? 56 : 110;
                            int actionsHeight = actions.getHeight();
                            int minHeight = (int) (minDp * density);
                            Integer limit = null;
                            // Si la tarjeta no entra, se limita el alto entre el mínimo y el natural.
                            if (available > 0 && fixedHeight + actionsHeight > available) {
                                int fitted = available - fixedHeight;
                                if (fitted < minHeight) {
                                    fitted = minHeight;
                                }
                                // Continuing the example with actions 600px tall: 500 + 600 > 952,
                                // so fitted = 452; that is above the 112px floor at 56dp, and the
                                // limit is the smaller of 452 and 600, which is 452.
                                limit = fitted <= actionsHeight ? fitted : actionsHeight;
                            }
                            ViewGroup.LayoutParams layoutParams = scroll.getLayoutParams();
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which restores the
                            // natural height when no limit applies.
                            int newHeight = limit != null ? limit : -2;
                            // setLayoutParams starts a new layout, so it runs only on a real
                            // change; the reveal is attempted only on a pass where the height
                            // stayed the same.
                            if (layoutParams.height != newHeight) {
                                layoutParams.height = newHeight;
                                scroll.setLayoutParams(layoutParams);
                            } else if (mainActivity.pendingRevealTripId != null) {
                                Object tag = card.getTag();
                                String tripId = ((tag instanceof TripCard) ? (TripCard) tag : null) != null ? ((TripCard) tag).id : null;
                                // Only the card tagged with the pending trip id, and attached to a
                                // window, is revealed; the pending id is cleared first so the
                                // reveal happens once.
                                if (Intrinsics.areEqual(tripId, mainActivity.pendingRevealTripId) && card.isAttachedToWindow()) {
                                    mainActivity.pendingRevealTripId = null;
                                    // Asks the ancestors to bring the whole card into view; false
                                    // asks for a non-immediate scroll.
                                    card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), false);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                View card = view;
                MainActivity mainActivity = activity;
                boolean inForeground = MainActivity.inForeground;
                ViewParent viewParent = null;
                Object tag = card.getTag();
                String tripId = ((tag instanceof TripCard) ? (TripCard) tag : null) != null ? ((TripCard) tag).id : null;
                // fitScrollToContent runs for every card; the scroll to the entry follows only
                // when it returns true and the card's trip id equals the activity's label.
                if (mainActivity.fitScrollToContent(card) && tripId != null && tripId.equals(mainActivity.label)) {
                    ViewParent parent = card.getParent();
                    // Only a LinearLayout parent can be passed to scrollToEntry; any other parent
                    // skips the scroll.
                    if (parent instanceof LinearLayout) {
                        viewParent = (LinearLayout) parent;
                    }
                    if (viewParent != null) {
                        mainActivity.scrollToEntry((LinearLayout) viewParent, tripId);
                    }
                }
                break;
            }
        }
    }
}
