/*
 * Builds typed preference wrappers that all read and write through one PreferenceStore; the
 * creators are protected, so subclasses or same-package code reach them.
 */
package app.prefs;

import app.prefs.value.BooleanPreference;
import app.prefs.value.LongPreference;
import app.prefs.value.StringPreference;

public class PreferenceValueFactory {
    private PreferenceStore store;

    public PreferenceValueFactory(PreferenceStore store) {
        this.store = store;
    }

    protected LongPreference createLongPreference(String key, long defValue) {
        return new LongPreference(store, key, defValue);
    }

    protected StringPreference createStringPreference(String key, String defValue) {
        return new StringPreference(store, key, defValue);
    }

    /**
     * There is no default parameter: BooleanPreference falls back to false.
     */
    protected BooleanPreference createBooleanPreference(String key) {
        return new BooleanPreference(store, key);
    }
}
