// Stand-in for FirebaseJobDispatcher's GooglePlayDriver (not served): the scheduling host the dispatcher talks to.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
