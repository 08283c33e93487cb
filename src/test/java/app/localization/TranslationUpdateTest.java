package app.localization;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lanmenia.gpstracker.R;
import com.lanmenia.mapontracker.Application;
import com.lanmenia.mapontracker.Await;
import com.lanmenia.mapontracker.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.ApiSingletons;
import app.api.debug.DebugSettings;
import app.localization.storage.Translation;
import stubs.server.TranslationServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class TranslationUpdateTest {

    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private TranslationServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
        ApiSingletons.reset();
    }

    @Test
    public void downloadedTranslationsReplaceTheScreensTexts() throws Exception {
        download(app.getString(R.string.lokalise_api_token));
        Await.until(() -> LokaliseSdk.getInstance(app).database.findTranslation("login", Translation.TYPE_STRING));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Anmelden", text(activity, R.id.bLogin));
        assertEquals(app.getString(R.string.open_website), text(activity, R.id.openMapon));
        // only in the default locale's bundle
        assertEquals("Your settings are saved", LokaliseSdk.getInstance(app).database.findTranslation("settings_saved", Translation.TYPE_STRING).value);

        // no "fr" block: the default locale's value
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("Sign in", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.bLogin));
    }

    @Test
    public void wrongTokenLeavesTheAppsOwnTexts() throws Exception {
        download("another-token");
        Await.until(() -> server.refused() > 0);

        assertEquals(app.getString(R.string.login), text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.bLogin));
    }

    /** Points the SDK at the stand-in through the "Custom" environment and updates as the app does. */
    private void download(String serverToken) throws Exception {
        server = TranslationServer.start(0, serverToken);
        DebugSettings debugSettings = new DebugSettings(app);
        debugSettings.environmentName.set("Custom");
        debugSettings.customEnvironmentUrl.set(server.url());
        ApiSingletons.reset();
        LokaliseSdk.init(app.getString(R.string.lokalise_api_token), app.getString(R.string.lokalise_project_id), app);
        LokaliseSdk.getInstance(app).database.findTranslation("login", Translation.TYPE_STRING); // a lookup before the first save
        LokaliseSdk.updateTranslations();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
