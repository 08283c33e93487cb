/*
 * Describes the data returned by the translations endpoint: a list of locale blocks, each naming a
 * locale, a default flag and key entries that carry a type, key and value. A separate result type
 * holds either an empty body or an error code and message.
 */
package app.localization.api;

import app.api.request.ApiRequest;

import java.util.List;

/**
 * TranslationPayload class holds the translations payload
 */
public class TranslationPayload {

    public final static ApiRequest endpoint = new ApiRequest("/android", ApiRequest.HttpMethod.GET);

    public List<LocaleBlock> translations;

    public static class ApiResult {

        public EmptyBody body = null;
        public ErrorInfo meta = null;

        public static class ErrorInfo {
            public String code;
            public String message;
        }

        public static class EmptyBody {
        }
    }

    public static class LocaleBlock {

        public String locale;
        public List<KeyEntry> entries;
        /**
         * Storage treats the value 1 as marking the default locale.
         */
        public int isDefault;

        public static class KeyEntry {

            public int type;
            public String key;
            public String value;
        }
    }
}
