/*
 * Holds a MainActivity and a text so a trip's chat can be opened later, when the Runnable is run
 * rather than when it is built. Kind 1 calls openChatForTrip2 with the stored text, and kind 0 or
 * any other kind calls openChatForTrip with it.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

public final class MainTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    /**
     * Handed unchanged to whichever chat method runs; nothing here checks it, so a null reaches
     * the activity as is.
     */
    public final String text;

    public MainTask(MainActivity mainActivity, String str, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                String str = this.text;
                boolean foreground = MainActivity.inForeground;
                mainActivity.openChatForTrip(str);
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                String str = this.text;
                boolean foreground = MainActivity.inForeground;
                mainActivity.openChatForTrip2(str);
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                String str = this.text;
                boolean foreground = MainActivity.inForeground;
                mainActivity.openChatForTrip(str);
                return;
            }
        }
    }
}
