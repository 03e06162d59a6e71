package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.model.Label;
import app.model.Show;
import app.model.ContentItem;

public final class JsonParser {

    public static ArrayList parseApprovedItems(String str) {

        ArrayList arrayList = new ArrayList();
        try {
            Object nextValue = new JSONTokener(str).nextValue();
            // stays true only when the items come from a top-level "results" array
            boolean z = true;
            JSONArray jSONArray = null;

            if (nextValue instanceof JSONArray) {
                JSONArray jSONArray2 = new JSONArray(str);
                z = false;
                jSONArray = jSONArray2;
            } else if (nextValue instanceof JSONObject) {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("results")) {
                    if (jSONObject.get("results") instanceof JSONArray) {
                        jSONArray = jSONObject.getJSONArray("results");

                    } else {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("results");
                        if (jSONObject2.has("categories") && (jSONObject2.get("categories") instanceof JSONArray)) {
                            jSONArray = jSONObject2.getJSONArray("categories");
                            z = false;
                        } else {
                            z = false;
                        }
                    }
                } else {
                    if (jSONObject.has("shows")) {
                        jSONArray = jSONObject.getJSONArray("shows");
                        z = false;
                    } else if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONObject)) {
                        JSONObject jSONObject3 = jSONObject.getJSONObject("data");
                        if (jSONObject3.has("shows")) {
                            jSONArray = jSONObject3.getJSONArray("shows");
                            z = false;
                        } else {
                            z = false;
                        }
                    } else if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONArray)) {
                        jSONArray = jSONObject.getJSONArray("data");
                        z = false;
                    } else if (jSONObject.has("videos") && (jSONObject.get("videos") instanceof JSONArray)) {
                        jSONArray = jSONObject.getJSONArray("videos");
                        z = false;
                    } else {
                        z = false;
                    }
                }
            } else {
                z = false;
            }
            if (jSONArray != null) {
                int i = 0;
                while (true) {

                    if (i >= jSONArray.length()) {
                        break;
                    }


                    boolean z2 = z;
                    JSONObject jSONObject4 = jSONArray.getJSONObject(i);
                    Show show = new Show();
                    show.setFromResults(z2);
                    if (jSONObject4.has("id")) {
                        show.setId(jSONObject4.getString("id"));
                    }
                    if (jSONObject4.has("source_id")) {
                        show.setSourceId(jSONObject4.getString("source_id"));
                    }
                    if (jSONObject4.has("title_ar")) {
                        show.setTitleAr(jSONObject4.getString("title_ar"));
                    }
                    if (jSONObject4.has("title_en")) {
                        show.setTitleEn(jSONObject4.getString("title_en"));
                    }
                    if (jSONObject4.has("description_ar")) {
                        show.setDescriptionAr(jSONObject4.getString("description_ar"));
                    }
                    if (jSONObject4.has("description_en")) {
                        show.setDescriptionEn(jSONObject4.getString("description_en"));
                    }
                    if (jSONObject4.has("supplier")) {
                        show.setSupplier(jSONObject4.getString("supplier"));
                    }
                    if (jSONObject4.has("synapsis")) {
                        show.setSynapsis(jSONObject4.getString("synapsis"));
                    }
                    if (jSONObject4.has("alias")) {
                        show.setAlias(jSONObject4.getString("alias"));
                    }
                    if (jSONObject4.has("year")) {
                        show.setYear(jSONObject4.getString("year"));
                    }
                    if (jSONObject4.has("facebook")) {
                        show.setFacebook(jSONObject4.getString("facebook"));
                    }
                    if (jSONObject4.has("twitter")) {
                        show.setTwitter(jSONObject4.getString("twitter"));
                    }
                    if (jSONObject4.has("instagram")) {
                        show.setInstagram(jSONObject4.getString("instagram"));
                    }
                    if (jSONObject4.has("youtube")) {
                        show.setYoutube(jSONObject4.getString("youtube"));
                    }
                    if (jSONObject4.has("tags")) {
                        show.setTags(jSONObject4.getString("tags"));
                    }
                    if (jSONObject4.has("parent_id")) {
                        show.setParentId(jSONObject4.getString("parent_id"));
                    }
                    if (jSONObject4.has("authors")) {
                        show.setAuthors(jSONObject4.getString("authors"));
                    }
                    if (jSONObject4.has("img")) {
                        show.setImg(jSONObject4.getString("img"));
                    }
                    if (jSONObject4.has("cover")) {
                        show.setCover(jSONObject4.getString("cover"));
                    }
                    if (jSONObject4.has("app_cover")) {
                        show.setAppCover(jSONObject4.getString("app_cover"));
                    }
                    if (jSONObject4.has("thumbnail")) {
                        show.setThumbnail(jSONObject4.getString("thumbnail"));
                    }
                    if (jSONObject4.has("app_thumbnail")) {
                        show.setImg(jSONObject4.getString("app_thumbnail"));
                    }
                    if (jSONObject4.has("atv_thumbnail")) {
                        show.setAtvThumbnail(jSONObject4.getString("atv_thumbnail"));
                    }
                    if (jSONObject4.has("atv_square")) {
                        show.setAtvSquare(jSONObject4.getString("atv_square"));
                    }
                    if (jSONObject4.has("vertical_thumbnail")) {
                        show.setVerticalThumbnail(jSONObject4.getString("vertical_thumbnail"));
                    }
                    if (jSONObject4.has("icon")) {
                        show.setIcon(jSONObject4.getString("icon"));
                    }
                    if (jSONObject4.has("app_icon")) {
                        show.setAppIcon(jSONObject4.getString("app_icon"));
                    }
                    if (jSONObject4.has("icon_cat")) {
                        show.setIconCat(jSONObject4.getString("icon_cat"));
                    }
                    if (jSONObject4.has("bg")) {
                        show.setBg(jSONObject4.getString("bg"));
                    }
                    if (jSONObject4.has("ischannel")) {
                        show.setIsChannel(jSONObject4.getString("ischannel"));
                    }
                    if (jSONObject4.has("smartTV")) {
                        show.setSmartTv(jSONObject4.getString("smartTV"));
                    }
                    if (jSONObject4.has("publish")) {
                        show.setPublish(jSONObject4.getString("publish"));
                    }
                    if (jSONObject4.has("featured")) {
                        show.setFeatured(jSONObject4.getString("featured"));
                    }
                    if (jSONObject4.has("premium")) {
                        show.setPremium(jSONObject4.getString("premium"));
                    }
                    if (jSONObject4.has("geo_countries")) {
                        show.setGeoCountries(jSONObject4.getString("geo_countries"));
                    }
                    if (jSONObject4.has("geo_status")) {
                        show.setGeoStatus(jSONObject4.getString("geo_status"));
                    }
                    if (jSONObject4.has("channel_id")) {
                        show.setChannelId(jSONObject4.getString("channel_id"));
                    }
                    if (jSONObject4.has("order")) {
                        show.setOrder(jSONObject4.getString("order"));
                    }
                    if (jSONObject4.has("schedule")) {
                        show.setSchedule(jSONObject4.getString("schedule"));
                    }
                    if (jSONObject4.has("eschedule")) {
                        show.setESchedule(jSONObject4.getString("eschedule"));
                    }
                    if (jSONObject4.has("deleted")) {
                        show.setDeleted(jSONObject4.getString("deleted"));
                    }
                    if (jSONObject4.has("create_time")) {
                        show.setCreateTime(jSONObject4.getString("create_time"));
                    }
                    if (jSONObject4.has("update_time")) {
                        show.setUpdateTime(jSONObject4.getString("update_time"));
                    }
                    if (jSONObject4.has("user_id")) {
                        show.setUserId(jSONObject4.getString("user_id"));
                    }
                    if (jSONObject4.has("geo_zone")) {
                        show.setGeoZone(jSONObject4.getString("geo_zone"));
                    }
                    if (jSONObject4.has("player_id")) {
                        show.setPlayerId(jSONObject4.getString("player_id"));
                    }
                    if (jSONObject4.has("genre_id")) {
                        show.setGenreId(jSONObject4.getString("genre_id"));
                    }
                    if (jSONObject4.has("default_event")) {
                        show.setDefaultEvent(jSONObject4.getString("default_event"));
                    }
                    if (jSONObject4.has("public_event")) {
                        show.setPublicEvent(jSONObject4.getString("public_event"));
                    }
                    if (jSONObject4.has("meta_keywords")) {
                        show.setMetaKeywords(jSONObject4.getString("meta_keywords"));
                    }
                    if (jSONObject4.has("ended")) {
                        show.setEnded(jSONObject4.getString("ended"));
                    }
                    if (jSONObject4.has("production_year")) {
                        show.setProductionYear(jSONObject4.getString("production_year"));
                    }
                    if (jSONObject4.has("language")) {
                        show.setLanguage(jSONObject4.getString("language"));
                    }
                    if (jSONObject4.has("is_radio")) {
                        show.setIsRadio(jSONObject4.getString("is_radio"));
                    }
                    if (jSONObject4.has("sync_cat_id")) {
                        show.setSyncCatId(jSONObject4.getString("sync_cat_id"));
                    }
                    if (jSONObject4.has("sync_cat_type")) {
                        show.setSyncCatType(jSONObject4.getString("sync_cat_type"));
                    }
                    if (jSONObject4.has("group_id")) {
                        show.setGroupId(jSONObject4.getString("group_id"));
                    }
                    if (jSONObject4.has("parental_guide")) {
                        show.setParentalGuide(jSONObject4.getString("parental_guide"));
                    }
                    if (jSONObject4.has("display_resolution")) {
                        show.setDisplayResolution(jSONObject4.getString("display_resolution"));
                    }
                    if (jSONObject4.has("ch_id")) {
                        show.setChId(jSONObject4.getString("ch_id"));
                    }
                    if (jSONObject4.has("seasons_count")) {
                        show.setSeasonsCount(jSONObject4.getString("seasons_count"));
                    }
                    if (jSONObject4.has("faved_id")) {
                        show.setFavedId(jSONObject4.getString("faved_id"));
                    }
                    if (jSONObject4.has("fav_type")) {
                        show.setFavType(jSONObject4.getString("fav_type"));
                    }
                    if (jSONObject4.has("exclusive")) {
                        show.setExclusive(jSONObject4.getString("exclusive"));
                    }
                    if (jSONObject4.has("coming_soon")) {
                        show.setComingSoon(jSONObject4.getString("coming_soon"));
                    }
                    if (jSONObject4.has("cat_title_ar")) {
                        String string = jSONObject4.getString("cat_title_ar");
                    }
                    if (jSONObject4.has("top10")) {
                        show.setTop10(jSONObject4.getString("top10"));
                    }
                    if (jSONObject4.has("top10_order")) {
                        show.setTop10Order(jSONObject4.getString("top10_order"));
                    }
                    if (jSONObject4.has("top10_in")) {
                        show.setTop10In(jSONObject4.getString("top10_in"));
                    }
                    if (jSONObject4.has("v_image")) {
                        show.setVImage(jSONObject4.getString("v_image"));
                    }
                    if (jSONObject4.has("h_image")) {
                        show.setHImage(jSONObject4.getString("h_image"));
                    }
                    if (jSONObject4.has("genre_title_ar")) {
                        show.setGenreTitleAr(jSONObject4.getString("genre_title_ar"));
                    }
                    if (jSONObject4.has("category_title_ar")) {
                        show.setCategoryTitleAr(jSONObject4.getString("category_title_ar"));
                    }
                    if (jSONObject4.has("season_count_text")) {
                        show.setSeasonCountText(jSONObject4.getString("season_count_text"));
                    }
                    if (jSONObject4.has("labels") && (jSONObject4.get("labels") instanceof JSONArray)) {
                        JSONArray jSONArray3 = jSONObject4.getJSONArray("labels");
                        ArrayList<ContentItem> arrayList2 = new ArrayList<>();
                        int i2 = 0;
                        while (true) {
                            if (i2 >= jSONArray3.length()) {
                                break;
                            }
                            JSONObject jSONObject5 = jSONArray3.getJSONObject(i2);
                            Label label = new Label();
                            if (jSONObject5.has("id")) {
                                label.setId(jSONObject5.getString("id"));
                            }
                            if (jSONObject5.has("user_id")) {
                                label.setUserId(jSONObject5.getString("user_id"));
                            }
                            if (jSONObject5.has("name")) {
                                label.setName(jSONObject5.getString("name"));
                            }
                            if (jSONObject5.has("image")) {
                                label.setImage(jSONObject5.getString("image"));
                            }
                            int utilsValue = AppUtils.value;
                            arrayList2.add(label);
                            i2++;
                        }
                        show.setLabels(arrayList2);
                    }
                    if (show.getApproved() != null) {
                        if (show.getApproved().equals("yes")) {
                            arrayList.add(show);
                        }
                    }
                    i++;

                    z = z2;

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static ArrayList parseItems(String str) {

        ArrayList arrayList = new ArrayList();
        try {
            Object nextValue = new JSONTokener(str).nextValue();
            // stays true only when the items come from a top-level "results" array
            boolean z = true;
            JSONArray jSONArray = null;

            if (nextValue instanceof JSONArray) {
                JSONArray jSONArray2 = new JSONArray(str);
                z = false;
                jSONArray = jSONArray2;
            } else if (nextValue instanceof JSONObject) {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("results")) {
                    if (jSONObject.get("results") instanceof JSONArray) {
                        jSONArray = jSONObject.getJSONArray("results");
                    } else {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("results");
                        if (jSONObject2.has("categories") && (jSONObject2.get("categories") instanceof JSONArray)) {
                            jSONArray = jSONObject2.getJSONArray("categories");
                            z = false;
                        } else {
                            z = false;
                        }
                    }
                } else {
                    if (jSONObject.has("shows")) {
                        jSONArray = jSONObject.getJSONArray("shows");
                        z = false;
                    } else if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONObject)) {
                        JSONObject jSONObject3 = jSONObject.getJSONObject("data");
                        if (jSONObject3.has("shows")) {
                            jSONArray = jSONObject3.getJSONArray("shows");
                            z = false;
                        } else {
                            z = false;
                        }
                    } else if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONArray)) {
                        jSONArray = jSONObject.getJSONArray("data");
                        z = false;
                    } else if (jSONObject.has("videos") && (jSONObject.get("videos") instanceof JSONArray)) {
                        jSONArray = jSONObject.getJSONArray("videos");
                        z = false;
                    } else {
                        z = false;
                    }

                }
            } else {
                z = false;
            }
            if (jSONArray != null) {
                int i = 0;
                while (true) {
                    if (i >= jSONArray.length()) {
                        break;

                    }
                    boolean z2 = z;
                    JSONObject jSONObject4 = jSONArray.getJSONObject(i);
                    Show show = new Show();
                    show.setFromResults(z2);
                    if (jSONObject4.has("id")) {
                        show.setId(jSONObject4.getString("id"));
                    }
                    if (jSONObject4.has("source_id")) {
                        show.setSourceId(jSONObject4.getString("source_id"));
                    }
                    if (jSONObject4.has("title_ar")) {
                        show.setTitleAr(jSONObject4.getString("title_ar"));
                    }
                    if (jSONObject4.has("title_en")) {
                        show.setTitleEn(jSONObject4.getString("title_en"));
                    }
                    if (jSONObject4.has("description_ar")) {
                        show.setDescriptionAr(jSONObject4.getString("description_ar"));
                    }
                    if (jSONObject4.has("description_en")) {
                        show.setDescriptionEn(jSONObject4.getString("description_en"));
                    }
                    if (jSONObject4.has("supplier")) {
                        show.setSupplier(jSONObject4.getString("supplier"));
                    }
                    if (jSONObject4.has("synapsis")) {
                        show.setSynapsis(jSONObject4.getString("synapsis"));
                    }
                    if (jSONObject4.has("alias")) {
                        show.setAlias(jSONObject4.getString("alias"));
                    }
                    if (jSONObject4.has("year")) {
                        show.setYear(jSONObject4.getString("year"));
                    }
                    if (jSONObject4.has("facebook")) {
                        show.setFacebook(jSONObject4.getString("facebook"));
                    }
                    if (jSONObject4.has("twitter")) {
                        show.setTwitter(jSONObject4.getString("twitter"));
                    }
                    if (jSONObject4.has("instagram")) {
                        show.setInstagram(jSONObject4.getString("instagram"));
                    }
                    if (jSONObject4.has("youtube")) {
                        show.setYoutube(jSONObject4.getString("youtube"));
                    }
                    if (jSONObject4.has("tags")) {
                        show.setTags(jSONObject4.getString("tags"));
                    }
                    if (jSONObject4.has("parent_id")) {
                        show.setParentId(jSONObject4.getString("parent_id"));
                    }
                    if (jSONObject4.has("authors")) {
                        show.setAuthors(jSONObject4.getString("authors"));
                    }
                    if (jSONObject4.has("img")) {
                        show.setImg(jSONObject4.getString("img"));
                    }
                    if (jSONObject4.has("cover")) {
                        show.setCover(jSONObject4.getString("cover"));
                    }
                    if (jSONObject4.has("app_cover")) {
                        show.setAppCover(jSONObject4.getString("app_cover"));
                    }
                    if (jSONObject4.has("thumbnail")) {
                        show.setThumbnail(jSONObject4.getString("thumbnail"));
                    }
                    if (jSONObject4.has("app_thumbnail")) {
                        show.setImg(jSONObject4.getString("app_thumbnail"));
                    }
                    if (jSONObject4.has("atv_thumbnail")) {
                        show.setAtvThumbnail(jSONObject4.getString("atv_thumbnail"));
                    }
                    if (jSONObject4.has("vertical_thumbnail")) {
                        show.setVerticalThumbnail(jSONObject4.getString("vertical_thumbnail"));
                    }
                    if (jSONObject4.has("atv_square")) {
                        show.setAtvSquare(jSONObject4.getString("atv_square"));
                    }
                    if (jSONObject4.has("icon")) {
                        show.setIcon(jSONObject4.getString("icon"));
                    }
                    if (jSONObject4.has("app_icon")) {
                        show.setAppIcon(jSONObject4.getString("app_icon"));
                    }
                    if (jSONObject4.has("icon_cat")) {
                        show.setIconCat(jSONObject4.getString("icon_cat"));
                    }
                    if (jSONObject4.has("bg")) {
                        show.setBg(jSONObject4.getString("bg"));
                    }
                    if (jSONObject4.has("ischannel")) {
                        show.setIsChannel(jSONObject4.getString("ischannel"));
                    }
                    if (jSONObject4.has("smartTV")) {
                        show.setSmartTv(jSONObject4.getString("smartTV"));
                    }
                    if (jSONObject4.has("publish")) {
                        show.setPublish(jSONObject4.getString("publish"));
                    }
                    if (jSONObject4.has("featured")) {
                        show.setFeatured(jSONObject4.getString("featured"));
                    }
                    if (jSONObject4.has("premium")) {
                        show.setPremium(jSONObject4.getString("premium"));
                    }
                    if (jSONObject4.has("geo_countries")) {
                        show.setGeoCountries(jSONObject4.getString("geo_countries"));
                    }
                    if (jSONObject4.has("geo_status")) {
                        show.setGeoStatus(jSONObject4.getString("geo_status"));
                    }
                    if (jSONObject4.has("channel_id")) {
                        show.setChannelId(jSONObject4.getString("channel_id"));
                    }
                    if (jSONObject4.has("order")) {
                        show.setOrder(jSONObject4.getString("order"));
                    }
                    if (jSONObject4.has("schedule")) {
                        show.setSchedule(jSONObject4.getString("schedule"));
                    }
                    if (jSONObject4.has("eschedule")) {
                        show.setESchedule(jSONObject4.getString("eschedule"));
                    }
                    if (jSONObject4.has("deleted")) {
                        show.setDeleted(jSONObject4.getString("deleted"));
                    }
                    if (jSONObject4.has("create_time")) {
                        show.setCreateTime(jSONObject4.getString("create_time"));
                    }
                    if (jSONObject4.has("update_time")) {
                        show.setUpdateTime(jSONObject4.getString("update_time"));
                    }
                    if (jSONObject4.has("user_id")) {
                        show.setUserId(jSONObject4.getString("user_id"));
                    }
                    if (jSONObject4.has("geo_zone")) {
                        show.setGeoZone(jSONObject4.getString("geo_zone"));
                    }
                    if (jSONObject4.has("player_id")) {
                        show.setPlayerId(jSONObject4.getString("player_id"));
                    }
                    if (jSONObject4.has("genre_id")) {
                        show.setGenreId(jSONObject4.getString("genre_id"));
                    }
                    if (jSONObject4.has("default_event")) {
                        show.setDefaultEvent(jSONObject4.getString("default_event"));
                    }
                    if (jSONObject4.has("public_event")) {
                        show.setPublicEvent(jSONObject4.getString("public_event"));
                    }
                    if (jSONObject4.has("meta_keywords")) {
                        show.setMetaKeywords(jSONObject4.getString("meta_keywords"));
                    }
                    if (jSONObject4.has("ended")) {
                        show.setEnded(jSONObject4.getString("ended"));
                    }
                    if (jSONObject4.has("production_year")) {
                        show.setProductionYear(jSONObject4.getString("production_year"));
                    }
                    if (jSONObject4.has("language")) {
                        show.setLanguage(jSONObject4.getString("language"));
                    }
                    if (jSONObject4.has("is_radio")) {
                        show.setIsRadio(jSONObject4.getString("is_radio"));
                    }
                    if (jSONObject4.has("sync_cat_id")) {
                        show.setSyncCatId(jSONObject4.getString("sync_cat_id"));
                    }
                    if (jSONObject4.has("sync_cat_type")) {
                        show.setSyncCatType(jSONObject4.getString("sync_cat_type"));
                    }
                    if (jSONObject4.has("group_id")) {
                        show.setGroupId(jSONObject4.getString("group_id"));
                    }
                    if (jSONObject4.has("parental_guide")) {
                        show.setParentalGuide(jSONObject4.getString("parental_guide"));
                    }
                    if (jSONObject4.has("display_resolution")) {
                        show.setDisplayResolution(jSONObject4.getString("display_resolution"));
                    }
                    if (jSONObject4.has("ch_id")) {
                        show.setChId(jSONObject4.getString("ch_id"));
                    }
                    if (jSONObject4.has("seasons_count")) {
                        show.setSeasonsCount(jSONObject4.getString("seasons_count"));
                    }
                    if (jSONObject4.has("faved_id")) {
                        show.setFavedId(jSONObject4.getString("faved_id"));
                    }
                    if (jSONObject4.has("fav_type")) {
                        show.setFavType(jSONObject4.getString("fav_type"));
                    }
                    if (jSONObject4.has("exclusive")) {
                        show.setExclusive(jSONObject4.getString("exclusive"));
                    }
                    if (jSONObject4.has("coming_soon")) {
                        show.setComingSoon(jSONObject4.getString("coming_soon"));
                    }
                    if (jSONObject4.has("top10")) {
                        show.setTop10(jSONObject4.getString("top10"));
                    }
                    if (jSONObject4.has("top10_order")) {
                        show.setTop10Order(jSONObject4.getString("top10_order"));
                    }
                    if (jSONObject4.has("top10_in")) {
                        show.setTop10In(jSONObject4.getString("top10_in"));
                    }
                    if (jSONObject4.has("v_image")) {
                        show.setVImage(jSONObject4.getString("v_image"));
                    }
                    if (jSONObject4.has("h_image")) {
                        show.setHImage(jSONObject4.getString("h_image"));
                    }
                    if (jSONObject4.has("genre_title_ar")) {
                        show.setGenreTitleAr(jSONObject4.getString("genre_title_ar"));
                    }
                    if (jSONObject4.has("category_title_ar")) {
                        show.setCategoryTitleAr(jSONObject4.getString("category_title_ar"));
                    }
                    if (jSONObject4.has("season_count_text")) {
                        show.setSeasonCountText(jSONObject4.getString("season_count_text"));
                    }
                    if (jSONObject4.has("labels") && (jSONObject4.get("labels") instanceof JSONArray)) {
                        JSONArray jSONArray3 = jSONObject4.getJSONArray("labels");
                        ArrayList<ContentItem> arrayList2 = new ArrayList<>();
                        for (int i2 = 0; i2 < jSONArray3.length(); i2++) {
                            JSONObject jSONObject5 = jSONArray3.getJSONObject(i2);
                            Label label = new Label();
                            if (jSONObject5.has("id")) {
                                label.setId(jSONObject5.getString("id"));
                            }
                            if (jSONObject5.has("user_id")) {
                                label.setUserId(jSONObject5.getString("user_id"));
                            }
                            if (jSONObject5.has("name")) {
                                label.setName(jSONObject5.getString("name"));
                            }
                            if (jSONObject5.has("image")) {
                                label.setImage(jSONObject5.getString("image"));
                            }
                            arrayList2.add(label);
                        }
                        show.setLabels(arrayList2);
                    }
                    arrayList.add(show);


                    i++;

                    z = z2;

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
