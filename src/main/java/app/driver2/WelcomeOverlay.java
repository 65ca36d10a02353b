/*
 * Shows the welcome screen as an overlay on root. The constructor adds a SplashView that draws the
 * silhouette from a bundled JSON asset. animateViewIn fades in single child views, and dismiss
 * takes everything down once. dismiss undoes the overlay's state: the saved accessibility
 * importances, the previous bar colors, a back callback on API 33 and up, and a focus listener.
 * These fields must be set before dismiss, because it restores only what they hold at that moment.
 */
package app.driver2;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// La bienvenida con la silueta dibujada, montada cubriendo la pantalla. Al irse se marca como vista
// en "bienvenida" y restaura la accesibilidad y los colores de barras que había cambiado.
public final class WelcomeOverlay {

    public final MainActivity activity;
    public final View root;
    public final SplashView overlayView;
    /**
     * Pairs of a view and its previous accessibility importance, restored and then cleared by
     * dismiss.
     */
    public final ArrayList savedImportance;
    /**
     * Runs after dismissal has finished and is then dropped, so it runs at most once.
     */
    public PendingTask pendingTask;
    public Pair statusBarColors;
    /**
     * Guards dismiss so that its teardown and the pending task happen only once.
     */
    public boolean dismissed;
    public BackCallback backCallback;
    public FocusGuard focusListener;

    public WelcomeOverlay(MainActivity activity, View root) {
        this.activity = activity;
        this.root = root;
        this.overlayView = createSplashView(activity, root);
        this.savedImportance = new ArrayList();
    }

    // Crea la vista de la silueta; si el JSON no se puede leer se dibuja sin anillos.
    private static SplashView createSplashView(MainActivity activity, View root) {
        FrameLayout layer = root.findViewById(R.id.welcome_layer);
        // Without the welcome_layer container no view is made and overlayView stays null, which
        // dismiss handles.
        if (layer == null) return null;
        List lines;
        loaded: {
            failed: {
                BufferedReader reader;
                try {
                    InputStream siluetaJson = activity.getAssets().open("bienvenida/silueta-cuba.json");
                    Intrinsics.checkNotNullExpressionValue(siluetaJson, "open(...)");
                    // If the asset can't be opened, the view is drawn with no rings.
                    reader = new BufferedReader(new InputStreamReader(siluetaJson, Charsets.UTF_8), 8192);
                } catch (Exception openFailure) {
                    break failed;
                }
                try {
                    lines = DriverHelpers.parseRings(TextStreamsKt.readText(reader));
                } catch (Throwable firstFailure) {
                    try {
                        throw firstFailure;
                    } catch (Throwable th) {
                        try {
                            // On a read or parse failure, the reader is closed with the first
                            // error attached and that error is rethrown. It is then caught here,
                            // so the view falls back to no rings instead of failing.
                            CloseableKt.closeFinally(reader, firstFailure);
                            throw th;
                        } catch (Exception siluetaFailure) {
                            break failed;
                        }
                    }
                }
                try {
                    reader.close();
                    // Even after a successful parse, a failure to close the reader drops the
                    // parsed rings and the empty list is used.
                    break loaded;
                } catch (Exception closeFailure) {
                }
            }
            lines = EmptyList.INSTANCE;
        }
        SplashView img = new SplashView(activity, lines);
        img.setContentDescription(activity.getString(R.string.bienvenida_manchado));
        img.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        layer.addView(img, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return img;
    }

    public final void animateViewIn(int id, long startDelay) {
        View v = root.findViewById(id); if (v == null) return;
        // A missing view is skipped. Otherwise the view starts invisible and 14 dp low, then rises
        // and fades in over 380 ms after startDelay. Example: at density 2.0 the offset is 28 px.
        v.setAlpha(0f); v.setTranslationY(14f * v.getResources().getDisplayMetrics().density);
        v.animate().alpha(1f).translationY(0f).setStartDelay(startDelay).setDuration(380)
                .setInterpolator(new DecelerateInterpolator(1.5f)).start();
    }

    public final void dismiss() {
        if (dismissed) return;
        dismissed = true;

        // Se marca como vista con commit(), síncrono, en la clave propia "bienvenida".
        activity.getSharedPreferences("bienvenida", MainActivity.MODE_PRIVATE)
                .edit().putBoolean("vista_1", true).commit();

        SplashView ov = overlayView;
        if (ov != null) {
            ValueAnimator animator = ov.animator;
            if (animator != null) animator.cancel();
            ov.animator = null;
            Iterator holders = ov.iconHolders.iterator();
            while (holders.hasNext()) ((ImageBounds) holders.next()).image.animate().cancel();
            // Setting every progress to 1 after cancelling leaves the silhouette in its finished
            // state instead of mid-animation.
            ov.pathP = 1f;
            ov.iconsP = 1f;
            ov.dashesP = 1f;
            ov.ringP = 1f;
            ov.pinsP = 1f;
        }

        // OnBackInvokedDispatcher exists only from API 33, so the back callback is unregistered
        // only there.
        if (Build.VERSION.SDK_INT >= 33) {
            BackCallback handler = backCallback;
            if (handler == null) handler = null;
            if (handler != null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(handler);
            }
        }
        FocusGuard listener = focusListener;
        if (listener != null) {
            root.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
        }

        ViewParent parent = root.getParent();
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (group != null) {
            // Removing root detaches the whole overlay from the screen.
            group.removeView(root);
        }

        // Each saved pair holds the view first and its previous accessibility importance second.
        Iterator iterator = savedImportance.iterator();
        while (iterator.hasNext()) {
            Pair saved = (Pair) iterator.next();
            ((View) saved.getFirst()).setImportantForAccessibility(((Number) saved.getSecond()).intValue());
        }
        // The saved pair holds the status bar color first and the navigation bar color second.
        Pair colors = statusBarColors;
        if (colors != null) {
            int previousStatusBar = ((Number) colors.getFirst()).intValue();
            int previousNavigationBar = ((Number) colors.getSecond()).intValue();
            activity.getWindow().setStatusBarColor(previousStatusBar);
            activity.getWindow().setNavigationBarColor(previousNavigationBar);
        }
        // Cleared after restoring, so a later pass has nothing stale to reapply.
        savedImportance.clear();

        PendingTask task = pendingTask;
        if (task != null) {
            // The pending task runs last, after the overlay is gone and the screen state has been
            // restored.
            task.run();
        }
        pendingTask = null;
    }
}
