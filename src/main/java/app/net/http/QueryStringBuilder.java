/*
 * Flattens a nested ParamMap into a URL query string with bracket keys: a nested map entry becomes
 * parent[key], a list element becomes parent[i] for maps and lists and parent[] for scalars. The
 * two private methods recurse into each other, threading a flag that says whether the next pair is
 * the first and so needs no leading ampersand.
 */
package app.net.http;

import app.api.request.body.ParamList;
import app.api.request.body.ParamMap;
import app.util.StringUtils;

import java.net.URLEncoder;

public class QueryStringBuilder {
    /**
     * Example: the array [2,3] under prefix "b" with first false yields "&b%5B%5D=2&b%5B%5D=3",
     * since URLEncoder encodes the brackets.
     */
    private static String appendArray(ParamList array, String prefix, int depth, boolean first) {
        StringBuilder sb = new StringBuilder();

        if (array != null) {
            int depth1 = depth + 1;
            int len = array.size();
            for (int i = 0; i < len; i++) {
                Object o = array.get(i);
                if (o instanceof ParamMap) {
                    String index = prefix + "[" + i + "]";
                    String qs = appendObject((ParamMap) o, index, depth1, first);
                    // An empty nested result skips the flag update below, so the next pair still
                    // counts as first.
                    if (StringUtils.isEmpty(qs))
                        continue;
                    sb.append(qs);
                } else if (o instanceof ParamList) {
                    String index = prefix + "[" + i + "]";
                    String qs = appendArray((ParamList) o, index, depth1, first);
                    if (StringUtils.isEmpty(qs))
                        continue;
                    sb.append(qs);
                } else {
                    String key = prefix + "[]";
                    if (!first)
                        sb.append("&");
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(o.toString(), "UTF-8"));
                    } catch (Exception ignore) {
                    }
                }
                first = false;
            }
        }

        return sb.toString();
    }

    /**
     * Example: {a:1, b:[2,3]} gives "a=1&b%5B%5D=2&b%5B%5D=3"; the first pair gets no ampersand
     * because the flag starts true.
     */
    public static String toQueryString(ParamMap map) {
        return appendObject(map, "", 0, true);
    }

    private static String appendObject(ParamMap map, String keyPrefix, int depth, boolean skipFirst) {
        StringBuilder sb = new StringBuilder();

        if (map != null) {
            int depth1 = depth + 1;
            int len = map.size();
            for (int i = 0; i < len; i++) {
                String key;
                // Top-level keys have no prefix; nested keys are wrapped in brackets after the
                // parent's key, e.g. "user" then "user[name]".
                if (!StringUtils.isEmpty(keyPrefix))
                    key = keyPrefix + "[" + map.keyAt(i) + "]";
                else
                    key = map.keyAt(i);
                Object value = map.valueAt(i);
                if (value instanceof ParamMap) {
                    String qs = appendObject((ParamMap) value, key, depth1, skipFirst);
                    if (StringUtils.isEmpty(qs))
                        continue;
                    sb.append(qs);
                } else if (value instanceof ParamList) {
                    String qs = appendArray((ParamList) value, key, depth1, skipFirst);
                    if (StringUtils.isEmpty(qs))
                        continue;
                    sb.append(qs);
                } else {
                    if (!skipFirst)
                        sb.append("&");
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(value.toString(), "UTF-8"));
                    } catch (Exception ignore) {
                    }
                }
                // Cleared only after a pair or a non-empty nested string is written, so every
                // later pair gets its ampersand.
                skipFirst = false;
            }
        }

        return sb.toString();
    }
}
