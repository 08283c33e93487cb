/*
 * Stores downloaded translations in a local SQLite database and looks up the best-matching value
 * for a key and type under the device's current locales. saveTranslations replaces the contents of
 * the keys and translations tables in a single transaction and may record a default locale.
 * findTranslation builds a locale argument array and a lookup query once per locale tag and reuses
 * them until the tag changes. The database handle is a static field that each constructor call
 * reopens, and it is shared by every instance. queryArgs must be built before the query, because
 * buildLookupQuery reads it.
 */
package app.localization.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.localization.api.TranslationPayload;
import app.util.StringUtils;

public class TranslationDatabase extends SQLiteOpenHelper {

    /**
     * Each constructor call overwrites this handle, so every instance uses the handle opened most
     * recently.
     */
    public static SQLiteDatabase database;
    /**
     * The locale tag the cached query was built for; setting it to empty forces a rebuild on the
     * next lookup.
     */
    String currentLocale = "";

    /**
     * Slots 0 and 1 hold the key and type of each lookup; from slot 2 on come locale strings in
     * priority order, ending with the default locale when one is recorded.
     */
    String[] queryArgs;
    String query;

    Context context;
    Resources resources;
    Configuration configuration;

    LocaleManager localeManager;

    public TranslationDatabase(Context context) {
        // Schema version 11; any change to this number runs onUpgrade or onDowngrade, and both of
        // them drop and recreate the tables.
        super(context, "LokaliseSDK.db", null, 11);
        // The application context is preferred, so the helper does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = this.context.getResources();
        this.configuration = this.resources.getConfiguration();
        this.localeManager = new LocaleManager(this.context);
        // Create database
        database = getReadableDatabase();
    }

    /**
     * The cached query is not reset here; the next lookup compares the tag from the new
     * configuration and rebuilds it if the tag differs.
     */
    public void setContext(Context context) {
        this.context = context;
        this.resources = this.context.getResources();
        this.configuration = this.resources.getConfiguration();
    }

