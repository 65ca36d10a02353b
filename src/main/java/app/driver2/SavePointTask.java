package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;

/**
 * Captures arguments so savePoint runs later from h(); the lists are held by reference, so later
 * changes to them are seen.
 */
public final class SavePointTask implements e1.a_2 {
    public final int type;
    public final MainActivity activity;
    public final double lat;
    public final double lng;
    public final List points;
    public final String label;
    public final List extras;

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
    public final Object h() {
        // Every type value reaches the same savePoint call with 200.
        switch (this.type) {
            case 0:
                MainActivity.savePoint(this.activity, this.lat, this.lng, this.points, this.label, this.extras, 200);
                break;
            default:
                MainActivity.savePoint(this.activity, this.lat, this.lng, this.points, this.label, this.extras, 200);
                break;
        }
        return S0.i_2.a;
    }
}
