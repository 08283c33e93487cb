/*
 * Single shared value emitted for each click, carrying no data.
 */
package app.binding.internal;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum ClickEvent {
    INSTANCE
}
