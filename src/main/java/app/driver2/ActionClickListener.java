package app.driver2;

import android.view.View;

// Al tocar, se descarta el elemento actual de la fila.
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionHolder holder;

    public ActionClickListener(ActionHolder actionHolder, int kind) {
        this.kind = kind;
        this.holder = actionHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both kinds do the same thing: they dismiss the cancellation for the current trip of this
        // driver. Nothing happens when no item is current.
        switch (this.kind) {
            case 0:
                ActionItem current = this.holder.current;
                if (current != null) {
                    DriverUtils.instance.dismissCancelacion(this.holder.activity, current.tripId, this.holder.driverId);
                    return;
                }
                return;
            default:
                ActionItem current2 = this.holder.current;
                if (current2 != null) {
                    DriverUtils.instance.dismissCancelacion(this.holder.activity, current2.tripId, this.holder.driverId);
                    return;
                }
                return;
        }
    }
}
