/*
 * Zero-argument function reference that redraws the action pieces. The constructor captures four
 * ActionButton pieces, the action button, the activity, two side layouts, a divider, a status text
 * and a bottom layout. invoke and refresh both pass these, in that order, to
 * MainActivity.refreshActionViews. Nothing is recomputed between calls, so every call redraws the
 * same captured views.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PiecesRefreshTask extends FunctionReferenceImpl implements Function0 {

    public final ActionButton pieceA;
    public final ActionButton pieceB;
    public final ActionButton pieceC;
    public final ActionButton pieceD;
    public final Button actionButton;
    public final MainActivity mainActivity;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final View divider;
    public final TextView statusText;
    public final LinearLayout bottomLayout;

    public PiecesRefreshTask(ActionButton pieceA, ActionButton pieceB, ActionButton pieceC, ActionButton pieceD,
            Button actionButton, MainActivity mainActivity, LinearLayout leftLayout, LinearLayout rightLayout,
            View divider, TextView statusText, LinearLayout bottomLayout) {
        // Arity 0 matches invoke taking no arguments. The name and signature string only describe
        // the reference to the Kotlin runtime; their parameter list keeps the same order as the
        // constructor and the call below.
        super(0, Intrinsics.Kotlin.class, "refrescar",
                "piezasAcciones$refrescar(Lcom/melsalix/chofer/MainActivity$piezasAcciones$Espejo;Lcom/melsalix/chofer/MainActivity$piezasAcciones$Espejo;Lcom/melsalix/chofer/MainActivity$piezasAcciones$Espejo;Lcom/melsalix/chofer/MainActivity$piezasAcciones$Espejo;Landroid/widget/Button;Lcom/melsalix/chofer/MainActivity;Landroid/widget/LinearLayout;Landroid/widget/LinearLayout;Landroid/view/View;Landroid/widget/TextView;Landroid/widget/LinearLayout;)V",
                0);
        this.pieceA = pieceA;
        this.pieceB = pieceB;
        this.pieceC = pieceC;
        this.pieceD = pieceD;
        this.actionButton = actionButton;
        this.mainActivity = mainActivity;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.divider = divider;
        this.statusText = statusText;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public final Object invoke() {
        ActionButton pieceA = this.pieceA;
        ActionButton pieceB = this.pieceB;
        ActionButton pieceC = this.pieceC;
        ActionButton pieceD = this.pieceD;
        Button actionButton = this.actionButton;
        MainActivity mainActivity = this.mainActivity;
        LinearLayout leftLayout = this.leftLayout;
        LinearLayout rightLayout = this.rightLayout;
        View divider = this.divider;
        TextView statusText = this.statusText;
        LinearLayout bottomLayout = this.bottomLayout;
        // Order matters here: leftLayout, rightLayout and bottomLayout share a type, so swapping
        // any two still compiles but redraws the wrong layout.
        MainActivity.refreshActionViews(pieceA, pieceB, pieceC, pieceD, actionButton, mainActivity, leftLayout,
                rightLayout, divider, statusText, bottomLayout);
        // Unit is returned because Function0 must yield an object even when there is no result.
        return Unit.INSTANCE;
    }

    /** Redraws the action pieces now (ChoferTask posts this for the open dialog's pieces). */
    public final void refresh() {
        invoke();
    }
}
