/*
 * Routes every click to one action chosen by the integer kind given at construction, so one
 * listener class serves many views. The target is cast to the type that the kind expects, so
 * pairing a kind with the wrong target type fails with a ClassCastException when the view is
 * clicked, not when the listener is built.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((WelcomeOverlay) this.target).dismiss();
                break;
            case 1:
                ((FloatingBubble) this.target).controller.invoke();
                break;
            case 2:
                ((TripStatusCard) this.target).callback.invoke();
                break;
            case 3:
                ((MainActivityAction) this.target).call();
                break;
            case 4:
                ((BillDialog) this.target).dialog.dismiss();
                break;
            case 5:
                LinearLayout card = (LinearLayout) this.target;
                boolean inForeground = MainActivity.inForeground;
                // 8 is View.GONE, so the card disappears and no longer takes up layout space.
                card.setVisibility(8);
                break;
            case 6:
                RideOffer offer = (RideOffer) target;
                boolean old = MainActivity.inForeground;
                ServicioChofer servicio = ServicioChofer.instance;
                // When no service instance is running, the accept call is skipped and the click
                // has no effect.
                if (servicio != null) {
                    servicio.accept(offer.id);
                }
                break;
            case 7:
                ((AlertDialog) this.target).dismiss();
                break;
            case 8:
                View btn = ((ActionButton) this.target).button;
                // 0 is View.VISIBLE. The click is forwarded only when the button is both shown and
                // enabled, so a hidden or disabled button is never triggered this way.
                if (btn.getVisibility() != 0 || !btn.isEnabled()) {
                    return;
                }
                btn.performClick();
                break;
            // Every kind not listed above, including negative values and values above 8, treats
            // the target as a plain Dialog.
            default:
                ((Dialog) this.target).dismiss();
                break;
        }
    }
}
