// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
// (Google's transport runtime, used by Firebase): the job that uploads the queued transport events.
// The in-process Firebase stand-in queues no events, so a started job has nothing to upload and
// finishes at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // false: no work goes on after this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true: a stopped job is scheduled again.
        return true;
    }
}
