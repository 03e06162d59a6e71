package app.content;

import java.util.ArrayList;

import app.ui.HomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.Label;
import app.model.Category;
import app.model.Channel;
import app.model.AudioItem;

/**
 * Parses API JSON responses into app models using org.json.
 */
public final class JsonParser {

	public static Channel parseChannel(String jsonStr) {
        Channel channel = new Channel();
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("id")) channel.id = json.getString("id");
            if (json.has("title_ar")) channel.titleAr = json.getString("title_ar");
            if (json.has("title_en")) channel.titleEn = json.getString("title_en");
            if (json.has("description_ar")) json.getString("description_ar");
            if (json.has("description_en")) json.getString("description_en");
            if (json.has("icon")) json.getString("icon");
            if (json.has("watermark")) json.getString("watermark");
            if (json.has("cover")) channel.cover = json.getString("cover");
            if (json.has("thumbnail")) channel.thumbnail = json.getString("thumbnail");
            if (json.has("atv_thumbnail")) channel.atvThumbnail = json.getString("atv_thumbnail");
            if (json.has("secondary_thumbnail")) json.getString("secondary_thumbnail");
            if (json.has("live_icon")) json.getString("live_icon");
            if (json.has("catchup_icon")) json.getString("catchup_icon");
            if (json.has("transparent_logo")) channel.transparentLogo = json.getString("transparent_logo");
            if (json.has("AppName")) json.getString("AppName");
            if (json.has("StreamName")) json.getString("StreamName");
            if (json.has("Live_StreamName")) json.getString("Live_StreamName");
            if (json.has("Src_AppName")) json.getString("Src_AppName");
            if (json.has("Src_StreamName")) json.getString("Src_StreamName");
            if (json.has("isRadio")) channel.isRadio = json.getString("isRadio");
            if (json.has("catchup")) json.getString("catchup");
            if (json.has("premuim")) channel.premium = json.getString("premuim");
            
            if (json.has("playbackURL")) {
                if (json.get("playbackURL") instanceof JSONObject) {
                    JSONObject playbackUrl = json.getJSONObject("playbackURL");
                    if (playbackUrl.has("drm")) channel.drm = playbackUrl.getString("drm");
                    if (channel.drm.equals("yes")) {
                        if (playbackUrl.has("widevine_key_url")) channel.widevineKeyUrl = playbackUrl.getString("widevine_key_url");
                        if (playbackUrl.has("dash_url")) channel.streamUrl = playbackUrl.getString("dash_url");
                    }
                } else {
                    channel.streamUrl = json.getString("playbackURL");
                }
            }
            
            if (json.has("extra_ads_tag")) channel.extraAdsTag = json.getString("extra_ads_tag");
            if (json.has("homeLivePlayer")) json.getString("homeLivePlayer");
            if (json.has("enable_live")) json.getString("enable_live");
            if (json.has("geo_status")) channel.geoStatus = json.getString("geo_status");
            if (json.has("geo_countries")) channel.geoCountries = json.getString("geo_countries");

