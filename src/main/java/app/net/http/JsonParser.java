/*
 * Thin wrapper over one shared Gson instance, which Gson allows to be used from several threads.
 */
package app.net.http;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonParser {
    public static Gson gson = new Gson();

    @Nullable
    public static <T> T fromJson(String json, Type type) {
        T obj = null;

        // Lenient parsing accepts input that strict JSON rejects, such as unquoted names; any
        // failure, including a null json string, is printed and gives null.
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(true);
            obj = gson.fromJson(reader, type);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Maps and lists (such as ParamMap and ParamList) become JSON objects and arrays.
     */
    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
