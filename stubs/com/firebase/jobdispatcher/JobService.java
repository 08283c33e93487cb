// Stand-in for FirebaseJobDispatcher's JobService (not served): a Service the host starts jobs on; it records each finish.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {

    /** The needsReschedule flag of each jobFinished call, in order. */
    private final List<Boolean> finishes = new ArrayList<>();

    /** Starts the job; true while work goes on after returning. */
    public abstract boolean onStartJob(JobParameters job);

    /** The host stops the job early; true to have it retried. */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        synchronized (finishes) {
            finishes.add(needsReschedule);
        }
    }

    public final List<Boolean> finishes() {
        synchronized (finishes) {
            return new ArrayList<>(finishes);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
