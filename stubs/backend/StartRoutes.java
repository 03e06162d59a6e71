// Backend stand-in endpoints of the start-up area: short links, generated for a full URL and
// resolved back to it by short code (kept in memory, seeded from backend/start.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class StartRoutes implements Backend.Routes {
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();

    StartRoutes() {
        try (InputStreamReader reader = new InputStreamReader(
                StartRoutes.class.getResourceAsStream("/backend/start.json"), StandardCharsets.UTF_8)) {
            JsonObject start = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> link : start.getAsJsonObject("short_links").entrySet()) {
                shortLinks.put(link.getKey(), link.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        switch (path) {
            case "/endpoint/shorten_url/generate": {
                String fullUrl = Backend.readForm(exchange).get("full_url");
                if (fullUrl == null || fullUrl.isEmpty()) {
                    reply.addProperty("error", "FULL_URL_REQUIRED");
                    return 422;
                }
                String code = null;
                for (Map.Entry<String, String> link : shortLinks.entrySet()) {
                    if (link.getValue().equals(fullUrl)) {
                        code = link.getKey();
                    }
                }
                if (code == null) {
                    code = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                    shortLinks.put(code, fullUrl);
                }
                URI site = URI.create(fullUrl);
                JsonObject data = new JsonObject();
                data.addProperty("short_code", code);
                data.addProperty("full_shorten_link", site.getScheme() + "://" + site.getHost() + "/" + code);
                reply.addProperty("success", "yes");
                reply.add("data", data);
                return 200;
            }
            case "/endpoint/shorten_url/get_full_url": {
                String fullUrl = shortLinks.get(String.valueOf(query(exchange, "short_code")));
                if (fullUrl == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                JsonObject data = new JsonObject();
                data.addProperty("full_url", fullUrl);
                reply.addProperty("success", "yes");
                reply.add("data", data);
                return 200;
            }
            default:
                return null;
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            }
        }
        return null;
    }
}
