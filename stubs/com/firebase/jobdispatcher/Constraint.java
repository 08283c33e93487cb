// Stand-in for FirebaseJobDispatcher's Constraint (not served): the run-condition flags a Job can carry.
package com.firebase.jobdispatcher;

public final class Constraint {

    /** Run only while some network is connected. */
    public static final int ON_ANY_NETWORK = 1;

    private Constraint() {
    }
}
