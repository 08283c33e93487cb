// Stand-in for Fabric (crash-reporting host, not served): lets the app start crash reporting; it reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /** Starts crash reporting with these kits. */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
