package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import app.model.Label;
import app.model.AudioItem;
import app.model.CategoryItem;
import app.model.EpisodeItem;

/*
 * Parses JSON text from the server into the app's model objects:
 * videos, episodes and categories.
 */
public final class JsonParser {

    /**
     * Parses a JSON string and returns a list of AudioItem objects (used for videos).
     */
    public static ArrayList parseVideos(String jsonString) {
        ArrayList itemList = new ArrayList();
        try {
            JSONArray jsonArray;
            Object json = new JSONTokener(jsonString).nextValue();
            jsonArray = null;
            if (json instanceof JSONArray) {
                jsonArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("data")) {
                    jsonArray = jsonObject.getJSONArray("data");
                }
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jSONObject = jsonArray.getJSONObject(i);
                    AudioItem audioItem = new AudioItem();
                    if (jSONObject.has("id")) {
                        audioItem.id = jSONObject.getString("id");
                    }
                    if (jSONObject.has("url")) {
                        String url = jSONObject.getString("url");
                    }
                    if (jSONObject.has("img")) {
                        audioItem.img = jSONObject.getString("img");
                    }
                    if (jSONObject.has("cat_thumb")) {
                        audioItem.catThumb = jSONObject.getString("cat_thumb");
                    }
                    if (jSONObject.has("cat_cover")) {
                        String cat_cover = jSONObject.getString("cat_cover");
                    }
                    if (jSONObject.has("app_img")) {
                        String app_img = jSONObject.getString("app_img");
                    }
                    if (jSONObject.has("img_wide")) {
                        String img_wide = jSONObject.getString("img_wide");
                    }
                    if (jSONObject.has("title")) {
                        String title = jSONObject.getString("title");
                    }
                    if (jSONObject.has("title_ar")) {
                        audioItem.titleAr = jSONObject.getString("title_ar");
                    }
                    if (jSONObject.has("title_en")) {
                        audioItem.titleEn = jSONObject.getString("title_en");
                    }
                    if (jSONObject.has("description_ar")) {
                        String description_ar = jSONObject.getString("description_ar");
                    }
                    if (jSONObject.has("description_en")) {
                        String description_en = jSONObject.getString("description_en");
                    }
                    if (jSONObject.has("recorder_date")) {
                        String recorder_date = jSONObject.getString("recorder_date");
                    }
                    if (jSONObject.has("meta_keywords")) {
                        String meta_keywords = jSONObject.getString("meta_keywords");
                    }
                    if (jSONObject.has("first_start")) {
                        String first_start = jSONObject.getString("first_start");
                    }
                    if (jSONObject.has("start_time")) {
                        audioItem.startTime = jSONObject.getString("start_time");
                    }
                    if (jSONObject.has("stop_time")) {
                        String stop_time = jSONObject.getString("stop_time");
                    }
                    if (jSONObject.has("duration")) {
                        audioItem.duration = jSONObject.getString("duration");
                    }
                    if (jSONObject.has("islocked")) {
                        String islocked = jSONObject.getString("islocked");
                    }
                    if (jSONObject.has("isPage")) {
                        String isPage = jSONObject.getString("isPage");
                    }
                    if (jSONObject.has("isReady")) {
                        String isReady = jSONObject.getString("isReady");
                    }
                    if (jSONObject.has("tags")) {
                        String s = jSONObject.getString("tags");
                    }
                    if (jSONObject.has("parent_id")) {
                        String parent_id = jSONObject.getString("parent_id");
                    }
                    if (jSONObject.has("bitrates")) {
                        String bitrates = jSONObject.getString("bitrates");
                    }
                    if (jSONObject.has("smil")) {
                        String smil = jSONObject.getString("smil");
                    }
                    if (jSONObject.has("youtube_link")) {
                        String youtube_link = jSONObject.getString("youtube_link");
                    }
                    if (jSONObject.has("youtube_views")) {
                        String youtube_views = jSONObject.getString("youtube_views");
                    }
                    if (jSONObject.has("wowza_views")) {
                        String wowza_views = jSONObject.getString("wowza_views");
                    }
                    if (jSONObject.has("today_views")) {
                        String today_views = jSONObject.getString("today_views");
                    }
                    if (jSONObject.has("publish_time")) {
                        String publish_time = jSONObject.getString("publish_time");
                    }
                    if (jSONObject.has("category_id")) {
                        String category_id = jSONObject.getString("category_id");
                    }
                    if (jSONObject.has("vip")) {
                        String vip = jSONObject.getString("vip");
                    }
                    if (jSONObject.has("vod")) {
                        String vod = jSONObject.getString("vod");
                    }
                    if (jSONObject.has("catchup")) {
                        String catchup = jSONObject.getString("catchup");
                    }
                    if (jSONObject.has("edited")) {
                        String edited = jSONObject.getString("edited");
                    }
                    if (jSONObject.has("smartTV")) {
                        String smartTV = jSONObject.getString("smartTV");
                    }
                    if (jSONObject.has("publish")) {
                        String publish = jSONObject.getString("publish");
                    }
                    if (jSONObject.has("featured")) {
                        String featured = jSONObject.getString("featured");
                    }
                    if (jSONObject.has("premium")) {
                        String premium = jSONObject.getString("premium");
                    }
                    if (jSONObject.has("geo_countries")) {
                        audioItem.geoCountries = jSONObject.getString("geo_countries");
                    }
                    if (jSONObject.has("geo_status")) {
                        audioItem.geoStatus = jSONObject.getString("geo_status");
                    }
                    if (jSONObject.has("channel_id")) {
                        String channel_id = jSONObject.getString("channel_id");
                    }
                    if (jSONObject.has("order")) {
                        String orderly = jSONObject.getString("order");
                    }
                    if (jSONObject.has("schedule")) {
                        String schedule = jSONObject.getString("schedule");
                    }
                    if (jSONObject.has("eschedule")) {
                        String eschedule = jSONObject.getString("eschedule");
                    }
                    if (jSONObject.has("deleted")) {
                        String deleted = jSONObject.getString("deleted");
                    }
                    if (jSONObject.has("create_time")) {
                        String create_time = jSONObject.getString("create_time");
                    }
                    if (jSONObject.has("update_time")) {
                        String update_time = jSONObject.getString("update_time");
                    }
                    if (jSONObject.has("user_id")) {
                        String user_id = jSONObject.getString("user_id");
                    }
                    if (jSONObject.has("geo_zone")) {
                        String geo_zone = jSONObject.getString("geo_zone");
                    }
                    if (jSONObject.has("protected")) {
                        String mProtected = jSONObject.getString("protected");
                    }
                    if (jSONObject.has("genre_id")) {
                        String genre_id = jSONObject.getString("genre_id");
                    }
                    if (jSONObject.has("autoplay")) {
                        String autoplay = jSONObject.getString("autoplay");
                    }
                    if (jSONObject.has("external_url")) {
                        String external_url = jSONObject.getString("external_url");
                    }
                    if (jSONObject.has("meta_keywords")) {
                        String meta_keywords2 = jSONObject.getString("meta_keywords");
                    }
                    if (jSONObject.has("author_id")) {
                        String author_id = jSONObject.getString("author_id");
                    }
                    if (jSONObject.has("production_year")) {
                        String production_year = jSONObject.getString("production_year");
                    }
                    if (jSONObject.has("language")) {
                        String language = jSONObject.getString("language");
                    }
                    if (jSONObject.has("created_by")) {
                        String created_by = jSONObject.getString("created_by");
                    }
                    if (jSONObject.has("reporter_id")) {
                        String reporter_id = jSONObject.getString("reporter_id");
                    }
                    if (jSONObject.has("shub_id")) {
                        String shub_id = jSONObject.getString("shub_id");
                    }
                    if (jSONObject.has("group_tags")) {
                        String group_tags = jSONObject.getString("group_tags");
                    }
                    if (jSONObject.has("from_featured")) {
                        String from_featured = jSONObject.getString("from_featured");
                    }
                    if (jSONObject.has("to_featured")) {
                        String to_featured = jSONObject.getString("to_featured");
                    }
                    if (jSONObject.has("featured_schedule")) {
                        String featured_schedule = jSONObject.getString("featured_schedule");
                    }
                    if (jSONObject.has("subtitles")) {
                        String subtitles = jSONObject.getString("subtitles");
                    }
                    if (jSONObject.has("api")) {
                        String str = jSONObject.getString("api");
                    }
                    if (jSONObject.has("mobile_app")) {
                        String mobile_app = jSONObject.getString("mobile_app");
                    }
                    if (jSONObject.has("mango_user_id")) {
                        String mango_user_id = jSONObject.getString("mango_user_id");
                    }
                    if (jSONObject.has("external_playback")) {
                        String external_playback = jSONObject.getString("external_playback");
                    }
                    if (jSONObject.has("cat_id")) {
                        String cat_id = jSONObject.getString("cat_id");
                    }
                    if (jSONObject.has("cat_en")) {
                        String cat_en = jSONObject.getString("cat_en");
                    }
                    if (jSONObject.has("cat_ar")) {
                        String cat_ar = jSONObject.getString("cat_ar");
                    }
                    if (jSONObject.has("atv_thumbnail")) {
                        String atv_thumbnail = jSONObject.getString("atv_thumbnail");
                    }
                    if (jSONObject.has("position")) {
                        audioItem.position = jSONObject.getInt("position");
                    }
                    if (jSONObject.has("tags")) {
                        String str2 = jSONObject.getString("tags");
                        if (str2.contains(",")) {
                            String[] splited = str2.split(",");
                            int i2 = 0;
                            while (i2 < splited.length) {
                                if (splited[i2].contains("ep-")) {
                                    String episode = splited[i2].substring("ep-".length());
                                    int marker = AppUtils.marker;
                                    audioItem.episodeNumber = episode;
                                }
                                i2++;
                            }
                        } else if (str2.contains("ep-")) {
                            String episode = str2.substring("ep-".length());
                            int marker = AppUtils.marker;
                            audioItem.episodeNumber = episode;
                        }
                    }
                    if (jSONObject.has("show") && (jSONObject.get("show") instanceof JSONObject)) {
                        JSONObject show = jSONObject.getJSONObject("show");
                        if (show.has("thumbnail")) {
                            audioItem.showThumbnail = show.getString("thumbnail");
                        }
                        if (show.has("title_ar")) {
                            String showAr = show.getString("title_ar");
                        }
                    }
                    if (jSONObject.has("show_parent") && (jSONObject.get("show_parent") instanceof JSONObject)) {
                        JSONObject show_parent = jSONObject.getJSONObject("show_parent");
                        if (show_parent.has("genre_title_ar")) {
                            String genre_title_ar = show_parent.getString("genre_title_ar");
                        }
                        if (show_parent.has("title_ar")) {
                            String show_parent_title_ar = show_parent.getString("title_ar");
                        }
                    }
                    if (jSONObject.has("parent") && (jSONObject.get("parent") instanceof JSONObject)) {
                        JSONObject parent = jSONObject.getJSONObject("parent");
                        if (parent.has("title_ar")) {
                            String parent_title_ar = parent.getString("title_ar");
                        }
                    }
                    if (jSONObject.has("labels") && (jSONObject.get("labels") instanceof JSONArray)) {
                        JSONArray labelsJsonArray = jSONObject.getJSONArray("labels");
                        ArrayList labels = new ArrayList();
                        int i3 = 0;
                        while (i3 < labelsJsonArray.length()) {
                            JSONObject labelsJSONObject = labelsJsonArray.getJSONObject(i3);
                            Label label = new Label();
                            if (labelsJSONObject.has("id")) {
                                label.id = labelsJSONObject.getString("id");
                            }
                            if (labelsJSONObject.has("user_id")) {
                                label.userId = labelsJSONObject.getString("user_id");
                            }
                            if (labelsJSONObject.has("name")) {
                                label.name = labelsJSONObject.getString("name");
                            }
                            if (labelsJSONObject.has("image")) {
                                label.image = labelsJSONObject.getString("image");
                            }
                            int marker = AppUtils.marker;
                            labels.add(label);
                            i3++;
                        }
                    }
                    itemList.add(audioItem);
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return itemList;
    }

    /**
     * Parses episodes from a JSON string, skipping those not published.
     */
    public static ArrayList parseEpisodes(String jsonString, String jsonName) {
        ArrayList itemList = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has(jsonName)) {
                JSONArray jsonArray = jsonObject.getJSONArray(jsonName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    EpisodeItem item = new EpisodeItem();
                    if (json.has("id")) {
                        item.id = json.getString("id");
                    }
                    if (json.has("formatted_time")) {
                        String ft = json.getString("formatted_time");
                    }
                    if (json.has("channel_id")) {
                        String cid = json.getString("channel_id");
                    }
                    if (json.has("title_en")) {
                        String te = json.getString("title_en");
                    }
                    if (json.has("title_ar")) {
                        item.titleAr = json.getString("title_ar");
                    }
                    if (json.has("img")) {
                        item.img = json.getString("img");
                    }
                    if (json.has("recorder_date")) {
                        String rd = json.getString("recorder_date");
                    }
                    if (json.has("first_start")) {
                        String fs = json.getString("first_start");
                    }
                    if (json.has("start_time")) {
                        item.startTime = json.getString("start_time");
                    }
                    if (json.has("stop_time")) {
                        String st = json.getString("stop_time");
                    }
                    if (json.has("duration")) {
                        String dur = json.getString("duration");
                    }
                    if (json.has("catchup_img")) {
                        String ci = json.getString("catchup_img");
                    }
                    if (json.has("publish")) {
                        String published = json.getString("publish");
                        if (published == null || !published.equals("yes")) {
                            continue;
                        }
                    }
                    itemList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Parses categories from a JSON string.
     */
    public static ArrayList<CategoryItem> parseCategories(String jsonString) {
        ArrayList<CategoryItem> itemList = new ArrayList<>();
        try {
            JSONArray jsonArray;
            Object json = new JSONTokener(jsonString).nextValue();
            jsonArray = null;
            if (json instanceof JSONArray) {
                jsonArray = new JSONArray(jsonString);
            } else if (json instanceof JSONObject) {
                JSONObject jsonObj = new JSONObject(jsonString);
                if (jsonObj.has("data") && (jsonObj.get("data") instanceof JSONObject)) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    if (data.has("categories")) {
                        jsonArray = data.getJSONArray("categories");
                    }
                } else if (jsonObj.has("data") && (jsonObj.get("data") instanceof JSONArray)) {
                    jsonArray = jsonObj.getJSONArray("data");
                }
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject inner = jsonArray.getJSONObject(i);
                    CategoryItem item = new CategoryItem();
                    if (inner.has("id")) {
                        item.id = inner.getString("id");
                    }
                    if (inner.has("title_ar")) {
                        item.titleAr = inner.getString("title_ar");
                    }
                    if (inner.has("title_en")) {
                        item.titleEn = inner.getString("title_en");
                    }
                    if (inner.has("featured")) {
                        item.featured = inner.getString("featured");
                    }
                    if (inner.has("thumbnail")) {
                        item.thumbnail = inner.getString("thumbnail");
                    }
                    if (inner.has("vertical_thumbnail")) {
                        item.verticalThumbnail = inner.getString("vertical_thumbnail");
                    }
                    itemList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }
}
