/*
 * Reads and writes typed values in one named SharedPreferences file, fetched afresh on every call
 * instead of held.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private Context context;
    private String name;

    public PreferenceStore(Context context, String prefNamespace) {
        this.context = context.getApplicationContext() != null ?
                context.getApplicationContext() : context;
        this.name = prefNamespace;
    }

    private SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    private SharedPreferences preferences() {
        // MODE_MULTI_PROCESS makes the platform reload the file when it changed on disk, so values
        // written by another process can be seen.
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public String getString(String key, String defValue) {
        try {
            // A stored value of another type throws ClassCastException; this getter returns
            // defValue in that case, while getLong and getBoolean let it propagate.
            return preferences().getString(key, defValue);
        } catch (Exception ignore) {
            return defValue;
        }
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = editor();

        // A null value removes the key, so later reads return the caller's default; commit writes
        // synchronously.
        if (value == null)
            editor.remove(key).commit();
        else
            editor.putString(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setLong(String key, long value) {
        editor().putLong(key, value).commit();
    }
}
