package app.chofer.actions;

import android.os.Handler;

/** Runs delayed work on a Handler; StateReducer kind 0 takes a cancelled task off it. */
public final class HandlerScheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }
}
