package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One callable for several actions, picked by kind; first and second must have the types that
 * case casts to.
 */
public final class SwitchAction implements Function0 {
    public final int kind;

    public final Object first;

    public final Object second;

    public SwitchAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Runs this action again, so the view it keeps up to date shows the current state. */
    public final void refresh() {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                // ReadBanner at rest: the gesture forgets its target, the banner stands where it was laid out.
                ((TouchState) this.first).reset();
                View banner = (View) this.second;
                banner.setTranslationX(0.0f);
                banner.setAlpha(1.0f);
                return Unit.INSTANCE;
            }
            case 2: {
                // A swipe animation of the banner still running stops before the banner is put at rest.
                ((View) this.first).animate().cancel();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                // Centre of the stop's type label in the row: the marker beside the address
                // stack draws its dot level with it.
                View address = (View) this.first;
                View typeLabel = (View) this.second;
                return Float.valueOf(address.getTop() + typeLabel.getTop() + typeLabel.getHeight() / 2.0f);
            }
            case 4:
                // The offers' summary (TripCard2) changed height: the scrolling home leaves room under it.
                ((MainActivity) this.first).updateBottomMargins();
                return Unit.INSTANCE;
            case 14: {
                // "Ir hasta aquí" on a gas station: the station, labelled with its name, goes to
                // navigation.
                GasStation station = (GasStation) this.second;
                ((MainActivity) this.first).applyPointDraft(new Destination(station.lat, station.lng, station.nombre));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SwitchAction kind " + this.kind);
        }
    }
}
