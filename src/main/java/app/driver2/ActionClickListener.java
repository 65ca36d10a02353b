/*
 * Click listener that either dismisses the holder's current cancellation notice or runs a stored
 * action, chosen by kind. The holder constructor serves every kind except 5, and the action
 * constructor serves kind 5. Each constructor leaves the other field null, so the kind must match
 * the constructor used.
 */
package app.driver2;

import android.view.View;

// Al tocar, se descarta el elemento actual de la fila.
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ReadBanner holder;
    // Kind 5: the action a trip card button runs.
    public final kotlin.jvm.functions.Function0 action;

    public ActionClickListener(ReadBanner actionHolder, int kind) {
        this.kind = kind;
        this.holder = actionHolder;
        this.action = null;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.holder = null;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Nothing happens when no notice is current. Otherwise the notice's trip id and
                // the holder's driver id go to dismissCancelacion.
                Notice current = this.holder.current;
                if (current != null) {
                    DriverUtils.dismissCancelacion(this.holder.activity, current.tripId, this.holder.driverId);
                    return;
                }
                return;
            case 5:
                this.action.invoke();
                return;
            // Any kind other than 5 behaves exactly like kind 0.
            default:
                Notice current2 = this.holder.current;
                if (current2 != null) {
                    DriverUtils.dismissCancelacion(this.holder.activity, current2.tripId, this.holder.driverId);
                    return;
                }
                return;
        }
    }
}
