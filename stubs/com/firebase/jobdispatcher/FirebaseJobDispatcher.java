// Stand-in for FirebaseJobDispatcher (not served): records the jobs scheduled and the tags cancelled, for a run or test to read.
package com.firebase.jobdispatcher;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FirebaseJobDispatcher {

    /** The jobs currently scheduled, by tag (shared like the host's own schedule). */
    private static final Map<String, Job> SCHEDULED = new LinkedHashMap<>();
    /** Every tag that was ever cancelled since the last reset. */
    private static final Set<String> CANCELLED = new LinkedHashSet<>();

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public GooglePlayDriver getDriver() {
        return driver;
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

    /** Removes the job with this tag from the schedule and notes the cancel. */
    public void cancel(String tag) {
        synchronized (SCHEDULED) {
            SCHEDULED.remove(tag);
            CANCELLED.add(tag);
        }
    }

    /** The job scheduled under this tag, or null. */
    public static Job scheduled(String tag) {
        synchronized (SCHEDULED) {
            return SCHEDULED.get(tag);
        }
    }

    public static Set<String> cancelledTags() {
        synchronized (SCHEDULED) {
            return new LinkedHashSet<>(CANCELLED);
        }
    }

    /** Empties the schedule and the cancel record (between tests). */
    public static void reset() {
        synchronized (SCHEDULED) {
            SCHEDULED.clear();
            CANCELLED.clear();
        }
    }
}
