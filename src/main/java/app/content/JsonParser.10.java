package app.content;

import com.google.common.collect.Maps;
import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Actor;
import app.model.ContentItem;
import app.model.Label;
import app.model.PageInfo;
import app.model.Show;

public final class JsonParser {

    public static LinkedHashMap parseSearchResponse(MainActivity activity, String response) {
        LinkedHashMap searchResults = Maps.newLinkedHashMap();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.has("shows")) {
                Object obj = jSONObject.get("shows");
                if (obj instanceof JSONArray) {
                    JSONArray jSONArray = jSONObject.getJSONArray("shows");
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    while (i < jSONArray.length()) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        Show show = new Show();
                        show.setEnabled(true);
                        if (jSONObject.has("shows_total")) {
                            show.setTotal(jSONObject.getString("shows_total"));
                            int i2 = AppUtils.logLevel;
                        }
                        if (jSONObject2.has("v_image")) show.setVImage(jSONObject2.getString("v_image"));
                        if (jSONObject2.has("h_image")) show.setHImage(jSONObject2.getString("h_image"));
                        if (jSONObject2.has("id")) show.setId(jSONObject2.getString("id"));
                        if (jSONObject2.has("source_id")) show.setSourceId(jSONObject2.getString("source_id"));
                        if (jSONObject2.has("title_ar")) show.setTitleAr(jSONObject2.getString("title_ar"));
                        if (jSONObject2.has("title_en")) show.setTitleEn(jSONObject2.getString("title_en"));
                        if (jSONObject2.has("description_ar")) show.setDescriptionAr(jSONObject2.getString("description_ar"));
                        if (jSONObject2.has("description_en")) show.setDescriptionEn(jSONObject2.getString("description_en"));
                        if (jSONObject2.has("supplier")) show.setSupplier(jSONObject2.getString("supplier"));
                        if (jSONObject2.has("synapsis")) show.setSynapsis(jSONObject2.getString("synapsis"));
                        if (jSONObject2.has("alias")) show.setAlias(jSONObject2.getString("alias"));
                        if (jSONObject2.has("year")) show.setYear(jSONObject2.getString("year"));
                        if (jSONObject2.has("facebook")) show.setFacebook(jSONObject2.getString("facebook"));
                        if (jSONObject2.has("twitter")) show.setTwitter(jSONObject2.getString("twitter"));
                        if (jSONObject2.has("instagram")) show.setInstagram(jSONObject2.getString("instagram"));
                        if (jSONObject2.has("youtube")) show.setYoutube(jSONObject2.getString("youtube"));
                        if (jSONObject2.has("tags")) show.setTags(jSONObject2.getString("tags"));
                        if (jSONObject2.has("parent_id")) show.setParentId(jSONObject2.getString("parent_id"));
                        if (jSONObject2.has("authors")) show.setAuthors(jSONObject2.getString("authors"));
                        if (jSONObject2.has("cover")) show.setCover(jSONObject2.getString("cover"));
                        if (jSONObject2.has("app_cover")) show.setAppCover(jSONObject2.getString("app_cover"));
                        if (jSONObject2.has("thumbnail")) show.setThumbnail(jSONObject2.getString("thumbnail"));
                        if (jSONObject2.has("app_thumbnail")) show.setAppThumbnail(jSONObject2.getString("app_thumbnail"));
                        if (jSONObject2.has("atv_thumbnail")) show.setAtvThumbnail(jSONObject2.getString("atv_thumbnail"));
                        if (jSONObject2.has("atv_square")) show.setAtvSquare(jSONObject2.getString("atv_square"));
                        if (jSONObject2.has("icon")) show.setIcon(jSONObject2.getString("icon"));
                        if (jSONObject2.has("app_icon")) show.setAppIcon(jSONObject2.getString("app_icon"));
                        if (jSONObject2.has("icon_cat")) show.setIconCat(jSONObject2.getString("icon_cat"));
                        if (jSONObject2.has("bg")) show.setBg(jSONObject2.getString("bg"));
                        if (jSONObject2.has("ischannel")) show.setIsChannel(jSONObject2.getString("ischannel"));
                        if (jSONObject2.has("smartTV")) show.setSmartTv(jSONObject2.getString("smartTV"));
                        if (jSONObject2.has("publish")) show.setPublish(jSONObject2.getString("publish"));
                        if (jSONObject2.has("featured")) show.setFeatured(jSONObject2.getString("featured"));
                        if (jSONObject2.has("premium")) show.setPremium(jSONObject2.getString("premium"));
                        if (jSONObject2.has("geo_countries")) show.setGeoCountries(jSONObject2.getString("geo_countries"));
                        if (jSONObject2.has("geo_status")) show.setGeoStatus(jSONObject2.getString("geo_status"));
                        if (jSONObject2.has("channel_id")) show.setChannelId(jSONObject2.getString("channel_id"));
                        if (jSONObject2.has("order")) show.setOrder(jSONObject2.getString("order"));
                        if (jSONObject2.has("schedule")) show.setSchedule(jSONObject2.getString("schedule"));
                        if (jSONObject2.has("eschedule")) show.setEschedule(jSONObject2.getString("eschedule"));
                        if (jSONObject2.has("deleted")) show.setDeleted(jSONObject2.getString("deleted"));
                        if (jSONObject2.has("create_time")) show.setCreateTime(jSONObject2.getString("create_time"));
                        if (jSONObject2.has("update_time")) show.setUpdateTime(jSONObject2.getString("update_time"));
                        if (jSONObject2.has("user_id")) show.setUserId(jSONObject2.getString("user_id"));
                        if (jSONObject2.has("geo_zone")) show.setGeoZone(jSONObject2.getString("geo_zone"));
                        if (jSONObject2.has("player_id")) show.setPlayerId(jSONObject2.getString("player_id"));
                        if (jSONObject2.has("genre_id")) show.setGenreId(jSONObject2.getString("genre_id"));
                        if (jSONObject2.has("default_event")) show.setDefaultEvent(jSONObject2.getString("default_event"));
                        if (jSONObject2.has("public_event")) show.setPublicEvent(jSONObject2.getString("public_event"));
                        if (jSONObject2.has("meta_keywords")) show.setMetaKeywords(jSONObject2.getString("meta_keywords"));
                        if (jSONObject2.has("ended")) show.setEnded(jSONObject2.getString("ended"));
                        if (jSONObject2.has("production_year")) show.setProductionYear(jSONObject2.getString("production_year"));
                        if (jSONObject2.has("language")) show.setLanguage(jSONObject2.getString("language"));
                        if (jSONObject2.has("is_radio")) show.setIsRadio(jSONObject2.getString("is_radio"));
                        if (jSONObject2.has("sync_cat_id")) show.setSyncCatId(jSONObject2.getString("sync_cat_id"));
                        if (jSONObject2.has("sync_cat_type")) show.setSyncCatType(jSONObject2.getString("sync_cat_type"));
                        if (jSONObject2.has("group_id")) show.setGroupId(jSONObject2.getString("group_id"));
                        if (jSONObject2.has("parental_guide")) show.setParentalGuide(jSONObject2.getString("parental_guide"));
                        if (jSONObject2.has("display_resolution")) show.setDisplayResolution(jSONObject2.getString("display_resolution"));
                        if (jSONObject2.has("ch_id")) show.setChId(jSONObject2.getString("ch_id"));
                        if (jSONObject2.has("seasons_count")) show.setSeasonsCount(jSONObject2.getString("seasons_count"));
                        if (jSONObject2.has("faved_id")) show.setFavedId(jSONObject2.getString("faved_id"));
                        if (jSONObject2.has("fav_type")) show.setFavType(jSONObject2.getString("fav_type"));
                        if (jSONObject2.has("exclusive")) show.setExclusive(jSONObject2.getString("exclusive"));
                        if (jSONObject2.has("coming_soon")) show.setComingSoon(jSONObject2.getString("coming_soon"));
                        if (jSONObject2.has("top10")) show.setTop10(jSONObject2.getString("top10"));
                        if (jSONObject2.has("top10_order")) show.setTop10Order(jSONObject2.getString("top10_order"));
                        if (jSONObject2.has("top10_in")) show.setTop10In(jSONObject2.getString("top10_in"));
                        if (jSONObject2.has("genre_title_ar")) show.setGenreTitleAr(jSONObject2.getString("genre_title_ar"));
                        if (jSONObject2.has("category_title_ar")) show.setCategoryTitleAr(jSONObject2.getString("category_title_ar"));
                        if (jSONObject2.has("season_count_text")) show.setSeasonCountText(jSONObject2.getString("season_count_text"));
                        if (jSONObject2.has("labels") && (jSONObject2.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray2 = jSONObject2.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList2 = new ArrayList<>();
                            for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                                JSONObject jSONObject3 = jSONArray2.getJSONObject(i3);
                                Label label = new Label();
                                if (jSONObject3.has("id")) label.setId(jSONObject3.getString("id"));
                                if (jSONObject3.has("user_id")) label.setUserId(jSONObject3.getString("user_id"));
                                if (jSONObject3.has("name")) label.setName(jSONObject3.getString("name"));
                                if (jSONObject3.has("image")) label.setImage(jSONObject3.getString("image"));
                                int i4 = AppUtils.logLevel;
                                arrayList2.add(label);
                            }
                            show.setLabels(arrayList2);
                        }
                        if (show.getVisible() != null && show.getVisible().equals("yes")) {
                            arrayList.add(show);
                        }
                        i++;
                    }
                    if (arrayList.size() > 0) {
                        searchResults.put(activity.getString(R.string.str_search_cat), arrayList);
                    }
                    // A "shows" array answers the search on its own; "results" is not read then
                    return searchResults;
                }
            }
            if (jSONObject.has("results")) {
                JSONObject jSONObject4 = jSONObject.getJSONObject("results");
                if (jSONObject4.has("categories") && (jSONObject4.get("categories") instanceof JSONArray)) {
                    JSONArray jSONArray3 = jSONObject4.getJSONArray("categories");
                    ArrayList arrayList3 = new ArrayList();
                    for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                        JSONObject jSONObject5 = jSONArray3.getJSONObject(i5);
                        Show show2 = new Show();
                        show2.setEnabled(true);
                        if (jSONObject5.has("v_image")) show2.setVImage(jSONObject5.getString("v_image"));
                        if (jSONObject5.has("h_image")) show2.setHImage(jSONObject5.getString("h_image"));
                        if (jSONObject.has("total_categories")) {
                            show2.setTotal(jSONObject.getString("total_categories"));
                            int i6 = AppUtils.logLevel;
                        }
                        if (jSONObject5.has("id")) show2.setId(jSONObject5.getString("id"));
                        if (jSONObject5.has("source_id")) show2.setSourceId(jSONObject5.getString("source_id"));
                        if (jSONObject5.has("title_ar")) show2.setTitleAr(jSONObject5.getString("title_ar"));
                        if (jSONObject5.has("title_en")) show2.setTitleEn(jSONObject5.getString("title_en"));
                        if (jSONObject5.has("description_ar")) show2.setDescriptionAr(jSONObject5.getString("description_ar"));
                        if (jSONObject5.has("description_en")) show2.setDescriptionEn(jSONObject5.getString("description_en"));
                        if (jSONObject5.has("supplier")) show2.setSupplier(jSONObject5.getString("supplier"));
                        if (jSONObject5.has("synapsis")) show2.setSynapsis(jSONObject5.getString("synapsis"));
                        if (jSONObject5.has("alias")) show2.setAlias(jSONObject5.getString("alias"));
                        if (jSONObject5.has("year")) show2.setYear(jSONObject5.getString("year"));
                        if (jSONObject5.has("facebook")) show2.setFacebook(jSONObject5.getString("facebook"));
                        if (jSONObject5.has("twitter")) show2.setTwitter(jSONObject5.getString("twitter"));
                        if (jSONObject5.has("instagram")) show2.setInstagram(jSONObject5.getString("instagram"));
                        if (jSONObject5.has("youtube")) show2.setYoutube(jSONObject5.getString("youtube"));
                        if (jSONObject5.has("tags")) show2.setTags(jSONObject5.getString("tags"));
                        if (jSONObject5.has("parent_id")) show2.setParentId(jSONObject5.getString("parent_id"));
                        if (jSONObject5.has("authors")) show2.setAuthors(jSONObject5.getString("authors"));
                        if (jSONObject5.has("cover")) show2.setCover(jSONObject5.getString("cover"));
                        if (jSONObject5.has("app_cover")) show2.setAppCover(jSONObject5.getString("app_cover"));
                        if (jSONObject5.has("thumbnail")) show2.setThumbnail(jSONObject5.getString("thumbnail"));
                        if (jSONObject5.has("app_thumbnail")) show2.setAppThumbnail(jSONObject5.getString("app_thumbnail"));
                        if (jSONObject5.has("atv_thumbnail")) show2.setAtvThumbnail(jSONObject5.getString("atv_thumbnail"));
                        if (jSONObject5.has("atv_square")) show2.setAtvSquare(jSONObject5.getString("atv_square"));
                        if (jSONObject5.has("icon")) show2.setIcon(jSONObject5.getString("icon"));
                        if (jSONObject5.has("app_icon")) show2.setAppIcon(jSONObject5.getString("app_icon"));
                        if (jSONObject5.has("icon_cat")) show2.setIconCat(jSONObject5.getString("icon_cat"));
                        if (jSONObject5.has("bg")) show2.setBg(jSONObject5.getString("bg"));
                        if (jSONObject5.has("ischannel")) show2.setIsChannel(jSONObject5.getString("ischannel"));
                        if (jSONObject5.has("smartTV")) show2.setSmartTv(jSONObject5.getString("smartTV"));
                        if (jSONObject5.has("publish")) show2.setPublish(jSONObject5.getString("publish"));
                        if (jSONObject5.has("featured")) show2.setFeatured(jSONObject5.getString("featured"));
                        if (jSONObject5.has("premium")) show2.setPremium(jSONObject5.getString("premium"));
                        if (jSONObject5.has("geo_countries")) show2.setGeoCountries(jSONObject5.getString("geo_countries"));
                        if (jSONObject5.has("geo_status")) show2.setGeoStatus(jSONObject5.getString("geo_status"));
                        if (jSONObject5.has("channel_id")) show2.setChannelId(jSONObject5.getString("channel_id"));
                        if (jSONObject5.has("order")) show2.setOrder(jSONObject5.getString("order"));
                        if (jSONObject5.has("schedule")) show2.setSchedule(jSONObject5.getString("schedule"));
                        if (jSONObject5.has("eschedule")) show2.setEschedule(jSONObject5.getString("eschedule"));
                        if (jSONObject5.has("deleted")) show2.setDeleted(jSONObject5.getString("deleted"));
                        if (jSONObject5.has("create_time")) show2.setCreateTime(jSONObject5.getString("create_time"));
                        if (jSONObject5.has("update_time")) show2.setUpdateTime(jSONObject5.getString("update_time"));
                        if (jSONObject5.has("user_id")) show2.setUserId(jSONObject5.getString("user_id"));
                        if (jSONObject5.has("geo_zone")) show2.setGeoZone(jSONObject5.getString("geo_zone"));
                        if (jSONObject5.has("player_id")) show2.setPlayerId(jSONObject5.getString("player_id"));
                        if (jSONObject5.has("genre_id")) show2.setGenreId(jSONObject5.getString("genre_id"));
                        if (jSONObject5.has("default_event")) show2.setDefaultEvent(jSONObject5.getString("default_event"));
                        if (jSONObject5.has("public_event")) show2.setPublicEvent(jSONObject5.getString("public_event"));
                        if (jSONObject5.has("meta_keywords")) show2.setMetaKeywords(jSONObject5.getString("meta_keywords"));
                        if (jSONObject5.has("ended")) show2.setEnded(jSONObject5.getString("ended"));
                        if (jSONObject5.has("production_year")) show2.setProductionYear(jSONObject5.getString("production_year"));
                        if (jSONObject5.has("language")) show2.setLanguage(jSONObject5.getString("language"));
                        if (jSONObject5.has("is_radio")) show2.setIsRadio(jSONObject5.getString("is_radio"));
                        if (jSONObject5.has("sync_cat_id")) show2.setSyncCatId(jSONObject5.getString("sync_cat_id"));
                        if (jSONObject5.has("sync_cat_type")) show2.setSyncCatType(jSONObject5.getString("sync_cat_type"));
                        if (jSONObject5.has("group_id")) show2.setGroupId(jSONObject5.getString("group_id"));
                        if (jSONObject5.has("parental_guide")) show2.setParentalGuide(jSONObject5.getString("parental_guide"));
                        if (jSONObject5.has("display_resolution")) show2.setDisplayResolution(jSONObject5.getString("display_resolution"));
                        if (jSONObject5.has("ch_id")) show2.setChId(jSONObject5.getString("ch_id"));
                        if (jSONObject5.has("seasons_count")) show2.setSeasonsCount(jSONObject5.getString("seasons_count"));
                        if (jSONObject5.has("faved_id")) show2.setFavedId(jSONObject5.getString("faved_id"));
                        if (jSONObject5.has("fav_type")) show2.setFavType(jSONObject5.getString("fav_type"));
                        if (jSONObject5.has("exclusive")) show2.setExclusive(jSONObject5.getString("exclusive"));
                        if (jSONObject5.has("coming_soon")) show2.setComingSoon(jSONObject5.getString("coming_soon"));
                        if (jSONObject5.has("top10")) show2.setTop10(jSONObject5.getString("top10"));
                        if (jSONObject5.has("top10_order")) show2.setTop10Order(jSONObject5.getString("top10_order"));
                        if (jSONObject5.has("top10_in")) show2.setTop10In(jSONObject5.getString("top10_in"));
                        if (jSONObject5.has("genre_title_ar")) show2.setGenreTitleAr(jSONObject5.getString("genre_title_ar"));
                        if (jSONObject5.has("category_title_ar")) show2.setCategoryTitleAr(jSONObject5.getString("category_title_ar"));
                        if (jSONObject5.has("season_count_text")) show2.setSeasonCountText(jSONObject5.getString("season_count_text"));
                        if (jSONObject5.has("labels") && (jSONObject5.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray4 = jSONObject5.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList4 = new ArrayList<>();
                            for (int i7 = 0; i7 < jSONArray4.length(); i7++) {
                                JSONObject jSONObject6 = jSONArray4.getJSONObject(i7);
                                Label label2 = new Label();
                                if (jSONObject6.has("id")) label2.setId(jSONObject6.getString("id"));
                                if (jSONObject6.has("user_id")) label2.setUserId(jSONObject6.getString("user_id"));
                                if (jSONObject6.has("name")) label2.setName(jSONObject6.getString("name"));
                                if (jSONObject6.has("image")) label2.setImage(jSONObject6.getString("image"));
                                int i8 = AppUtils.logLevel;
                                arrayList4.add(label2);
                            }
                            show2.setLabels(arrayList4);
                        }
                        if (show2.getVisible() != null && show2.getVisible().equals("yes")) {
                            arrayList3.add(show2);
                        }
                    }
                    if (arrayList3.size() > 0) {
                        searchResults.put(activity.getString(R.string.str_search_cat), arrayList3);
                    }
                }
                if (jSONObject4.has("programs") && (jSONObject4.get("programs") instanceof JSONArray)) {
                    JSONArray jSONArray5 = jSONObject4.getJSONArray("programs");
                    ArrayList arrayList5 = new ArrayList();
                    for (int i9 = 0; i9 < jSONArray5.length(); i9++) {
                        JSONObject jSONObject7 = jSONArray5.getJSONObject(i9);
                        Show show3 = new Show();
                        show3.setEnabled(true);
                        if (jSONObject7.has("v_image")) show3.setVImage(jSONObject7.getString("v_image"));
                        if (jSONObject7.has("h_image")) show3.setHImage(jSONObject7.getString("h_image"));
                        if (jSONObject4.has("programs_total")) show3.setTotal(jSONObject4.getString("programs_total"));
                        if (jSONObject7.has("id")) show3.setId(jSONObject7.getString("id"));
                        if (jSONObject7.has("source_id")) show3.setSourceId(jSONObject7.getString("source_id"));
                        if (jSONObject7.has("title_ar")) show3.setTitleAr(jSONObject7.getString("title_ar"));
                        if (jSONObject7.has("title_en")) show3.setTitleEn(jSONObject7.getString("title_en"));
                        if (jSONObject7.has("description_ar")) show3.setDescriptionAr(jSONObject7.getString("description_ar"));
                        if (jSONObject7.has("description_en")) show3.setDescriptionEn(jSONObject7.getString("description_en"));
                        if (jSONObject7.has("supplier")) show3.setSupplier(jSONObject7.getString("supplier"));
                        if (jSONObject7.has("synapsis")) show3.setSynapsis(jSONObject7.getString("synapsis"));
                        if (jSONObject7.has("alias")) show3.setAlias(jSONObject7.getString("alias"));
                        if (jSONObject7.has("year")) show3.setYear(jSONObject7.getString("year"));
                        if (jSONObject7.has("facebook")) show3.setFacebook(jSONObject7.getString("facebook"));
                        if (jSONObject7.has("twitter")) show3.setTwitter(jSONObject7.getString("twitter"));
                        if (jSONObject7.has("instagram")) show3.setInstagram(jSONObject7.getString("instagram"));
                        if (jSONObject7.has("youtube")) show3.setYoutube(jSONObject7.getString("youtube"));
                        if (jSONObject7.has("tags")) show3.setTags(jSONObject7.getString("tags"));
                        if (jSONObject7.has("parent_id")) show3.setParentId(jSONObject7.getString("parent_id"));
                        if (jSONObject7.has("authors")) show3.setAuthors(jSONObject7.getString("authors"));
                        if (jSONObject7.has("cover")) show3.setCover(jSONObject7.getString("cover"));
                        if (jSONObject7.has("app_cover")) show3.setAppCover(jSONObject7.getString("app_cover"));
                        if (jSONObject7.has("thumbnail")) show3.setThumbnail(jSONObject7.getString("thumbnail"));
                        if (jSONObject7.has("app_thumbnail")) show3.setAppThumbnail(jSONObject7.getString("app_thumbnail"));
                        if (jSONObject7.has("atv_thumbnail")) show3.setAtvThumbnail(jSONObject7.getString("atv_thumbnail"));
                        if (jSONObject7.has("atv_square")) show3.setAtvSquare(jSONObject7.getString("atv_square"));
                        if (jSONObject7.has("icon")) show3.setIcon(jSONObject7.getString("icon"));
                        if (jSONObject7.has("app_icon")) show3.setAppIcon(jSONObject7.getString("app_icon"));
                        if (jSONObject7.has("icon_cat")) show3.setIconCat(jSONObject7.getString("icon_cat"));
                        if (jSONObject7.has("bg")) show3.setBg(jSONObject7.getString("bg"));
                        if (jSONObject7.has("ischannel")) show3.setIsChannel(jSONObject7.getString("ischannel"));
                        if (jSONObject7.has("smartTV")) show3.setSmartTv(jSONObject7.getString("smartTV"));
                        if (jSONObject7.has("publish")) show3.setPublish(jSONObject7.getString("publish"));
                        if (jSONObject7.has("featured")) show3.setFeatured(jSONObject7.getString("featured"));
                        if (jSONObject7.has("premium")) show3.setPremium(jSONObject7.getString("premium"));
                        if (jSONObject7.has("geo_countries")) show3.setGeoCountries(jSONObject7.getString("geo_countries"));
                        if (jSONObject7.has("geo_status")) show3.setGeoStatus(jSONObject7.getString("geo_status"));
                        if (jSONObject7.has("channel_id")) show3.setChannelId(jSONObject7.getString("channel_id"));
                        if (jSONObject7.has("order")) show3.setOrder(jSONObject7.getString("order"));
                        if (jSONObject7.has("schedule")) show3.setSchedule(jSONObject7.getString("schedule"));
                        if (jSONObject7.has("eschedule")) show3.setEschedule(jSONObject7.getString("eschedule"));
                        if (jSONObject7.has("deleted")) show3.setDeleted(jSONObject7.getString("deleted"));
                        if (jSONObject7.has("create_time")) show3.setCreateTime(jSONObject7.getString("create_time"));
                        if (jSONObject7.has("update_time")) show3.setUpdateTime(jSONObject7.getString("update_time"));
                        if (jSONObject7.has("user_id")) show3.setUserId(jSONObject7.getString("user_id"));
                        if (jSONObject7.has("geo_zone")) show3.setGeoZone(jSONObject7.getString("geo_zone"));
                        if (jSONObject7.has("player_id")) show3.setPlayerId(jSONObject7.getString("player_id"));
                        if (jSONObject7.has("genre_id")) show3.setGenreId(jSONObject7.getString("genre_id"));
                        if (jSONObject7.has("default_event")) show3.setDefaultEvent(jSONObject7.getString("default_event"));
                        if (jSONObject7.has("public_event")) show3.setPublicEvent(jSONObject7.getString("public_event"));
                        if (jSONObject7.has("meta_keywords")) show3.setMetaKeywords(jSONObject7.getString("meta_keywords"));
                        if (jSONObject7.has("ended")) show3.setEnded(jSONObject7.getString("ended"));
                        if (jSONObject7.has("production_year")) show3.setProductionYear(jSONObject7.getString("production_year"));
                        if (jSONObject7.has("language")) show3.setLanguage(jSONObject7.getString("language"));
                        if (jSONObject7.has("is_radio")) show3.setIsRadio(jSONObject7.getString("is_radio"));
                        if (jSONObject7.has("sync_cat_id")) show3.setSyncCatId(jSONObject7.getString("sync_cat_id"));
                        if (jSONObject7.has("sync_cat_type")) show3.setSyncCatType(jSONObject7.getString("sync_cat_type"));
                        if (jSONObject7.has("group_id")) show3.setGroupId(jSONObject7.getString("group_id"));
                        if (jSONObject7.has("parental_guide")) show3.setParentalGuide(jSONObject7.getString("parental_guide"));
                        if (jSONObject7.has("display_resolution")) show3.setDisplayResolution(jSONObject7.getString("display_resolution"));
                        if (jSONObject7.has("ch_id")) show3.setChId(jSONObject7.getString("ch_id"));
                        if (jSONObject7.has("seasons_count")) show3.setSeasonsCount(jSONObject7.getString("seasons_count"));
                        if (jSONObject7.has("faved_id")) show3.setFavedId(jSONObject7.getString("faved_id"));
                        if (jSONObject7.has("fav_type")) show3.setFavType(jSONObject7.getString("fav_type"));
                        if (jSONObject7.has("exclusive")) show3.setExclusive(jSONObject7.getString("exclusive"));
                        if (jSONObject7.has("coming_soon")) show3.setComingSoon(jSONObject7.getString("coming_soon"));
                        if (jSONObject7.has("top10")) show3.setTop10(jSONObject7.getString("top10"));
                        if (jSONObject7.has("top10_order")) show3.setTop10Order(jSONObject7.getString("top10_order"));
                        if (jSONObject7.has("top10_in")) show3.setTop10In(jSONObject7.getString("top10_in"));
                        if (jSONObject7.has("genre_title_ar")) show3.setGenreTitleAr(jSONObject7.getString("genre_title_ar"));
                        if (jSONObject7.has("category_title_ar")) show3.setCategoryTitleAr(jSONObject7.getString("category_title_ar"));
                        if (jSONObject7.has("season_count_text")) show3.setSeasonCountText(jSONObject7.getString("season_count_text"));
                        if (jSONObject7.has("labels") && (jSONObject7.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray6 = jSONObject7.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList6 = new ArrayList<>();
                            for (int i10 = 0; i10 < jSONArray6.length(); i10++) {
                                JSONObject jSONObject8 = jSONArray6.getJSONObject(i10);
                                Label label3 = new Label();
                                if (jSONObject8.has("id")) label3.setId(jSONObject8.getString("id"));
                                if (jSONObject8.has("user_id")) label3.setUserId(jSONObject8.getString("user_id"));
                                if (jSONObject8.has("name")) label3.setName(jSONObject8.getString("name"));
                                if (jSONObject8.has("image")) label3.setImage(jSONObject8.getString("image"));
                                int i11 = AppUtils.logLevel;
                                arrayList6.add(label3);
                            }
                            show3.setLabels(arrayList6);
                        }
                        if (show3.getVisible() != null && show3.getVisible().equals("yes")) {
                            arrayList5.add(show3);
                        }
                    }
                }
                if (jSONObject4.has("series") && (jSONObject4.get("series") instanceof JSONArray)) {
                    JSONArray jSONArray7 = jSONObject4.getJSONArray("series");
                    ArrayList arrayList7 = new ArrayList();
                    for (int i12 = 0; i12 < jSONArray7.length(); i12++) {
                        JSONObject jSONObject9 = jSONArray7.getJSONObject(i12);
                        Show show4 = new Show();
                        show4.setEnabled(true);
                        if (jSONObject9.has("v_image")) show4.setVImage(jSONObject9.getString("v_image"));
                        if (jSONObject9.has("h_image")) show4.setHImage(jSONObject9.getString("h_image"));
                        if (jSONObject4.has("series_total")) show4.setTotal(jSONObject4.getString("series_total"));
                        if (jSONObject9.has("id")) show4.setId(jSONObject9.getString("id"));
                        if (jSONObject9.has("source_id")) show4.setSourceId(jSONObject9.getString("source_id"));
                        if (jSONObject9.has("title_ar")) show4.setTitleAr(jSONObject9.getString("title_ar"));
                        if (jSONObject9.has("title_en")) show4.setTitleEn(jSONObject9.getString("title_en"));
                        if (jSONObject9.has("description_ar")) show4.setDescriptionAr(jSONObject9.getString("description_ar"));
                        if (jSONObject9.has("description_en")) show4.setDescriptionEn(jSONObject9.getString("description_en"));
                        if (jSONObject9.has("supplier")) show4.setSupplier(jSONObject9.getString("supplier"));
                        if (jSONObject9.has("synapsis")) show4.setSynapsis(jSONObject9.getString("synapsis"));
                        if (jSONObject9.has("alias")) show4.setAlias(jSONObject9.getString("alias"));
                        if (jSONObject9.has("year")) show4.setYear(jSONObject9.getString("year"));
                        if (jSONObject9.has("facebook")) show4.setFacebook(jSONObject9.getString("facebook"));
                        if (jSONObject9.has("twitter")) show4.setTwitter(jSONObject9.getString("twitter"));
                        if (jSONObject9.has("instagram")) show4.setInstagram(jSONObject9.getString("instagram"));
                        if (jSONObject9.has("youtube")) show4.setYoutube(jSONObject9.getString("youtube"));
                        if (jSONObject9.has("tags")) show4.setTags(jSONObject9.getString("tags"));
                        if (jSONObject9.has("parent_id")) show4.setParentId(jSONObject9.getString("parent_id"));
                        if (jSONObject9.has("authors")) show4.setAuthors(jSONObject9.getString("authors"));
                        if (jSONObject9.has("cover")) show4.setCover(jSONObject9.getString("cover"));
                        if (jSONObject9.has("app_cover")) show4.setAppCover(jSONObject9.getString("app_cover"));
                        if (jSONObject9.has("thumbnail")) show4.setThumbnail(jSONObject9.getString("thumbnail"));
                        if (jSONObject9.has("app_thumbnail")) show4.setAppThumbnail(jSONObject9.getString("app_thumbnail"));
                        if (jSONObject9.has("atv_thumbnail")) show4.setAtvThumbnail(jSONObject9.getString("atv_thumbnail"));
                        if (jSONObject9.has("atv_square")) show4.setAtvSquare(jSONObject9.getString("atv_square"));
                        if (jSONObject9.has("icon")) show4.setIcon(jSONObject9.getString("icon"));
                        if (jSONObject9.has("app_icon")) show4.setAppIcon(jSONObject9.getString("app_icon"));
                        if (jSONObject9.has("icon_cat")) show4.setIconCat(jSONObject9.getString("icon_cat"));
                        if (jSONObject9.has("bg")) show4.setBg(jSONObject9.getString("bg"));
                        if (jSONObject9.has("ischannel")) show4.setIsChannel(jSONObject9.getString("ischannel"));
                        if (jSONObject9.has("smartTV")) show4.setSmartTv(jSONObject9.getString("smartTV"));
                        if (jSONObject9.has("publish")) show4.setPublish(jSONObject9.getString("publish"));
                        if (jSONObject9.has("featured")) show4.setFeatured(jSONObject9.getString("featured"));
                        if (jSONObject9.has("premium")) show4.setPremium(jSONObject9.getString("premium"));
                        if (jSONObject9.has("geo_countries")) show4.setGeoCountries(jSONObject9.getString("geo_countries"));
                        if (jSONObject9.has("geo_status")) show4.setGeoStatus(jSONObject9.getString("geo_status"));
                        if (jSONObject9.has("channel_id")) show4.setChannelId(jSONObject9.getString("channel_id"));
                        if (jSONObject9.has("order")) show4.setOrder(jSONObject9.getString("order"));
                        if (jSONObject9.has("schedule")) show4.setSchedule(jSONObject9.getString("schedule"));
                        if (jSONObject9.has("eschedule")) show4.setEschedule(jSONObject9.getString("eschedule"));
                        if (jSONObject9.has("deleted")) show4.setDeleted(jSONObject9.getString("deleted"));
                        if (jSONObject9.has("create_time")) show4.setCreateTime(jSONObject9.getString("create_time"));
                        if (jSONObject9.has("update_time")) show4.setUpdateTime(jSONObject9.getString("update_time"));
                        if (jSONObject9.has("user_id")) show4.setUserId(jSONObject9.getString("user_id"));
                        if (jSONObject9.has("geo_zone")) show4.setGeoZone(jSONObject9.getString("geo_zone"));
                        if (jSONObject9.has("player_id")) show4.setPlayerId(jSONObject9.getString("player_id"));
                        if (jSONObject9.has("genre_id")) show4.setGenreId(jSONObject9.getString("genre_id"));
                        if (jSONObject9.has("default_event")) show4.setDefaultEvent(jSONObject9.getString("default_event"));
                        if (jSONObject9.has("public_event")) show4.setPublicEvent(jSONObject9.getString("public_event"));
                        if (jSONObject9.has("meta_keywords")) show4.setMetaKeywords(jSONObject9.getString("meta_keywords"));
                        if (jSONObject9.has("ended")) show4.setEnded(jSONObject9.getString("ended"));
                        if (jSONObject9.has("production_year")) show4.setProductionYear(jSONObject9.getString("production_year"));
                        if (jSONObject9.has("language")) show4.setLanguage(jSONObject9.getString("language"));
                        if (jSONObject9.has("is_radio")) show4.setIsRadio(jSONObject9.getString("is_radio"));
                        if (jSONObject9.has("sync_cat_id")) show4.setSyncCatId(jSONObject9.getString("sync_cat_id"));
                        if (jSONObject9.has("sync_cat_type")) show4.setSyncCatType(jSONObject9.getString("sync_cat_type"));
                        if (jSONObject9.has("group_id")) show4.setGroupId(jSONObject9.getString("group_id"));
                        if (jSONObject9.has("parental_guide")) show4.setParentalGuide(jSONObject9.getString("parental_guide"));
                        if (jSONObject9.has("display_resolution")) show4.setDisplayResolution(jSONObject9.getString("display_resolution"));
                        if (jSONObject9.has("ch_id")) show4.setChId(jSONObject9.getString("ch_id"));
                        if (jSONObject9.has("seasons_count")) show4.setSeasonsCount(jSONObject9.getString("seasons_count"));
                        if (jSONObject9.has("faved_id")) show4.setFavedId(jSONObject9.getString("faved_id"));
                        if (jSONObject9.has("fav_type")) show4.setFavType(jSONObject9.getString("fav_type"));
                        if (jSONObject9.has("top10")) show4.setTop10(jSONObject9.getString("top10"));
                        if (jSONObject9.has("top10_order")) show4.setTop10Order(jSONObject9.getString("top10_order"));
                        if (jSONObject9.has("top10_in")) show4.setTop10In(jSONObject9.getString("top10_in"));
                        if (jSONObject9.has("genre_title_ar")) show4.setGenreTitleAr(jSONObject9.getString("genre_title_ar"));
                        if (jSONObject9.has("category_title_ar")) show4.setCategoryTitleAr(jSONObject9.getString("category_title_ar"));
                        if (jSONObject9.has("season_count_text")) show4.setSeasonCountText(jSONObject9.getString("season_count_text"));
                        if (jSONObject9.has("labels") && (jSONObject9.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray8 = jSONObject9.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList8 = new ArrayList<>();
                            for (int i13 = 0; i13 < jSONArray8.length(); i13++) {
                                JSONObject jSONObject10 = jSONArray8.getJSONObject(i13);
                                Label label4 = new Label();
                                if (jSONObject10.has("id")) label4.setId(jSONObject10.getString("id"));
                                if (jSONObject10.has("user_id")) label4.setUserId(jSONObject10.getString("user_id"));
                                if (jSONObject10.has("name")) label4.setName(jSONObject10.getString("name"));
                                if (jSONObject10.has("image")) label4.setImage(jSONObject10.getString("image"));
                                int i14 = AppUtils.logLevel;
                                arrayList8.add(label4);
                            }
                            show4.setLabels(arrayList8);
                        }
                        if (show4.getVisible() != null && show4.getVisible().equals("yes")) {
                            arrayList7.add(show4);
                        }
                    }
                }
                if (jSONObject4.has("natgeo") && (jSONObject4.get("natgeo") instanceof JSONArray)) {
                    JSONArray jSONArray9 = jSONObject4.getJSONArray("natgeo");
                    ArrayList arrayList9 = new ArrayList();
                    for (int i15 = 0; i15 < jSONArray9.length(); i15++) {
                        JSONObject jSONObject11 = jSONArray9.getJSONObject(i15);
                        Show show5 = new Show();
                        show5.setEnabled(true);
                        if (jSONObject4.has("natego_total")) show5.setTotal(jSONObject4.getString("natego_total"));
                        if (jSONObject11.has("v_image")) show5.setVImage(jSONObject11.getString("v_image"));
                        if (jSONObject11.has("h_image")) show5.setHImage(jSONObject11.getString("h_image"));
                        if (jSONObject11.has("id")) show5.setId(jSONObject11.getString("id"));
                        if (jSONObject11.has("source_id")) show5.setSourceId(jSONObject11.getString("source_id"));
                        if (jSONObject11.has("title_ar")) show5.setTitleAr(jSONObject11.getString("title_ar"));
                        if (jSONObject11.has("title_en")) show5.setTitleEn(jSONObject11.getString("title_en"));
                        if (jSONObject11.has("description_ar")) show5.setDescriptionAr(jSONObject11.getString("description_ar"));
                        if (jSONObject11.has("description_en")) show5.setDescriptionEn(jSONObject11.getString("description_en"));
                        if (jSONObject11.has("supplier")) show5.setSupplier(jSONObject11.getString("supplier"));
                        if (jSONObject11.has("synapsis")) show5.setSynapsis(jSONObject11.getString("synapsis"));
                        if (jSONObject11.has("alias")) show5.setAlias(jSONObject11.getString("alias"));
                        if (jSONObject11.has("year")) show5.setYear(jSONObject11.getString("year"));
                        if (jSONObject11.has("facebook")) show5.setFacebook(jSONObject11.getString("facebook"));
                        if (jSONObject11.has("twitter")) show5.setTwitter(jSONObject11.getString("twitter"));
                        if (jSONObject11.has("instagram")) show5.setInstagram(jSONObject11.getString("instagram"));
                        if (jSONObject11.has("youtube")) show5.setYoutube(jSONObject11.getString("youtube"));
                        if (jSONObject11.has("tags")) show5.setTags(jSONObject11.getString("tags"));
                        if (jSONObject11.has("parent_id")) show5.setParentId(jSONObject11.getString("parent_id"));
                        if (jSONObject11.has("authors")) show5.setAuthors(jSONObject11.getString("authors"));
                        if (jSONObject11.has("cover")) show5.setCover(jSONObject11.getString("cover"));
                        if (jSONObject11.has("app_cover")) show5.setAppCover(jSONObject11.getString("app_cover"));
                        if (jSONObject11.has("thumbnail")) show5.setThumbnail(jSONObject11.getString("thumbnail"));
                        if (jSONObject11.has("app_thumbnail")) show5.setAppThumbnail(jSONObject11.getString("app_thumbnail"));
                        if (jSONObject11.has("atv_thumbnail")) show5.setAtvThumbnail(jSONObject11.getString("atv_thumbnail"));
                        if (jSONObject11.has("atv_square")) show5.setAtvSquare(jSONObject11.getString("atv_square"));
                        if (jSONObject11.has("icon")) show5.setIcon(jSONObject11.getString("icon"));
                        if (jSONObject11.has("app_icon")) show5.setAppIcon(jSONObject11.getString("app_icon"));
                        if (jSONObject11.has("icon_cat")) show5.setIconCat(jSONObject11.getString("icon_cat"));
                        if (jSONObject11.has("bg")) show5.setBg(jSONObject11.getString("bg"));
                        if (jSONObject11.has("ischannel")) show5.setIsChannel(jSONObject11.getString("ischannel"));
                        if (jSONObject11.has("smartTV")) show5.setSmartTv(jSONObject11.getString("smartTV"));
                        if (jSONObject11.has("publish")) show5.setPublish(jSONObject11.getString("publish"));
                        if (jSONObject11.has("featured")) show5.setFeatured(jSONObject11.getString("featured"));
                        if (jSONObject11.has("premium")) show5.setPremium(jSONObject11.getString("premium"));
                        if (jSONObject11.has("geo_countries")) show5.setGeoCountries(jSONObject11.getString("geo_countries"));
                        if (jSONObject11.has("geo_status")) show5.setGeoStatus(jSONObject11.getString("geo_status"));
                        if (jSONObject11.has("channel_id")) show5.setChannelId(jSONObject11.getString("channel_id"));
                        if (jSONObject11.has("order")) show5.setOrder(jSONObject11.getString("order"));
                        if (jSONObject11.has("schedule")) show5.setSchedule(jSONObject11.getString("schedule"));
                        if (jSONObject11.has("eschedule")) show5.setEschedule(jSONObject11.getString("eschedule"));
                        if (jSONObject11.has("deleted")) show5.setDeleted(jSONObject11.getString("deleted"));
                        if (jSONObject11.has("create_time")) show5.setCreateTime(jSONObject11.getString("create_time"));
                        if (jSONObject11.has("update_time")) show5.setUpdateTime(jSONObject11.getString("update_time"));
                        if (jSONObject11.has("user_id")) show5.setUserId(jSONObject11.getString("user_id"));
                        if (jSONObject11.has("geo_zone")) show5.setGeoZone(jSONObject11.getString("geo_zone"));
                        if (jSONObject11.has("player_id")) show5.setPlayerId(jSONObject11.getString("player_id"));
                        if (jSONObject11.has("genre_id")) show5.setGenreId(jSONObject11.getString("genre_id"));
                        if (jSONObject11.has("default_event")) show5.setDefaultEvent(jSONObject11.getString("default_event"));
                        if (jSONObject11.has("public_event")) show5.setPublicEvent(jSONObject11.getString("public_event"));
                        if (jSONObject11.has("meta_keywords")) show5.setMetaKeywords(jSONObject11.getString("meta_keywords"));
                        if (jSONObject11.has("ended")) show5.setEnded(jSONObject11.getString("ended"));
                        if (jSONObject11.has("production_year")) show5.setProductionYear(jSONObject11.getString("production_year"));
                        if (jSONObject11.has("language")) show5.setLanguage(jSONObject11.getString("language"));
                        if (jSONObject11.has("is_radio")) show5.setIsRadio(jSONObject11.getString("is_radio"));
                        if (jSONObject11.has("sync_cat_id")) show5.setSyncCatId(jSONObject11.getString("sync_cat_id"));
                        if (jSONObject11.has("sync_cat_type")) show5.setSyncCatType(jSONObject11.getString("sync_cat_type"));
                        if (jSONObject11.has("group_id")) show5.setGroupId(jSONObject11.getString("group_id"));
                        if (jSONObject11.has("parental_guide")) show5.setParentalGuide(jSONObject11.getString("parental_guide"));
                        if (jSONObject11.has("display_resolution")) show5.setDisplayResolution(jSONObject11.getString("display_resolution"));
                        if (jSONObject11.has("ch_id")) show5.setChId(jSONObject11.getString("ch_id"));
                        if (jSONObject11.has("seasons_count")) show5.setSeasonsCount(jSONObject11.getString("seasons_count"));
                        if (jSONObject11.has("faved_id")) show5.setFavedId(jSONObject11.getString("faved_id"));
                        if (jSONObject11.has("fav_type")) show5.setFavType(jSONObject11.getString("fav_type"));
                        if (jSONObject11.has("top10")) show5.setTop10(jSONObject11.getString("top10"));
                        if (jSONObject11.has("top10_order")) show5.setTop10Order(jSONObject11.getString("top10_order"));
                        if (jSONObject11.has("top10_in")) show5.setTop10In(jSONObject11.getString("top10_in"));
                        if (jSONObject11.has("genre_title_ar")) show5.setGenreTitleAr(jSONObject11.getString("genre_title_ar"));
                        if (jSONObject11.has("category_title_ar")) show5.setCategoryTitleAr(jSONObject11.getString("category_title_ar"));
                        if (jSONObject11.has("season_count_text")) show5.setSeasonCountText(jSONObject11.getString("season_count_text"));
                        if (jSONObject11.has("labels") && (jSONObject11.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray10 = jSONObject11.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList10 = new ArrayList<>();
                            for (int i16 = 0; i16 < jSONArray10.length(); i16++) {
                                JSONObject jSONObject12 = jSONArray10.getJSONObject(i16);
                                Label label5 = new Label();
                                if (jSONObject12.has("id")) label5.setId(jSONObject12.getString("id"));
                                if (jSONObject12.has("user_id")) label5.setUserId(jSONObject12.getString("user_id"));
                                if (jSONObject12.has("name")) label5.setName(jSONObject12.getString("name"));
                                if (jSONObject12.has("image")) label5.setImage(jSONObject12.getString("image"));
                                int i17 = AppUtils.logLevel;
                                arrayList10.add(label5);
                            }
                            show5.setLabels(arrayList10);
                        }
                        if (show5.getVisible() != null && show5.getVisible().equals("yes")) {
                            arrayList9.add(show5);
                        }
                    }
                }
                if (jSONObject4.has("movies") && (jSONObject4.get("movies") instanceof JSONArray)) {
                    JSONArray jSONArray11 = jSONObject4.getJSONArray("movies");
                    ArrayList arrayList11 = new ArrayList();
                    for (int i18 = 0; i18 < jSONArray11.length(); i18++) {
                        JSONObject jSONObject13 = jSONArray11.getJSONObject(i18);
                        Show show6 = new Show();
                        show6.setEnabled(true);
                        if (jSONObject4.has("movies_total")) show6.setTotal(jSONObject4.getString("movies_total"));
                        if (jSONObject13.has("v_image")) show6.setVImage(jSONObject13.getString("v_image"));
                        if (jSONObject13.has("h_image")) show6.setHImage(jSONObject13.getString("h_image"));
                        if (jSONObject13.has("id")) show6.setId(jSONObject13.getString("id"));
                        if (jSONObject13.has("source_id")) show6.setSourceId(jSONObject13.getString("source_id"));
                        if (jSONObject13.has("title_ar")) show6.setTitleAr(jSONObject13.getString("title_ar"));
                        if (jSONObject13.has("title_en")) show6.setTitleEn(jSONObject13.getString("title_en"));
                        if (jSONObject13.has("description_ar")) show6.setDescriptionAr(jSONObject13.getString("description_ar"));
                        if (jSONObject13.has("description_en")) show6.setDescriptionEn(jSONObject13.getString("description_en"));
                        if (jSONObject13.has("supplier")) show6.setSupplier(jSONObject13.getString("supplier"));
                        if (jSONObject13.has("synapsis")) show6.setSynapsis(jSONObject13.getString("synapsis"));
                        if (jSONObject13.has("alias")) show6.setAlias(jSONObject13.getString("alias"));
                        if (jSONObject13.has("year")) show6.setYear(jSONObject13.getString("year"));
                        if (jSONObject13.has("facebook")) show6.setFacebook(jSONObject13.getString("facebook"));
                        if (jSONObject13.has("twitter")) show6.setTwitter(jSONObject13.getString("twitter"));
                        if (jSONObject13.has("instagram")) show6.setInstagram(jSONObject13.getString("instagram"));
                        if (jSONObject13.has("youtube")) show6.setYoutube(jSONObject13.getString("youtube"));
                        if (jSONObject13.has("tags")) show6.setTags(jSONObject13.getString("tags"));
                        if (jSONObject13.has("parent_id")) show6.setParentId(jSONObject13.getString("parent_id"));
                        if (jSONObject13.has("authors")) show6.setAuthors(jSONObject13.getString("authors"));
                        if (jSONObject13.has("cover")) show6.setCover(jSONObject13.getString("cover"));
                        if (jSONObject13.has("app_cover")) show6.setAppCover(jSONObject13.getString("app_cover"));
                        if (jSONObject13.has("thumbnail")) show6.setThumbnail(jSONObject13.getString("thumbnail"));
                        if (jSONObject13.has("app_thumbnail")) show6.setAppThumbnail(jSONObject13.getString("app_thumbnail"));
                        if (jSONObject13.has("atv_thumbnail")) show6.setAtvThumbnail(jSONObject13.getString("atv_thumbnail"));
                        if (jSONObject13.has("atv_square")) show6.setAtvSquare(jSONObject13.getString("atv_square"));
                        if (jSONObject13.has("icon")) show6.setIcon(jSONObject13.getString("icon"));
                        if (jSONObject13.has("app_icon")) show6.setAppIcon(jSONObject13.getString("app_icon"));
                        if (jSONObject13.has("icon_cat")) show6.setIconCat(jSONObject13.getString("icon_cat"));
                        if (jSONObject13.has("bg")) show6.setBg(jSONObject13.getString("bg"));
                        if (jSONObject13.has("ischannel")) show6.setIsChannel(jSONObject13.getString("ischannel"));
                        if (jSONObject13.has("smartTV")) show6.setSmartTv(jSONObject13.getString("smartTV"));
                        if (jSONObject13.has("publish")) show6.setPublish(jSONObject13.getString("publish"));
                        if (jSONObject13.has("featured")) show6.setFeatured(jSONObject13.getString("featured"));
                        if (jSONObject13.has("premium")) show6.setPremium(jSONObject13.getString("premium"));
                        if (jSONObject13.has("geo_countries")) show6.setGeoCountries(jSONObject13.getString("geo_countries"));
                        if (jSONObject13.has("geo_status")) show6.setGeoStatus(jSONObject13.getString("geo_status"));
                        if (jSONObject13.has("channel_id")) show6.setChannelId(jSONObject13.getString("channel_id"));
                        if (jSONObject13.has("order")) show6.setOrder(jSONObject13.getString("order"));
                        if (jSONObject13.has("schedule")) show6.setSchedule(jSONObject13.getString("schedule"));
                        if (jSONObject13.has("eschedule")) show6.setEschedule(jSONObject13.getString("eschedule"));
                        if (jSONObject13.has("deleted")) show6.setDeleted(jSONObject13.getString("deleted"));
                        if (jSONObject13.has("create_time")) show6.setCreateTime(jSONObject13.getString("create_time"));
                        if (jSONObject13.has("update_time")) show6.setUpdateTime(jSONObject13.getString("update_time"));
                        if (jSONObject13.has("user_id")) show6.setUserId(jSONObject13.getString("user_id"));
                        if (jSONObject13.has("geo_zone")) show6.setGeoZone(jSONObject13.getString("geo_zone"));
                        if (jSONObject13.has("player_id")) show6.setPlayerId(jSONObject13.getString("player_id"));
                        if (jSONObject13.has("genre_id")) show6.setGenreId(jSONObject13.getString("genre_id"));
                        if (jSONObject13.has("default_event")) show6.setDefaultEvent(jSONObject13.getString("default_event"));
                        if (jSONObject13.has("public_event")) show6.setPublicEvent(jSONObject13.getString("public_event"));
                        if (jSONObject13.has("meta_keywords")) show6.setMetaKeywords(jSONObject13.getString("meta_keywords"));
                        if (jSONObject13.has("ended")) show6.setEnded(jSONObject13.getString("ended"));
                        if (jSONObject13.has("production_year")) show6.setProductionYear(jSONObject13.getString("production_year"));
                        if (jSONObject13.has("language")) show6.setLanguage(jSONObject13.getString("language"));
                        if (jSONObject13.has("is_radio")) show6.setIsRadio(jSONObject13.getString("is_radio"));
                        if (jSONObject13.has("sync_cat_id")) show6.setSyncCatId(jSONObject13.getString("sync_cat_id"));
                        if (jSONObject13.has("sync_cat_type")) show6.setSyncCatType(jSONObject13.getString("sync_cat_type"));
                        if (jSONObject13.has("group_id")) show6.setGroupId(jSONObject13.getString("group_id"));
                        if (jSONObject13.has("parental_guide")) show6.setParentalGuide(jSONObject13.getString("parental_guide"));
                        if (jSONObject13.has("display_resolution")) show6.setDisplayResolution(jSONObject13.getString("display_resolution"));
                        if (jSONObject13.has("ch_id")) show6.setChId(jSONObject13.getString("ch_id"));
                        if (jSONObject13.has("seasons_count")) show6.setSeasonsCount(jSONObject13.getString("seasons_count"));
                        if (jSONObject13.has("faved_id")) show6.setFavedId(jSONObject13.getString("faved_id"));
                        if (jSONObject13.has("fav_type")) show6.setFavType(jSONObject13.getString("fav_type"));
                        if (jSONObject13.has("top10")) show6.setTop10(jSONObject13.getString("top10"));
                        if (jSONObject13.has("top10_order")) show6.setTop10Order(jSONObject13.getString("top10_order"));
                        if (jSONObject13.has("top10_in")) show6.setTop10In(jSONObject13.getString("top10_in"));
                        if (jSONObject13.has("genre_title_ar")) show6.setGenreTitleAr(jSONObject13.getString("genre_title_ar"));
                        if (jSONObject13.has("category_title_ar")) show6.setCategoryTitleAr(jSONObject13.getString("category_title_ar"));
                        if (jSONObject13.has("season_count_text")) show6.setSeasonCountText(jSONObject13.getString("season_count_text"));
                        if (jSONObject13.has("labels") && (jSONObject13.get("labels") instanceof JSONArray)) {
                            JSONArray jSONArray12 = jSONObject13.getJSONArray("labels");
                            ArrayList<ContentItem> arrayList12 = new ArrayList<>();
                            for (int i19 = 0; i19 < jSONArray12.length(); i19++) {
                                JSONObject jSONObject14 = jSONArray12.getJSONObject(i19);
                                Label label6 = new Label();
                                if (jSONObject14.has("id")) label6.setId(jSONObject14.getString("id"));
                                if (jSONObject14.has("user_id")) label6.setUserId(jSONObject14.getString("user_id"));
                                if (jSONObject14.has("name")) label6.setName(jSONObject14.getString("name"));
                                if (jSONObject14.has("image")) label6.setImage(jSONObject14.getString("image"));
                                int i20 = AppUtils.logLevel;
                                arrayList12.add(label6);
                            }
                            show6.setLabels(arrayList12);
                        }
                        if (show6.getVisible() != null && show6.getVisible().equals("yes")) {
                            arrayList11.add(show6);
                        }
                    }
                }
                if (jSONObject4.has("videos") && (jSONObject4.get("videos") instanceof JSONArray)) {
                    JSONArray jSONArray13 = jSONObject4.getJSONArray("videos");
                    new ArrayList();
                    for (int i21 = 0; i21 < jSONArray13.length(); i21++) {
                        JSONObject jSONObject15 = jSONArray13.getJSONObject(i21);
                        PageInfo.Detail detail = new PageInfo.Detail();
                        if (jSONObject4.has("videos_total")) detail.setMeta(jSONObject4.getString("videos_total"));
                        if (jSONObject15.has("id")) detail.setText(jSONObject15.getString("id"));
                        if (jSONObject15.has("url")) jSONObject15.getString("url");
                        if (jSONObject15.has("img")) detail.setCaption(jSONObject15.getString("img"));
                        if (jSONObject15.has("img_wide")) jSONObject15.getString("img_wide");
                        if (jSONObject15.has("app_img")) jSONObject15.getString("app_img");
                        if (jSONObject15.has("title")) jSONObject15.getString("title");
                        if (jSONObject15.has("title_en")) detail.setDateLabel(jSONObject15.getString("title_en"));
                        if (jSONObject15.has("title_ar")) detail.setEventName(jSONObject15.getString("title_ar"));
                        if (jSONObject15.has("duration")) detail.setHeading(jSONObject15.getString("duration"));
                        if (jSONObject15.has("category_id")) detail.setIcon(jSONObject15.getString("category_id"));
                        if (jSONObject15.has("completion_position")) detail.setKind(jSONObject15.getString("completion_position"));
                        if (jSONObject15.has("description_en")) detail.setFooter(jSONObject15.getString("description_en"));
                        if (jSONObject15.has("description_ar")) detail.setGroup(jSONObject15.getString("description_ar"));
                        if (jSONObject15.has("publish_time")) jSONObject15.getString("publish_time");
                        if (jSONObject15.has("recorder_date")) detail.setRecorderDate(jSONObject15.getString("recorder_date"));
                        if (jSONObject15.has("cat_id")) jSONObject15.getString("cat_id");
                        if (jSONObject15.has("cat_en")) detail.setPrefix(jSONObject15.getString("cat_en"));
                        if (jSONObject15.has("cat_ar")) detail.setQuote(jSONObject15.getString("cat_ar"));
                        if (jSONObject15.has("hide_dates")) detail.setOrigin(jSONObject15.getString("hide_dates"));
                        if (jSONObject15.has("hide_episode_number")) detail.setSub("0");
                        if (jSONObject15.has("tags")) {
                            String string2 = jSONObject15.getString("tags");
                            if (string2.contains(",")) {
                                String[] split = string2.split(",");
                                for (int i22 = 0; i22 < split.length; i22++) {
                                    if (split[i22].contains("ep-")) {
                                        String substring = split[i22].substring(3);
                                        int i23 = AppUtils.logLevel;
                                        detail.setLead(substring);
                                    }
                                }
                            } else if (string2.contains("ep-")) {
                                String substring2 = string2.substring(3);
                                int i24 = AppUtils.logLevel;
                                detail.setLead(substring2);
                            }
                        }
                    }
                }
                if (jSONObject4.has("authors") && (jSONObject4.get("authors") instanceof JSONArray)) {
                    ArrayList arrayList13 = new ArrayList();
                    JSONArray jSONArray14 = jSONObject4.getJSONArray("authors");
                    for (int i25 = 0; i25 < jSONArray14.length(); i25++) {
                        JSONObject jSONObject16 = jSONArray14.getJSONObject(i25);
                        Actor actor = new Actor();
                        if (jSONObject4.has("authors_total")) actor.setTotal(jSONObject4.getString("authors_total"));
                        if (jSONObject16.has("id")) actor.setId(jSONObject16.getString("id"));
                        if (jSONObject16.has("fullname")) actor.setFullname(jSONObject16.getString("fullname"));
                        if (jSONObject16.has("fullname_en")) actor.setFullnameEn(jSONObject16.getString("fullname_en"));
                        if (jSONObject16.has("description")) actor.setDescription(jSONObject16.getString("description"));
                        if (jSONObject16.has("description_en")) actor.setDescriptionEn(jSONObject16.getString("description_en"));
                        if (jSONObject16.has("url")) actor.setUrl(jSONObject16.getString("url"));
                        arrayList13.add(actor);
                    }
                }
            }
            return searchResults;
        } catch (JSONException e) {
            e.printStackTrace();
            return searchResults;
        }
    }
}
