/*
 * Builds an AlertDialog and reworks the platform's stock dialog layout before returning it. The
 * window is pinned to the bottom at full width, and a small rounded bar is inserted at the top of
 * the panel. A custom view that cannot scroll on its own is wrapped in a ScrollView, the content
 * panels get layout weight, and the three action buttons are moved into a FlowLayout. All of it
 * happens inside create(), which finds framework views by their "android" id names; a lookup that
 * fails skips only the steps that depend on it. A tag on the parent panel marks a dialog as
 * already adjusted, so a repeated create() leaves it as it is.
 */
package app.driver2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/** Builder de diálogos pegados abajo, con aspecto de bottom sheet. */
public class AlertBuilder extends AlertDialog.Builder {
    public AlertBuilder(Context context) {
        super(context);
        // Rejects a null context through the Kotlin intrinsic, reporting the parameter name given
        // here.
        Intrinsics.checkNotNullParameter(context, "contexto");
    }
    /**
     * Returns the same dialog object that super.create() built, changed in place. Nothing is
     * changed unless the window exists and parentPanel resolves to a LinearLayout.
     */
    @Override
    public final AlertDialog create() {
        AlertDialog dialog = super.create();
        Intrinsics.checkNotNull(dialog);
        // Arma ya la vista interna del diálogo para poder retocarla antes de mostrarlo.
        dialog.create();
        Window window = dialog.getWindow();
        if (window != null) {
            Context contextoDialogo = dialog.getContext();
            Intrinsics.checkNotNullExpressionValue(contextoDialogo, "getContext(...)");
            int idParentPanel = contextoDialogo.getResources().getIdentifier("parentPanel", "id", "android");
            View panel = dialog.findViewById(idParentPanel);
            if (panel instanceof LinearLayout linearPanel) {
                // La marca evita aplicar los cambios dos veces sobre el mismo diálogo.
                if (!Boolean.TRUE.equals(linearPanel.getTag(R.id.dialog_fixed_bottom_listener_tag))) {
                    linearPanel.setTag(R.id.dialog_fixed_bottom_listener_tag, Boolean.TRUE);
                    // Pins the window to the bottom edge at full screen width, with its height
                    // following the content.
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(MATCH_PARENT, WRAP_CONTENT);
                    // El "handle" visual del bottom sheet, arriba de todo el contenido.
                    FrameLayout handleContainer = new FrameLayout(contextoDialogo);
                    handleContainer.setId(R.id.dialog_fixed_bottom_handle);
                    // Es solo decorativo: el lector de pantalla lo ignora.
                    handleContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    // 10dp above and 4dp below give the 36x4dp bar room inside its container.
                    handleContainer.setPadding(0, RideHelpers.dpToPx(contextoDialogo, 10), 0, RideHelpers.dpToPx(contextoDialogo, 4));
                    View handle = new View(contextoDialogo);
                    GradientDrawable handleBackground = new GradientDrawable();
                    // A 2dp corner radius on a bar 4dp tall fully rounds both ends.
                    handleBackground.setCornerRadius(RideHelpers.dpToPx(contextoDialogo, 2));
                    handleBackground.setColor(contextoDialogo.getColor(R.color.text_muted));
                    handle.setBackground(handleBackground);
                    FrameLayout.LayoutParams handleLp =
                            new FrameLayout.LayoutParams(RideHelpers.dpToPx(contextoDialogo, 36), RideHelpers.dpToPx(contextoDialogo, 4), Gravity.CENTER_HORIZONTAL);
                    handleContainer.addView(handle, handleLp);
                    // Index 0 places the bar before every existing child, so it sits above the
                    // title.
                    linearPanel.addView(handleContainer, 0);
                    // Menos aire arriba del título: el handle ya separa del borde.
                    View titleTemplate = dialog.findViewById(contextoDialogo.getResources().getIdentifier("title_template", "id", "android"));
                    if (titleTemplate != null) {
                        // Only the top padding changes, to 6dp; left, right and bottom keep their
                        // current values.
                        titleTemplate.setPadding(titleTemplate.getPaddingLeft(), RideHelpers.dpToPx(contextoDialogo, 6),
                                titleTemplate.getPaddingRight(), titleTemplate.getPaddingBottom());
                    }
                    FrameLayout customPanel = dialog.findViewById(android.R.id.custom);
                    if (customPanel != null) {
                        // Only the first child of the custom frame is checked; when the frame is
                        // empty, nothing is wrapped.
                        View customView = customPanel.getChildAt(0);
                        // Envuelve la vista propia en un ScrollView si no se desplaza sola,
                        // conservando los LayoutParams que traía.
                        if (customView != null && !RideHelpers.isScrollable(customView)) {
                            ViewGroup.LayoutParams originalParams = customView.getLayoutParams();
                            // The view must leave customPanel before it is added to the
                            // ScrollView, since a view can have only one parent.
                            customPanel.removeView(customView);
                            ScrollView scrollView = new ScrollView(dialog.getContext());
                            // El contenido corto queda pegado arriba en vez de estirarse.
                            scrollView.setFillViewport(false);
                            scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                            // Inside the ScrollView the view is full width with its natural
                            // height, so it can grow past the visible area and be scrolled.
                            scrollView.addView(customView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                            // The ScrollView takes over the original layout params so it fills the
                            // same slot; if there were none, it gets match width and wrap height.
                            customPanel.addView(scrollView,
                                    originalParams != null ? originalParams : new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                        }
                    }
                    // Con peso, los paneles de contenido ocupan el espacio libre y los
                    // botones quedan abajo.
                    for (String panelName : (List<String>) CollectionsKt.listOf(new String[]{"contentPanel", "customPanel"})) {
                        int id = contextoDialogo.getResources().getIdentifier(panelName, "id", "android");
                        View ui = dialog.findViewById(id);
                        ViewGroup.LayoutParams lp = ui != null ? ui.getLayoutParams() : null;
                        // Only LinearLayout params carry a weight; a missing panel, or one inside
                        // another parent type, is left alone.
                        if (lp instanceof LinearLayout.LayoutParams llp) llp.weight = 1f;
                    }
                    // Los botones pasan a un FlowLayout propio que los reparte en filas
                    // cuando no entran en el ancho.
                    Context dialogContext = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(dialogContext, "getContext(...)");
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    // The button rebuild runs only when all three buttons are found.
                    if (positive != null && negative != null && neutral != null) {
                        ViewParent parentBar = positive.getParent();
                        ViewGroup bar = parentBar instanceof ViewGroup ? (ViewGroup) parentBar : null;
                        if (bar != null) {
                            ViewParent grandParentBar = bar.getParent();
                            ViewGroup buttonPanel = grandParentBar instanceof ViewGroup ? (ViewGroup) grandParentBar : null;
                            int buttonPanelId = dialogContext.getResources().getIdentifier("buttonPanel", "id", "android");
                            // The buttons' bar must sit directly in the framework buttonPanel and
                            // be its only child; any other structure keeps the stock layout.
                            if (buttonPanel != null && buttonPanel.getId() == buttonPanelId && buttonPanel.getChildCount() == 1) {
                                // Solo se rearma si hay al menos un botón visible.
                                List<Button> barButtons = (List<Button>) CollectionsKt.listOf(new Button[]{neutral, negative, positive});
                                ArrayList<Button> visibleButtons = new ArrayList<>();
                                // Collects the visible buttons; when all three are hidden, the
                                // stock bar is not touched.
                                for (Button b : barButtons) if (b.getVisibility() == View.VISIBLE) visibleButtons.add(b);
                                if (!visibleButtons.isEmpty()) {
                                    // All three buttons, hidden ones included, are detached from
                                    // the old bar so they can be re-parented; then the bar itself
                                    // is removed.
                                    for (Button b : (List<Button>) CollectionsKt.listOf(new Button[]{neutral, negative, positive})) bar.removeView(b);
                                    buttonPanel.removeView(bar);
                                    // The panel's own padding is cleared, because spacing now
                                    // comes from the new container's padding: 13dp on each side,
                                    // 6dp at the top and 12dp at the bottom.
                                    buttonPanel.setPadding(0, 0, 0, 0);
                                    LinearLayout buttons = new LinearLayout(dialogContext);
                                    buttons.setOrientation(LinearLayout.VERTICAL);
                                    buttons.setPadding(RideHelpers.dpToPx(dialogContext, 13), RideHelpers.dpToPx(dialogContext, 6),
                                            RideHelpers.dpToPx(dialogContext, 13), RideHelpers.dpToPx(dialogContext, 12));
                                    FlowLayout buttonsFlow = new FlowLayout(dialogContext);
                                    for (Button btn : (List<Button>) CollectionsKt.listOf(new Button[]{neutral, negative, positive})) {
                                        // Up to three lines of centered text let long labels wrap
                                        // instead of being cut.
                                        btn.setMaxLines(3);
                                        btn.setGravity(Gravity.CENTER);
                                        buttonsFlow.addView(btn);
                                    }
                                    buttons.addView(buttonsFlow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                                    // Aire inferior base; el listener le suma el inset de la ventana.
                                    final int diseñoBottomBase = RideHelpers.dpToPx(dialogContext, 12);
                                    buttons.setOnApplyWindowInsetsListener(new BottomInsetsListener(diseñoBottomBase));
                                    buttonPanel.addView(buttons, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returned in every case; when the window is null or parentPanel is not a LinearLayout, it
        // is unchanged from super.create().
        return dialog;
    }

    // El tema recibido se ignora; se usa el del contexto.
    public AlertBuilder(Context context, int themeResId) {
        super(context);
    }
}
