/*
 * Builds the trip screen in code: the map WebView fills a FrameLayout, with a column of north,
 * centre and report controls at the bottom end and a safety button at the bottom start, plus a
 * bottom sheet holding an offline line, a reply row, a title and status area with a more-options
 * button, an arrival notice with retry and cancel, and a slide action button. Every view is
 * created, styled and wired in the constructor, so all final fields are ready once it returns.
 * Colours follow the dark flag; layout changes, map-control clicks and swipes on the sheet are
 * passed on to PanelLayoutListener, MapControlClickListener and StopTaskAction with this panel and
 * a mode number.
 */
package app.driver2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import kotlin.collections.CollectionsKt;

public final class TripPanel {
    /**
     * Muted text colour for status and hint lines; lighter grey-blue when dark.
     */
    public final int accentColor;
    public final WebView webView;
    public final FrameLayout root;
    public final TextView titleText;
    public final int textColor;
    public final LinearLayout sideButtons;
    /**
     * Context for every view built here and the source of display density in dp().
     */
    public final Activity activity;
    public final ImageButton centerButton;
    public final Button moreButton;
    public final Button retryButton;
    public final LinearLayout replyRow;
    public final TextView replyTitle;
    public final ImageButton northButton;

    public final TextView statusText;
    public final Button slideButton;

    public final ImageButton reportButton;
    public final LinearLayout bottomSheet;
    public final LinearLayout arrivedPanel;
    public final ImageButton safetyButton;

