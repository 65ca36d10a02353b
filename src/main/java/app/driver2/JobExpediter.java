/*
 * Sets the expedited flag on a JobScheduler job builder.
 */
package app.driver2;

import android.app.job.JobInfo;

public abstract class JobExpediter {
    public static void markExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
