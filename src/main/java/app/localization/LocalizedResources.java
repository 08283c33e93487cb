package app.localization;

import android.content.Context;
import android.content.res.Resources;

import app.localization.storage.Translation;

/**
 * Resources whose strings come from the downloaded translations: the best match for the locale,
 * then the default locale, then the app's own value.
 */
public class LocalizedResources extends DefaultResources {

    public LocalizedResources(Context context, Resources resources) {
        super(context, resources);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        Translation translation = findString(id);
        return translation != null ? translation.value : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        Translation translation = findString(id);
        return translation != null ? translation.value : super.getText(id, def);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }

    private Translation findString(int id) {
        try {
            Translation translation = LokaliseSdk.getInstance(context).database.findTranslationById(id, Translation.TYPE_STRING);
            return translation != null && translation.value != null ? translation : null;
        } catch (NotFoundException e) {
            return null;
        }
    }
}
