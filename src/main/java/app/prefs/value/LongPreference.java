/*
 * Binds one key of a PreferenceStore to a long, reading it with the default given at construction
 * and writing it back synchronously.
 */
package app.prefs.value;

import app.prefs.PreferenceStore;

public class LongPreference {
    PreferenceStore store;
    private String key;
    private long defaultValue = -1;

    public LongPreference(PreferenceStore store, String key, long defaultValue) {
        this.key = key;
        this.store = store;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return store.getLong(key, defaultValue);
    }

    public void set(long value) {
        store.setLong(key, value);
    }
}
