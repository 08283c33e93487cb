// Stand-in for the tracker's HTTP server (getkey, coords, analytics events, device-info) on loopback.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrackerServer {

    /** Path of the app's Retrofit base URL; the positrack paths are absolute and resolve against the host root. */
    public static final String BASE_PATH = "/api/tracker/";
    private static final String ACCOUNTS_FILE = "stubs/data/accounts.json";

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** e-mail -> {plain password, key} */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<JsonObject> coordinates = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<JsonObject> deviceInfos = Collections.synchronizedList(new ArrayList<JsonObject>());

    private TrackerServer(int port, File accountsFile) throws IOException {
        String text = new String(Files.readAllBytes(accountsFile.toPath()), StandardCharsets.UTF_8);
        for (JsonElement element : gson.fromJson(text, JsonArray.class)) {
            JsonObject account = element.getAsJsonObject();
            accounts.put(account.get("email").getAsString(), new String[] {
                    account.get("password").getAsString(), account.get("key").getAsString()});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port (0 = a free one) with the accounts of stubs/data/accounts.json. */
    public static TrackerServer start(int port) throws IOException {
        return start(port, TranslationServer.defaultFile(ACCOUNTS_FILE));
    }

    public static TrackerServer start(int port, File accountsFile) throws IOException {
        return new TrackerServer(port, accountsFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app, ending in /api/tracker/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Every coordinate received with a known key, in arrival order. */
    public List<JsonObject> coordinates() {
        synchronized (coordinates) {
            return new ArrayList<>(coordinates);
        }
    }

    /** Every analytics event received with a known key, in arrival order. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Every device-info body received with a known key, in arrival order. */
    public List<JsonObject> deviceInfos() {
        synchronized (deviceInfos) {
            return new ArrayList<>(deviceInfos);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, failed("method not allowed"));
            } else if (path.equals(BASE_PATH + "getkey")) {
                Map<String, String> form = parseQuery(body);
                respond(exchange, 200, login(form.get("email"), form.get("password")));
            } else if (path.equals(BASE_PATH + "coords")) {
                receive(exchange, query, body, "coordinates", coordinates);
            } else if (path.equals("/api/positrack/analytics/events")) {
                receive(exchange, query, body, "events", events);
            } else if (path.equals("/api/positrack/device-info")) {
                receive(exchange, query, body, null, deviceInfos);
            } else {
                respond(exchange, 404, failed("not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject login(String email, String passwordMd5) {
        String[] account = email == null ? null : accounts.get(email);
        if (account == null || passwordMd5 == null || !md5(account[0]).equals(passwordMd5)) {
            return failed("invalid e-mail or password");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("key", account[1]);
        answer.addProperty("message", "key issued");
        return answer;
    }

    /** Checks the key and the body; keeps the items of arrayName (or the whole body when arrayName is null). */
    private void receive(HttpExchange exchange, Map<String, String> query, String body,
                         String arrayName, List<JsonObject> store) throws IOException {
        if (!isKnownKey(query.get("apiKey"))) {
            respond(exchange, 200, failed("unknown api key"));
            return;
        }
        JsonObject json;
        try {
            json = gson.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            json = null;
        }
        List<JsonObject> items = new ArrayList<>();
        boolean valid = json != null && (arrayName == null || json.get(arrayName) instanceof JsonArray);
        if (valid && arrayName == null) {
            items.add(json);
        } else if (valid) {
            for (JsonElement item : json.getAsJsonArray(arrayName)) {
                valid &= item.isJsonObject();
                items.add(valid ? item.getAsJsonObject() : null);
            }
        }
        if (!valid) {
            respond(exchange, 400, failed("bad request body"));
            return;
        }
        store.addAll(items);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        respond(exchange, 200, answer);
    }

    private boolean isKnownKey(String key) {
        if (key == null) {
            return false;
        }
        for (String[] account : accounts.values()) {
            if (account[1].equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failed");
        answer.addProperty("message", message);
        return answer;
    }

    /** Sends the JSON answer (the translation server answers with it too). */
    static void respond(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The query string's parameters, decoded (the translation server reads its own with it too). */
    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(name, value);
        }
        return query;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app hashes the password. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        TrackerServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? new File(args[1]) : TranslationServer.defaultFile(ACCOUNTS_FILE));
        System.out.println(server.baseUrl());
    }
}
