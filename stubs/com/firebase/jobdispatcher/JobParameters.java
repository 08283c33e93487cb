// Stand-in for FirebaseJobDispatcher's JobParameters (not served): what the host hands a JobService for one run.
package com.firebase.jobdispatcher;

public final class JobParameters {

    private final String tag;

    /** The host (a run or a test) builds these from the scheduled Job's tag. */
    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
