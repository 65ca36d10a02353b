package app.driver2;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;

/**
 * One-shot action that moves the layout back into a group at the stored index with the stored
 * params; the shared gate makes every call after the first do nothing.
 */
public final class ViewMoveAction extends f1.f_2 implements e1.a_2 {
    public final f1.k_2 flag;
    public final LinearLayout layout;
    public final ViewGroup group;
    public final int index;
    public final ViewGroup.LayoutParams params;

    public ViewMoveAction(f1.k_2 gate, LinearLayout linearLayout, ViewGroup viewGroup, int i, ViewGroup.LayoutParams layoutParams) {
        super(0, f1.g_2.class, "devolver", "piezasAcciones$devolver(Lkotlin/jvm/internal/Ref$BooleanRef;Landroid/widget/LinearLayout;Landroid/view/ViewGroup;ILandroid/view/ViewGroup$LayoutParams;)V", 0);
        this.flag = gate;
        this.layout = linearLayout;
        this.group = viewGroup;
        this.index = i;
        this.params = layoutParams;
    }

    // Puts the layout back into its original group, only the first time it runs.
    @Override
    public final Object h() {
        boolean z = MainActivity.inForeground;
        f1.k_2 gate = this.flag;
        // The gate is set before any view work, so a second call skips the move even if this one
        // throws midway.
        if (!gate.b) {
            gate.b = true;
            LinearLayout linearLayout = this.layout;
            ViewParent parent = linearLayout.getParent();
            ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup2 != null) {
                // Detach first: Android's addView throws IllegalStateException for a child that
                // still has a parent.
                viewGroup2.removeView(linearLayout);
            }
            ViewGroup viewGroup3 = this.group;
            if (viewGroup3 != null) {
                viewGroup3.addView(linearLayout, v.B_2.j(this.index, 0, viewGroup3.getChildCount()), this.params);
            }
        }
        return S0.i_2.a;
    }
}
