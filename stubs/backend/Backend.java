// Stand-in for the app's backend (the hosts named in the code are not reached here): a JDK HTTP
// server on 127.0.0.1 that serves the paths the app calls, from the JSON data file
// backend/data.json on the class path. HttpRequestTask sends requests here when the system
// property HttpRequestTask.BACKEND_PROPERTY ("backend.url") holds url(). A client that opens TLS
// to it (the app turns some http addresses into https) sends no request line: the server closes
// a connection whose request has not come within a second, so that such a client fails at once.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    private final HttpServer server;
    final JsonObject data;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** The endpoints of each area of the app, one class each, tried in turn. */
    private final Routes[] areas = {
            new AccountRoutes(this),
            new StartRoutes(),
            new PlaybackRoutes(),
            new BrowseRoutes(this),
            new PlanRoutes(this),
            new DownloadRoutes(),
    };

    /** Endpoints of one area: the reply's status, or null when the path is not one of them. */
    interface Routes {
        /** Returned by a route that wrote its own (non-JSON) reply. */
        int SENT = -1;

        Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException;
    }

    private Backend(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the stand-in on the given port of 127.0.0.1 (0: a free port). */
    public static Backend start(int port) throws IOException {
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server, data);
        server.createContext("/", backend::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int api = path.indexOf("index.php/");
        path = api < 0 ? path : path.substring(api + "index.php".length());
        JsonObject reply = new JsonObject();
        int status = 200;
        switch (path) {
            case "/endpoint/general_settings/apps_version":
                reply.add("data", data.get("apps_version"));
                break;
            case "/plus/settings":
                reply = data.getAsJsonObject("settings");
                break;
            case "/endpoint/auth/arabic_countries":
                reply.add("data", data.getAsJsonObject("countries").get("arabic"));
                break;
            case "/endpoint/auth/english_countries":
                reply.add("data", data.getAsJsonObject("countries").get("english"));
                break;
            case "/endpoint/auth/login": {
                Map<String, String> form = readForm(exchange);
                JsonObject user = findUser(form.get("email"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    status = 422;
                    reply.addProperty("error", "INVALID_CREDENTIALS");
                    reply.addProperty("message", "These credentials do not match our records.");
                } else {
                    String token = UUID.randomUUID().toString();
                    sessions.put(token, user);
                    reply.add("data", publicUser(user, token));
                }
                break;
            }
            case "/endpoint/auth/profile": {
                String token = exchange.getRequestHeaders().getFirst("X-API-KEY");
                JsonObject user = token == null ? null : sessions.get(token);
                if (user == null) {
                    status = 403;
                    reply.addProperty("error", "INVALID_TOKEN");
                    reply.addProperty("message", "This action is unauthorized.");
                } else {
                    reply.add("data", publicUser(user, token));
                }
                break;
            }
            default:
                status = 404;
                for (Routes routes : areas) {
                    Integer served = routes.serve(path, exchange, reply);
                    if (served != null) {
                        status = served;
                        break;
                    }
                }
                if (status == Routes.SENT) {
                    return;
                }
                if (status == 404) {
                    reply.addProperty("error", "NOT_FOUND");
                }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject findUser(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The profile fields of a user reply; a real account's replies carry each, null where unset. */
    private static final String[] PROFILE_FIELDS = {"id", "username", "firstname", "lastname", "email", "gender",
            "country", "country_code", "city", "mobile", "phone_code", "birthday"};

    static JsonObject publicUser(JsonObject user, String token) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        for (String field : PROFILE_FIELDS) {
            if (!copy.has(field)) {
                copy.add(field, JsonNull.INSTANCE);
            }
        }
        copy.addProperty("token", token);
        return copy;
    }

    /** The fields of a multipart/form-data or application/x-www-form-urlencoded body. */
    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (boundary.find()) {
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher field = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (field.find()) {
                    String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                    form.put(field.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }
}
