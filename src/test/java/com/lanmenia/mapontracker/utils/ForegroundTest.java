package com.lanmenia.mapontracker.utils;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest implements Foreground.Listener {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> states = new ArrayList<>();

    @Before
    public void forgetInstance() throws Exception {
        // The singleton outlives the Application that each test gets.
        Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void resumeThenHiddenUiReportForegroundAndBackgroundAfterDelay() {
        Foreground foreground = Foreground.init(app);
        assertSame(foreground, Foreground.get());
        foreground.addListener(this);

        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(foreground.isForeground());

        app.onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        idle(499);
        assertTrue(foreground.isForeground());
        idle(1);
        assertTrue(foreground.isBackground());
        assertEquals("[foreground, background, broadcast 1, broadcast 0]", withBroadcasts());
    }

    @Test
    public void getThrowsUntilAContextGivesTheApplication() {
        try {
            Foreground.get();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertSame(Foreground.get(app.getBaseContext()), Foreground.get());
    }

    @Test
    public void quickReturnStaysForegroundAndThrowingListenerIsSkipped() {
        Foreground foreground = Foreground.init(app);
        foreground.addListener(new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                throw new RuntimeException("listener");
            }

            @Override
            public void onBecameBackground() {
            }
        });
        foreground.addListener(this);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        app.onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        idle(300);
        activity.pause().resume();
        idle(1000);

        assertTrue(foreground.isForeground());
        assertEquals("[foreground, broadcast 1]", withBroadcasts());
    }

    @Override
    public void onBecameForeground() {
        states.add("foreground");
    }

    @Override
    public void onBecameBackground() {
        states.add("background");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String withBroadcasts() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Foreground.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                states.add("broadcast " + intent.getIntExtra(Foreground.EXTRA_STATE, -1));
            }
        }
        return states.toString();
    }
}
