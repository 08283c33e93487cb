// Stand-in for Fabric (crash-reporting host, not served): records the kits the app starts with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
    }

    /** Starts crash reporting with these kits; the latest call wins. */
    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(context, Arrays.asList(kits));
        return singleton;
    }

    /** The instance that the last with() made, or null. */
    public static Fabric singleton() {
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
