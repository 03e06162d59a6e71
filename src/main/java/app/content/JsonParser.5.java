package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Actor;
import app.model.ContentItem;
import app.model.Label;
import app.model.Show;

final public class JsonParser {

    public static Actor fromJson(String json) {
        Actor actor = new Actor();
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("id")) {
                actor.setId(obj.getString("id"));
            }
            if (obj.has("fullname")) {
                actor.setFullname(obj.getString("fullname"));
            }
            if (obj.has("fullname_en")) {
                actor.setFullnameEn(obj.getString("fullname_en"));
            }
            if (obj.has("description")) {
                actor.setDescription(obj.getString("description"));
            }
            if (obj.has("description_en")) {
                actor.setDescriptionEn(obj.getString("description_en"));
            }
            if (obj.has("url")) {
                actor.setUrl(obj.getString("url"));
            }
            if (obj.has("programs") && obj.get("programs") instanceof JSONArray) {
                JSONArray programs = obj.getJSONArray("programs");
                ArrayList<ContentItem> result = new ArrayList<>();
                for (int i = 0; i < programs.length(); i++) {
                    JSONObject item = programs.getJSONObject(i);
                    Show show = new Show();
                    show.setValid(true);
                    if (obj.has("programs_total")) {
                        show.setProgramsTotal(obj.getString("programs_total"));
                    }
                    if (item.has("id")) {
                        show.setId(item.getString("id"));
                    }
                    if (item.has("source_id")) {
                        show.setSourceId(item.getString("source_id"));
                    }
                    if (item.has("title_ar")) {
                        show.setTitleAr(item.getString("title_ar"));
                    }
                    if (item.has("title_en")) {
                        show.setTitleEn(item.getString("title_en"));
                    }
                    if (item.has("description_ar")) {
                        show.setDescriptionAr(item.getString("description_ar"));
                    }
                    if (item.has("description_en")) {
                        show.setDescriptionEn(item.getString("description_en"));
                    }
                    if (item.has("supplier")) {
                        show.setSupplier(item.getString("supplier"));
                    }
                    if (item.has("synapsis")) {
                        show.setSynapsis(item.getString("synapsis"));
                    }
                    if (item.has("alias")) {
                        show.setAlias(item.getString("alias"));
                    }
                    if (item.has("year")) {
                        show.setYear(item.getString("year"));
                    }
                    if (item.has("facebook")) {
                        show.setFacebook(item.getString("facebook"));
                    }
                    if (item.has("twitter")) {
                        show.setTwitter(item.getString("twitter"));
                    }
                    if (item.has("instagram")) {
                        show.setInstagram(item.getString("instagram"));
                    }
                    if (item.has("youtube")) {
                        show.setYoutube(item.getString("youtube"));
                    }
                    if (item.has("tags")) {
                        show.setTags(item.getString("tags"));
                    }
                    if (item.has("parent_id")) {
                        show.setParentId(item.getString("parent_id"));
                    }
                    if (item.has("authors")) {
                        show.setAuthors(item.getString("authors"));
                    }
                    if (item.has("cover")) {
                        show.setCover(item.getString("cover"));
                    }
                    if (item.has("app_cover")) {
                        show.setAppCover(item.getString("app_cover"));
                    }
                    if (item.has("thumbnail")) {
                        show.setThumbnail(item.getString("thumbnail"));
                    }
                    if (item.has("app_thumbnail")) {
                        show.setAppThumbnail(item.getString("app_thumbnail"));
                    }
                    if (item.has("atv_thumbnail")) {
                        show.setAtvThumbnail(item.getString("atv_thumbnail"));
                    }
                    if (item.has("atv_square")) {
                        show.setAtvSquare(item.getString("atv_square"));
                    }
                    if (item.has("icon")) {
                        show.setIcon(item.getString("icon"));
                    }
                    if (item.has("app_icon")) {
                        show.setAppIcon(item.getString("app_icon"));
                    }
                    if (item.has("icon_cat")) {
                        show.setIconCat(item.getString("icon_cat"));
                    }
                    if (item.has("bg")) {
                        show.setBg(item.getString("bg"));
                    }
                    if (item.has("ischannel")) {
                        show.setIsChannel(item.getString("ischannel"));
                    }
                    if (item.has("smartTV")) {
                        show.setSmartTv(item.getString("smartTV"));
                    }
                    if (item.has("publish")) {
                        show.setPublish(item.getString("publish"));
                    }
                    if (item.has("featured")) {
                        show.setFeatured(item.getString("featured"));
                    }
                    if (item.has("premium")) {
                        show.setPremium(item.getString("premium"));
                    }
                    if (item.has("geo_countries")) {
                        show.setGeoCountries(item.getString("geo_countries"));
                    }
                    if (item.has("geo_status")) {
                        show.setGeoStatus(item.getString("geo_status"));
                    }
                    if (item.has("channel_id")) {
                        show.setChannelId(item.getString("channel_id"));
                    }
                    if (item.has("order")) {
                        show.setOrder(item.getString("order"));
                    }
                    if (item.has("schedule")) {
                        show.setSchedule(item.getString("schedule"));
                    }
                    if (item.has("eschedule")) {
                        show.setEschedule(item.getString("eschedule"));
                    }
                    if (item.has("deleted")) {
                        show.setDeleted(item.getString("deleted"));
                    }
                    if (item.has("create_time")) {
                        show.setCreateTime(item.getString("create_time"));
                    }
                    if (item.has("update_time")) {
                        show.setUpdateTime(item.getString("update_time"));
                    }
                    if (item.has("user_id")) {
                        show.setUserId(item.getString("user_id"));
                    }
                    if (item.has("geo_zone")) {
                        show.setGeoZone(item.getString("geo_zone"));
                    }
                    if (item.has("player_id")) {
                        show.setPlayerId(item.getString("player_id"));
                    }
                    if (item.has("genre_id")) {
                        show.setGenreId(item.getString("genre_id"));
                    }
                    if (item.has("default_event")) {
                        show.setDefaultEvent(item.getString("default_event"));
                    }
                    if (item.has("public_event")) {
                        show.setPublicEvent(item.getString("public_event"));
                    }
                    if (item.has("meta_keywords")) {
                        show.setMetaKeywords(item.getString("meta_keywords"));
                    }
                    if (item.has("ended")) {
                        show.setEnded(item.getString("ended"));
                    }
                    if (item.has("production_year")) {
                        show.setProductionYear(item.getString("production_year"));
                    }
                    if (item.has("language")) {
                        show.setLanguage(item.getString("language"));
                    }
                    if (item.has("is_radio")) {
                        show.setIsRadio(item.getString("is_radio"));
                    }
                    if (item.has("sync_cat_id")) {
                        show.setSyncCatId(item.getString("sync_cat_id"));
                    }
                    if (item.has("sync_cat_type")) {
                        show.setSyncCatType(item.getString("sync_cat_type"));
                    }
                    if (item.has("group_id")) {
                        show.setGroupId(item.getString("group_id"));
                    }
                    if (item.has("parental_guide")) {
                        show.setParentalGuide(item.getString("parental_guide"));
                    }
                    if (item.has("display_resolution")) {
                        show.setDisplayResolution(item.getString("display_resolution"));
                    }
                    if (item.has("ch_id")) {
                        show.setChId(item.getString("ch_id"));
                    }
                    if (item.has("seasons_count")) {
                        show.setSeasonsCount(item.getString("seasons_count"));
                    }
                    if (item.has("faved_id")) {
                        show.setFavedId(item.getString("faved_id"));
                    }
                    if (item.has("fav_type")) {
                        show.setFavType(item.getString("fav_type"));
                    }
                    if (item.has("exclusive")) {
                        show.setExclusive(item.getString("exclusive"));
                    }
                    if (item.has("coming_soon")) {
                        show.setComingSoon(item.getString("coming_soon"));
                    }
                    if (item.has("top10")) {
                        show.setTop10(item.getString("top10"));
                    }
                    if (item.has("top10_order")) {
                        show.setTop10Order(item.getString("top10_order"));
                    }
                    if (item.has("top10_in")) {
                        show.setTop10In(item.getString("top10_in"));
                    }
                    if (item.has("labels") && item.get("labels") instanceof JSONArray) {
                        JSONArray labels = item.getJSONArray("labels");
                        ArrayList<ContentItem> l = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            JSONObject label  = labels.getJSONObject(j);
                            Label lbl = new Label();
                            if (label.has("id")) {
                                lbl.setId(label.getString("id"));
                            }
                            if (label.has("user_id")) {
                                lbl.setUserId(label.getString("user_id"));
                            }
                            if (label.has("name")) {
                                lbl.setName(label.getString("name"));
                            }
                            if (label.has("image")) {
                                lbl.setImage(label.getString("image"));
                            }
                            int unused = ParserDefaults.value;
                            l.add(lbl);
                        }
                        show.setLabels(l);
                    }
                    if (show.getPublish() != null && show.getPublish().equals("yes")) {
                        result.add(show);
                    }
                }
                if (result.size() > 0) {
                    actor.setPrograms(result);
                }
            }
            if (obj.has("series") && obj.get("series") instanceof JSONArray) {
                JSONArray series = obj.getJSONArray("series");
                ArrayList<ContentItem> result = new ArrayList<>();
                for (int i = 0; i < series.length(); i++) {
                    JSONObject item = series.getJSONObject(i);
                    Show show = new Show();
                    show.setValid(true);
                    if (obj.has("series_total")) {
                        show.setProgramsTotal(obj.getString("series_total"));
                    }
                    if (item.has("id")) {
                        show.setId(item.getString("id"));
                    }
                    if (item.has("source_id")) {
                        show.setSourceId(item.getString("source_id"));
                    }
                    if (item.has("title_ar")) {
                        show.setTitleAr(item.getString("title_ar"));
                    }
                    if (item.has("title_en")) {
                        show.setTitleEn(item.getString("title_en"));
                    }
                    if (item.has("description_ar")) {
                        show.setDescriptionAr(item.getString("description_ar"));
                    }
                    if (item.has("description_en")) {
                        show.setDescriptionEn(item.getString("description_en"));
                    }
                    if (item.has("supplier")) {
                        show.setSupplier(item.getString("supplier"));
                    }
                    if (item.has("synapsis")) {
                        show.setSynapsis(item.getString("synapsis"));
                    }
                    if (item.has("alias")) {
                        show.setAlias(item.getString("alias"));
                    }
                    if (item.has("year")) {
                        show.setYear(item.getString("year"));
                    }
                    if (item.has("facebook")) {
                        show.setFacebook(item.getString("facebook"));
                    }
                    if (item.has("twitter")) {
                        show.setTwitter(item.getString("twitter"));
                    }
                    if (item.has("instagram")) {
                        show.setInstagram(item.getString("instagram"));
                    }
                    if (item.has("youtube")) {
                        show.setYoutube(item.getString("youtube"));
                    }
                    if (item.has("tags")) {
                        show.setTags(item.getString("tags"));
                    }
                    if (item.has("parent_id")) {
                        show.setParentId(item.getString("parent_id"));
                    }
                    if (item.has("authors")) {
                        show.setAuthors(item.getString("authors"));
                    }
                    if (item.has("cover")) {
                        show.setCover(item.getString("cover"));
                    }
                    if (item.has("app_cover")) {
                        show.setAppCover(item.getString("app_cover"));
                    }
                    if (item.has("thumbnail")) {
                        show.setThumbnail(item.getString("thumbnail"));
                    }
                    if (item.has("app_thumbnail")) {
                        show.setAppThumbnail(item.getString("app_thumbnail"));
                    }
                    if (item.has("atv_thumbnail")) {
                        show.setAtvThumbnail(item.getString("atv_thumbnail"));
                    }
                    if (item.has("atv_square")) {
                        show.setAtvSquare(item.getString("atv_square"));
                    }
                    if (item.has("icon")) {
                        show.setIcon(item.getString("icon"));
                    }
                    if (item.has("app_icon")) {
                        show.setAppIcon(item.getString("app_icon"));
                    }
                    if (item.has("icon_cat")) {
                        show.setIconCat(item.getString("icon_cat"));
                    }
                    if (item.has("bg")) {
                        show.setBg(item.getString("bg"));
                    }
                    if (item.has("ischannel")) {
                        show.setIsChannel(item.getString("ischannel"));
                    }
                    if (item.has("smartTV")) {
                        show.setSmartTv(item.getString("smartTV"));
                    }
                    if (item.has("publish")) {
                        show.setPublish(item.getString("publish"));
                    }
                    if (item.has("featured")) {
                        show.setFeatured(item.getString("featured"));
                    }
                    if (item.has("premium")) {
                        show.setPremium(item.getString("premium"));
                    }
                    if (item.has("geo_countries")) {
                        show.setGeoCountries(item.getString("geo_countries"));
                    }
                    if (item.has("geo_status")) {
                        show.setGeoStatus(item.getString("geo_status"));
                    }
                    if (item.has("channel_id")) {
                        show.setChannelId(item.getString("channel_id"));
                    }
                    if (item.has("order")) {
                        show.setOrder(item.getString("order"));
                    }
                    if (item.has("schedule")) {
                        show.setSchedule(item.getString("schedule"));
                    }
                    if (item.has("eschedule")) {
                        show.setEschedule(item.getString("eschedule"));
                    }
                    if (item.has("deleted")) {
                        show.setDeleted(item.getString("deleted"));
                    }
                    if (item.has("create_time")) {
                        show.setCreateTime(item.getString("create_time"));
                    }
                    if (item.has("update_time")) {
                        show.setUpdateTime(item.getString("update_time"));
                    }
                    if (item.has("user_id")) {
                        show.setUserId(item.getString("user_id"));
                    }
                    if (item.has("geo_zone")) {
                        show.setGeoZone(item.getString("geo_zone"));
                    }
                    if (item.has("player_id")) {
                        show.setPlayerId(item.getString("player_id"));
                    }
                    if (item.has("genre_id")) {
                        show.setGenreId(item.getString("genre_id"));
                    }
                    if (item.has("default_event")) {
                        show.setDefaultEvent(item.getString("default_event"));
                    }
                    if (item.has("public_event")) {
                        show.setPublicEvent(item.getString("public_event"));
                    }
                    if (item.has("meta_keywords")) {
                        show.setMetaKeywords(item.getString("meta_keywords"));
                    }
                    if (item.has("ended")) {
                        show.setEnded(item.getString("ended"));
                    }
                    if (item.has("production_year")) {
                        show.setProductionYear(item.getString("production_year"));
                    }
                    if (item.has("language")) {
                        show.setLanguage(item.getString("language"));
                    }
                    if (item.has("is_radio")) {
                        show.setIsRadio(item.getString("is_radio"));
                    }
                    if (item.has("sync_cat_id")) {
                        show.setSyncCatId(item.getString("sync_cat_id"));
                    }
                    if (item.has("sync_cat_type")) {
                        show.setSyncCatType(item.getString("sync_cat_type"));
                    }
                    if (item.has("group_id")) {
                        show.setGroupId(item.getString("group_id"));
                    }
                    if (item.has("parental_guide")) {
                        show.setParentalGuide(item.getString("parental_guide"));
                    }
                    if (item.has("display_resolution")) {
                        show.setDisplayResolution(item.getString("display_resolution"));
                    }
                    if (item.has("ch_id")) {
                        show.setChId(item.getString("ch_id"));
                    }
                    if (item.has("seasons_count")) {
                        show.setSeasonsCount(item.getString("seasons_count"));
                    }
                    if (item.has("faved_id")) {
                        show.setFavedId(item.getString("faved_id"));
                    }
                    if (item.has("fav_type")) {
                        show.setFavType(item.getString("fav_type"));
                    }
                    if (item.has("exclusive")) {
                        show.setExclusive(item.getString("exclusive"));
                    }
                    if (item.has("coming_soon")) {
                        show.setComingSoon(item.getString("coming_soon"));
                    }
                    if (item.has("top10")) {
                        show.setTop10(item.getString("top10"));
                    }
                    if (item.has("top10_order")) {
                        show.setTop10Order(item.getString("top10_order"));
                    }
                    if (item.has("top10_in")) {
                        show.setTop10In(item.getString("top10_in"));
                    }
                    if (item.has("labels") && item.get("labels") instanceof JSONArray) {
                        JSONArray labels = item.getJSONArray("labels");
                        ArrayList<ContentItem> l = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            JSONObject label  = labels.getJSONObject(j);
                            Label lbl = new Label();
                            if (label.has("id")) {
                                lbl.setId(label.getString("id"));
                            }
                            if (label.has("user_id")) {
                                lbl.setUserId(label.getString("user_id"));
                            }
                            if (label.has("name")) {
                                lbl.setName(label.getString("name"));
                            }
                            if (label.has("image")) {
                                lbl.setImage(label.getString("image"));
                            }
                            int unused = ParserDefaults.value;
                            l.add(lbl);
                        }
                        show.setLabels(l);
                    }
                    if (show.getPublish() != null && show.getPublish().equals("yes")) {
                        result.add(show);
                    }
                }
                if (result.size() > 0) {
                    actor.setSeries(result);
                }
            }
            if (obj.has("natgeo") && obj.get("natgeo") instanceof JSONArray) {
                JSONArray series = obj.getJSONArray("natgeo");
                ArrayList<ContentItem> result = new ArrayList<>();
                for (int i = 0; i < series.length(); i++) {
                    JSONObject item = series.getJSONObject(i);
                    Show show = new Show();
                    show.setValid(true);
                    if (obj.has("natego_total")) {
                        show.setProgramsTotal(obj.getString("natego_total"));
                    }
                    if (item.has("id")) {
                        show.setId(item.getString("id"));
                    }
                    if (item.has("source_id")) {
                        show.setSourceId(item.getString("source_id"));
                    }
                    if (item.has("title_ar")) {
                        show.setTitleAr(item.getString("title_ar"));
                    }
                    if (item.has("title_en")) {
                        show.setTitleEn(item.getString("title_en"));
                    }
                    if (item.has("description_ar")) {
                        show.setDescriptionAr(item.getString("description_ar"));
                    }
                    if (item.has("description_en")) {
                        show.setDescriptionEn(item.getString("description_en"));
                    }
                    if (item.has("supplier")) {
                        show.setSupplier(item.getString("supplier"));
                    }
                    if (item.has("synapsis")) {
                        show.setSynapsis(item.getString("synapsis"));
                    }
                    if (item.has("alias")) {
                        show.setAlias(item.getString("alias"));
                    }
                    if (item.has("year")) {
                        show.setYear(item.getString("year"));
                    }
                    if (item.has("facebook")) {
                        show.setFacebook(item.getString("facebook"));
                    }
                    if (item.has("twitter")) {
                        show.setTwitter(item.getString("twitter"));
                    }
                    if (item.has("instagram")) {
                        show.setInstagram(item.getString("instagram"));
                    }
                    if (item.has("youtube")) {
                        show.setYoutube(item.getString("youtube"));
                    }
                    if (item.has("tags")) {
                        show.setTags(item.getString("tags"));
                    }
                    if (item.has("parent_id")) {
                        show.setParentId(item.getString("parent_id"));
                    }
                    if (item.has("authors")) {
                        show.setAuthors(item.getString("authors"));
                    }
                    if (item.has("cover")) {
                        show.setCover(item.getString("cover"));
                    }
                    if (item.has("app_cover")) {
                        show.setAppCover(item.getString("app_cover"));
                    }
                    if (item.has("thumbnail")) {
                        show.setThumbnail(item.getString("thumbnail"));
                    }
                    if (item.has("app_thumbnail")) {
                        show.setAppThumbnail(item.getString("app_thumbnail"));
                    }
                    if (item.has("atv_thumbnail")) {
                        show.setAtvThumbnail(item.getString("atv_thumbnail"));
                    }
                    if (item.has("atv_square")) {
                        show.setAtvSquare(item.getString("atv_square"));
                    }
                    if (item.has("icon")) {
                        show.setIcon(item.getString("icon"));
                    }
                    if (item.has("app_icon")) {
                        show.setAppIcon(item.getString("app_icon"));
                    }
                    if (item.has("icon_cat")) {
                        show.setIconCat(item.getString("icon_cat"));
                    }
                    if (item.has("bg")) {
                        show.setBg(item.getString("bg"));
                    }
                    if (item.has("ischannel")) {
                        show.setIsChannel(item.getString("ischannel"));
                    }
                    if (item.has("smartTV")) {
                        show.setSmartTv(item.getString("smartTV"));
                    }
                    if (item.has("publish")) {
                        show.setPublish(item.getString("publish"));
                    }
                    if (item.has("featured")) {
                        show.setFeatured(item.getString("featured"));
                    }
                    if (item.has("premium")) {
                        show.setPremium(item.getString("premium"));
                    }
                    if (item.has("geo_countries")) {
                        show.setGeoCountries(item.getString("geo_countries"));
                    }
                    if (item.has("geo_status")) {
                        show.setGeoStatus(item.getString("geo_status"));
                    }
                    if (item.has("channel_id")) {
                        show.setChannelId(item.getString("channel_id"));
                    }
                    if (item.has("order")) {
                        show.setOrder(item.getString("order"));
                    }
                    if (item.has("schedule")) {
                        show.setSchedule(item.getString("schedule"));
                    }
                    if (item.has("eschedule")) {
                        show.setEschedule(item.getString("eschedule"));
                    }
                    if (item.has("deleted")) {
                        show.setDeleted(item.getString("deleted"));
                    }
                    if (item.has("create_time")) {
                        show.setCreateTime(item.getString("create_time"));
                    }
                    if (item.has("update_time")) {
                        show.setUpdateTime(item.getString("update_time"));
                    }
                    if (item.has("user_id")) {
                        show.setUserId(item.getString("user_id"));
                    }
                    if (item.has("geo_zone")) {
                        show.setGeoZone(item.getString("geo_zone"));
                    }
                    if (item.has("player_id")) {
                        show.setPlayerId(item.getString("player_id"));
                    }
                    if (item.has("genre_id")) {
                        show.setGenreId(item.getString("genre_id"));
                    }
                    if (item.has("default_event")) {
                        show.setDefaultEvent(item.getString("default_event"));
                    }
                    if (item.has("public_event")) {
                        show.setPublicEvent(item.getString("public_event"));
                    }
                    if (item.has("meta_keywords")) {
                        show.setMetaKeywords(item.getString("meta_keywords"));
                    }
                    if (item.has("ended")) {
                        show.setEnded(item.getString("ended"));
                    }
                    if (item.has("production_year")) {
                        show.setProductionYear(item.getString("production_year"));
                    }
                    if (item.has("language")) {
                        show.setLanguage(item.getString("language"));
                    }
                    if (item.has("is_radio")) {
                        show.setIsRadio(item.getString("is_radio"));
                    }
                    if (item.has("sync_cat_id")) {
                        show.setSyncCatId(item.getString("sync_cat_id"));
                    }
                    if (item.has("sync_cat_type")) {
                        show.setSyncCatType(item.getString("sync_cat_type"));
                    }
                    if (item.has("group_id")) {
                        show.setGroupId(item.getString("group_id"));
                    }
                    if (item.has("parental_guide")) {
                        show.setParentalGuide(item.getString("parental_guide"));
                    }
                    if (item.has("display_resolution")) {
                        show.setDisplayResolution(item.getString("display_resolution"));
                    }
                    if (item.has("ch_id")) {
                        show.setChId(item.getString("ch_id"));
                    }
                    if (item.has("seasons_count")) {
                        show.setSeasonsCount(item.getString("seasons_count"));
                    }
                    if (item.has("faved_id")) {
                        show.setFavedId(item.getString("faved_id"));
                    }
                    if (item.has("fav_type")) {
                        show.setFavType(item.getString("fav_type"));
                    }
                    if (item.has("exclusive")) {
                        show.setExclusive(item.getString("exclusive"));
                    }
                    if (item.has("coming_soon")) {
                        show.setComingSoon(item.getString("coming_soon"));
                    }
                    if (item.has("top10")) {
                        show.setTop10(item.getString("top10"));
                    }
                    if (item.has("top10_order")) {
                        show.setTop10Order(item.getString("top10_order"));
                    }
                    if (item.has("top10_in")) {
                        show.setTop10In(item.getString("top10_in"));
                    }
                    if (item.has("labels") && item.get("labels") instanceof JSONArray) {
                        JSONArray labels = item.getJSONArray("labels");
                        ArrayList<ContentItem> l = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            JSONObject label  = labels.getJSONObject(j);
                            Label lbl = new Label();
                            if (label.has("id")) {
                                lbl.setId(label.getString("id"));
                            }
                            if (label.has("user_id")) {
                                lbl.setUserId(label.getString("user_id"));
                            }
                            if (label.has("name")) {
                                lbl.setName(label.getString("name"));
                            }
                            if (label.has("image")) {
                                lbl.setImage(label.getString("image"));
                            }
                            int unused = ParserDefaults.value;
                            l.add(lbl);
                        }
                        show.setLabels(l);
                    }
                    if (show.getPublish() != null && show.getPublish().equals("yes")) {
                        result.add(show);
                    }
                }
                if (result.size() > 0) {
                    actor.setNatgeo(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return actor;
    }

}
