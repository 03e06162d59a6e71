package app.content;

import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Actor;
import app.model.CategoryItem;
import app.model.ContentItem;
import app.model.KeyValue;
import app.model.Label;
import app.model.PageInfo;
import app.model.Show;

public final class JsonParser {

    public static PageInfo parseMedia(MainActivity activity, String data) {
        PageInfo pg = new PageInfo();
        // season id -> value read from the season, looked up by each video's category id
        final HashMap<String, String> map = Maps.newHashMap();

        try {
            final JSONObject obj = new JSONObject(data);

            if (obj.has("cat")) {
                final JSONObject c = obj.getJSONObject("cat");

                if (c.has("id")) {
                    pg.setSummary(c.getString("id"));
                }
                if (c.has("title_ar")) {
                    pg.setCover(c.getString("title_ar").trim());
                }
                if (c.has("title_en")) {
                    pg.setDate(c.getString("title_en"));
                }
                if (c.has("description_ar")) {
                    pg.setDescription(c.getString("description_ar").trim());
                }
                if (c.has("description_en")) {
                    pg.setDuration(c.getString("description_en"));
                }
                if (c.has("cover")) {
                    pg.setGenre(c.getString("cover"));
                }
                if (c.has("app_cover")) {
                    String s = c.getString("app_cover");
                }
                if (c.has("thumbnail")) {
                    pg.setHeadline(c.getString("thumbnail"));
                }
                if (c.has("app_thumbnail")) {
                    String s = c.getString("app_thumbnail");
                }
                if (c.has("atv_thumbnail")) {
                    String s = c.getString("atv_thumbnail");
                }
                if (c.has("atv_square")) {
                    pg.setImageUrl(c.getString("atv_square"));
                }
                if (c.has("production_year")) {
                    pg.setLabel(c.getString("production_year"));
                }
                if (c.has("faved_id")) {
                    pg.setMediaUrl(c.getString("faved_id"));
                }
                if (c.has("parental_guide")) {
                    pg.setName(c.getString("parental_guide"));
                }
                if (c.has("display_resolution")) {
                    pg.setOwner(c.getString("display_resolution"));
                }
                if (c.has("ratings_avg")) {
                    pg.setPath(c.getString("ratings_avg"));
                }
                if (c.has("rating_count")) {
                    pg.setQuery(c.getString("rating_count"));
                }
                if (c.has("has_subtitle")) {
                    String s = c.getString("has_subtitle");
                }
                if (obj.has("default_season")) {
                    pg.setLang(obj.getString("default_season"));
                }
                if (obj.has("trailer")) {
                    String s = obj.getString("trailer");
                }
                if (obj.has("videos_count")) {
                    pg.setKey(obj.getString("videos_count"));
                }
                if (c.has("parent_id")) {
                    String v = c.getString("parent_id");
                }
                if (c.has("fav_type")) {
                    String v = c.getString("fav_type");
                }
                if (c.has("hide_latest")) {
                    String v = c.getString("hide_latest");
                }
                if (c.has("hide_dates")) {
                    String v = c.getString("hide_dates");
                }
                if (c.has("hide_episode_number")) {
                    pg.setSubtitle(c.getString("hide_episode_number"));
                }
                if (c.has("icon")) {
                    String v = c.getString("icon");
                }
                if (c.has("exclusive")) {
                    pg.setJournal(c.getString("exclusive"));
                }
                if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")) {
                    if (c.has("categories_names")) {
                        pg.setAuthor(c.getString("categories_names"));
                    }
                    if (c.has("season_count_text")) {
                        pg.setBrand(c.getString("season_count_text"));
                    }
                    if (c.has("top10_in")) {
                        pg.setGroup(c.getString("top10_in"));
                    }
                } else {
                    if (c.has("categories_names_english")) {
                        pg.setAuthor(c.getString("categories_names_english"));
                    }
                    if (c.has("season_count_text_en")) {
                        pg.setBrand(c.getString("season_count_text_en"));
                    }
                    if (c.has("top10_in_en")) {
                        pg.setGroup(c.getString("top10_in_en"));
                    }

                }
                if (c.has("channel_title")) {
                    String v = c.getString("channel_title");
                }
                if (c.has("genre_id")) {
                    pg.setColor(c.getString("genre_id"));
                }
                if (c.has("top10")) {
                    pg.setExtra(c.getString("top10"));
                }
                if (c.has("top10_order")) {
                    pg.setFormat(c.getString("top10_order"));
                }
                if (c.has("coming_soon")) {
                    String v = c.getString("coming_soon");
                }
                if (c.has("meta_keywords")) {
                    String v = c.getString("meta_keywords");
                }
                if (c.has("cat_title_ar")) {
                    String v = c.getString("cat_title_ar");
                }
                if (c.has("genre_details")) {
                    if (c.get("genre_details") instanceof JSONObject) {
                        JSONObject jo = c.getJSONObject("genre_details");
                        if (jo.has("title")) {
                            String title = jo.getString("title");
                        }
                    }
                }
                if (c.has("is_radio")) {
                    if (c.get("is_radio") instanceof String) {
                        String r = c.getString("is_radio");
                        boolean ir = r.equals("1");
                    }
                }
                if (c.has("show_times")) {
                    if (c.get("show_times") instanceof JSONArray) {
                        JSONArray jsonArray = c.getJSONArray("show_times");
                        final HashMap<String, HashMap<String, List<KeyValue>>> st = Maps.newHashMap();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jPerformer = jsonArray.getJSONObject(i);
                            KeyValue tm = new KeyValue();
                            if (jPerformer.has("id")) {
                                jPerformer.getString("id");
                            }
                            if (jPerformer.has("show_id")) {
                                jPerformer.getString("show_id");
                            }
                            if (jPerformer.has("day")) {
                                tm.setKey(jPerformer.getString("day"));
                            }
                            if (jPerformer.has("show_time")) {
                                jPerformer.getString("show_time");
                            }
                            if (jPerformer.has("rerun")) {
                                tm.setValue(jPerformer.getString("rerun"));
                            }

                            if (tm.getValue() != null) {
                                if (tm.getValue().equals("0")) {
                                    if (st.containsKey(activity.getString(R.string.str_first_time))) {
                                        HashMap<String, List<KeyValue>> dm = st.get(activity.getString(R.string.str_first_time));
                                        if (dm == null) {
                                            continue;
                                        }
                                        if (dm.containsKey(tm.getKey())) {
                                            List<KeyValue> item = dm.get(tm.getKey());
                                            if (item == null) {
                                                continue;
                                            }
                                            item.add(tm);
                                        } else {
                                            final List<KeyValue> item = new ArrayList<>();
                                            item.add(tm);
                                            dm.put(tm.getKey(), item);
                                        }
                                    } else {
                                        final List<KeyValue> item = new ArrayList<>();
                                        item.add(tm);
                                        HashMap<String, List<KeyValue>> dm = Maps.newHashMap();
                                        dm.put(tm.getKey(), item);
                                        st.put(activity.getString(R.string.str_first_time), dm);
                                    }
                                } else if (tm.getValue().equals("1")) {
                                    if (st.containsKey(activity.getString(R.string.str_rerun_time))) {
                                        HashMap<String, List<KeyValue>> dm = st.get(activity.getString(R.string.str_rerun_time));
                                        if (dm == null) {
                                            continue;
                                        }
                                        if (dm.containsKey(tm.getKey())) {
                                            List<KeyValue> item = dm.get(tm.getKey());
                                            if (item == null) {
                                                continue;
                                            }
                                            item.add(tm);
                                        } else {
                                            final List<KeyValue> item = new ArrayList<>();
                                            item.add(tm);
                                            dm.put(tm.getKey(), item);
                                        }
                                    } else {
                                        final List<KeyValue> item = new ArrayList<>();
                                        item.add(tm);
                                        HashMap<String, List<KeyValue>> dm = Maps.newHashMap();
                                        dm.put(tm.getKey(), item);
                                        st.put(activity.getString(R.string.str_rerun_time), dm);
                                    }
                                }
                            }
                        }
                    }
                }
                if (c.has("labels")) {
                    if (c.get("labels") instanceof JSONArray) {
                        JSONArray jsonArray = c.getJSONArray("labels");
                        final List<Label> celebs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jPerformer = jsonArray.getJSONObject(i);
                            Label a = new Label();
                            if (jPerformer.has("id")) {
                                a.setId(jPerformer.getString("id"));
                            }
                            if (jPerformer.has("user_id")) {
                                a.setUserId(jPerformer.getString("user_id"));
                            }
                            if (jPerformer.has("name")) {
                                a.setName(jPerformer.getString("name"));
                            }
                            if (jPerformer.has("image")) {
                                a.setImage(jPerformer.getString("image"));
                            }
                            celebs.add(a);
                        }
                    }
                }
                if (c.has("subtitling")) {
                    if (c.get("subtitling") instanceof JSONArray) {
                        JSONArray jsonArray = c.getJSONArray("subtitling");
                        final StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("subtitling_name")) {
                                stringBuilder.append(jsonObject.getString("subtitling_name"));
                            }
                            if (i != jsonArray.length() - 1) {
                                stringBuilder.append(",");
                                stringBuilder.append(" ");
                            }
                        }
                        pg.setHint(stringBuilder.toString());
                    }
                }
                if (c.has("dubbing")) {
                    if (c.get("dubbing") instanceof JSONArray) {
                        JSONArray jsonArray = c.getJSONArray("dubbing");
                        final StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("subtitling_name")) {
                                stringBuilder.append(jsonObject.getString("subtitling_name"));
                            }
                            if (i != jsonArray.length() - 1) {
                                stringBuilder.append(",");
                                stringBuilder.append(" ");
                            }
                        }
                        pg.setInfo(stringBuilder.toString());
                    }
                }

            }

            if (obj.has("seasons")) {
                JSONArray jsonArray = obj.getJSONArray("seasons");
                final ArrayList<PageInfo.Item> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jPerformer = jsonArray.getJSONObject(i);
                    PageInfo.Item item = new PageInfo.Item();
                    if (jPerformer.has("id")) {
                        item.setTitle(jPerformer.getString("id"));
                    }
                    if (jPerformer.has("title_en")) {
                        item.setSubtitle(jPerformer.getString("title_en"));
                    }
                    if (jPerformer.has("title_ar")) {
                        item.setPublisher(jPerformer.getString("title_ar"));
                    }
                    if (jPerformer.has("title_ar")) {
                        item.setPublisher(jPerformer.getString("title_ar"));
                    }
                    if (jPerformer.has("hide_dates")) {
                        item.setAuthor(jPerformer.getString("hide_dates"));
                    }
                    if (jPerformer.has("show_time_shortcut")) {
                        jPerformer.getString("show_time_shortcut");
                    }
                    if (jPerformer.has("exclusive")) {
                        jPerformer.getString("exclusive");
                    }
                    if (jPerformer.has("coming_soon")) {
                        item.setArtist(jPerformer.getString("coming_soon"));
                    }
                    if (jPerformer.has("starting_from")) {
                        item.setAlbum(jPerformer.getString("starting_from"));
                    }
                    if (jPerformer.has("icon")) {
                        item.setYear(jPerformer.getString("icon"));
                    }
                    if (jPerformer.has("vertical_thumbnail")) {
                        item.setCover(jPerformer.getString("vertical_thumbnail"));
                    }
                    if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")) {
                        if (jPerformer.has("description_ar")) {
                            item.setGenre(jPerformer.getString("description_ar"));
                        }
                    } else {
                        if (jPerformer.has("description_en")) {
                            item.setGenre(jPerformer.getString("description_en"));
                        }
                    }
                    if (jPerformer.has("app_cover")) {
                        item.setSource(jPerformer.getString("app_cover"));
                    }
                    if (jPerformer.has("parental_guide")) {
                        item.setBitrate(jPerformer.getString("parental_guide"));
                    }
                    if (jPerformer.has("display_resolution")) {
                        item.setFormat(jPerformer.getString("display_resolution"));
                    }
                    if (jPerformer.has("subtitling")) {
                        if (jPerformer.get("subtitling") instanceof JSONArray) {
                            JSONArray jsonArray_subtitling = jPerformer.getJSONArray("subtitling");
                            final StringBuilder stringBuilder = new StringBuilder();
                            for (int a = 0; a < jsonArray_subtitling.length(); a++) {
                                JSONObject jsonObject = jsonArray_subtitling.getJSONObject(a);
                                if (jsonObject.has("subtitling_name")) {
                                    stringBuilder.append(jsonObject.getString("subtitling_name"));
                                }
                                if (a != jsonArray_subtitling.length() - 1) {
                                    stringBuilder.append(",");
                                    stringBuilder.append(" ");
                                }
                            }
                            item.setLanguage(stringBuilder.toString());
                        }
                    }
                    if (jPerformer.has("dubbing")) {
                        if (jPerformer.get("dubbing") instanceof JSONArray) {
                            JSONArray jsonArray_dubbing = jPerformer.getJSONArray("dubbing");
                            final StringBuilder string = new StringBuilder();
                            for (int a = 0; a < jsonArray_dubbing.length(); a++) {
                                JSONObject jsonObject = jsonArray_dubbing.getJSONObject(a);
                                if (jsonObject.has("subtitling_name")) {
                                    string.append(jsonObject.getString("subtitling_name"));
                                }
                                if (a != jsonArray_dubbing.length() - 1) {
                                    string.append(",");
                                    string.append(" ");
                                }
                            }
                            item.setDuration(string.toString());
                        }
                    }
                    if (pg.getLang() != null && pg.getLang().equals(item.getTitle())) {
                        if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")) {
                            pg.setRegion(item.getPublisher());
                            if (TextUtils.isEmpty(pg.getDescription()) || "null".equals(pg.getDescription())) {
                                if (jPerformer.has("description_ar")) {
                                    pg.setDescription(jPerformer.getString("description_ar").trim());
                                }
                            }
                        } else {
                            pg.setRegion(item.getSubtitle());
                            if (TextUtils.isEmpty(pg.getDescription()) || "null".equals(pg.getDescription())) {
                                if (jPerformer.has("description_en")) {
                                    pg.setDescription(jPerformer.getString("description_en").trim());
                                }
                            }
                        }

                    }
                    items.add(item);
                    map.put(item.getTitle(), item.getAuthor());
                }
                pg.setItems(items);
            }

            if (obj.has("videos")) {
                JSONArray jsonArray = obj.getJSONArray("videos");
                final ArrayList<ContentItem> episodes = new ArrayList<>();
                String title = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jPerformer = jsonArray.getJSONObject(i);
                    PageInfo.Detail ep = new PageInfo.Detail();
                    ep.setSub(pg.getSubtitle());
                    ep.setRank(pg.getDate());
                    if (jPerformer.has("id")) {
                        ep.setText(jPerformer.getString("id"));
                    }
                    if (jPerformer.has("url")) {
                        String s = jPerformer.getString("url");
                    }
                    if (jPerformer.has("img")) {
                        ep.setCaption(jPerformer.getString("img"));
                    }
                    if (jPerformer.has("img_wide")) {
                        String s = jPerformer.getString("img_wide");
                    }
                    if (jPerformer.has("app_img")) {
                        String s = jPerformer.getString("app_img");
                    }
                    if (jPerformer.has("title")) {
                        String s = jPerformer.getString("title");
                    }
                    if (jPerformer.has("title_en")) {
                        ep.setDateLabel(jPerformer.getString("title_en"));
                    }
                    if (jPerformer.has("title_ar")) {
                        ep.setEventName(jPerformer.getString("title_ar"));
                    }
                    if (jPerformer.has("duration")) {
                        ep.setHeading(jPerformer.getString("duration"));
                    }
                    if (jPerformer.has("category_id")) {
                        ep.setIcon(jPerformer.getString("category_id"));
                    }
                    if (jPerformer.has("completion_position")) {
                        ep.setJumpLink(jPerformer.getString("completion_position"));
                    }
                    if (jPerformer.has("description_en")) {
                        ep.setFooter(jPerformer.getString("description_en"));
                    }
                    if (jPerformer.has("description_ar")) {
                        ep.setGroup(jPerformer.getString("description_ar"));
                    }
                    if (jPerformer.has("publish_time")) {
                        String s = jPerformer.getString("publish_time");
                    }
                    if (jPerformer.has("recorder_date")) {
                        ep.setKind(jPerformer.getString("recorder_date"));
                    }
                    if (jPerformer.has("cat_ar")) {
                        ep.setQuote(jPerformer.getString("cat_ar"));
                    }
                    if (jPerformer.has("cat_en")) {
                        ep.setPrefix(jPerformer.getString("cat_en"));
                    }
                    if (jPerformer.has("cat_id")) {
                        String s = jPerformer.getString("cat_id");
                    }
                    if (jPerformer.has("completion_position")) {
                        ep.setJumpLink(jPerformer.getString("completion_position"));
                    }
                    ep.setOrigin(map.get(ep.getIcon()));
                    if (jPerformer.has("all_fav_types")) {
                        if (jPerformer.get("all_fav_types") instanceof JSONArray) {
                            JSONArray jsonArray_fav = jPerformer.getJSONArray("all_fav_types");
                            for (int a = 0; a < jsonArray_fav.length(); a++) {
                                JSONObject jsonObject = jsonArray_fav.getJSONObject(a);
                                if (jsonObject.has("fav_type")) {
                                    ep.setNote(jsonObject.getString("fav_type"));
                                }
                            }
                        }
                    }
                    if (jPerformer.has("tags")) {
                        title = jPerformer.getString("tags");
                        if (title.contains(",")) {
                            String[] array = title.split(",");
                            for (int p = 0; p < array.length; p++) {
                                if (array[p].contains("ep-")) {
                                    final String episode = array[p].substring(3);
                                    ep.setLead(episode);
                                }
                            }
                        } else {
                            if (title.contains("ep-")) {
                                final String episode = title.substring(3);
                                ep.setLead(episode);
                            }
                        }
                    }
                    if (!title.equals("Trailer")) {
                        episodes.add(ep);
                    }
                }
                pg.setRelated(episodes);
            }

            if (obj.has("audio")) {
                JSONArray jsonArray = obj.getJSONArray("audio");
                final ArrayList<ContentItem> episodes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jPerformer = jsonArray.getJSONObject(i);
                    PageInfo.Detail ep = new PageInfo.Detail();
                    if (jPerformer.has("id")) {
                        ep.setText(jPerformer.getString("id"));
                    }
                    if (jPerformer.has("url")) {
                        String s = jPerformer.getString("url");
                    }
                    if (jPerformer.has("img")) {
                        ep.setCaption(jPerformer.getString("img"));
                    }
                    if (jPerformer.has("img_wide")) {
                        String s = jPerformer.getString("img_wide");
                    }
                    if (jPerformer.has("app_img")) {
                        String s = jPerformer.getString("app_img");
                    }
                    if (jPerformer.has("title")) {
                        String s = jPerformer.getString("title");
                    }
                    if (jPerformer.has("title_en")) {
                        ep.setDateLabel(jPerformer.getString("title_en"));
                    }
                    if (jPerformer.has("title_ar")) {
                        ep.setEventName(jPerformer.getString("title_ar"));
                    }
                    if (jPerformer.has("duration")) {
                        ep.setHeading(jPerformer.getString("duration"));
                    }
                    if (jPerformer.has("category_id")) {
                        ep.setIcon(jPerformer.getString("category_id"));
                    }
                    if (jPerformer.has("completion_position")) {
                        ep.setJumpLink(jPerformer.getString("completion_position"));
                    }
                    if (jPerformer.has("description_en")) {
                        ep.setFooter(jPerformer.getString("description_en"));
                    }
                    if (jPerformer.has("description_ar")) {
                        ep.setGroup(jPerformer.getString("description_ar"));
                    }
                    if (jPerformer.has("publish_time")) {
                        String s = jPerformer.getString("publish_time");
                    }
                    episodes.add(ep);
                }
                pg.setRelated(episodes);
            }

            if (obj.has("cast")) {
                if (obj.get("cast") instanceof JSONObject) {
                    JSONObject jcast = obj.getJSONObject("cast");
                    final ArrayList<ContentItem> sections = new ArrayList<>();
                    if (jcast.has("actor")) {
                        if (jcast.get("actor") instanceof JSONArray) {
                            ArrayList<ContentItem> actor = new ArrayList<>();
                            JSONArray jsonArray_actor = jcast.getJSONArray("actor");
                            for (int i = 0; i < jsonArray_actor.length(); i++) {
                                JSONObject jPerformer = jsonArray_actor.getJSONObject(i);
                                Actor a = new Actor();
                                if (jPerformer.has("id")) {
                                    a.setId(jPerformer.getString("id"));
                                }
                                if (jPerformer.has("fullname")) {
                                    a.setFullName(jPerformer.getString("fullname"));
                                }
                                if (jPerformer.has("fullname_en")) {
                                    a.setFullNameEn(jPerformer.getString("fullname_en"));
                                }
                                if (jPerformer.has("description")) {
                                    a.setDescription(jPerformer.getString("description"));
                                }
                                if (jPerformer.has("description_en")) {
                                    a.setDescriptionEn(jPerformer.getString("description_en"));
                                }
                                if (jPerformer.has("url")) {
                                    a.setUrl(jPerformer.getString("url"));
                                }
                                actor.add(a);
                            }
                            pg.setReviews(actor);
                        }
                    }
                    if (jcast.has("autors")) {
                        if (jcast.get("autors") instanceof JSONArray) {
                            ArrayList<ContentItem> actor = new ArrayList<>();
                            JSONArray jsonArray_actor = jcast.getJSONArray("autors");
                            for (int i = 0; i < jsonArray_actor.length(); i++) {
                                JSONObject jPerformer = jsonArray_actor.getJSONObject(i);
                                Actor a = new Actor();
                                if (jPerformer.has("id")) {
                                    a.setId(jPerformer.getString("id"));
                                }
                                if (jPerformer.has("fullname")) {
                                    a.setFullName(jPerformer.getString("fullname"));
                                }
                                if (jPerformer.has("fullname_en")) {
                                    a.setFullNameEn(jPerformer.getString("fullname_en"));
                                }
                                if (jPerformer.has("description")) {
                                    a.setDescription(jPerformer.getString("description"));
                                }
                                if (jPerformer.has("description_en")) {
                                    a.setDescriptionEn(jPerformer.getString("description_en"));
                                }
                                if (jPerformer.has("url")) {
                                    a.setUrl(jPerformer.getString("url"));
                                }
                                actor.add(a);
                            }
                            pg.setComments(actor);
                        }
                    }
                    if (jcast.has("director")) {
                        if (jcast.get("director") instanceof JSONArray) {
                            ArrayList<ContentItem> tag = new ArrayList<>();
                            JSONArray jsonArray_actor = jcast.getJSONArray("director");
                            for (int i = 0; i < jsonArray_actor.length(); i++) {
                                JSONObject jPerformer = jsonArray_actor.getJSONObject(i);
                                Actor a = new Actor();
                                if (jPerformer.has("id")) {
                                    a.setId(jPerformer.getString("id"));
                                }
                                if (jPerformer.has("fullname")) {
                                    a.setFullName(jPerformer.getString("fullname"));
                                }
                                if (jPerformer.has("fullname_en")) {
                                    a.setFullNameEn(jPerformer.getString("fullname_en"));
                                }
                                if (jPerformer.has("description")) {
                                    a.setDescription(jPerformer.getString("description"));
                                }
                                if (jPerformer.has("description_en")) {
                                    a.setDescriptionEn(jPerformer.getString("description_en"));
                                }
                                if (jPerformer.has("url")) {
                                    a.setUrl(jPerformer.getString("url"));
                                }
                                tag.add(a);
                            }
                            pg.setTags(tag);
                        }
                    }
                    if (jcast.has("producer")) {
                        if (jcast.get("producer") instanceof JSONArray) {
                            ArrayList<ContentItem> tag = new ArrayList<>();
                            JSONArray jsonArray_actor = jcast.getJSONArray("producer");
                            for (int i = 0; i < jsonArray_actor.length(); i++) {
                                JSONObject jPerformer = jsonArray_actor.getJSONObject(i);
                                Actor a = new Actor();
                                if (jPerformer.has("id")) {
                                    a.setId(jPerformer.getString("id"));
                                }
                                if (jPerformer.has("fullname")) {
                                    a.setFullName(jPerformer.getString("fullname"));
                                }
                                if (jPerformer.has("fullname_en")) {
                                    a.setFullNameEn(jPerformer.getString("fullname_en"));
                                }
                                if (jPerformer.has("description")) {
                                    a.setDescription(jPerformer.getString("description"));
                                }
                                if (jPerformer.has("description_en")) {
                                    a.setDescriptionEn(jPerformer.getString("description_en"));
                                }
                                if (jPerformer.has("url")) {
                                    a.setUrl(jPerformer.getString("url"));
                                }
                                tag.add(a);
                            }
                            pg.setTags(tag);
                        }
                    }
                    if (pg.getReviews() != null) {
                        sections.addAll(pg.getReviews());
                    }
                    if (pg.getComments() != null) {
                        sections.addAll(pg.getComments());
                    }
                    if (pg.getTags() != null) {
                        sections.addAll(pg.getTags());
                    }
                    pg.setSections(sections);
                }
            }

            if (obj.has("also")) {
                if (obj.get("also") instanceof JSONArray) {
                    JSONArray jsonArray_show = obj.getJSONArray("also");
                    ArrayList<ContentItem> scheduleDetails = new ArrayList<>();
                    for (int i = 0; i < jsonArray_show.length(); i++) {
                        JSONObject jPerformer = jsonArray_show.getJSONObject(i);
                        Show detail = new Show();

                        if (jPerformer.has("id")) {
                            detail.setId(jPerformer.getString("id"));
                        }
                        if (jPerformer.has("source_id")) {
                            detail.setSourceId(jPerformer.getString("source_id"));
                        }
                        if (jPerformer.has("title_ar")) {
                            detail.setTitleAr("");
                        }
                        if (jPerformer.has("title_en")) {
                            detail.setTitleEn(jPerformer.getString("title_en"));
                        }
                        if (jPerformer.has("description_ar")) {
                            detail.setDescriptionAr(jPerformer.getString("description_ar"));
                        }
                        if (jPerformer.has("description_en")) {
                            detail.setDescriptionEn(jPerformer.getString("description_en"));
                        }
                        if (jPerformer.has("supplier")) {
                            detail.setSupplier(jPerformer.getString("supplier"));
                        }
                        if (jPerformer.has("synapsis")) {
                            detail.setSynopsis(jPerformer.getString("synapsis"));
                        }
                        if (jPerformer.has("alias")) {
                            detail.setAlias(jPerformer.getString("alias"));
                        }
                        if (jPerformer.has("year")) {
                            detail.setYear(jPerformer.getString("year"));
                        }
                        if (jPerformer.has("facebook")) {
                            detail.setFacebook(jPerformer.getString("facebook"));
                        }
                        if (jPerformer.has("twitter")) {
                            detail.setTwitter(jPerformer.getString("twitter"));
                        }
                        if (jPerformer.has("instagram")) {
                            detail.setInstagram(jPerformer.getString("instagram"));
                        }
                        if (jPerformer.has("youtube")) {
                            detail.setYoutube(jPerformer.getString("youtube"));
                        }
                        if (jPerformer.has("tags")) {
                            detail.setTags(jPerformer.getString("tags"));
                        }
                        if (jPerformer.has("parent_id")) {
                            detail.setParentId(jPerformer.getString("parent_id"));
                        }
                        if (jPerformer.has("authors")) {
                            detail.setAuthors(jPerformer.getString("authors"));
                        }
                        if (jPerformer.has("cover")) {
                            detail.setCover(jPerformer.getString("cover"));
                        }
                        if (jPerformer.has("app_cover")) {
                            detail.setAppCover(jPerformer.getString("app_cover"));
                        }
                        if (jPerformer.has("thumbnail")) {
                            detail.setThumbnail(jPerformer.getString("thumbnail"));
                        }
                        if (jPerformer.has("app_thumbnail")) {
                            detail.setAppThumbnail(jPerformer.getString("app_thumbnail"));
                        }
                        if (jPerformer.has("atv_thumbnail")) {
                            detail.setAtvThumbnail(jPerformer.getString("atv_thumbnail"));
                        }
                        if (jPerformer.has("atv_square")) {
                            detail.setAtvSquare(jPerformer.getString("atv_square"));
                        }
                        if (jPerformer.has("icon")) {
                            detail.setIcon(jPerformer.getString("icon"));
                        }
                        if (jPerformer.has("app_icon")) {
                            detail.setAppIcon(jPerformer.getString("app_icon"));
                        }
                        if (jPerformer.has("icon_cat")) {
                            detail.setIconCat(jPerformer.getString("icon_cat"));
                        }
                        if (jPerformer.has("bg")) {
                            detail.setBg(jPerformer.getString("bg"));
                        }
                        if (jPerformer.has("ischannel")) {
                            detail.setIsChannel(jPerformer.getString("ischannel"));
                        }
                        if (jPerformer.has("smartTV")) {
                            detail.setSmartTv(jPerformer.getString("smartTV"));
                        }
                        if (jPerformer.has("publish")) {
                            detail.setPublish(jPerformer.getString("publish"));
                        }
                        if (jPerformer.has("featured")) {
                            detail.setFeatured(jPerformer.getString("featured"));
                        }
                        if (jPerformer.has("premium")) {
                            detail.setPremium(jPerformer.getString("premium"));
                        }
                        if (jPerformer.has("geo_countries")) {
                            detail.setGeoCountries(jPerformer.getString("geo_countries"));
                        }
                        if (jPerformer.has("geo_status")) {
                            detail.setGeoStatus(jPerformer.getString("geo_status"));
                        }
                        if (jPerformer.has("channel_id")) {
                            detail.setChannelId(jPerformer.getString("channel_id"));
                        }
                        if (jPerformer.has("order")) {
                            detail.setOrder(jPerformer.getString("order"));
                        }
                        if (jPerformer.has("schedule")) {
                            detail.setSchedule(jPerformer.getString("schedule"));
                        }
                        if (jPerformer.has("eschedule")) {
                            detail.setEschedule(jPerformer.getString("eschedule"));
                        }
                        if (jPerformer.has("deleted")) {
                            detail.setDeleted(jPerformer.getString("deleted"));
                        }
                        if (jPerformer.has("create_time")) {
                            detail.setCreateTime(jPerformer.getString("create_time"));
                        }
                        if (jPerformer.has("update_time")) {
                            detail.setUpdateTime(jPerformer.getString("update_time"));
                        }
                        if (jPerformer.has("user_id")) {
                            detail.setUserId(jPerformer.getString("user_id"));
                        }
                        if (jPerformer.has("geo_zone")) {
                            detail.setGeoZone(jPerformer.getString("geo_zone"));
                        }
                        if (jPerformer.has("player_id")) {
                            detail.setPlayerId(jPerformer.getString("player_id"));
                        }
                        if (jPerformer.has("genre_id")) {
                            detail.setGenreId(jPerformer.getString("genre_id"));
                        }
                        if (jPerformer.has("default_event")) {
                            detail.setDefaultEvent(jPerformer.getString("default_event"));
                        }
                        if (jPerformer.has("public_event")) {
                            detail.setPublicEvent(jPerformer.getString("public_event"));
                        }
                        if (jPerformer.has("meta_keywords")) {
                            detail.setMetaKeywords(jPerformer.getString("meta_keywords"));
                        }
                        if (jPerformer.has("ended")) {
                            detail.setEnded(jPerformer.getString("ended"));
                        }
                        if (jPerformer.has("production_year")) {
                            detail.setProductionYear(jPerformer.getString("production_year"));
                        }
                        if (jPerformer.has("language")) {
                            detail.setLanguage(jPerformer.getString("language"));
                        }
                        if (jPerformer.has("is_radio")) {
                            detail.setIsRadio(jPerformer.getString("is_radio"));
                        }
                        if (jPerformer.has("sync_cat_id")) {
                            detail.setSyncCatId(jPerformer.getString("sync_cat_id"));
                        }
                        if (jPerformer.has("sync_cat_type")) {
                            detail.setSyncCatType(jPerformer.getString("sync_cat_type"));
                        }
                        if (jPerformer.has("group_id")) {
                            detail.setGroupId(jPerformer.getString("group_id"));
                        }
                        if (jPerformer.has("parental_guide")) {
                            detail.setParentalGuide(jPerformer.getString("parental_guide"));
                        }
                        if (jPerformer.has("display_resolution")) {
                            detail.setDisplayResolution(jPerformer.getString("display_resolution"));
                        }
                        if (jPerformer.has("ch_id")) {
                            detail.setChId(jPerformer.getString("ch_id"));
                        }
                        if (jPerformer.has("seasons_count")) {
                            detail.setSeasonsCount(jPerformer.getString("seasons_count"));
                        }
                        if (jPerformer.has("faved_id")) {
                            detail.setFavedId(jPerformer.getString("faved_id"));
                        }
                        if (jPerformer.has("fav_type")) {
                            detail.setFavType(jPerformer.getString("fav_type"));
                        }
                        if (jPerformer.has("exclusive")) {
                            detail.setExclusive(jPerformer.getString("exclusive"));
                        }
                        if (jPerformer.has("coming_soon")) {
                            detail.setComingSoon(jPerformer.getString("coming_soon"));
                        }
                        if (jPerformer.has("top10")) {
                            detail.setTop10(jPerformer.getString("top10"));
                        }
                        if (jPerformer.has("top10_order")) {
                            detail.setTop10Order(jPerformer.getString("top10_order"));
                        }
                        if (jPerformer.has("top10_in")) {
                            detail.setTop10In(jPerformer.getString("top10_in"));
                        }
                        if (jPerformer.has("v_image")) {
                            detail.setVImage(jPerformer.getString("v_image"));
                        }
                        if (jPerformer.has("h_image")) {
                            detail.setHImage(jPerformer.getString("h_image"));
                        }
                        if (jPerformer.has("labels")) {
                            if (jPerformer.get("labels") instanceof JSONArray) {
                                JSONArray jsonArray_lablel = jPerformer.getJSONArray("labels");
                                final ArrayList<ContentItem> celebs = new ArrayList<>();
                                for (int a = 0; a < jsonArray_lablel.length(); a++) {
                                    JSONObject jb = jsonArray_lablel.getJSONObject(a);
                                    Label label = new Label();
                                    if (jb.has("id")) {
                                        label.setId(jb.getString("id"));
                                    }
                                    if (jb.has("user_id")) {
                                        label.setUserId(jb.getString("user_id"));
                                    }
                                    if (jb.has("name")) {
                                        label.setName(jb.getString("name"));
                                    }
                                    if (jb.has("image")) {
                                        label.setImage(jb.getString("image"));
                                    }
                                    celebs.add(label);
                                }
                                detail.setLabels(celebs);
                            }
                        }
                        if (detail.getDisplayFlag() != null && detail.getDisplayFlag().equals("yes")) {
                            scheduleDetails.add(detail);
                        }
                    }
                    pg.setBlocks(scheduleDetails);
                }
            }

            if (obj.has("trailer")) {
                if (obj.get("trailer") instanceof JSONObject) {
                    JSONObject jsonObject = obj.getJSONObject("trailer");
                    PageInfo.Ref ref = new PageInfo.Ref();
                    if (jsonObject.has("id")) {
                        ref.setId(jsonObject.getString("id"));
                    }
                    if (jsonObject.has("url")) {
                        String s = jsonObject.getString("url");
                    }
                    if (jsonObject.has("img")) {
                        String s = jsonObject.getString("img");
                    }
                    if (jsonObject.has("img_wide")) {
                        String s = jsonObject.getString("img_wide");
                    }
                    if (jsonObject.has("app_img")) {
                        String s = jsonObject.getString("app_img");
                    }
                    if (jsonObject.has("title")) {
                        String s = jsonObject.getString("title");
                    }
                    if (jsonObject.has("title_en")) {
                        String s = jsonObject.getString("title_en");
                    }
                    if (jsonObject.has("title_ar")) {
                        String s = jsonObject.getString("title_ar");
                    }
                    pg.setTrailer(ref);
                }
            }

            if (obj.has("all_group_tags")) {
                if (obj.get("all_group_tags") instanceof JSONArray) {
                    JSONArray jsonArray_lable = obj.getJSONArray("all_group_tags");
                    List<CategoryItem> items = new ArrayList<CategoryItem>();
                    for (int i = 0; i < jsonArray_lable.length(); i++) {
                        JSONObject jsonObject = jsonArray_lable.getJSONObject(i);
                        CategoryItem item = new CategoryItem();
                        if (jsonObject.has("id")) {
                            item.setId(jsonObject.getString("id"));
                        }
                        if (jsonObject.has("title")) {
                            item.setTitle(jsonObject.getString("title"));
                        }
                        if (jsonObject.has("custom_title")) {
                            item.setCustomTitle(jsonObject.getString("custom_title"));
                        }
                        if (jsonObject.has("featured")) {
                            item.setFeatured(jsonObject.getString("featured"));
                        }
                        items.add(item);
                    }
                }
            }

            if (obj.has("channels")) {
                if (obj.get("channels") instanceof JSONArray) {
                    JSONArray jsonArray_ch = obj.getJSONArray("channels");
                    if (jsonArray_ch.length() > 0) {
                        JSONObject jsonObject = jsonArray_ch.getJSONObject(0);
                        if (jsonObject != null) {
                            jsonObject.getString("id");
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pg;
    }
}
