package app.localization.storage;

import android.content.Context;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceValueFactory;
import app.prefs.value.StringPreference;

/**
 * Keeps the project's default locale, the last fallback of a lookup before the app's own resources.
 */
public class LocaleManager extends PreferenceValueFactory {

    public StringPreference defaultLocale = createStringPreference("default_locale", "");

    public LocaleManager(Context context) {
        super(new PreferenceStore(context, "translation_locales"));
    }
}
