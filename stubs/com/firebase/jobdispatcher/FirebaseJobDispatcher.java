// Stand-in for FirebaseJobDispatcher (not served): records the jobs scheduled, by tag, for a run or test to read.
package com.firebase.jobdispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseJobDispatcher {

    /** The jobs currently scheduled, by tag (shared like the host's own schedule). */
    private static final Map<String, Job> SCHEDULED = new LinkedHashMap<>();

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, replacing any job with the same tag. */
    public void mustSchedule(Job job) {
        synchronized (SCHEDULED) {
            SCHEDULED.put(job.getTag(), job);
        }
    }

    /** Removes the job with this tag from the schedule. */
    public void cancel(String tag) {
        synchronized (SCHEDULED) {
            SCHEDULED.remove(tag);
        }
    }

    /** The job scheduled under this tag, or null. */
    public static Job scheduled(String tag) {
        synchronized (SCHEDULED) {
            return SCHEDULED.get(tag);
        }
    }

    /** Empties the schedule (between tests). */
    public static void reset() {
        synchronized (SCHEDULED) {
            SCHEDULED.clear();
        }
    }
}
