// Stand-in for the translation delivery service that the app's localization SDK downloads its bundles from, on loopback.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer {

    /** The path the SDK asks for its bundles (TranslationPayload.endpoint). */
    public static final String PATH = "/android";
    /** The header that carries the project's API token (LokaliseSdk.TOKEN_HEADER). */
    public static final String TOKEN_HEADER = "X-Api-Token";
    private static final String DATA_FILE = "stubs/data/translations.json";
    private static final String STRINGS_FILE = "src/main/res/values/strings.xml";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String token;
    private final String projectId;
    private final JsonArray bundles;
    private volatile int served;
    private volatile int refused;

    private TranslationServer(int port, String token, File dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JsonObject data = gson.fromJson(text, JsonObject.class);
        this.token = token;
        this.projectId = data.has("project_id") ? data.get("project_id").getAsString() : null;
        this.bundles = data.getAsJsonArray("bundles");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port (0 = a free one) with the bundles of stubs/data/translations.json. */
    public static TranslationServer start(int port, String token) throws IOException {
        return start(port, token, defaultFile(DATA_FILE));
    }

    public static TranslationServer start(int port, String token, File dataFile) throws IOException {
        return new TranslationServer(port, token, dataFile);
    }

    /** The file at the given path in the working directory or above it (the tracker server finds its accounts so too). */
    static File defaultFile(String path) {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, path);
            if (candidate.isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException(path + " not found from " + System.getProperty("user.dir"));
    }

    /** The token the app sends: string resource lokalise_api_token of the app's strings.xml. */
    static String appToken() throws IOException {
        String xml = new String(Files.readAllBytes(defaultFile(STRINGS_FILE).toPath()), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("<string name=\"lokalise_api_token\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!matcher.find()) {
            throw new IllegalStateException("lokalise_api_token not found in " + STRINGS_FILE);
        }
        return matcher.group(1).trim();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for DebugSettings' "Custom" environment (api_environment_custom). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** How many bundle downloads were answered with the bundles. */
    public int served() {
        return served;
    }

    /** How many downloads were refused for a wrong token. */
    public int refused() {
        return refused;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = TrackerServer.parseQuery(exchange.getRequestURI().getRawQuery());
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                TrackerServer.respond(exchange, 404, error(404, "not found"));
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                TrackerServer.respond(exchange, 405, error(405, "method not allowed"));
            } else if (!token.equals(exchange.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                refused++;
                TrackerServer.respond(exchange, 401, error(401, "invalid token"));
            } else if (projectId != null && !projectId.equals(query.get("project_id"))) {
                TrackerServer.respond(exchange, 404, error(404, "unknown project"));
            } else {
                served++;
                TrackerServer.respond(exchange, 200, payload());
            }
        } finally {
            exchange.close();
        }
    }

    /** Each bundle as a locale block: entries key -> value become a list of string entries. */
    private JsonObject payload() {
        JsonArray translations = new JsonArray();
        for (JsonElement element : bundles) {
            JsonObject bundle = element.getAsJsonObject();
            JsonArray entries = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : bundle.getAsJsonObject("entries").entrySet()) {
                JsonObject keyEntry = new JsonObject();
                keyEntry.addProperty("type", 0);
                keyEntry.addProperty("key", entry.getKey());
                keyEntry.addProperty("value", entry.getValue().getAsString());
                entries.add(keyEntry);
            }
            JsonObject block = new JsonObject();
            block.addProperty("locale", bundle.get("locale").getAsString());
            block.addProperty("isDefault", bundle.has("default") && bundle.get("default").getAsBoolean() ? 1 : 0);
            block.add("entries", entries);
            translations.add(block);
        }
        JsonObject answer = new JsonObject();
        answer.add("translations", translations);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", String.valueOf(code));
        meta.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }

    /** Arguments: [port] [token] [data file]; the token defaults to the app's lokalise_api_token. */
    public static void main(String[] args) throws IOException {
        TranslationServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : appToken(),
                args.length > 2 ? new File(args[2]) : defaultFile(DATA_FILE));
        System.out.println(server.url());
    }
}
