/*
 * Reads one string key with a default, then optionally transforms the value and checks it against
 * an allowed set, falling back to the default when it is not allowed.
 */
package app.prefs.value;

import app.prefs.PreferenceStore;

import java.util.Arrays;

public class StringPreference {
    // Upper- and lower-case transformers, created but never kept
    static {
        new StringTransformer() {
            @Override
            public String transform(String value) {
                return value != null ? value.toUpperCase() : value;
            }
        };
        new StringTransformer() {
            @Override
            public String transform(String value) {
                return value != null ? value.toLowerCase() : value;
            }
        };
    }

    PreferenceStore store;
    private String key;
    private String defaultValue = null;
    private String[] allowedValues;
    private StringTransformer transformer;
    private StringSupplier supplier;

    public StringPreference(PreferenceStore store, String key) {
        this.key = key;
        this.store = store;
    }

    /**
     * A supplier, when set, replaces the fixed default with a value computed on each read; if it
     * throws, the fixed default is used.
     */
    public String get() {
        String defValue = defaultValue;

        if (supplier != null) {
            try {
                defValue = supplier.get();
            } catch (Exception ignore) {
            }
        }

        return getOrDefault(defValue);
    }

    /**
     * Passing null removes the key from the store.
     */
    public void set(String value) {
        store.setString(key, value);
    }

    public StringPreference(PreferenceStore store, String key, String defaultValue) {
        this(store, key);
        this.defaultValue = defaultValue;
    }

    public String getOrDefault(String defValue) {
        String value = store.getString(key, defValue);

        if (transformer != null) {
            try {
                value = transformer.transform(value);
            } catch (Exception ignore) {
            }
        }

        // The default itself is neither transformed nor checked; e.g. with an upper-casing
        // transformer and allowed {"A","B"}, stored "a" gives "A", while stored "c" becomes "C"
        // and is replaced by defValue.
        if (allowedValues != null && allowedValues.length > 0) {
            if (!Arrays.asList(allowedValues).contains(value))
                value = defValue;
        }

        return value;
    }

    public interface StringSupplier {
        String get();
    }

    public interface StringTransformer {
        String transform(String oldValue);
    }
}