    /**
     * Only the first locale is read, so language en with country GB gives "en-GB". The tag is used
     * only to detect locale changes and never takes part in the query.
     */
    public String getLocaleTag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getLanguage() + "-" + configuration.getLocales().get(0).getCountry();
        } else {
            return configuration.locale.getLanguage() + "-" + configuration.locale.getCountry();
        }
    }

    /**
     * Gives each locale in queryArgs a rank equal to its position, so ORDER BY puts the most
     * preferred match first. For {key, type, "en-gb", "en", "de"} the ranks are en-gb 0, en 1 and
     * de 2. Locale strings are written into the CASE text with inner double quotes doubled, while
     * the WHERE clause binds them as parameters.
     */
    public String buildLookupQuery() {
        StringBuilder caseWhenBuilder = new StringBuilder();
        caseWhenBuilder.append("CASE\n");
        // Accommodate locale and application language
        for (int i = 2; i < queryArgs.length; i++) {
            caseWhenBuilder.append("WHEN t.").append("locale").append(" = \"").append(queryArgs[i].replace("\"", "\"\""))
                    .append("\"").append(" THEN ").append((i - 2)).append("\n");
        }
        // Add default locale
        if (!StringUtils.isEmpty(localeManager.defaultLocale.get())) {
            caseWhenBuilder.append("WHEN t.").append("locale").append(" = \"").append(localeManager.defaultLocale.get().replace("\"", "\"\""))
                    .append("\"").append(" THEN ").append((queryArgs.length - 2)).append("\n");
        }
        // End query
        String query = caseWhenBuilder.append("END ASC").toString();
        // Add OR's
        String where = TextUtils.join(" OR ", Collections.nCopies((queryArgs.length - 2), "t.locale = ?"));
        // Build final query
        query = "SELECT " +
                "k.type" +
                ", t.value" +
                " FROM keys k " +
                "  JOIN translations t ON k._id = key_id" +
                " WHERE " +
                "   k.key = ? " +
                "   AND k.type = ? " +
                "   AND (" + where + "   ) ORDER BY " +
                query + " LIMIT 1"
        ;
        return query;
    }

    /**
     * From Android N on, each configured locale fills two slots, language-country and then
     * language alone, both in lower case. Earlier versions use only the single configured locale.
     * For en-GB and fr-FR with default de, the result is {_, _, "en-gb", "en", "fr-fr", "fr",
     * "de"}, of length 2 + 4 + 1 = 7.
     */
    public String[] buildLocaleArgs() {
        // Add default locale
        int defaultLocaleSize = !StringUtils.isEmpty(localeManager.defaultLocale.get()) ? 1 : 0;
        // An API Version greater N (24)
        String[] queryArgs;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = configuration.getLocales();
            queryArgs = new String[(2 + (localeList.size() * 2)) + defaultLocaleSize];
            int index = 2;
            for (int i = 0; i < localeList.size(); i++) {
                locale = localeList.get(i);
                // The language goes into the later slot first because the combined tag in the
                // earlier slot is built from it.
                queryArgs[index + 1] = locale.getLanguage().toLowerCase();
                String likeC = locale.getCountry();
                if (likeC != null) {
                    queryArgs[index] = queryArgs[index + 1] + "-" + likeC.toLowerCase();
                } else {
                    queryArgs[index] = queryArgs[index + 1];
                }
                index += 2;
            }
            // Add default locale
            if (defaultLocaleSize > 0) {
                queryArgs[queryArgs.length - 1] = localeManager.defaultLocale.get();
            }
        } else {
            // prior to N (24)
            locale = configuration.locale;
            // Two lookup slots, the combined tag, the language, and one more slot when a default
            // locale is recorded.
            queryArgs = new String[4 + defaultLocaleSize];
            queryArgs[3] = locale.getLanguage().toLowerCase();
            String likeC = locale.getCountry();
            if (likeC != null) {
                queryArgs[2] = queryArgs[3] + "-" + likeC.toLowerCase();
            } else {
                queryArgs[2] = queryArgs[3];
            }
            // Add default locale
            if (defaultLocaleSize > 0) {
                queryArgs[queryArgs.length - 1] = localeManager.defaultLocale.get();
            }
        }
        return queryArgs;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keys (_id INTEGER PRIMARY KEY,`key` TEXT,type INTEGER DEFAULT 0,updated_at INTEGER )");
        db.execSQL("CREATE TABLE translations (_id INTEGER PRIMARY KEY,key_id INTEGER NOT NULL CONSTRAINT fk_key REFERENCES keys(_id) ON DELETE CASCADE,value TEXT,locale TEXT,locale_length INTEGER DEFAULT 0,is_default INTEGER DEFAULT 0,updated_at INTEGER )");
        // Create indexes
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_unique_key ON keys (`key`,type)");
        // Together with the unique key index, a repeated key and type, or a repeated key_id and
        // locale, is replaced rather than duplicated when inserted with CONFLICT_REPLACE.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_unique_translation ON translations (key_id,locale)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_locale ON translations (locale)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_locale_length ON translations (locale_length)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_is_default ON translations (is_default)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled like an upgrade, so any version change discards the stored
        // translations until the next save.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // A failure here is only logged, so the database still opens without write-ahead
                // logging.
                db.enableWriteAheadLogging();
            } catch (Exception e) {
                Log.e("onOpen", e.getMessage());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop old tables
        db.execSQL("DROP TABLE IF EXISTS keys");
        db.execSQL("DROP TABLE IF EXISTS translations");
        // Create tables again
        onCreate(db);
    }

    @Nullable
    public synchronized Translation findTranslation(String key, int type) {
        if (!StringUtils.isEmpty(key)) {
            String currentLocaleTag = getLocaleTag();
            if (!currentLocale.equals(currentLocaleTag)) {
                // The configuration is re-read before rebuilding, so the arguments reflect the
                // current locales; the arguments must be built before the query.
                configuration = context.getResources().getConfiguration();
                queryArgs = buildLocaleArgs();
                query = buildLookupQuery();
                currentLocale = currentLocaleTag;
            }
            // Set key
            queryArgs[0] = key;
            // Set type
            queryArgs[1] = "" + type;
            // The placeholders, key, type and one per locale, match queryArgs one for one, so the
            // array length equals the number of parameters.
            Cursor cursor = database.rawQuery(query, queryArgs);
            Translation translation = null;
            if (null != cursor && !cursor.isClosed()) {
                // The query is ordered by best fit and limited to one row
                if (cursor.moveToNext()) {
                    translation = new Translation(cursor.getInt(0), cursor.getString(1));
                }
                cursor.close();
            }
            return translation;
        }
        return null;
    }

    @Nullable
    public Translation findTranslationById(int resId, int type) {
        // The resource's entry name serves as the lookup key, so the stored keys must match
        // resource names.
        return findTranslation(resources.getResourceEntryName(resId), type);
    }

    /**
     * Has no transaction of its own; saveTranslations calls it inside its transaction, so the
     * deleted rows come back if the save fails.
     */
    public void clearTables() {
        database.execSQL("DELETE FROM translations");
        database.execSQL("DELETE FROM keys");
    }

    public boolean saveTranslations(List<TranslationPayload.LocaleBlock> translations) {
        // Init vars
        boolean success = false;
        // Begin transaction
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            database.beginTransaction();
        } else {
            // Begins a write transaction without taking an exclusive lock.
            database.beginTransactionNonExclusive();
        }
        try {
            int tLocaleLength;
            // The tables are cleared inside the transaction, so the whole set is replaced at once
            // or not at all.
            clearTables();
            // Both value sets are reused; every iteration puts the same columns again, overwriting
            // the previous entry's values.
            ContentValues keyValues = new ContentValues();
            ContentValues transValues = new ContentValues();
            Cursor indexCursor;
            for (TranslationPayload.LocaleBlock localeBlock : translations) {
                // Convert locale to lower case
                localeBlock.locale = localeBlock.locale.toLowerCase();
                tLocaleLength = localeBlock.locale.length();

                // Record default locale
                if (localeBlock.isDefault == 1) {
                    // If several blocks are flagged as default, the last one wins.
                    localeManager.defaultLocale.set(localeBlock.locale);
                }
                for (TranslationPayload.LocaleBlock.KeyEntry entry : localeBlock.entries) {
                    // -1 marks that no row exists yet for this key and type.
                    long keyId = -1;
                    // Get key id index
                    if (null != (
                            indexCursor = database.query(
                                    "keys",
                                    new String[]{"_id"},
                                    "key = ? AND type = ?",
                                    new String[]{entry.key, String.valueOf(entry.type)}, null, null, null, "1")
                    )
                            && !indexCursor.isClosed()) {
                        if (indexCursor.getCount() > 0 && indexCursor.moveToNext()) {
                            keyId = indexCursor.getLong(0);
                        }
                        indexCursor.close();
                    }

                    // Insert new key record, if not existing
                    if (keyId == -1) {
                        keyValues.put("key", entry.key);
                        keyValues.put("type", entry.type);
                        keyId = database.insertWithOnConflict("keys", null, keyValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    // Add current entry to translations
                    transValues.put("key_id", keyId);
                    transValues.put("locale", localeBlock.locale);
                    transValues.put("locale_length", tLocaleLength);
                    transValues.put("value", entry.value);
                    transValues.put("is_default", localeBlock.isDefault);

                    // A second entry for the same key and locale replaces the first, so the later
                    // value is kept.
                    database.insertWithOnConflict("translations", null, transValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // Transaction is a success, process has not been affected by runtime issues
            database.setTransactionSuccessful();
            // Set only after every block has been written without throwing; any exception skips
            // this and leaves the result false.
            success = true;
            // Rebuild the lookup on the next search, so a newly recorded default locale takes part
            currentLocale = "";
        } catch (Exception e) {
            // Print stack trace
            e.printStackTrace();
        } finally {
            // End transaction
            try {
                // Ending without setTransactionSuccessful rolls back, which restores the cleared
                // tables; a failure while ending also makes the result false.
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }
}
