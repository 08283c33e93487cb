/*
 * Returns a stable per-installation id: a static cache answers repeat calls, then a private
 * preferences entry; on first run the id is taken from a file in the app's files directory or, if
 * that is absent, unreadable or empty, from a random UUID, and is then stored.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String cachedId;

    /**
     * Synchronized so that concurrent first calls cannot store two different UUIDs.
     */
    public synchronized static String get(Context context) {
        if (context.getApplicationContext() != null)
            context = context.getApplicationContext();

        if (!StringUtils.isEmpty(cachedId))
            return cachedId;

        SharedPreferences prefs = context.getSharedPreferences("lokalise_sdk_installation_prefs", Context.MODE_PRIVATE);
        cachedId = prefs.getString("installation_uuid", null);

        if (StringUtils.isEmpty(cachedId)) {
            SharedPreferences.Editor editor = prefs.edit();

            try {
                File bundleIdFile = new File(context.getFilesDir(), "lokalise_id");
                if (bundleIdFile.exists())
                    cachedId = readFile(bundleIdFile);
            } catch (Exception ignored) {
            }

            if (!StringUtils.isEmpty(cachedId))
                editor.putString("installation_uuid", cachedId);
            else
                editor.putString("installation_uuid", UUID.randomUUID().toString());

            editor.apply();
            // apply() updates the in-memory preferences at once, so this reads back the value just
            // put.
            cachedId = prefs.getString("installation_uuid", null);
        }

        return cachedId;
    }

    private static String readFile(File file) throws IOException {
        // Decodes the whole file with the platform default charset.
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
}
