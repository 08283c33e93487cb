package app.api.debug;

import android.content.Context;

import app.common.android.library.util.preferences.PreferenceStore;
import app.common.android.library.util.preferences.Settings;
import app.common.android.library.util.preferences.type.FlagPreference;
import app.common.android.library.util.preferences.type.StringPreference;

public class DebugSettings extends Settings {
	public FlagPreference apiLog = preference("api_log");
	public StringPreference environmentName = preference("api_environment", "");
	public StringPreference customEnvironmentUrl = preference("api_environment_custom", "");
	public DebugSettings(Context context) {
		super(new PreferenceStore(context, "debug_preferences"));
	}
}
