package app.content;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ContentItem;
import app.model.Show;
import app.model.Label;

public final class JsonParser {

    /*
     * Reads a JSON payload of sections and their shows, and returns the shows
     * grouped by section title, keeping only shows whose status is "yes".
     */
    public static LinkedHashMap parseSections(String json) {
        LinkedHashMap map = Maps.newLinkedHashMap();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data") && object.get("data") instanceof JSONObject) {
                JSONObject jsonObject = object.getJSONObject("data");
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (jsonObject.has(key) && jsonObject.get(key) instanceof JSONObject) {
                        JSONObject section = section(jsonObject, key);
                        if (section.has("show") && section.get("show") instanceof JSONObject) {
                            JSONObject showObject = section.getJSONObject("show");
                            if (showObject.has("title_ar")) {
                                showObject.getString("title_ar");
                            }
                        }
                        String sectionTitle = section.has("section_title") ? section.getString("section_title") : "";
                        if (section.has("shows")) {
                            if (section.get("shows") instanceof JSONArray) {
                                JSONArray shows = section.getJSONArray("shows");
                                ArrayList arrList = new ArrayList<Object>();
                                if (shows != null) {
                                    for (int i = 0; i < shows.length(); i++) {
                                        JSONObject showJson = shows.getJSONObject(i);
                                        Show show = new Show();
                                        if (showJson.has("v_image")) {
                                            show.setVImage(showJson.getString("v_image"));
                                        }
                                        if (showJson.has("h_image")) {
                                            show.setHImage(showJson.getString("h_image"));
                                        }
                                        if (showJson.has("id")) {
                                            show.setId(showJson.getString("id"));
                                        }
                                        if (showJson.has("source_id")) {
                                            show.setSourceId(showJson.getString("source_id"));
                                        }
                                        if (showJson.has("title_ar")) {
                                            show.setTitleAr(showJson.getString("title_ar"));
                                        }
                                        if (showJson.has("title_en")) {
                                            show.setTitleEn(showJson.getString("title_en"));
                                        }
                                        if (showJson.has("description_ar")) {
                                            show.setDescriptionAr(showJson.getString("description_ar"));
                                        }
                                        if (showJson.has("description_en")) {
                                            show.setDescriptionEn(showJson.getString("description_en"));
                                        }
                                        if (showJson.has("supplier")) {
                                            show.setSupplier(showJson.getString("supplier"));
                                        }
                                        if (showJson.has("synapsis")) {
                                            show.setSynapsis(showJson.getString("synapsis"));
                                        }
                                        if (showJson.has("alias")) {
                                            show.setAlias(showJson.getString("alias"));
                                        }
                                        if (showJson.has("year")) {
                                            show.setYear(showJson.getString("year"));
                                        }
                                        if (showJson.has("facebook")) {
                                            show.setFacebook(showJson.getString("facebook"));
                                        }
                                        if (showJson.has("twitter")) {
                                            show.setTwitter(showJson.getString("twitter"));
                                        }
                                        if (showJson.has("instagram")) {
                                            show.setInstagram(showJson.getString("instagram"));
                                        }
                                        if (showJson.has("youtube")) {
                                            show.setYoutube(showJson.getString("youtube"));
                                        }
                                        if (showJson.has("tags")) {
                                            show.setTags(showJson.getString("tags"));
                                        }
                                        if (showJson.has("parent_id")) {
                                            show.setParentId(showJson.getString("parent_id"));
                                        }
                                        if (showJson.has("authors")) {
                                            show.setAuthors(showJson.getString("authors"));
                                        }
                                        if (showJson.has("img")) {
                                            show.setImg(showJson.getString("img"));
                                        }
                                        if (showJson.has("cover")) {
                                            show.setCover(showJson.getString("cover"));
                                        }
                                        if (showJson.has("app_cover")) {
                                            show.setAppCover(showJson.getString("app_cover"));
                                        }
                                        if (showJson.has("thumbnail")) {
                                            show.setThumbnail(showJson.getString("thumbnail"));
                                        }
                                        if (showJson.has("app_thumbnail")) {
                                            show.setImg(showJson.getString("app_thumbnail"));
                                        }
                                        if (showJson.has("atv_thumbnail")) {
                                            show.setAtvThumbnail(showJson.getString("atv_thumbnail"));
                                        }
                                        if (showJson.has("atv_square")) {
                                            show.setAtvSquare(showJson.getString("atv_square"));
                                        }
                                        if (showJson.has("icon")) {
                                            show.setIcon(showJson.getString("icon"));
                                        }
                                        if (showJson.has("app_icon")) {
                                            show.setAppIcon(showJson.getString("app_icon"));
                                        }
                                        if (showJson.has("icon_cat")) {
                                            show.setIconCat(showJson.getString("icon_cat"));
                                        }
                                        if (showJson.has("bg")) {
                                            show.setBg(showJson.getString("bg"));
                                        }
                                        if (showJson.has("ischannel")) {
                                            show.setIsChannel(showJson.getString("ischannel"));
                                        }
                                        if (showJson.has("smartTV")) {
                                            show.setSmartTv(showJson.getString("smartTV"));
                                        }
                                        if (showJson.has("publish")) {
                                            show.setPublish(showJson.getString("publish"));
                                        }
                                        if (showJson.has("featured")) {
                                            show.setFeatured(showJson.getString("featured"));
                                        }
                                        if (showJson.has("premium")) {
                                            show.setPremium(showJson.getString("premium"));
                                        }
                                        if (showJson.has("geo_countries")) {
                                            show.setGeoCountries(showJson.getString("geo_countries"));
                                        }
                                        if (showJson.has("geo_status")) {
                                            show.setGeoStatus(showJson.getString("geo_status"));
                                        }
                                        if (showJson.has("channel_id")) {
                                            show.setChannelId(showJson.getString("channel_id"));
                                        }
                                        if (showJson.has("order")) {
                                            show.setOrder(showJson.getString("order"));
                                        }
                                        if (showJson.has("schedule")) {
                                            show.setSchedule(showJson.getString("schedule"));
                                        }
                                        if (showJson.has("eschedule")) {
                                            show.setESchedule(showJson.getString("eschedule"));
                                        }
                                        if (showJson.has("deleted")) {
                                            show.setDeleted(showJson.getString("deleted"));
                                        }
                                        if (showJson.has("create_time")) {
                                            show.setCreateTime(showJson.getString("create_time"));
                                        }
                                        if (showJson.has("update_time")) {
                                            show.setUpdateTime(showJson.getString("update_time"));
                                        }
                                        if (showJson.has("user_id")) {
                                            show.setUserId(showJson.getString("user_id"));
                                        }
                                        if (showJson.has("geo_zone")) {
                                            show.setGeoZone(showJson.getString("geo_zone"));
                                        }
                                        if (showJson.has("player_id")) {
                                            show.setPlayerId(showJson.getString("player_id"));
                                        }
                                        if (showJson.has("genre_id")) {
                                            show.setGenreId(showJson.getString("genre_id"));
                                        }
                                        if (showJson.has("default_event")) {
                                            show.setDefaultEvent(showJson.getString("default_event"));
                                        }
                                        if (showJson.has("public_event")) {
                                            show.setPublicEvent(showJson.getString("public_event"));
                                        }
                                        if (showJson.has("meta_keywords")) {
                                            show.setMetaKeywords(showJson.getString("meta_keywords"));
                                        }
                                        if (showJson.has("ended")) {
                                            show.setEnded(showJson.getString("ended"));
                                        }
                                        if (showJson.has("production_year")) {
                                            show.setProductionYear(showJson.getString("production_year"));
                                        }
                                        if (showJson.has("language")) {
                                            show.setLanguage(showJson.getString("language"));
                                        }
                                        if (showJson.has("is_radio")) {
                                            show.setIsRadio(showJson.getString("is_radio"));
                                        }
                                        if (showJson.has("sync_cat_id")) {
                                            show.setSyncCatId(showJson.getString("sync_cat_id"));
                                        }
                                        if (showJson.has("sync_cat_type")) {
                                            show.setSyncCatType(showJson.getString("sync_cat_type"));
                                        }
                                        if (showJson.has("group_id")) {
                                            show.setGroupId(showJson.getString("group_id"));
                                        }
                                        if (showJson.has("parental_guide")) {
                                            show.setParentalGuide(showJson.getString("parental_guide"));
                                        }
                                        if (showJson.has("display_resolution")) {
                                            show.setDisplayResolution(showJson.getString("display_resolution"));
                                        }
                                        if (showJson.has("ch_id")) {
                                            show.setChId(showJson.getString("ch_id"));
                                        }
                                        if (showJson.has("seasons_count")) {
                                            show.setSeasonsCount(showJson.getString("seasons_count"));
                                        }
                                        if (showJson.has("faved_id")) {
                                            show.setFavedId(showJson.getString("faved_id"));
                                        }
                                        if (showJson.has("fav_type")) {
                                            show.setFavType(showJson.getString("fav_type"));
                                        }
                                        if (showJson.has("exclusive")) {
                                            show.setExclusive(showJson.getString("exclusive"));
                                        }
                                        if (showJson.has("coming_soon")) {
                                            show.setComingSoon(showJson.getString("coming_soon"));
                                        }
                                        if (showJson.has("top10")) {
                                            show.setTop10(showJson.getString("top10"));
                                        }
                                        if (showJson.has("top10_order")) {
                                            show.setTop10Order(showJson.getString("top10_order"));
                                        }
                                        if (showJson.has("top10_in")) {
                                            show.setTop10In(showJson.getString("top10_in"));
                                        }
                                        if (showJson.has("genre_title_ar")) {
                                            show.setGenreTitleAr(showJson.getString("genre_title_ar"));
                                        }
                                        if (showJson.has("category_title_ar")) {
                                            show.setCategoryTitleAr(showJson.getString("category_title_ar"));
                                        }
                                        if (showJson.has("season_count_text")) {
                                            show.setSeasonCountText(showJson.getString("season_count_text"));
                                        }
                                        if (showJson.has("labels") && showJson.get("labels") instanceof JSONArray) {
                                            JSONArray labels = showJson.getJSONArray("labels");
                                            ArrayList<ContentItem> arrayLabels = new ArrayList<ContentItem>();
                                            for (int j = 0; j < labels.length(); j++) {
                                                JSONObject jsonLabel = labels.getJSONObject(j);
                                                Label label = new Label();
                                                if (jsonLabel.has("id")) {
                                                    label.setValue(jsonLabel.getString("id"));
                                                }
                                                if (jsonLabel.has("user_id")) {
                                                    label.setValue(jsonLabel.getString("user_id"));
                                                }
                                                if (jsonLabel.has("name")) {
                                                    label.setValue(jsonLabel.getString("name"));
                                                }
                                                if (jsonLabel.has("image")) {
                                                    label.setValue(jsonLabel.getString("image"));
                                                }
                                                arrayLabels.add(label);
                                            }
                                            show.setLabels(arrayLabels);
                                        }
                                        if (show.getStatus() != null && show.getStatus().equals("yes")) {
                                            arrList.add(show);
                                        }
                                    }
                                }
                                if (arrList.size() > 0)
                                    map.put(sectionTitle, arrList);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    private static JSONObject section(JSONObject data, String key) throws JSONException {
        return data.getJSONObject(key);
    }
}
