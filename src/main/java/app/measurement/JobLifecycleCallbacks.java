/*
 * Callbacks for handling an intent, reporting a finished job with a reschedule flag, and testing
 * whether a job id is known.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobLifecycleCallbacks {
    void handleIntent(Intent intent);
    void onJobFinished(JobParameters params, boolean needsRescheduled);
    boolean hasJob(int id);
}
