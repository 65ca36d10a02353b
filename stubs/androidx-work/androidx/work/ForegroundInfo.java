// Stand-in for androidx.work.ForegroundInfo (WorkManager 2.x): the notification a worker runs
// under when it runs in a foreground service.
package androidx.work;

import android.app.Notification;

public final class ForegroundInfo {
    private final int notificationId;
    private final Notification notification;

    public ForegroundInfo(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
