// Stand-in for the app's backend, playback area: the full video record (with the resume position
// kept per user and video), the resume position and completion-rate reports, the online beacon,
// live channel details, stream URL and now/next, and the radio's playback URL and current show,
// from backend/playback.json. Media and ad addresses of the data are served as addresses of this
// stand-in, so that a player never reaches past this machine.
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PlaybackRoutes implements Backend.Routes {
    private final JsonObject data;
    /** Resume positions in seconds, by channel user id and video id. */
    final Map<String, Integer> resumePositions = new ConcurrentHashMap<>();
    /** Completion reports by video id: the last "paused" position and whether it was completed. */
    final Map<String, Map<String, String>> completions = new ConcurrentHashMap<>();
    /** Online beacons by session id. */
    final Map<String, Map<String, String>> online = new ConcurrentHashMap<>();

    PlaybackRoutes() {
        try (InputStreamReader reader = new InputStreamReader(
                PlaybackRoutes.class.getResourceAsStream("/backend/playback.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        Integer status = route(path, exchange, reply);
        String local = "http://" + exchange.getRequestHeaders().getFirst("Host");
        for (Map.Entry<String, JsonElement> entry : reply.entrySet()) {
            entry.setValue(JsonParser.parseString(entry.getValue().toString().replaceAll("https://(media|ads)\\.example", local)));
        }
        return status;
    }

    private Integer route(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        Map<String, String> query = query(exchange);
        switch (path) {
            case "/nand/fullVideo": {
                JsonObject video = find(data.getAsJsonArray("videos"), query.get("id"));
                if (video == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                copy(video, reply);
                Integer position = resumePositions.get(key(query.get("channel_userid"), query.get("id")));
                if (position != null) {
                    JsonObject resume = new JsonObject();
                    resume.addProperty("position", position);
                    reply.add("resume_position", resume);
                }
                return 200;
            }
            case "/nand/setResumePosition": {
                Map<String, String> form = Backend.readForm(exchange);
                String videoId = form.get("video_id");
                if (videoId == null || videoId.isEmpty()) {
                    reply.addProperty("error", "MISSING_VIDEO_ID");
                    return 400;
                }
                int position;
                try {
                    position = Integer.parseInt(form.getOrDefault("position", "0"));
                } catch (NumberFormatException e) {
                    reply.addProperty("error", "INVALID_POSITION");
                    return 400;
                }
                resumePositions.put(key(form.get("channel_userid"), videoId), position);
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/nand/":
                if (!"completionrate".equals(query.get("action"))) {
                    return null;
                }
                Map<String, String> report = Backend.readForm(exchange);
                completions.put(report.getOrDefault("videoid", ""), report);
                reply.addProperty("success", "yes");
                return 200;
            case "/crosssitestats/UpdateOnline": {
                Map<String, String> beacon = Backend.readForm(exchange);
                online.put(beacon.getOrDefault("sessionid", ""), beacon);
                reply.addProperty("success", "yes");
                reply.addProperty("online", online.size());
                return 200;
            }
            case "/plus/getchanneldetails": {
                JsonObject channel = find(data.getAsJsonArray("channels"), query.get("channel_id"));
                if (channel == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                copy(channel, reply);
                return 200;
            }
            case "/plus/getStreamURL": {
                JsonObject channel = find(data.getAsJsonArray("channels"), query.get("channel_id"));
                if (channel == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                reply.add("URL", channel.get("playbackURL"));
                return 200;
            }
            case "/plus/live": {
                JsonObject channel = find(data.getAsJsonArray("channels"), query.get("channel_id"));
                JsonArray schedule = channel == null ? new JsonArray() : channel.getAsJsonArray("schedule");
                int next = Integer.parseInt(query.getOrDefault("next_limit", "1"));
                reply.add("now", slice(schedule, 0, 1));
                reply.add("next", slice(schedule, 1, next));
                return 200;
            }
            case "/nand":
                if (!"audio".equals(query.get("scope"))) {
                    return null;
                }
                if ("live".equals(query.get("action"))) {
                    JsonObject channel = find(data.getAsJsonArray("channels"), query.get("channel_id"));
                    JsonArray schedule = channel == null ? new JsonArray() : channel.getAsJsonArray("schedule");
                    reply.add("now", slice(schedule, 0, 1));
                    reply.add("next", slice(schedule, 1, 1));
                    return 200;
                }
                JsonObject audio = find(data.getAsJsonArray("audio"), query.get("id"));
                if (audio == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                reply.add("playback_url", audio.get("playback_url"));
                return 200;
            default:
                return null;
        }
    }

    private static String key(String userId, String videoId) {
        return (userId == null ? "" : userId) + "/" + videoId;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    private static JsonArray slice(JsonArray all, int from, int count) {
        JsonArray part = new JsonArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }
        return query;
    }
}
