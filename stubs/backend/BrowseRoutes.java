// Stand-in for the app's backend, browsing area: shows with seasons and episodes, categories, home
// carousels and banner, actors, channels with now/next, schedule, search, favourites per user,
// and rating, from backend/browse.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class BrowseRoutes implements Backend.Routes {
    private final Backend backend;
    private final JsonObject data;
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, double[]> ratings = new ConcurrentHashMap<>();

    BrowseRoutes(Backend backend) {
        this.backend = backend;
        try (InputStreamReader reader = new InputStreamReader(
                BrowseRoutes.class.getResourceAsStream("/backend/browse.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        Map<String, String> query = query(exchange);
        switch (path) {
            case "/plus/search_result": {
                JsonArray found = new JsonArray();
                String word = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
                for (JsonElement show : data.getAsJsonArray("shows")) {
                    String title = show.getAsJsonObject().get("title_en").getAsString().toLowerCase(Locale.ROOT);
                    if (!word.isEmpty() && (" " + title + " ").contains(" " + word + " ")) {
                        found.add(show);
                    }
                }
                reply.add("shows", found);
                reply.addProperty("shows_total", found.size());
                return 200;
            }
            case "/plus/show": {
                JsonObject show = show(query.get("show_id"));
                if (show == null) {
                    reply.addProperty("error", "NOT_FOUND");
                    return 404;
                }
                JsonArray seasons = show.getAsJsonArray("seasons");
                show = show.deepCopy();
                if (favourites.getOrDefault(query.getOrDefault("channel_userid", ""), new HashSet<>()).contains(query.get("show_id"))) {
                    show.addProperty("faved_id", query.get("show_id"));
                }
                reply.add("cat", show);
                reply.add("seasons", seasons);
                if (seasons.size() > 0) {
                    String first = seasons.get(0).getAsJsonObject().get("id").getAsString();
                    String wanted = query.getOrDefault("season", "");
                    wanted = wanted.isEmpty() || "null".equals(wanted) ? first : wanted;
                    JsonArray videos = new JsonArray();
                    for (JsonElement season : seasons) {
                        if (season.getAsJsonObject().get("id").getAsString().equals(wanted)) {
                            for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                                JsonObject video = episode.getAsJsonObject().deepCopy();
                                video.addProperty("category_id", wanted);
                                videos.add(video);
                            }
                        }
                    }
                    reply.addProperty("default_season", first);
                    reply.add("videos", page(videos, query));
                }
                return 200;
            }
            case "/endpoint/genres/filled_categories_by_genre":
                reply.add("data", data.get("categories"));
                return 200;
            case "/endpoint/genres/shows_by_genre":
            case "/endpoint/top_search_module/most_searched_shows":
            case "/endpoint/top_search_module/most_searched_all_shows": {
                JsonArray shows = new JsonArray();
                String cat = query.getOrDefault("cat_id", "");
                for (JsonElement show : data.getAsJsonArray("shows")) {
                    if (cat.isEmpty() || cat.equals(show.getAsJsonObject().get("cat_id").getAsString())) {
                        shows.add(show);
                    }
                }
                reply.add("data", page(shows, query));
                return 200;
            }
            case "/endpoint/blocks/list_blocks": {
                JsonArray blocks = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("carousels")) {
                    JsonObject block = element.getAsJsonObject().deepCopy();
                    JsonArray items = new JsonArray();
                    for (JsonElement id : block.getAsJsonArray("show_ids")) {
                        items.add(show(id.getAsString()));
                    }
                    block.add("items", items);
                    blocks.add(block);
                }
                reply.add("data", blocks);
                return 200;
            }
            case "/nand": {
                if ("ChannelCatchup".equals(query.get("action"))) {
                    reply.add("today_catch", today(query));
                    reply.add("yesterday", new JsonArray());
                    reply.add("b4yesterday", new JsonArray());
                    return 200;
                }
                if (!"adtv_author".equals(query.get("action"))) {
                    reply.add("data", data.has("events") ? data.get("events") : new JsonArray());
                    return 200;
                }
                String actorId = query.getOrDefault("id", "");
                for (JsonElement element : data.getAsJsonArray("actors")) {
                    JsonObject actor = element.getAsJsonObject();
                    if (actor.get("id").getAsString().equals(actorId)) {
                        JsonArray programs = new JsonArray();
                        for (JsonElement show : data.getAsJsonArray("shows")) {
                            for (JsonElement id : show.getAsJsonObject().getAsJsonArray("actor_ids")) {
                                if (id.getAsString().equals(actorId)) {
                                    programs.add(show);
                                }
                            }
                        }
                        reply.addProperty("id", actorId);
                        reply.addProperty("fullname", actor.get("name_ar").getAsString());
                        reply.addProperty("fullname_en", actor.get("name_en").getAsString());
                        reply.add("programs", programs);
                        reply.addProperty("programs_total", String.valueOf(programs.size()));
                        return 200;
                    }
                }
                reply.addProperty("error", "NOT_FOUND");
                return 404;
            }
            case "/endpoint/announcements/list_announcements":
                reply.add("data", data.has("announcements") ? data.get("announcements") : new JsonArray());
                return 200;
            case "/endpoint/dynamic_content/home_banner": {
                JsonObject user = backend.sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-API-KEY")));
                Set<String> faved = user == null ? new HashSet<>() : favourites.getOrDefault(user.get("id").getAsString(), new HashSet<>());
                JsonArray banners = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("banner")) {
                    JsonObject banner = element.getAsJsonObject().deepCopy();
                    if (banner.has("channel_id")) {
                        JsonObject channel = channel(banner.get("channel_id").getAsString());
                        banner.add("title", channel.get("title_ar"));
                        banner.add("title_en", channel.get("title_en"));
                        banner.add("live_channel_title_ar", channel.get("title_ar"));
                        banner.add("live_channel_title_en", channel.get("title_en"));
                        banner.add("description", channel.get("now"));
                        banner.add("description_en", channel.get("now"));
                    } else {
                        String id = banner.get("category_id").getAsString();
                        JsonObject show = show(id);
                        banner.add("title_ar", show.get("title_ar"));
                        banner.add("title_en", show.get("title_en"));
                        banner.add("cat_title_ar", show.get("title_ar"));
                        banner.add("cat_title_en", show.get("title_en"));
                        banner.add("thumbnail", show.get("h_image"));
                        banner.add("top10", show.get("top10"));
                        if (faved.contains(id)) {
                            banner.addProperty("faved_id", id);
                        }
                        JsonArray seasons = show.getAsJsonArray("seasons");
                        JsonObject lastSeason = new JsonObject();
                        if (seasons.size() > 0) {
                            JsonObject season = seasons.get(seasons.size() - 1).getAsJsonObject();
                            lastSeason.add("title_ar", season.get("title_ar"));
                            lastSeason.add("title_en", season.get("title_en"));
                        }
                        JsonArray cast = new JsonArray();
                        for (JsonElement actorId : show.getAsJsonArray("actor_ids")) {
                            JsonObject actor = byId("actors", actorId.getAsString());
                            JsonObject member = new JsonObject();
                            member.add("id", actor.get("id"));
                            member.add("fullname", actor.get("name_ar"));
                            member.add("fullname_en", actor.get("name_en"));
                            cast.add(member);
                        }
                        JsonObject casts = new JsonObject();
                        casts.add("actor", cast);
                        lastSeason.add("casts", casts);
                        banner.add("last_season", lastSeason);
                    }
                    banners.add(banner);
                }
                reply.add("home_banners", banners);
                return 200;
            }
            case "/plus/live_channels": {
                byte[] body = data.get("channels").toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return SENT;
            }
            case "/plus/GetSchedule":
                reply.add(LocalDate.now().toString(), today(query));
                return 200;
            case "/endpoint/channel_users/favorite_shows": {
                String token = exchange.getRequestHeaders().getFirst("X-API-KEY");
                Map<String, String> form = "POST".equals(exchange.getRequestMethod()) ? Backend.readForm(exchange) : new HashMap<>();
                token = token != null ? token : form.get("X-API-KEY");
                if (token == null || token.isEmpty()) {
                    reply.addProperty("error", "INVALID_TOKEN");
                    return 403;
                }
                JsonObject user = backend.sessions.get(token);
                Set<String> ids = favourites.computeIfAbsent(user == null ? token : user.get("id").getAsString(), k -> new LinkedHashSet<>());
                String showId = form.containsKey("category_id") ? form.get("category_id") : form.get("show_id");
                if (showId != null) {
                    if ("yes".equals(form.get("delete")) || (!form.containsKey("show_id") && ids.contains(showId))) {
                        ids.remove(showId);
                    } else if (show(showId) != null) {
                        ids.add(showId);
                    }
                    reply.addProperty("success", "yes");
                    return 200;
                }
                JsonArray list = new JsonArray();
                for (String id : ids) {
                    list.add(show(id));
                }
                reply.add("data", list);
                return 200;
            }
            case "/endpoint/channel_users/rate": {
                Map<String, String> form = Backend.readForm(exchange);
                double[] sum = ratings.computeIfAbsent(String.valueOf(form.get("rated_id")), k -> new double[2]);
                sum[0] += Double.parseDouble(form.getOrDefault("rate_value", "0"));
                sum[1]++;
                JsonObject result = new JsonObject();
                result.addProperty("ratings_avg", String.valueOf(sum[0] / sum[1]));
                reply.add("data", result);
                return 200;
            }
            default:
                return null;
        }
    }

    /** Today's programmes of the asked channel (none asked: the first channel). */
    private JsonArray today(Map<String, String> query) {
        String channel = query.getOrDefault("channel_id", "");
        JsonElement today = data.getAsJsonObject("schedule").get(channel.isEmpty()
                ? data.getAsJsonArray("channels").get(0).getAsJsonObject().get("id").getAsString() : channel);
        return today == null ? new JsonArray() : today.getAsJsonArray();
    }

    private JsonObject channel(String id) {
        return byId("channels", id);
    }

    private JsonObject show(String id) {
        return byId("shows", id);
    }

    /** The entry of the named list in the data that has this id, or null. */
    private JsonObject byId(String list, String id) {
        for (JsonElement entry : data.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray all, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("p", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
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
