/*
 * Function object that puts a linear layout back into a remembered parent group at a stored index
 * with stored layout params. A boolean gate shared through a Ref makes the move happen at most
 * once for every holder of that gate.
 */
package app.driver2;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class ViewMoveAction extends FunctionReferenceImpl implements Function0 {
    public final Ref.BooleanRef flag;
    public final LinearLayout layout;
    public final ViewGroup group;
    public final int index;
    public final ViewGroup.LayoutParams params;

    public ViewMoveAction(Ref.BooleanRef gate, LinearLayout linearLayout, ViewGroup viewGroup, int i, ViewGroup.LayoutParams layoutParams) {
        // The super call only records the name and signature used when this function reference is
        // reflected or printed; it does not affect invoke.
        super(0, MainActivity.class, "devolver", "piezasAcciones$devolver(Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/LinearLayout;Landroid/view/ViewGroup;ILandroid/view/ViewGroup$LayoutParams;)V", 0);
        this.flag = gate;
        this.layout = linearLayout;
        this.group = viewGroup;
        this.index = i;
        this.params = layoutParams;
    }

    // Puts the layout back into its original group, only the first time it runs.
    @Override
    public final Object invoke() {
        boolean z = MainActivity.inForeground;
        Ref.BooleanRef gate = this.flag;
        if (!gate.element) {
            // Set before the move, so a reentrant call during removeView or addView does nothing.
            gate.element = true;
            LinearLayout linearLayout = this.layout;
            ViewParent parent = linearLayout.getParent();
            ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            // Detaches from any current parent first, since addView throws for a view that already
            // has one.
            if (viewGroup2 != null) {
                viewGroup2.removeView(linearLayout);
            }
            // A null group leaves the layout detached from any parent.
            ViewGroup viewGroup3 = this.group;
            if (viewGroup3 != null) {
                // The index is clamped to the current child count; e.g. index 5 with 3 children
                // places the layout last, at 3.
                viewGroup3.addView(linearLayout, RangesKt.coerceIn(this.index, 0, viewGroup3.getChildCount()), this.params);
            }
        }
        return Unit.INSTANCE;
    }
}
