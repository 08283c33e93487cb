package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiSettings;
import app.api.debug.DebugSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences debug = app.getSharedPreferences("debug_preferences", Context.MODE_PRIVATE);

    @Test
    public void typedPreferencesReadDefaultsAndWrites() {
        DebugSettings settings = new DebugSettings(app);
        ApiSettings api = new ApiSettings(new PreferenceStore(app, "http_controller"));
        assertFalse(settings.apiLog.get());
        assertEquals("", settings.environmentName.get());
        assertEquals(0L, api.timeOffset.get());

        debug.edit().putBoolean("api_log", true).commit();
        settings.environmentName.set("Custom");
        api.timeOffset.set(-3000L);

        assertTrue(settings.apiLog.get());
        assertEquals("Custom", new DebugSettings(app).environmentName.get());
        assertEquals(-3000L, new ApiSettings(new PreferenceStore(app, "http_controller")).timeOffset.get());
    }

    @Test
    public void nullStringRemovesItsKeyAndAnotherTypeReadsAsDefault() {
        DebugSettings settings = new DebugSettings(app);
        settings.customEnvironmentUrl.set("http://127.0.0.1:8080/");
        settings.customEnvironmentUrl.set(null);
        assertFalse(debug.contains("api_environment_custom"));
        assertEquals("", settings.customEnvironmentUrl.get());

        debug.edit().putInt("api_environment", 3).commit();
        assertEquals("", settings.environmentName.get());
    }
}
