/*
 * Reports the end of a job: it logs that the last upload request was processed, then passes the
 * stored JobParameters to the helper's callbacks through onJobFinished. The callbacks field must
 * hold a JobCallbacks, or the cast throws.
 */
package measurement;

import android.app.job.JobParameters;

public final class JobFinishTask implements Runnable {
    public final JobServiceHelper service;
    public final MeasurementLogger logger;

    public final JobParameters jobParameters;

    public JobFinishTask(JobServiceHelper helper, MeasurementLogger log, JobParameters parameters) {
        service = helper;
        logger = log;
        jobParameters = parameters;
    }

    @Override
    public final void run() {
        JobServiceHelper helper = service;
        helper.getClass();
        logger.verbose.log("AppMeasurementJobService processed last upload request.");
        JobCallbacks callbacks = (JobCallbacks) helper.callbacks;
        callbacks.onJobFinished(jobParameters);
    }
}
