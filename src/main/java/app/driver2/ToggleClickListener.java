/*
 * Click handler with its action fixed at construction. When active is false it sends a
 * TextMapper(4) update to RideStore. When active is true it calls saveMapMark with the mark's id
 * and false. item is read only in the active branch.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final boolean active;
    public final MainActivity activity;
    public final StreetMark item;

    public ToggleClickListener(boolean active, MainActivity activity, StreetMark item) {
        this.active = active;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        boolean z = this.active;
        MainActivity mainActivity = this.activity;
        StreetMark streetMark = this.item;
        boolean foreground = MainActivity.inForeground;
        if (!z) {
            RideStore.update(new TextMapper(4));
        } else {
            mainActivity.saveMapMark(streetMark.id, false);
        }
    }
}
