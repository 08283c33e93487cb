// Stand-in for the Crashlytics kit (not served): the crash-reporting kit handed to Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
