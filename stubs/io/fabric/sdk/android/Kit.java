// Stand-in for Fabric's Kit (not served): a crash-reporting or analytics part that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
