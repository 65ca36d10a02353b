/*
 * Keeps ConsentView's checked array in step with one checkbox: each change writes the new state at
 * index, then lets the view refresh its scroll buttons.
 */
package app.driver2;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ConsentView state;
    public final int index;

    public CheckedListener(ConsentView state, int index) {
        this.state = state;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        ConsentView consentView = this.state;
        // index must lie inside the checked array, or the first toggle throws.
        consentView.checked[this.index] = z;
        consentView.updateScrollButtons();
    }
}
