/*
 * Click handler tied to one chat item. When the view is tapped, it asks the activity to dismiss
 * the alert for that item. The mode fixed at construction picks a switch branch, but the 0 branch
 * and the default branch make the same dismissAlert call.
 */
package app.driver2;

import android.view.View;

import com.melsalix.chofer.MainActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final ChatMessage2 item;

    public ItemClickListener(MainActivity activity, ChatMessage2 item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MainActivity activity = this.activity;
                ChatMessage2 item = this.item;
                activity.dismissAlert(item);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                ChatMessage2 item = this.item;
                activity.dismissAlert(item);
                return;
            }
        }
    }
}
