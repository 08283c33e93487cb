/*
 * Exposes one persisted long preference, time_offset, defaulting to zero and backed by the given
 * store.
 */
package app.api;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceValueFactory;
import app.prefs.value.LongPreference;

public class ApiSettings extends PreferenceValueFactory {
	public LongPreference timeOffset = createLongPreference("time_offset", 0L);
	public ApiSettings(PreferenceStore store) {
		super(store);
	}
}