    public final TextView offlineStatus;
    public final TextView arrivedText;
    public final Button cancelButton;
    public ActionTask controller;
    // Trip the panel's map page shows; its pickup is announced to the page by this id.
    public String tripId;
    /**
     * Builds every view; the order matters because helpers read fields set earlier in this
     * constructor.
     */
    public TripPanel(MainActivity act, WebView web, boolean dark) {
        this.dark = dark;
        // activity must be set before the first dp() or view construction, both of which read it.
        activity = act;
        webView = web;
        // Colours come before any view is built: makeActionButton and roundedBackground read
        // textColor and secondaryColor, which would still be 0 (fully transparent) if read
        // earlier.
        textColor = dark ? 0xffe9eff6 : 0xff162a40;
        accentColor = dark ? 0xffb7c3cf : 0xff4a5b6c;
        surfaceColor = dark ? 0xff203145 : 0xffffffff;
        secondaryColor = dark ? 0xff314456 : 0xffedf2f6;
        root = new FrameLayout(activity);
        bottomSheet = new LinearLayout(activity);
        moreButton = new Button(activity);
        moreButton.setText("Más\nopciones");
        moreButton.setAllCaps(false);
        moreButton.setTextSize(12f);
        moreButton.setTypeface(Typeface.DEFAULT_BOLD);
        moreButton.setContentDescription("Más opciones");
        moreButton.setTextColor(textColor);
        // Puts the icon above the two-line label, tinted to match the text.
        moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_plusmas, 0, 0);
        moreButton.setCompoundDrawableTintList(ColorStateList.valueOf(textColor));
        moreButton.setBackground(roundedBackground(secondaryColor, 14));
        // Both the TextView and the View minimums are set, so the button is at least 76 × 56 dp.
        moreButton.setMinWidth(dp(76));
        moreButton.setMinimumWidth(dp(76));
        moreButton.setMinHeight(dp(56));
        moreButton.setMinimumHeight(dp(56));
        moreButton.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Drops the default press animator so the button stays flat when pressed.
        moreButton.setStateListAnimator(null);
        offlineStatus = new TextView(activity);
        offlineStatus.setTextSize(14f);
        offlineStatus.setTypeface(Typeface.DEFAULT_BOLD);
        offlineStatus.setTextColor(activity.getColor(R.color.status_warning));
        offlineStatus.setPadding(dp(4), dp(8), dp(4), dp(4));
        // A polite live region makes accessibility services read the new text when it changes,
        // without interrupting.
        offlineStatus.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // Stays hidden until setConnectionStatus reports that the device is offline.
        offlineStatus.setVisibility(View.GONE);
        slideButton = makeActionButton("Desliza para marcar «Llegué»");
        arrivedPanel = new LinearLayout(activity);
        arrivedPanel.setOrientation(LinearLayout.VERTICAL);
        arrivedPanel.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable arrivedBg = new GradientDrawable();
        arrivedBg.setCornerRadius(dp(14));
        // The arrival notice keeps the same amber fill and border in dark and light mode.
        arrivedBg.setColor(0xfffff4d6);
        arrivedBg.setStroke(dp(1), 0xffe0a100);
        arrivedPanel.setBackground(arrivedBg);
        arrivedPanel.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        arrivedPanel.setVisibility(View.GONE);
        arrivedText = new TextView(activity);
        arrivedText.setTextColor(0xff3a2a00);
        arrivedText.setTextSize(14f);
        retryButton = makeActionButton("Reintentar");
        retryButton.setSingleLine(true);
        // Retry overrides the secondaryColor tint from makeActionButton with fixed light colours
        // in both modes.
        retryButton.setBackgroundTintList(ColorStateList.valueOf(0xffedf2f6));
        retryButton.setTextColor(0xff162a40);
        retryButton.setContentDescription("Reintentar «Llegué» con mi ubicación actual");
        cancelButton = makeActionButton("Cancelar");
        cancelButton.setSingleLine(true);
        // The tint from makeActionButton is cleared so bg_button_cancel shows its own colours.
        cancelButton.setBackgroundTintList(null);
        cancelButton.setBackgroundResource(R.drawable.bg_button_cancel);
        cancelButton.setTextColor(0xffff9a9a);
        cancelButton.setContentDescription("Cancelar el viaje");
        titleText = new TextView(activity);
        titleText.setTextSize(26f);
        titleText.setTextColor(textColor);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setMaxLines(1);
        // The title starts hidden and holds one line at most.
        titleText.setVisibility(View.GONE);
        statusText = new TextView(activity);
        statusText.setTextSize(15f);
        statusText.setTextColor(accentColor);
        statusText.setText("En camino a la recogida");
        replyRow = new LinearLayout(activity);
        replyRow.setOrientation(LinearLayout.HORIZONTAL);
        replyRow.setGravity(Gravity.CENTER_VERTICAL);
        // Green-tinted row that starts hidden; its dot, text and chevron are added below.
        replyRow.setBackground(roundedBackground(dark ? 0xff1e3a30 : 0xffe4f2e9, 14));
        replyRow.setPadding(dp(12), dp(8), dp(12), dp(8));
        replyRow.setMinimumHeight(dp(48));
        replyRow.setVisibility(View.GONE);
        // Clickable and focusable so the whole row is one touch and accessibility target.
        replyRow.setClickable(true);
        replyRow.setFocusable(true);
        replyTitle = new TextView(activity);
        replyTitle.setTextSize(15f);
        replyTitle.setTypeface(Typeface.DEFAULT_BOLD);
        replyTitle.setTextColor(textColor);
        sideButtons = new LinearLayout(activity);
        // In dark mode the north button swaps bg_map_control for a ripple over a dark grey oval
        // with a thin light outline, so it stands out against a dark map.
        northButton = makeIconButton("Rumbo arriba. Cambiar a norte fijo", R.drawable.ic_navigation, dark ? 0xfff2f5f8 : 0xff172a40);
        if (dark) {
            ColorStateList rp = ColorStateList.valueOf(0x30e2eaf2);
            GradientDrawable mask = new GradientDrawable();
            mask.setShape(GradientDrawable.OVAL);
            mask.setColor(0xff2b3138);
            mask.setStroke(dp(1), 0x9ee2eaf2);
            northButton.setBackground(new RippleDrawable(rp, mask, null));
        }
        // The report icon keeps a fixed dark tint in both modes.
        reportButton = makeIconButton("Reportar en el mapa", R.drawable.ic_flag, 0xff16293e);

