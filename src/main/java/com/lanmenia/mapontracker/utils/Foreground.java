/*
 * Tracks whether any activity of the app is visible and announces the changes. Each change is
 * passed to Listener callbacks and sent as an ACTION_STATE_CHANGED broadcast with EXTRA_STATE set
 * to 1 or 0. init registers one shared instance for activity lifecycle and component callbacks. A
 * resume marks the app foreground at once and cancels any pending check. A UI-hidden trim event
 * posts a check CHECK_DELAY ms later that marks it background only if no resume came in between.
 * All state lives in plain fields that the lifecycle callbacks and the Handler's delayed check
 * both touch.
 */
package com.lanmenia.mapontracker.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Useful class to track whether any Activity belonging to this application is currently 'resumed'
 * (visible to user). Obtain the global singleton object by calling method get().
 * Then use isForeground() to find out state, or add/remove a Listener
 * to get notifications.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public static final String ACTION_STATE_CHANGED = "com.lanmenia.mapontracker.utils.foreground.action.STATE_CHANGED";
    public static final String EXTRA_STATE = "com.lanmenia.mapontracker.utils.foreground.extra.STATE";

    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 0;

    public static final String TAG = Foreground.class.getName();
    /**
     * The delay is in milliseconds. A resume within this window cancels the background check.
     */
    public static final long CHECK_DELAY = 500;
    private static Foreground instance;

    private final Application app;

    /**
     * Starting at false makes the first resume count as a change to foreground, which notifies
     * listeners and broadcasts.
     */
    private boolean foreground = false;
    private boolean paused = true;
    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so the delayed
     * check runs on that thread.
     */
    private Handler handler;
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners during a notification loop
     * without a ConcurrentModificationException.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The field holds the last posted check so that a later resume or trim event can cancel it.
     */
    private Runnable check;

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    public Foreground(Application app) {
        this.app = app;
        handler = new Handler();
    }

    // Its not essential to invoke this method, but pointless to call anything else unless you have.
    public static Foreground init(Application app) {
        // Registration happens only on the first call. Later calls return the existing instance
        // and ignore their argument.
        if (instance == null) {
            instance = new Foreground(app);
            app.registerActivityLifecycleCallbacks(instance);
            app.registerComponentCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Application app) {
        if (instance == null) {
            init(app);
        }
        return instance;
    }

    public static Foreground get(Context ctx) {
        if (instance == null) {
            Context appCtx = ctx.getApplicationContext();
            // If the application context is not an Application instance, no instance can be built
            // and this throws.
            if (appCtx instanceof Application) {
                init((Application)appCtx);
                return instance;
            }
            throw new IllegalStateException(
                    "Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * The no-argument get works only after one of the parameterised init or get methods has
     * created the instance.
     */
    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only TRIM_MEMORY_UI_HIDDEN starts a background check. Other trim levels change nothing.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            paused = true;

            // Cancelling the previous check keeps only the latest one pending.
            if (check != null)
                handler.removeCallbacks(check);

            handler.postDelayed(check = new Runnable() {
                @Override
                public void run() {
                    // Both flags must hold. If the app is already background, nothing is sent
                    // again. If a resume cleared paused, the state stays foreground.
                    if (foreground && paused) {
                        foreground = false;
                        Timber.d("went background");
                        for (Listener l : listeners) {
                            // Each listener is wrapped on its own, so one that throws cannot stop
                            // the others or the broadcast.
                            try {
                                l.onBecameBackground();
                            } catch (Exception e) {
                                Timber.d(e, "Listener threw exception!");
                            }
                        }

                        // Broadcast Intent
                        Intent intent = new Intent(ACTION_STATE_CHANGED);
                        intent.putExtra(EXTRA_STATE, STATE_BACKGROUND);
                        app.sendBroadcast(intent);
                    } else {
                        Timber.d("still foreground");
                    }
                }
            }, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Example: the UI is hidden at t=0 and a check is posted for t=500. A resume at t=200
        // clears paused and removes the check, so foreground stays true and no listener fires.
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        if (check != null)
            handler.removeCallbacks(check);

        // Listeners and the broadcast fire only on a change from background. Repeated resumes only
        // log.
        if (wasBackground) {
            Timber.d("went foreground");
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    Timber.d(e, "Listener threw exception!");
                }
            }

            // Broadcast Intent
            Intent intent = new Intent(ACTION_STATE_CHANGED);
            intent.putExtra(EXTRA_STATE, STATE_FOREGROUND);
            app.sendBroadcast(intent);
        } else {
            Timber.d("still foreground");
        }
    }

    /**
     * Pausing changes no state. Going background is detected only through onTrimMemory.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
