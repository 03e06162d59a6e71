// Stand-in for the app's backend, live TV area: a channel's details with its stream address and
// the programme now on air, the stream URL alone, now/next, and the online-viewer beacon counting
// the sessions seen on each channel. Channels are those of backend/browse.json (same ids), their
// streams in backend/live.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LiveRoutes implements Backend.Routes {
    /** A viewer counts as online this long after its last beacon (the app sends one every 90 s). */
    private static final long ONLINE_MILLIS = 180_000;

    private final JsonArray channels;
    private final JsonObject streams;
    /** Session id to {channel id, time of its last beacon}. */
    private final Map<String, String[]> viewers = new ConcurrentHashMap<>();

    LiveRoutes() {
        channels = read("/backend/browse.json").getAsJsonArray("channels");
        streams = read("/backend/live.json").getAsJsonObject("streams");
    }

    private static JsonObject read(String name) {
        try (InputStreamReader reader = new InputStreamReader(
                LiveRoutes.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        switch (path) {
            case "/plus/getchanneldetails":
            case "/plus/getStreamURL":
            case "/plus/live":
                break;
            case "/crosssitestats/UpdateOnline":
                return online(exchange, reply);
            default:
                return null;
        }
        Map<String, String> query = query(exchange);
        JsonObject channel = channel(query.getOrDefault("channel_id", ""));
        if (channel == null) {
            reply.addProperty("error", "NOT_FOUND");
            return 404;
        }
        JsonObject stream = streams.getAsJsonObject(channel.get("id").getAsString());
        if (path.equals("/plus/getStreamURL")) {
            reply.add("URL", stream.get("playbackURL"));
            return 200;
        }
        if (path.equals("/plus/live")) {
            reply.add("now", programmes(channel, "now", 1));
            reply.add("next", programmes(channel, "next", Integer.parseInt(query.getOrDefault("next_limit", "1"))));
            return 200;
        }
        reply.add("id", channel.get("id"));
        reply.add("title_en", channel.get("title_en"));
        reply.add("title_ar", channel.get("title_ar"));
        reply.add("isRadio", channel.get("is_radio"));
        reply.add("thumbnail", stream.get("thumbnail"));
        reply.add("playbackURL", stream.get("playbackURL"));
        reply.add("premuim", stream.get("premuim"));
        reply.addProperty("geo_status", "none");
        if ("yes".equals(query.get("need_live"))) {
            JsonArray live = programmes(channel, "now", 1);
            for (JsonElement event : live) {
                event.getAsJsonObject().add("digital_rights", stream.get("digital_rights"));
            }
            reply.add("live", live);
        }
        return 200;
    }

    private Integer online(HttpExchange exchange, JsonObject reply) throws IOException {
        Map<String, String> form = Backend.readForm(exchange);
        String session = form.getOrDefault("sessionid", "");
        String channelId;
        try {
            channelId = new String(Base64.getMimeDecoder().decode(form.getOrDefault("channelid", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            channelId = "";
        }
        if (session.isEmpty() || channel(channelId) == null) {
            reply.addProperty("success", "no");
            return 422;
        }
        long now = System.currentTimeMillis();
        viewers.put(session, new String[]{channelId, String.valueOf(now)});
        int online = 0;
        for (String[] viewer : viewers.values()) {
            if (viewer[0].equals(channelId) && now - Long.parseLong(viewer[1]) < ONLINE_MILLIS) {
                online++;
            }
        }
        reply.addProperty("success", "yes");
        reply.addProperty("online", online);
        return 200;
    }

    private JsonObject channel(String id) {
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (channel.get("id").getAsString().equals(id) && streams.has(id)) {
                return channel;
            }
        }
        return null;
    }

    private static JsonArray programmes(JsonObject channel, String when, int limit) {
        JsonArray list = new JsonArray();
        if (limit > 0 && channel.has(when)) {
            JsonObject programme = new JsonObject();
            programme.add("title", channel.get(when));
            programme.add("channel_id", channel.get("id"));
            list.add(programme);
        }
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
