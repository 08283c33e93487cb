/*
 * Reads a boolean flag from a PreferenceStore, defaulting to false when the key is unset, and
 * passes it through an optional filter before returning it.
 */
package app.prefs.value;

import app.prefs.PreferenceStore;

public class BooleanPreference {
    PreferenceStore store;
    private String key;
    private Boolean defaultValue = false;
    private BooleanFilter filter;

    public BooleanPreference(PreferenceStore store, String key) {
        this.key = key;
        this.store = store;
    }

    public boolean get() {
        boolean value = store.getBoolean(key, defaultValue);

        if (filter != null) {
            try {
                // If the filter throws, the stored value is returned unchanged.
                value = filter.apply(value);
            } catch (Exception ignore) {
            }
        }

        return value;
    }

    /**
     * Called after a line was logged under this flag; nothing to do by default.
     */
    public void onLogged() {
    }

    public interface BooleanFilter {
        boolean apply(boolean value);
    }
}
