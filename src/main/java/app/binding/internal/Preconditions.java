/*
 * Static argument and thread checks: the null checks throw NullPointerException, while the
 * main-thread check reports failure through an observer instead of throwing.
 */
package app.binding.internal;

import android.os.Looper;
import android.support.annotation.RestrictTo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNull(Object value) {
        checkNotNull(value, "null reference");
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer contract needs onSubscribe before onError, so an empty disposable is
            // sent first; callers must stop subscribing when this returns false.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
