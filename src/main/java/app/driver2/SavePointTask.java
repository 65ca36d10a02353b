/*
 * Function0 adapter: invoke returns Unit.INSTANCE after the call, which is what a Kotlin caller of
 * a () -> Unit function expects.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Captures arguments so savePoint runs later from invoke(); the lists are held by reference, so later
 * changes to them are seen.
 */
public final class SavePointTask implements Function0 {
    public final int type;
    public final MainActivity activity;
    public final double lat;
    public final double lng;
    public final List points;
    public final String label;
    public final List extras;

    /**
     * The constructor takes type last but stores it first; only invoke reads it.
     */
    public SavePointTask(MainActivity activity, double lat, double lng, List points, String label, List extras, int type) {
        this.type = type;
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        this.points = points;
        this.label = label;
        this.extras = extras;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call with 200 as the last argument, so type does not change
        // what invoke does.
        switch (this.type) {
            case 0:
                MainActivity.savePoint(this.activity, this.lat, this.lng, this.points, this.label, this.extras, 200);
                break;
            default:
                MainActivity.savePoint(this.activity, this.lat, this.lng, this.points, this.label, this.extras, 200);
                break;
        }
        return Unit.INSTANCE;
    }
}