        centerButton = makeIconButton("Centrar en mi posición", R.drawable.ic_center, 0xff162a40);
        safetyButton = makeIconButton("Seguridad", R.drawable.ic_shield, 0xff162a40);
        // The WebView is added first so every later child draws above the map.
        root.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        sideButtons.setOrientation(LinearLayout.VERTICAL);
        // Buttons stack top to bottom as north, centre, report; only later children get a top
        // margin, so centre sits 4 dp below north and report 12 dp below centre.
        for (ImageButton button : CollectionsKt.listOf(new ImageButton[]{
                northButton, centerButton, reportButton})) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dp(44), dp(44));
            if (sideButtons.getChildCount() > 0) {
                params.topMargin = dp(button == reportButton ? 12 : 4);
            }
            sideButtons.addView(button, params);
        }
        FrameLayout.LayoutParams sideParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        // The control column sits 8 dp in from the bottom end corner; the safety button mirrors it
        // at the bottom start.
        sideParams.setMarginEnd(dp(8));
        sideParams.bottomMargin = dp(8);
        root.addView(sideButtons, sideParams);
        FrameLayout.LayoutParams safetyParams = new FrameLayout.LayoutParams(
                dp(44), dp(44), Gravity.START | Gravity.BOTTOM);
        safetyParams.setMarginStart(dp(8));
        safetyParams.bottomMargin = dp(8);
        root.addView(safetyButton, safetyParams);
        // Layout changes of the whole panel go to PanelLayoutListener mode 0; the slide button
        // gets mode 1 at the end of the constructor.
        root.addOnLayoutChangeListener(new PanelLayoutListener(
                this, 0));
        // North clicks use MapControlClickListener mode 0 and centre clicks mode 1.
        northButton.setOnClickListener(new MapControlClickListener(this, 0));
        centerButton.setOnClickListener(new MapControlClickListener(this, 1));
        bottomSheet.setOrientation(LinearLayout.VERTICAL);
        bottomSheet.setBackground(roundedBackground(surfaceColor, 18));
        // No top padding here; the drag handle area supplies the space at the top.
        bottomSheet.setPadding(dp(12), 0, dp(12), dp(8));

        // Reply row, left to right: a 10 dp green dot, a column with the title and hint, and a
        // chevron.
        View replyDot = new View(activity);
        GradientDrawable replyDotShape = new GradientDrawable();
        replyDotShape.setShape(GradientDrawable.OVAL);
        replyDotShape.setColor(0xff2fbf71);
        replyDot.setBackground(replyDotShape);
        LinearLayout.LayoutParams replyDotParams = new LinearLayout.LayoutParams(dp(10), dp(10));
        replyDotParams.setMarginEnd(dp(10));
        replyRow.addView(replyDot, replyDotParams);
        LinearLayout replyText = new LinearLayout(activity);
        replyText.setOrientation(LinearLayout.VERTICAL);
        replyText.addView(replyTitle);
        TextView replyHint = new TextView(activity);
        replyHint.setText("Toca para responder");
        replyHint.setTextSize(13f);
        replyHint.setTextColor(accentColor);
        replyText.addView(replyHint);
        // Width 0 with weight 1 gives the text column whatever width the dot and chevron leave.
        replyRow.addView(replyText, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView replyChevron = new TextView(activity);
        replyChevron.setText("›");
        replyChevron.setTextSize(22f);
        replyChevron.setTextColor(textColor);
        replyRow.addView(replyChevron);

        // Sheet children from top to bottom: offline line, reply row, info area, arrival notice,
        // slide button.
        bottomSheet.addView(offlineStatus, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams replyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replyParams.topMargin = dp(8);
        bottomSheet.addView(replyRow, replyParams);
        LinearLayout infoArea = new LinearLayout(activity);
        infoArea.setOrientation(LinearLayout.VERTICAL);

        FrameLayout handleTouch = new FrameLayout(activity);
        // The handle area is hidden from accessibility as it is only a drag target; its padding
        // makes it 8 + 4 + 6 = 18 dp tall, not just the 4 dp bar.
        handleTouch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        handleTouch.setPadding(0, dp(8), 0, dp(6));

        View dragHandle = new View(activity);
        dragHandle.setBackground(roundedBackground(dark ? 0xff5b6d80 : 0xffc9d3db, 2));
        handleTouch.addView(dragHandle, new FrameLayout.LayoutParams(
                dp(36), dp(4), Gravity.CENTER_HORIZONTAL));

        infoArea.addView(handleTouch, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout contentRow = new LinearLayout(activity);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout textCol = new LinearLayout(activity);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.addView(titleText);
        textCol.addView(statusText);
        contentRow.addView(textCol, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.setMarginStart(dp(8));
        contentRow.addView(moreButton, moreParams);
        infoArea.addView(contentRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bottomSheet.addView(infoArea, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both the handle area and the text column accept swipe-to-dismiss, with StopTaskAction
        // mode 0 and mode 1 respectively.
        DriverUtils.installSwipeToDismiss(
                handleTouch, new StopTaskAction(this, 0), null, 4);
        DriverUtils.installSwipeToDismiss(
                textCol, new StopTaskAction(this, 1), null, 4);

        // As with cancel, the tint is cleared so bg_slide_action shows its own colours.
        slideButton.setBackgroundTintList(null);
        slideButton.setBackgroundResource(R.drawable.bg_slide_action);
        slideButton.setTextColor(0xff172a3f);
        slideButton.setMinHeight(dp(52));
        slideButton.setMinimumHeight(dp(52));
        arrivedPanel.addView(arrivedText);
        LinearLayout arrivedActions = new LinearLayout(activity);
        arrivedActions.setOrientation(LinearLayout.HORIZONTAL);
        // Retry and cancel split the row equally through weight 1, with cancel 8 dp after retry.
        arrivedActions.addView(retryButton, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        cancelParams.setMarginStart(dp(8));
        arrivedActions.addView(cancelButton, cancelParams);
        LinearLayout.LayoutParams arrivedActionsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrivedActionsParams.topMargin = dp(8);
        arrivedPanel.addView(arrivedActions, arrivedActionsParams);
        LinearLayout.LayoutParams arrivedParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrivedParams.topMargin = dp(8);
        bottomSheet.addView(arrivedPanel, arrivedParams);
        LinearLayout.LayoutParams slideParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slideParams.topMargin = dp(8);
        bottomSheet.addView(slideButton, slideParams);
        // The slide button's layout listener (mode 1) is attached only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            slideButton.addOnLayoutChangeListener(new PanelLayoutListener(this, 1));
        }
    }

    /**
     * Builds a bold button that keeps its label's case, at least 44 dp tall with no minimum width,
     * on btn_bg tinted with secondaryColor; callers override tint or background where needed.
     */
    public final Button makeActionButton(String label) {
        Button button = new Button(activity);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(14f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(6), 0, dp(6), 0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(dp(44));
        button.setMinimumHeight(dp(44));
        button.setStateListAnimator(null);
        button.setBackgroundResource(R.drawable.btn_bg);
        button.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
        return button;
    }

    /**
     * color is unboxed by ColorStateList.valueOf, so it must not be null; 11 dp padding on a 44 dp
     * control leaves 22 dp for the icon.
     */
    public final ImageButton makeIconButton(String description, int icon, Integer color) {
        ImageButton button = new ImageButton(activity);
        button.setContentDescription(description);
        button.setImageResource(icon);
        button.setImageTintList(ColorStateList.valueOf(color));
        button.setPadding(dp(11), dp(11), dp(11), dp(11));
        button.setBackgroundResource(R.drawable.bg_map_control);
        button.setElevation(dp(2));
        return button;
    }

    /**
     * Text priority is refreshing over pending over the saved-data message; the text is updated
     * even when online, but then the line is hidden. E.g. online false, pending true, refreshing
     * false shows "Sin conexión · cambios pendientes".
     */
    public final void setConnectionStatus(boolean online, boolean pending, boolean refreshing) {
        String status = refreshing
                ? "Reconectando · última información sin verificar"
                : pending
                ? "Sin conexión · cambios pendientes"
                : "Sin conexión · última información guardada";
        offlineStatus.setText(status);
        offlineStatus.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    public final int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14 dp at density 2.625 is 36.75
        // + 0.5 = 37.25, giving 37.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns a new drawable on each call, so views never share background state; the radius is
     * given in dp.
     */
    public final GradientDrawable roundedBackground(int color, int radiusDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(radiusDp));
        return shape;
    }

    /**
     * Assigned first in the constructor; textColor and the other colours are derived from it
     * there.
     */
    public final boolean dark;
    public final int surfaceColor;
    public final int secondaryColor;
    public boolean visible;
    /** North stays up on the map (true) or the heading does; the north button toggles it. */
    public boolean northFixed;

}
