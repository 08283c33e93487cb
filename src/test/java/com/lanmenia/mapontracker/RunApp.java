package com.lanmenia.mapontracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenia.gpstracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.localization.LokaliseSdk;
import stubs.server.TrackerServer;
import stubs.server.TranslationServer;

/**
 * The README's start command (not part of the test suite): Robolectric creates the Application from
 * the manifest and launches StartActivity against the stand-in servers; prints the screen reached and
 * its visible texts. With -Dapp.email and -Dapp.password it logs in from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        TrackerServer tracker = TrackerServer.start(0);
        TranslationServer translations = TranslationServer.start(0, app.getString(R.string.lokalise_api_token));
        System.setProperty("tracker.api.url", tracker.baseUrl());
        try {
            // the download that Application.onCreate started went to the built-in server: ask this one
            app.getSharedPreferences("debug_preferences", Context.MODE_PRIVATE).edit()
                    .putString("api_environment", "Custom")
                    .putString("api_environment_custom", translations.url())
                    .commit();
            Await.until(() -> {
                LokaliseSdk.updateTranslations(); // ignored while a download is running
                return translations.served() > 0;
            });

            Activity screen = next(Robolectric.buildActivity(StartActivity.class).setup().get());
            String email = System.getProperty("app.email");
            String password = System.getProperty("app.password");
            if (email != null && password != null && screen.findViewById(R.id.bLogin) != null) {
                ((TextView) screen.findViewById(R.id.etEmail)).setText(email);
                ((TextView) screen.findViewById(R.id.etPassword)).setText(password);
                screen.findViewById(R.id.bLogin).performClick();
                Activity login = screen;
                try {
                    screen = next(login);
                } catch (AssertionError stayed) {
                    System.out.println("Login refused");
                }
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            System.clearProperty("tracker.api.url");
            tracker.stop();
            translations.stop();
        }
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = Await.until(() -> shadowOf(from).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
