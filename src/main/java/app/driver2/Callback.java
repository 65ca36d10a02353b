package app.driver2;

import com.melsalix.chofer.MainActivity;

/**
 * Runs after a picker dialog has closed; kind 5 lets go of the heading picker.
 */
public final class Callback implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public Callback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                {
                    MainActivity activity = (MainActivity) this.first;
                    // Only the picker that closed is let go; a newer one stays.
                    if (activity.rumboPicker == this.second) {
                        activity.rumboPicker = null;
                    }
                    return;
                }
            default:
                return;
        }
    }
}
