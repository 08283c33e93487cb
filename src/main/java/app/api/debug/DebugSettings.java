/*
 * Debug preferences kept in a store named debug_preferences: an API log flag, the chosen
 * environment name and a custom environment URL.
 */
package app.api.debug;

import android.content.Context;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceValueFactory;
import app.prefs.value.BooleanPreference;
import app.prefs.value.StringPreference;

public class DebugSettings extends PreferenceValueFactory {
	public BooleanPreference apiLog = createBooleanPreference("api_log");
	public StringPreference environmentName = createStringPreference("api_environment", "");
	/**
	 * Read when the environment name is Custom; if blank, the first added environment URL is used.
	 */
	public StringPreference customEnvironmentUrl = createStringPreference("api_environment_custom", "");
	public DebugSettings(Context context) {
		super(new PreferenceStore(context, "debug_preferences"));
	}
}
