// Stand-in for FirebaseJobDispatcher's JobParameters (not served): what the host (a run or a test) hands a JobService for one run.
package com.firebase.jobdispatcher;

public final class JobParameters {
}
