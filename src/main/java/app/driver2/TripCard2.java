/*
 * Builds and maintains a tappable card that summarises the current list of ride offers and is
 * pinned to the bottom of a container. The constructor builds the whole view tree once: an icon
 * slot, a title and subtitle column, a price label, a chevron and a bottom divider. `bind`
 * refreshes the texts, background and icon from a new offer list, attaches the card if it is not
 * attached yet, and finally runs `viewUpdater`. `items` and `dirty` together decide whether the
 * icon badge must be rebuilt.
 */
package app.driver2;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TripCard2 {
    public final MainActivity activity;
    public final FrameLayout container;
    public final FrameLayout card;
    public final LinearLayout row;
    public final FrameLayout iconSlot;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    public final TextView chevron;
    public final View divider;
    public final TaskRunner viewUpdater;
    public final SwitchAction clickListener;
    public final int accentColor;
    /**
     * Last list passed to `bind`, starting empty. It is compared with the next list to skip
     * rebuilding the icon when nothing changed.
     */
    public List items;
    /**
     * When true, the next `bind` rebuilds the icon even if the list is equal. `bind` always resets
     * it to false.
     */
    public boolean dirty;

    public TripCard2(MainActivity activity, FrameLayout container, TripAction action, TripAction action2, SwitchAction clickListener) {
        this.activity = activity;
        this.container = container;
        this.clickListener = clickListener;
        // Read once and reused for the price text, the divider and the highlighted border stroke.
        this.accentColor = activity.getColor(2131034141);
        this.items = CollectionsKt.emptyList();
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);
        // The two actions are passed to `ClickDispatcher3` in the reverse of their constructor
        // order.
        frameLayout.setOnClickListener(new ClickDispatcher3(this, action2, action, 0));
        frameLayout.addOnLayoutChangeListener(new ViewLayoutListener(2, this));
        this.card = frameLayout;
        LinearLayout linearLayout = new LinearLayout(activity);
        // Gravity 16 is `CENTER_VERTICAL`, so the icon, texts, price and chevron line up on one
        // horizontal centre line.
        linearLayout.setGravity(16);
        linearLayout.setPadding(dp(10), dp(8), dp(12), dp(10));
        this.row = linearLayout;
        this.iconSlot = new FrameLayout(activity);
        LinearLayout linearLayoutCreateGroup = new LinearLayout(activity);
        linearLayoutCreateGroup.setOrientation(1);
        TextView textView = new TextView(activity);
        textView.setTextSize(16.0f);
        // Style 1 is `Typeface.BOLD`, applied on top of the view's current typeface.
        textView.setTypeface(textView.getTypeface(), 1);
        textView.setMaxLines(2);
        this.titleView = textView;
        TextView textView2 = new TextView(activity);
        textView2.setTextSize(13.0f);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView = textView2;
        TextView textView3 = new TextView(activity);
        textView3.setTextSize(24.0f);
        textView3.setTypeface(textView3.getTypeface(), 1);
        textView3.setTextColor(accentColor);
        textView3.setPadding(dp(8), 0, dp(4), 0);
        // Value 2 (`IMPORTANT_FOR_ACCESSIBILITY_NO`) hides the price from accessibility services;
        // the chevron gets the same treatment.
        textView3.setImportantForAccessibility(2);
        this.priceView = textView3;
        TextView textView5 = new TextView(activity);
        textView5.setTextSize(30.0f);
        textView5.setTypeface(textView5.getTypeface(), 1);
        textView5.setPadding(dp(4), 0, dp(4), dp(2));
        textView5.setImportantForAccessibility(2);
        this.chevron = textView5;
        View view = new View(activity);
        view.setBackgroundColor(accentColor);
        // Pivot 0 anchors any horizontal scaling of the divider at its left edge.
        view.setPivotX(0.0f);
        this.divider = view;
        this.viewUpdater = new TaskRunner(1, this);
        linearLayoutCreateGroup.addView(titleView);
        linearLayoutCreateGroup.addView(subtitleView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        layoutParams.setMarginEnd(dp(10));
        linearLayout.addView(iconSlot, layoutParams);
        // Width 0 with weight 1 lets the text column take all leftover width, so the price and
        // chevron keep their natural size.
        linearLayout.addView(linearLayoutCreateGroup, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(priceView);
        linearLayout.addView(chevron);
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
        // A full-width, 3 dp high bar with gravity 80 (`BOTTOM`), inset 14 dp on each side.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, dp(3), 80);
        layoutParams2.leftMargin = dp(14);
        layoutParams2.rightMargin = dp(14);
        layoutParams2.bottomMargin = dp(3);
        frameLayout.addView(view, layoutParams2);
    }

    public final void attachToContainer() {
        // `addView` on a view that already has a parent would throw, so this guard makes repeated
        // `bind` calls safe.
        if (this.card.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
        layoutParams.leftMargin = dp(8);
        layoutParams.rightMargin = dp(8);
        layoutParams.bottomMargin = dp(6);
        this.container.addView(this.card, layoutParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density 2.75,
     * dp(10) gives 27.5 + 0.5 = 28 px.
     */
    public final int dp(int value) {
        float density = this.activity.getResources().getDisplayMetrics().density;
        return (int) ((value * density) + 0.5f);
    }

    /**
     * The highlighted variant uses a fixed fill and a 2 dp accent stroke. The plain variant uses
     * resource colours and a 1 dp stroke. `bind` passes true.
     */
    public final GradientDrawable createBackground(boolean highlighted) {
        MainActivity activity = this.activity;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(16));
        if (highlighted) {
            gradientDrawable.setColor(-15324866);
            gradientDrawable.setStroke(dp(2), this.accentColor);
        } else {
            gradientDrawable.setColor(activity.getColor(2131034145));
            gradientDrawable.setStroke(dp(1), activity.getColor(2131034138));
        }
        return gradientDrawable;
    }

    /**
     * Clearing first keeps badges from stacking. Type 0 hides the slot with `GONE` (8) so it takes
     * no space, and any other type shows a badge that fills the slot.
     */
    public final void setIconType(int iconType) {
        FrameLayout frameLayout = this.iconSlot;
        frameLayout.removeAllViews();
        if (iconType == 0) {
            frameLayout.setVisibility(8);
            return;
        }
        frameLayout.setVisibility(0);
        frameLayout.addView(DriverUtils.makeIconBadgeDefault(this.activity, iconType, 28), new FrameLayout.LayoutParams(-1, -1));
    }

    public final void bind(List items) {
        // Computed before `items` is overwritten. `List.equals` compares the two lists element by
        // element.
        boolean iconChanged = !items.equals(this.items) || this.dirty;
        this.items = items;
        this.dirty = false;
        Configuration configuration = this.activity.getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        // Narrow screens (accounting for font scale) use the compact layout
        boolean compact = ((float) configuration.screenWidthDp) / (fontScale < 0.5f ? 0.5f : fontScale) < 300.0f;
        // A monotonic clock, so the choice of displayed offer is unaffected by wall-clock changes.
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        this.card.setBackground(createBackground(true));
        TextView textView = this.titleView;
        textView.setTextColor(-1);
        textView.setText(DriverHelpers.summarizeOffers(items, compact));
        TextView textView2 = this.subtitleView;
        textView2.setTextColor(-2694934);
        RideOffer rideOfferPickNearestOffer = DriverHelpers.displayOffer(items, jElapsedRealtime);
        // With no offer to display, the text is empty, and a single item shows only the place.
        // Otherwise the prefix is chosen in this order: auction, chained, booking, scheduled, new.
        // For example, a chained offer priced 250 gives "De camino · 250 CUP · place".
        textView2.setText(rideOfferPickNearestOffer == null ? "" : items.size() < 2 ? DriverHelpers.offerPlaceLabel(rideOfferPickNearestOffer) : (rideOfferPickNearestOffer.auction ? "Subasta" : rideOfferPickNearestOffer.chained ? "De camino \u00b7 " + rideOfferPickNearestOffer.price + " CUP" : rideOfferPickNearestOffer.booking ? "Reserva" : rideOfferPickNearestOffer.scheduledFor != null ? "Viaje programado" : "Nuevo viaje") + " \u00b7 " + DriverHelpers.offerPlaceLabel(rideOfferPickNearestOffer));
        // In compact mode the subtitle is still set but hidden with `GONE`.
        textView2.setVisibility(compact ? 8 : 0);
        TextView textView3 = this.chevron;
        textView3.setText("\u203a");
        textView3.setTextColor(-1);
        LinearLayout linearLayout = this.row;
        // Moves the chevron back to the last position if another child ended up after it. It is
        // removed and re-added only in that case.
        if (linearLayout.indexOfChild(textView3) != linearLayout.getChildCount() - 1) {
            linearLayout.removeView(textView3);
            linearLayout.addView(textView3);
        }
        if (iconChanged) {
            // "subasta" is chosen only for exactly one auction offer. Every other list, including
            // an empty one, gets "de_camino".
            setIconType(DriverUtils.iconForKind(items.size() == 1 && ((RideOffer) items.get(0)).auction ? "subasta" : "de_camino"));
        }
        // Attaching happens after all texts are set, and `viewUpdater` runs last, so it sees the
        // card fully populated and in the container.
        attachToContainer();
        this.viewUpdater.run();
    }
}
