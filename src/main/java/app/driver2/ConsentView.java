/*
 * Builds a consent sheet: a scrollable text with optional policy checkboxes and an optional accept
 * button, and a panel of option buttons below the scroll area. The constructor assembles the whole
 * view tree into root and attaches listeners to the scroll view, the checkboxes and the buttons,
 * each of which receives this object or the button array. updateScrollButtons turns scroll
 * position and checkbox state into divider visibility and into whether the accept button is shown.
 * setMessage replaces the text and reruns that update on the next UI-thread turn.
 */
package app.driver2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.tasks.DispatchRunnable;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ConsentView {
    /**
     * Holds the last value computed by updateScrollButtons. The button is reconfigured only when a
     * new value differs from this one.
     */
    public boolean acceptEnabled;
    public final Button acceptButton;
    public final View bottomDivider;
    /**
     * The caller's array, kept without a copy. Its length sets how many checkboxes are built, and
     * null means none.
     */
    public final boolean[] checked;
    public final LinearLayout content;
    public final ArrayList optionButtons;
    /** optionButtons under the name DialogClickHandler reads. */
    public final ArrayList buttons;
    /**
     * Set once the text has been scrolled to the bottom; nothing in this class clears it.
     */
    public boolean scrolledToEnd;
    public final LinearLayout root;
    public final ScrollView scroll;
    public final TextView text;
    public final View topDivider;
    /**
     * Uptime in milliseconds at which the accept button was last shown.
     */
    public long lastToggleUptime = 0;

    public ConsentView(Context context, boolean z, List list, boolean[] zArr) {
        Button button;
        IntRange intRange;
        this.checked = zArr;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        // 1 is OVER_SCROLL_IF_CONTENT_SCROLLS, so the overscroll effect appears only when the
        // content is taller than the viewport.
        scrollView.setOverScrollMode(1);
        this.scroll = scrollView;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        this.content = linearLayout;
        TextView textView = new TextView(context);
        textView.setTextSize(2, 16.0f);
        textView.setTextColor(context.getColor(2131034146));
        textView.setLineSpacing(0.0f, 1.15f);
        this.text = textView;
        // When z is false the button stays null, and every accept-button branch below is skipped.
        if (!z) {
            button = null;
        } else {
            Button m = new Button(context, null, 0, 2131689474);
            m.setText("Acepto");
            m.setMaxLines(3);
            // The button starts INVISIBLE (4) rather than GONE, so it keeps its space. It is also
            // hidden from accessibility together with its descendants until updateScrollButtons
            // shows it.
            m.setVisibility(4);
            m.setEnabled(false);
            m.setImportantForAccessibility(4);
            button = m;
        }
        this.acceptButton = button;
        // Makes one option button per string, in list order. An empty list leaves the bottom panel
        // out of root.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Button m2 = new Button(context, null, 0, 2131689473);
            m2.setText(str);
            m2.setMaxLines(3);
            arrayList.add(m2);
        }
        this.optionButtons = arrayList;
        this.buttons = arrayList;
        View view = new View(context);
        view.setBackgroundColor(context.getColor(2131034138));
        view.setVisibility(4);
        // 2 keeps the divider lines out of the accessibility tree.
        view.setImportantForAccessibility(2);
        this.topDivider = view;
        View view2 = new View(context);
        view2.setBackgroundColor(context.getColor(2131034138));
        view2.setVisibility(4);
        view2.setImportantForAccessibility(2);
        this.bottomDivider = view2;
        int dpToPx = UiHelpers2.dpToPx(context, 24);
        LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(-1, -2);
        linearLayout2.setMargins(dpToPx, UiHelpers2.dpToPx(context, 4), dpToPx, UiHelpers2.dpToPx(context, 10));
        this.content.addView(this.text, linearLayout2);
        boolean[] zArr2 = this.checked;
        // The range covers indices 0 to length-1 of checked, and is empty when checked is null.
        // Each index also reads UiHelpers2.policyTexts, which must hold at least that many
        // entries.
        if (zArr2 != null) {
            intRange = new IntRange(0, zArr2.length - 1);
        } else {
            intRange = IntRange.Companion.getEMPTY();
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        IntIterator it2 = (IntIterator) intRange.iterator();
        while (it2.hasNext()) {
            int nextInt = it2.nextInt();
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText((CharSequence) UiHelpers2.policyTexts.get(nextInt));
            checkBox.setTextSize(2, 16.0f);
            checkBox.setTextColor(context.getColor(2131034146));
            checkBox.setLineSpacing(0.0f, 1.15f);
            checkBox.setButtonTintList(ColorStateList.valueOf(context.getColor(2131034137)));
            checkBox.setGravity(48);
            checkBox.setMinHeight(UiHelpers2.dpToPx(context, 48));
            checkBox.setPadding(UiHelpers2.dpToPx(context, 10), UiHelpers2.dpToPx(context, 2), 0, UiHelpers2.dpToPx(context, 2));
            boolean[] zArr3 = this.checked;
            // checked cannot be null here, because the loop body runs only for a non-empty range.
            Intrinsics.checkNotNull(zArr3);
            checkBox.setChecked(zArr3[nextInt]);
            // Each listener receives this view and the index of its checkbox.
            checkBox.setOnCheckedChangeListener(new CheckedListener(this, nextInt));
            LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams(-1, -2);
            linearLayout3.setMargins(UiHelpers2.dpToPx(context, 16), 0, UiHelpers2.dpToPx(context, 20), UiHelpers2.dpToPx(context, 12));
            this.content.addView(checkBox, linearLayout3);
            arrayList2.add(checkBox);
        }
        // The accept button is placed inside the scrolled content after the checkboxes, so it sits
        // at the end of the text.
        Button button2 = this.acceptButton;
        if (button2 != null) {
            LinearLayout.LayoutParams linearLayout4 = new LinearLayout.LayoutParams(-1, -2);
            linearLayout4.setMargins(UiHelpers2.dpToPx(context, 13), UiHelpers2.dpToPx(context, 4), UiHelpers2.dpToPx(context, 13), UiHelpers2.dpToPx(context, 4));
            this.content.addView(button2, linearLayout4);
        }
        this.scroll.addView(this.content, new ViewGroup.LayoutParams(-1, -2));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(this.scroll, new FrameLayout.LayoutParams(-1, -2));
        // 48 is Gravity.TOP and 80 is Gravity.BOTTOM, so the 1 dp dividers lie over the upper and
        // lower edges of the scroll area.
        frameLayout.addView(this.topDivider, new FrameLayout.LayoutParams(-1, UiHelpers2.dpToPx(context, 1), 48));
        frameLayout.addView(this.bottomDivider, new FrameLayout.LayoutParams(-1, UiHelpers2.dpToPx(context, 1), 80));
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(1);
        linearLayout5.setPadding(UiHelpers2.dpToPx(context, 13), UiHelpers2.dpToPx(context, 6), UiHelpers2.dpToPx(context, 13), UiHelpers2.dpToPx(context, 12));
        ArrayList arrayList3 = this.optionButtons;
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            linearLayout5.addView((Button) it3.next(), new LinearLayout.LayoutParams(-1, -2));
        }
        LinearLayout linearLayout6 = new LinearLayout(context);
        linearLayout6.setOrientation(1);
        // A height of 0 with weight 1 lets the scroll area take whatever height the option panel
        // leaves.
        linearLayout6.addView(frameLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        if (!this.optionButtons.isEmpty()) {
            linearLayout6.addView(linearLayout5, new LinearLayout.LayoutParams(-1, -2));
        }
        this.root = linearLayout6;
        this.scroll.setOnScrollChangeListener(new ScrollChangeListener(0, this));
        this.scroll.addOnLayoutChangeListener(new ViewLayoutListener(1, this));
        // Collects the option buttons plus the accept button when it exists. One shared
        // ViewLayoutListener is attached to each of them.
        Button[] buttonArr = (Button[]) CollectionsKt.plus((java.util.Collection) this.optionButtons, (Iterable) CollectionsKt.listOfNotNull(this.acceptButton)).toArray(new Button[0]);
        Button[] buttonArr2 = (Button[]) Arrays.copyOf(buttonArr, buttonArr.length);
        Intrinsics.checkNotNullParameter(buttonArr2, "botones");
        ViewLayoutListener viewLayoutListener = new ViewLayoutListener(0, buttonArr2);
        for (Button button3 : buttonArr2) {
            button3.addOnLayoutChangeListener(viewLayoutListener);
        }
    }

    public final void setMessage(CharSequence charSequence) {
        this.text.setText(charSequence);
        ScrollView scrollView = this.scroll;
        scrollView.scrollTo(0, 0);
        // Scrolling back to the top and then posting the update recomputes the dividers and the
        // accept state for the new text after the current UI-thread work.
        scrollView.post(this::updateScrollButtons);
    }

    // Dividers show while the text can still scroll that way; the accept button follows the read/checked state.
    public final void updateScrollButtons() {
        int i;
        ScrollView scrollView = this.scroll;
        // 4 is INVISIBLE and 0 is VISIBLE, so each divider shows only while the text can still
        // scroll in its direction.
        int i2 = 4;
        if (scrollView.canScrollVertically(-1)) {
            i = 0;
        } else {
            i = 4;
        }
        this.topDivider.setVisibility(i);
        if (scrollView.canScrollVertically(1)) {
            i2 = 0;
        }
        this.bottomDivider.setVisibility(i2);
        Button button = this.acceptButton;
        // A width of 0 means the button has not been laid out yet, and no accept state changes in
        // that case.
        if (button != null && button.getWidth() != 0) {
            // Example: a text short enough to fit cannot scroll down, so scrolledToEnd is set on
            // the first update without any scrolling.
            if (!scrollView.canScrollVertically(1)) {
                this.scrolledToEnd = true;
            }
            boolean z2 = this.scrolledToEnd;
            boolean[] zArr = this.checked;
            if (zArr == null) {
                zArr = new boolean[0];
            }
            // scrolledToEnd and the checked values are combined by UiHelpers2.allTrue. A null
            // checked array is passed as an empty one.
            boolean allTrue = UiHelpers2.allTrue(z2, zArr);
            if (allTrue != this.acceptEnabled) {
                this.acceptEnabled = allTrue;
                // The button is disabled on every change of state. When it is being shown, the
                // DispatchRunnable posted 600 ms later receives this view and the button.
                button.setEnabled(false);
                if (allTrue) {
                    this.lastToggleUptime = SystemClock.uptimeMillis();
                    button.setVisibility(0);
                    button.setImportantForAccessibility(0);
                    button.postDelayed(new DispatchRunnable(5, this, button), 600L);
                    return;
                }
                // Going back to false hides the button again and removes it from accessibility.
                button.setVisibility(4);
                button.setImportantForAccessibility(4);
            }
        }
    }
}
