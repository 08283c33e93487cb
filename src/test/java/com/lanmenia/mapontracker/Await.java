package com.lanmenia.mapontracker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/** Waits for work that the app hands to Rx's io threads and back to the main looper. */
public final class Await {

    private Await() {}

    /** Runs the main looper until the value is there (not null, not false), for at most ten seconds. */
    public static <T> T until(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Room refuses the main thread: runs a database call on an io thread and waits for it. */
    public static void io(Action action) {
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }
}
