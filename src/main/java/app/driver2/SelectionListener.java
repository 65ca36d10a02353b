/*
 * Dialog click listener that opens the navigation app picker for one route task. kind is stored at
 * construction, but every branch, default included, calls showNavigationAppPicker with the same
 * activity and item. The action is therefore the same for every kind, and the clicked index which
 * is never read.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

public final class SelectionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity activity;
    public final ActivityRouteTask item;

    public SelectionListener(MainActivity activity, ActivityRouteTask item, int i) {
        this.kind = i;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Branches 0, 1 and default differ only in their local variable names.
        switch (this.kind) {
            case 0:
                MainActivity activity1 = this.activity;
                ActivityRouteTask task1 = this.item;
                boolean active1 = MainActivity.active;
                activity1.showNavigationAppPicker(task1);
                break;
            case 1:
                MainActivity activity2 = this.activity;
                ActivityRouteTask task2 = this.item;
                boolean active2 = MainActivity.active;
                activity2.showNavigationAppPicker(task2);
                break;
            default:
                MainActivity activity3 = this.activity;
                ActivityRouteTask task3 = this.item;
                boolean active3 = MainActivity.active;
                activity3.showNavigationAppPicker(task3);
                break;
        }
    }
}
