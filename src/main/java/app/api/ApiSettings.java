package app.api;

import app.common.android.library.util.preferences.PreferenceStore;
import app.common.android.library.util.preferences.Settings;
import app.common.android.library.util.preferences.type.LongPreference;

public class ApiSettings extends Settings {
	public LongPreference timeOffset = preference("time_offset", 0L);
	public ApiSettings(PreferenceStore store) {
		super(store);
	}
}
