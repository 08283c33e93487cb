package com.lanmenia.mapontracker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanmenia.gpstracker.R;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.room.user.Day;
import com.lanmenia.mapontracker.room.user.User;
import com.lanmenia.mapontracker.room.user.week.Week;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import stubs.server.TrackerServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String EMAIL = "driver@tracker.example";

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private TrackerServer server;
    private LoginActivity activity;

    @Before
    public void startServerAndScreen() throws Exception {
        server = TrackerServer.start(0);
        System.setProperty("tracker.api.url", server.baseUrl());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty("tracker.api.url");
        server.stop();
    }

    @Test
    public void rightPasswordStoresUserRegistersDeviceAndOpensConnection() throws Exception {
        type(EMAIL, "drive-safely");
        activity.findViewById(R.id.bLogin).performClick();

        Intent next = Await.until(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new User("k-3f9c2a71d8e64b05", false, new Week(true, true, true, true, true, true, true),
                new Day(0, 0, 23, 59), false), users().get(0));
        JsonObject info = server.deviceInfos().get(0);
        assertEquals(204, info.get("appBuild").getAsInt());
        assertEquals(Build.DEVICE, info.get("device").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.get("osVersion").getAsString());
        assertEquals("com.lanmenia.gpstracker", info.get("packageName").getAsString());
    }

    @Test
    public void loginWorksAgainAfterANetworkError() throws Exception {
        int port = server.port();
        server.stop();
        type(EMAIL, "drive-safely");
        activity.findViewById(R.id.bLogin).performClick();
        TextInputLayout password = activity.findViewById(R.id.passwordInputLayout);
        Await.until(() -> password.getError());

        server = TrackerServer.start(port);
        activity.findViewById(R.id.bLogin).performClick();
        Intent next = Await.until(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(ConnectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsInvalidDataAndEmptyFieldKeepsLoginDisabled() throws Exception {
        View login = activity.findViewById(R.id.bLogin);
        type(EMAIL, "wrong");
        Await.until(login::isEnabled);
        type(EMAIL, "");
        Await.until(() -> !login.isEnabled());
        type(EMAIL, "wrong");
        Await.until(login::isEnabled);

        login.performClick();
        View loader = activity.findViewById(R.id.loader);
        assertEquals(View.VISIBLE, loader.getVisibility());
        TextInputLayout email = activity.findViewById(R.id.emailInputLayout);
        TextInputLayout password = activity.findViewById(R.id.passwordInputLayout);
        Await.until(() -> password.getError());
        assertEquals(app.getString(R.string.invalid_data), email.getError().toString());
        assertEquals(app.getString(R.string.invalid_data), password.getError().toString());
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginContent).getVisibility());
        assertTrue(users().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void type(String email, String password) {
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
    }

    private List<User> users() {
        return app.getUserComponent().userDao().users().subscribeOn(Schedulers.io()).blockingGet();
    }
}
