/*
 * Click handler that makes its fixed index the activity's current page and then has the activity
 * update its rating stars.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class ItemSelectListener implements View.OnClickListener {
    public final int index;
    public final MainActivity act;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        MainActivity activity = this.act;
        // Assigned before the update call, so that call already sees the new value.
        activity.pageIndex = i;
        activity.updateRatingStars();
    }

    public ItemSelectListener(MainActivity activity, int i) {
        this.index = i;
        this.act = activity;
    }
}