            String.valueOf(json.has("live"));
            int logLevel = AppUtils.logLevel;
            if (json.has("live")) {
                if (json.get("live") instanceof JSONArray) {
                    ArrayList<Channel.EpgEvent> events = new ArrayList<Channel.EpgEvent>();
                    JSONArray liveArray = json.getJSONArray("live");
                    for (int i = 0; i < liveArray.length(); ++i) {
                        JSONObject theme = liveArray.getJSONObject(i);
                        Channel.EpgEvent event = new Channel.EpgEvent();
                        if (json.has("thumbnail")) json.getString("thumbnail");
                        if (json.has("atv_thumbnail")) json.getString("atv_thumbnail");
                        if (json.has("icon")) json.getString("icon");
                        
                        if (theme.has("id")) theme.getString("id");
                        if (theme.has("userid")) theme.getString("userid");
                        if (theme.has("title")) theme.getString("title");
                        if (theme.has("description")) theme.getString("description");
                        if (theme.has("img")) theme.getString("img");
                        if (theme.has("start")) theme.getString("start");
                        if (theme.has("end")) theme.getString("end");
                        if (theme.has("stop")) theme.getString("stop");
                        if (theme.has("server_start")) theme.getString("server_start");
                        if (theme.has("server_stop")) theme.getString("server_stop");
                        if (theme.has("url")) theme.getString("url");
                        if (theme.has("allDay")) theme.getString("allDay");
                        if (theme.has("status")) theme.getString("status");
                        if (theme.has("event_title_ar")) theme.getString("event_title_ar");
                        if (theme.has("channel_id")) theme.getString("channel_id");
                        if (theme.has("digital_rights")) event.digitalRights = theme.getString("digital_rights");
                        if (theme.has("geo_status")) theme.getString("geo_status");
                        if (theme.has("geo_countries")) theme.getString("geo_countries");
                        if (theme.has("schedule_geo")) event.scheduleGeo = theme.getString("schedule_geo");
                        if (theme.has("schedule_geo_action")) event.scheduleGeoAction = theme.getString("schedule_geo_action");
                        events.add(event);
                        String.valueOf(events);
                        int level = AppUtils.logLevel;
                    }
                    channel.epgEvents = events;
                }
            }
            if (json.has("geo_details")) {
                JSONObject geoObj = json.getJSONObject("geo_details");
                if (geoObj.has("tracking")) {
                    JSONObject jObject = geoObj.getJSONObject("tracking");
                    if (jObject.has("country")) {
                        JSONObject countryObj = jObject.getJSONObject("country");
                        if (countryObj.has("code")) HomeFragment.GeoCode = countryObj.getString("code");
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
		return channel;
	}

	public static ArrayList<AudioItem> parseVideos2(String jsonStr) {
        ArrayList<AudioItem> videos = new ArrayList<AudioItem>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("last_season")) {
                if (json.get("last_season") instanceof JSONObject) {
                    JSONObject setting = json.getJSONObject("last_season");
                    if (setting.has("exclusive")) setting.getString("exclusive");
                    if (setting.has("title_ar")) setting.getString("title_ar");
                    if (setting.has("show_title_ar")) setting.getString("show_title_ar");
                }
            }
            if (json.has("videos")) {
                if (json.get("videos") instanceof JSONArray) {
                    JSONArray items = json.getJSONArray("videos");
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.getJSONObject(i);
                        AudioItem video = new AudioItem();
                        if (json.has("theme_color"))  json.getString("theme_color");
                        if (item.has("id"))  video.id = item.getString("id");
                        if (item.has("url"))  item.getString("url");
                        if (item.has("img"))  video.img = item.getString("img");
                        if (item.has("cat_thumb"))  video.catThumb = item.getString("cat_thumb");
                        if (item.has("cat_cover"))  item.getString("cat_cover");
                        if (item.has("app_img"))  item.getString("app_img");
                        if (item.has("img_wide"))  item.getString("img_wide");
                        if (item.has("title"))  item.getString("title");
                        if (item.has("title_ar"))  video.titleAr = item.getString("title_ar");
                        if (item.has("title_en"))  video.titleEn = item.getString("title_en");
                        if (item.has("description_ar"))  item.getString("description_ar");
                        if (item.has("description_en"))  item.getString("description_en");
                        if (item.has("recorder_date"))  item.getString("recorder_date");
                        if (item.has("meta_keywords"))  item.getString("meta_keywords");
                        if (item.has("first_start"))  item.getString("first_start");
                        if (item.has("start_time"))  video.startTime = item.getString("start_time");
                        if (item.has("stop_time"))  item.getString("stop_time");
                        if (item.has("duration"))  video.duration = item.getString("duration");
                        if (item.has("islocked"))  item.getString("islocked");
                        if (item.has("isPage"))  item.getString("isPage");
                        if (item.has("isReady"))  item.getString("isReady");
                        if (item.has("tags"))  item.getString("tags");
                        if (item.has("parent_id"))  item.getString("parent_id");
                        if (item.has("bitrates"))  item.getString("bitrates");
                        if (item.has("smil"))  item.getString("smil");
                        if (item.has("youtube_link"))  item.getString("youtube_link");
                        if (item.has("youtube_views"))  item.getString("youtube_views");
                        if (item.has("wowza_views"))  item.getString("wowza_views");
                        if (item.has("today_views"))  item.getString("today_views");
                        if (item.has("publish_time"))  item.getString("publish_time");
                        if (item.has("category_id"))  item.getString("category_id");
                        if (item.has("vip"))  item.getString("vip");
                        if (item.has("vod"))  item.getString("vod");
                        if (item.has("catchup"))  item.getString("catchup");
                        if (item.has("edited"))  item.getString("edited");
                        if (item.has("smartTV"))  item.getString("smartTV");
                        if (item.has("publish"))  item.getString("publish");
                        if (item.has("featured"))  item.getString("featured");
                        if (item.has("premium"))  item.getString("premium");
                        if (item.has("geo_countries"))  video.geoCountries = item.getString("geo_countries");
                        if (item.has("geo_status"))  video.geoStatus = item.getString("geo_status");
                        if (item.has("channel_id"))  item.getString("channel_id");
                        if (item.has("order"))  item.getString("order");
                        if (item.has("schedule"))  item.getString("schedule");
                        if (item.has("eschedule"))  item.getString("eschedule");
                        if (item.has("deleted"))  item.getString("deleted");
                        if (item.has("create_time"))  item.getString("create_time");
                        if (item.has("update_time"))  item.getString("update_time");
                        if (item.has("user_id"))  item.getString("user_id");
                        if (item.has("geo_zone"))  item.getString("geo_zone");
                        if (item.has("protected"))  item.getString("protected");
                        if (item.has("genre_id"))  item.getString("genre_id");
                        if (item.has("autoplay"))  item.getString("autoplay");
                        if (item.has("external_url"))  item.getString("external_url");
                        if (item.has("meta_keywords"))  item.getString("meta_keywords");
                        if (item.has("author_id"))  item.getString("author_id");
                        if (item.has("production_year"))  item.getString("production_year");
                        if (item.has("language"))  item.getString("language");
                        if (item.has("created_by"))  item.getString("created_by");
                        if (item.has("reporter_id"))  item.getString("reporter_id");
                        if (item.has("shub_id"))  item.getString("shub_id");
                        if (item.has("group_tags"))  item.getString("group_tags");
                        if (item.has("from_featured"))  item.getString("from_featured");
                        if (item.has("to_featured"))  item.getString("to_featured");
                        if (item.has("featured_schedule"))  item.getString("featured_schedule");
                        if (item.has("subtitles"))  item.getString("subtitles");
                        if (item.has("api"))  item.getString("api");
                        if (item.has("mobile_app"))  item.getString("mobile_app");
                        if (item.has("mango_user_id"))  item.getString("mango_user_id");
                        if (item.has("external_playback"))  item.getString("external_playback");
                        if (item.has("cat_id"))  item.getString("cat_id");
                        if (item.has("cat_en"))  item.getString("cat_en");
                        if (item.has("cat_ar"))  item.getString("cat_ar");
                        if (item.has("atv_thumbnail"))  item.getString("atv_thumbnail");
                        if (item.has("position"))  video.position = item.getInt("position");
                        if (item.has("show_title_ar"))  item.getString("show_title_ar");
                        if (item.has("show_title_en"))  item.getString("show_title_en");
                        if (item.has("show_base_title_ar"))  item.getString("show_base_title_ar");
                        if (item.has("show_base_title_en"))  item.getString("show_base_title_en");
                        if (item.has("exclusive"))  item.getString("exclusive");
                        if (item.has("subscription"))  item.getString("subscription");
                        if (item.has("theme_color"))  item.getString("theme_color");
                        // An "ep-<number>" entry in the tags holds the episode number
                        if (item.has("tags")) {
                            String tag = item.getString("tags");
                            if (tag.contains(",")) {
                                String splitString[] = tag.split(",");
                                for (int i2 = 0; i2 <splitString.length; i2++) {
                                    if (splitString[i2].contains("ep-")) {
                                        String episodeId = splitString[i2].substring(3);
                                        int level = AppUtils.logLevel;
                                        video.episodeId = episodeId;
                                    }
                                }
                            } else if (tag.contains("ep-")) {
                                String episodeId = tag.substring(3);
                                int level = AppUtils.logLevel;
                                video.episodeId = episodeId;
                            }
                        }

                        videos.add(video);
                    }
                }
            }
        } catch (Exception ex) {
        }
		return videos;
	}

    public static ArrayList<Category> parseCategories2(String jsonStr) {
        ArrayList<Category> ClipCatArray = new ArrayList<Category>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Category ClipCat = new Category();

                if (jsonObj.has("id")) ClipCat.id = jsonObj.getString("id");
                if (jsonObj.has("title_ar")) ClipCat.titleAr = jsonObj.getString("title_ar");
                if (jsonObj.has("title_en")) jsonObj.getString("title_en");
                if (jsonObj.has("today_views")) jsonObj.getString("today_views");
                if (jsonObj.has("img")) ClipCat.img = jsonObj.getString("img");
                if (jsonObj.has("recorder_date")) jsonObj.getString("recorder_date");
                if (jsonObj.has("first_start")) jsonObj.getString("first_start");
                if (jsonObj.has("start_time")) jsonObj.getString("start_time");
                if (jsonObj.has("stop_time")) jsonObj.getString("stop_time");
                if (jsonObj.has("duration")) jsonObj.getString("duration");
                if (jsonObj.has("premium")) jsonObj.getString("premium");
                if (jsonObj.has("create_time")) ClipCat.createTime = jsonObj.getString("create_time");
                if (jsonObj.has("parent_title")) jsonObj.getString("parent_title");
                if (jsonObj.has("parent_title_en")) jsonObj.getString("parent_title_en");
                if (jsonObj.has("cat_cover")) jsonObj.getString("cat_cover");
                if (jsonObj.has("cat_thumbnail")) ClipCat.catThumbnail = jsonObj.getString("cat_thumbnail");
                if (jsonObj.has("cat_id")) jsonObj.getString("cat_id");
                if (jsonObj.has("cat_title")) jsonObj.getString("cat_title");
                if (jsonObj.has("cat_title_en")) jsonObj.getString("cat_title_en");
                if (jsonObj.has("cat_description_en")) jsonObj.getString("cat_description_en");
                if (jsonObj.has("cat_description_ar")) jsonObj.getString("cat_description_ar");
                if (jsonObj.has("atv_thumbnail")) jsonObj.getString("atv_thumbnail");
                if (jsonObj.has("hide_dates")) ClipCat.hideDates = jsonObj.getString("hide_dates");
                if (jsonObj.has("parent_hide_episode_number")) ClipCat.parentHideEpisodeNumber = jsonObj.getString("parent_hide_episode_number");
                // An "ep-<number>" entry in the tags holds the episode number
                if (jsonObj.has("tags")) {
                    String tag = jsonObj.getString("tags");
                    if (tag.contains(",")) {
                        String splitString[] = tag.split(",");
                        for (int i2 = 0; i2 <splitString.length; i2++) {
                            if (splitString[i2].contains("ep-")) {
                                String episodeId = splitString[i2].substring(3);
                                int level = AppUtils.logLevel;
                                ClipCat.episodeId = episodeId;
                            }
                        }
                    } else if (tag.contains("ep-")) {

                        String episodeId = tag.substring(3);
                        int level = AppUtils.logLevel;
                        ClipCat.episodeId = episodeId;
                    }
                }
                if (jsonObj.has("tags")) jsonObj.getString("tags");
                if (jsonObj.has("labels")) {
                    if (jsonObj.get("labels") instanceof JSONArray) {
                        JSONArray jsonArray2 = jsonObj.getJSONArray("labels");
                        ArrayList<Label> arrayList2 = new ArrayList<Label>();
                        for (int i2 = 0; i2 < jsonArray2.length(); ++i2) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i2);
                            Label label = new Label();
                            if (jsonObject.has("id")) label.id = jsonObject.getString("id");
                            if (jsonObject.has("user_id")) label.userId = jsonObject.getString("user_id");
                            if (jsonObject.has("name")) label.name = jsonObject.getString("name");
                            if (jsonObject.has("image")) label.image = jsonObject.getString("image");
                            int level = AppUtils.logLevel;
                            arrayList2.add(label);
                        }

                    }
                }
                ClipCatArray.add(ClipCat);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return ClipCatArray;
    }

}
