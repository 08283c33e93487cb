// Stand-in for FirebaseJobDispatcher's GooglePlayDriver (not served): the scheduling host the dispatcher is built with.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {

    public GooglePlayDriver(Context context) {
    }
}
