package com.lanmenia.mapontracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmenia.mapontracker.activities.ConnectionActivity;
import com.lanmenia.mapontracker.activities.LoginActivity;
import com.lanmenia.mapontracker.room.app_event.LocalAppEvent;
import com.lanmenia.mapontracker.room.user.Day;
import com.lanmenia.mapontracker.room.user.User;
import com.lanmenia.mapontracker.room.user.week.Week;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();

    @Test
    public void withoutUserOpensLoginAndStoresAppStart() throws Exception {
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        List<LocalAppEvent> events = Await.until(() -> {
            List<LocalAppEvent> stored = app.getEventComponent().eventDao().getEvents()
                    .subscribeOn(Schedulers.io()).blockingGet();
            return stored.isEmpty() ? null : stored;
        });
        assertEquals("app-start", events.get(0).getEvent());
        assertEquals("ON_APP_START", events.get(0).getAction());
    }

    @Test
    public void storedUserOpensConnection() throws Exception {
        User user = new User("key", false, new Week(true, true, true, true, true, true, true),
                new Day(0, 0, 23, 59), false);
        Await.io(() -> app.getUserComponent().userDao().user(user));

        assertEquals(ConnectionActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    private Intent nextActivity() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Await.until(() -> shadowOf(activity).getNextStartedActivity());
    }
}
