// Stand-in for com.google.android.gms.stats.WakeLock (Play services basement): a counted wrapper
// of a PowerManager wake lock, with its tag, the lock its state is changed under, and the
// references taken on it.
package com.google.android.gms.stats;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLock {
    public final Object lock = new Object();
    public final String tag;
    /** How many acquisitions are still to be released. */
    public int acquireCount;
    private final PowerManager.WakeLock wakeLock;

    public WakeLock(Context context, int levelAndFlags, String tag) {
        this.tag = tag;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(levelAndFlags, tag);
        this.wakeLock.setReferenceCounted(false);
    }

    public boolean isHeld() {
        return this.wakeLock.isHeld();
    }

    /** Forgets every acquisition still counted; the underlying lock stays as it is. */
    public void clearReferences() {
        synchronized (this.lock) {
            this.acquireCount = 0;
        }
    }

    public void release() {
        synchronized (this.lock) {
            if (this.acquireCount > 0 && --this.acquireCount == 0 && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
    }
}
