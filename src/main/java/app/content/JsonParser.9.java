package app.content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.model.AudioItem;
import app.model.Carousel;
import app.model.CategoryItem;
import app.model.ContentItem;
import app.model.Label;
import app.model.Show;

public final class JsonParser {

    // ── Carousel list parser ──────────────────────────────────────────────────
    /**
     * Parses a JSON array, or an object whose "data" is an array or holds a "categories" array,
     * into a list of {@link Carousel} objects. On a parse error the carousels read so far are returned.
     */
    public static ArrayList<Carousel> parseSections2(String jsonStr) {
        ArrayList<Carousel> contentList = new ArrayList<>();
        JSONArray jsonarray = null;
        try {
            Object json = new JSONTokener(jsonStr).nextValue();
            if (json instanceof JSONArray) {
                jsonarray = new JSONArray(jsonStr);
            } else if (json instanceof JSONObject) {
                JSONObject jSONObject = new JSONObject(jsonStr);
                if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONObject)) {
                    JSONObject getJSONObject = jSONObject.getJSONObject("data");
                    if (getJSONObject.has("categories")) {
                        jsonarray = getJSONObject.getJSONArray("categories");
                    }
                } else if (jSONObject.has("data") && (jSONObject.get("data") instanceof JSONArray)) {
                    jsonarray = jSONObject.getJSONArray("data");
                }
            }
            if (jsonarray == null) return contentList;
            for (int i = 0; i < jsonarray.length(); ++i) {
                JSONObject jsonArray1 = jsonarray.getJSONObject(i);
                Carousel contentCats = new Carousel();
                if (jsonArray1.has("id")) {
                    contentCats.setId(jsonArray1.getString("id"));
                }
                if (jsonArray1.has("title_ar")) {
                    contentCats.setTitleAr(jsonArray1.getString("title_ar"));
                }
                if (jsonArray1.has("title_en")) {
                    contentCats.setTitleEn(jsonArray1.getString("title_en"));
                }
                if (jsonArray1.has("type")) {
                    contentCats.setType(jsonArray1.getString("type"));
                }
                if (jsonArray1.has("api")) {
                    contentCats.setApi(jsonArray1.getString("api"));
                }
                if (jsonArray1.has("load_more")) {
                    contentCats.setLoadMore(jsonArray1.getString("load_more"));
                }
                if (jsonArray1.has("image_aspect_ratio_web")) {
                    contentCats.setImageAspectRatioWeb(jsonArray1.getString("image_aspect_ratio_web"));
                }
                if (jsonArray1.has("image_aspect_ratio_app")) {
                    contentCats.setImageAspectRatioApp(jsonArray1.getString("image_aspect_ratio_app"));
                }
                if (jsonArray1.has("image_aspect_ratio_tvapp")) {
                    contentCats.setImageAspectRatioTvApp(jsonArray1.getString("image_aspect_ratio_tvapp"));
                }
                if (jsonArray1.has("items") && (jsonArray1.get("items") instanceof JSONArray)) {
                    JSONArray jsonArray2 = jsonArray1.getJSONArray("items");
                    ArrayList list = new ArrayList<>();
                    if (contentCats.getType().equalsIgnoreCase("custom_categories")) {
                        for (int j = 0; j < jsonArray2.length(); ++j) {
                            JSONObject jSONObject2 = jsonArray2.getJSONObject(j);
                            CategoryItem item = new CategoryItem();
                            if (jSONObject2.has("id")) {
                                item.setId(jSONObject2.getString("id"));
                            }
                            if (jSONObject2.has("title_ar")) {
                                item.setTitleAr(jSONObject2.getString("title_ar"));
                            }
                            if (jSONObject2.has("title_en")) {
                                item.setTitleEn(jSONObject2.getString("title_en"));
                            }
                            if (jSONObject2.has("featured")) {
                                item.setFeatured(jSONObject2.getString("featured"));
                            }
                            if (jSONObject2.has("thumbnail")) {
                                item.setThumbnail(jSONObject2.getString("thumbnail"));
                            }
                            if (jSONObject2.has("vertical_thumbnail")) {
                                item.setVerticalThumbnail(jSONObject2.getString("vertical_thumbnail"));
                            }
                            list.add(item);
                        }
                    } else if (!contentCats.getType().equalsIgnoreCase("latest_videos_in_show") &&
                            !contentCats.getType().equalsIgnoreCase("custom_videos")) {
                        for (int k = 0; k < jsonArray2.length(); ++k) {
                            JSONObject jSONObject3 = jsonArray2.getJSONObject(k);
                            Show channelsVod = new Show();
                            if (jSONObject3.has("id")) {
                                channelsVod.setId(jSONObject3.getString("id"));
                            }
                            if (jSONObject3.has("source_id")) {
                                channelsVod.setSourceId(jSONObject3.getString("source_id"));
                            }
                            if (jSONObject3.has("title_ar")) {
                                channelsVod.setTitleAr(jSONObject3.getString("title_ar"));
                            }
                            if (jSONObject3.has("title_en")) {
                                channelsVod.setTitleEn(jSONObject3.getString("title_en"));
                            }
                            if (jSONObject3.has("description_ar")) {
                                channelsVod.setDescriptionAr(jSONObject3.getString("description_ar"));
                            }
                            if (jSONObject3.has("description_en")) {
                                channelsVod.setDescriptionEn(jSONObject3.getString("description_en"));
                            }
                            if (jSONObject3.has("supplier")) {
                                channelsVod.setSupplier(jSONObject3.getString("supplier"));
                            }
                            if (jSONObject3.has("synapsis")) {
                                channelsVod.setSynapsis(jSONObject3.getString("synapsis"));
                            }
                            if (jSONObject3.has("alias")) {
                                channelsVod.setAlias(jSONObject3.getString("alias"));
                            }
                            if (jSONObject3.has("year")) {
                                channelsVod.setYear(jSONObject3.getString("year"));
                            }
                            if (jSONObject3.has("facebook")) {
                                channelsVod.setFacebook(jSONObject3.getString("facebook"));
                            }
                            if (jSONObject3.has("twitter")) {
                                channelsVod.setTwitter(jSONObject3.getString("twitter"));
                            }
                            if (jSONObject3.has("instagram")) {
                                channelsVod.setInstagram(jSONObject3.getString("instagram"));
                            }
                            if (jSONObject3.has("youtube")) {
                                channelsVod.setYoutube(jSONObject3.getString("youtube"));
                            }
                            if (jSONObject3.has("tags")) {
                                channelsVod.setTags(jSONObject3.getString("tags"));
                            }
                            if (jSONObject3.has("parent_id")) {
                                channelsVod.setParentId(jSONObject3.getString("parent_id"));
                            }
                            if (jSONObject3.has("authors")) {
                                channelsVod.setAuthors(jSONObject3.getString("authors"));
                            }
                            if (jSONObject3.has("img")) {
                                channelsVod.setImg(jSONObject3.getString("img"));
                            }
                            if (jSONObject3.has("cover")) {
                                channelsVod.setCover(jSONObject3.getString("cover"));
                            }
                            if (jSONObject3.has("app_cover")) {
                                channelsVod.setAppCover(jSONObject3.getString("app_cover"));
                            }
                            if (jSONObject3.has("thumbnail")) {
                                channelsVod.setThumbnail(jSONObject3.getString("thumbnail"));
                            }
                            if (jSONObject3.has("app_thumbnail")) {
                                channelsVod.setImg(jSONObject3.getString("app_thumbnail"));
                            }
                            if (jSONObject3.has("atv_thumbnail")) {
                                channelsVod.setAtvThumbnail(jSONObject3.getString("atv_thumbnail"));
                            }
                            if (jSONObject3.has("vertical_thumbnail")) {
                                channelsVod.setVerticalThumbnail(jSONObject3.getString("vertical_thumbnail"));
                            }
                            if (jSONObject3.has("atv_square")) {
                                channelsVod.setAtvSquare(jSONObject3.getString("atv_square"));
                            }
                            if (jSONObject3.has("icon")) {
                                channelsVod.setIcon(jSONObject3.getString("icon"));
                            }
                            if (jSONObject3.has("app_icon")) {
                                channelsVod.setAppIcon(jSONObject3.getString("app_icon"));
                            }
                            if (jSONObject3.has("icon_cat")) {
                                channelsVod.setIconCat(jSONObject3.getString("icon_cat"));
                            }
                            if (jSONObject3.has("bg")) {
                                channelsVod.setBg(jSONObject3.getString("bg"));
                            }
                            if (jSONObject3.has("ischannel")) {
                                channelsVod.setIsChannel(jSONObject3.getString("ischannel"));
                            }
                            if (jSONObject3.has("smartTV")) {
                                channelsVod.setSmartTv(jSONObject3.getString("smartTV"));
                            }
                            if (jSONObject3.has("publish")) {
                                channelsVod.setPublish(jSONObject3.getString("publish"));
                            }
                            if (jSONObject3.has("featured")) {
                                channelsVod.setFeatured(jSONObject3.getString("featured"));
                            }
                            if (jSONObject3.has("premium")) {
                                channelsVod.setPremium(jSONObject3.getString("premium"));
                            }
                            if (jSONObject3.has("geo_countries")) {
                                channelsVod.setGeoCountries(jSONObject3.getString("geo_countries"));
                            }
                            if (jSONObject3.has("geo_status")) {
                                channelsVod.setGeoStatus(jSONObject3.getString("geo_status"));
                            }
                            if (jSONObject3.has("channel_id")) {
                                channelsVod.setChannelId(jSONObject3.getString("channel_id"));
                            }
                            if (jSONObject3.has("order")) {
                                channelsVod.setOrder(jSONObject3.getString("order"));
                            }
                            if (jSONObject3.has("schedule")) {
                                channelsVod.setSchedule(jSONObject3.getString("schedule"));
                            }
                            if (jSONObject3.has("eschedule")) {
                                channelsVod.setESchedule(jSONObject3.getString("eschedule"));
                            }
                            if (jSONObject3.has("deleted")) {
                                channelsVod.setDeleted(jSONObject3.getString("deleted"));
                            }
                            if (jSONObject3.has("create_time")) {
                                channelsVod.setCreateTime(jSONObject3.getString("create_time"));
                            }
                            if (jSONObject3.has("update_time")) {
                                channelsVod.setUpdateTime(jSONObject3.getString("update_time"));
                            }
                            if (jSONObject3.has("user_id")) {
                                channelsVod.setUserId(jSONObject3.getString("user_id"));
                            }
                            if (jSONObject3.has("geo_zone")) {
                                channelsVod.setGeoZone(jSONObject3.getString("geo_zone"));
                            }
                            if (jSONObject3.has("player_id")) {
                                channelsVod.setPlayerId(jSONObject3.getString("player_id"));
                            }
                            if (jSONObject3.has("genre_id")) {
                                channelsVod.setGenreId(jSONObject3.getString("genre_id"));
                            }
                            if (jSONObject3.has("default_event")) {
                                channelsVod.setDefaultEvent(jSONObject3.getString("default_event"));
                            }
                            if (jSONObject3.has("public_event")) {
                                channelsVod.setPublicEvent(jSONObject3.getString("public_event"));
                            }
                            if (jSONObject3.has("meta_keywords")) {
                                channelsVod.setMetaKeywords(jSONObject3.getString("meta_keywords"));
                            }
                            if (jSONObject3.has("ended")) {
                                channelsVod.setEnded(jSONObject3.getString("ended"));
                            }
                            if (jSONObject3.has("production_year")) {
                                channelsVod.setProductionYear(jSONObject3.getString("production_year"));
                            }
                            if (jSONObject3.has("language")) {
                                channelsVod.setLanguage(jSONObject3.getString("language"));
                            }
                            if (jSONObject3.has("is_radio")) {
                                channelsVod.setIsRadio(jSONObject3.getString("is_radio"));
                            }
                            if (jSONObject3.has("sync_cat_id")) {
                                channelsVod.setSyncCatId(jSONObject3.getString("sync_cat_id"));
                            }
                            if (jSONObject3.has("sync_cat_type")) {
                                channelsVod.setSyncCatType(jSONObject3.getString("sync_cat_type"));
                            }
                            if (jSONObject3.has("group_id")) {
                                channelsVod.setGroupId(jSONObject3.getString("group_id"));
                            }
                            if (jSONObject3.has("parental_guide")) {
                                channelsVod.setParentalGuide(jSONObject3.getString("parental_guide"));
                            }
                            if (jSONObject3.has("display_resolution")) {
                                channelsVod.setDisplayResolution(jSONObject3.getString("display_resolution"));
                            }
                            if (jSONObject3.has("ch_id")) {
                                channelsVod.setChId(jSONObject3.getString("ch_id"));
                            }
                            if (jSONObject3.has("seasons_count")) {
                                channelsVod.setSeasonsCount(jSONObject3.getString("seasons_count"));
                            }
                            if (jSONObject3.has("faved_id")) {
                                channelsVod.setFavedId(jSONObject3.getString("faved_id"));
                            }
                            if (jSONObject3.has("fav_type")) {
                                channelsVod.setFavType(jSONObject3.getString("fav_type"));
                            }
                            if (jSONObject3.has("exclusive")) {
                                channelsVod.setExclusive(jSONObject3.getString("exclusive"));
                            }
                            if (jSONObject3.has("coming_soon")) {
                                channelsVod.setComingSoon(jSONObject3.getString("coming_soon"));
                            }
                            if (jSONObject3.has("top10")) {
                                channelsVod.setTop10(jSONObject3.getString("top10"));
                            }
                            if (jSONObject3.has("top10_order")) {
                                channelsVod.setTop10Order(jSONObject3.getString("top10_order"));
                            }
                            if (jSONObject3.has("top10_in")) {
                                channelsVod.setTop10In(jSONObject3.getString("top10_in"));
                            }
                            if (jSONObject3.has("genre_title_ar")) {
                                channelsVod.setGenreTitleAr(jSONObject3.getString("genre_title_ar"));
                            }
                            if (jSONObject3.has("category_title_ar")) {
                                channelsVod.setCategoryTitleAr(jSONObject3.getString("category_title_ar"));
                            }
                            if (jSONObject3.has("season_count_text")) {
                                channelsVod.setSeasonCountText(jSONObject3.getString("season_count_text"));
                            }
                            if (jSONObject3.has("labels") && (jSONObject3.get("labels") instanceof JSONArray)) {
                                JSONArray jsonArray4 = jSONObject3.getJSONArray("labels");
                                ArrayList<ContentItem> list2 = new ArrayList<>();
                                for (int l = 0; l < jsonArray4.length(); ++l) {
                                    JSONObject jSONObject4 = jsonArray4.getJSONObject(l);
                                    Label label = new Label();
                                    if (jSONObject4.has("id")) {
                                        label.setId(jSONObject4.getString("id"));
                                    }
                                    if (jSONObject4.has("user_id")) {
                                        label.setUserId(jSONObject4.getString("user_id"));
                                    }
                                    if (jSONObject4.has("name")) {
                                        label.setName(jSONObject4.getString("name"));
                                    }
                                    if (jSONObject4.has("image")) {
                                        label.setImage(jSONObject4.getString("image"));
                                    }
                                    int appUtilsValue = AppUtils.mode;
                                    list2.add(label);
                                }
                                channelsVod.setLabels(list2);
                            }
                            // Only items whose status is "yes" are kept
                            if (channelsVod.getStatus() != null && channelsVod.getStatus().equals("yes")) {
                                list.add(channelsVod);
                            }
                        }
                    } else {
                        // The last season's fields are read but not stored
                        if (jsonArray1.has("last_season") &&
                                (jsonArray1.get("last_season") instanceof JSONObject)) {
                            JSONObject jSONObject5 = jsonArray1.getJSONObject("last_season");
                            if (jSONObject5.has("id")) {
                                jSONObject5.getString("id");
                            }
                            if (jSONObject5.has("parent_id")) {
                                jSONObject5.getString("parent_id");
                            }
                            if (jSONObject5.has("exclusive")) {
                                jSONObject5.getString("exclusive");
                            }
                            if (jSONObject5.has("title_ar")) {
                                jSONObject5.getString("title_ar");
                            }
                            if (jSONObject5.has("show_title_ar")) {
                                jSONObject5.getString("show_title_ar");
                            }
                        }
                        for (int m = 0; m < jsonArray2.length(); ++m) {
                            JSONObject jSONObject6 = jsonArray2.getJSONObject(m);
                            AudioItem podcasts = new AudioItem();
                            if (jsonArray1.has("theme_color")) {
                                jsonArray1.getString("theme_color");
                            }
                            if (jSONObject6.has("id")) {
                                podcasts.setId(jSONObject6.getString("id"));
                            }
                            if (jSONObject6.has("url")) {
                                jSONObject6.getString("url");
                            }
                            if (jSONObject6.has("img")) {
                                podcasts.setImg(jSONObject6.getString("img"));
                            }
                            if (jSONObject6.has("cat_thumb")) {
                                podcasts.setCatThumb(jSONObject6.getString("cat_thumb"));
                            }
                            if (jSONObject6.has("cat_cover")) {
                                jSONObject6.getString("cat_cover");
                            }
                            if (jSONObject6.has("app_img")) {
                                jSONObject6.getString("app_img");
                            }
                            if (jSONObject6.has("img_wide")) {
                                jSONObject6.getString("img_wide");
                            }
                            if (jSONObject6.has("title")) {
                                jSONObject6.getString("title");
                            }
                            if (jSONObject6.has("title_ar")) {
                                podcasts.setTitleAr(jSONObject6.getString("title_ar"));
                            }
                            if (jSONObject6.has("title_en")) {
                                podcasts.setTitleEn(jSONObject6.getString("title_en"));
                            }
                            if (jSONObject6.has("description_ar")) {
                                jSONObject6.getString("description_ar");
                            }
                            if (jSONObject6.has("description_en")) {
                                jSONObject6.getString("description_en");
                            }
                            if (jSONObject6.has("recorder_date")) {
                                jSONObject6.getString("recorder_date");
                            }
                            if (jSONObject6.has("meta_keywords")) {
                                jSONObject6.getString("meta_keywords");
                            }
                            if (jSONObject6.has("first_start")) {
                                jSONObject6.getString("first_start");
                            }
                            if (jSONObject6.has("start_time")) {
                                podcasts.setStartTime(jSONObject6.getString("start_time"));
                            }
                            if (jSONObject6.has("stop_time")) {
                                jSONObject6.getString("stop_time");
                            }
                            if (jSONObject6.has("duration")) {
                                podcasts.setDuration(jSONObject6.getString("duration"));
                            }
                            if (jSONObject6.has("islocked")) {
                                jSONObject6.getString("islocked");
                            }
                            if (jSONObject6.has("isPage")) {
                                jSONObject6.getString("isPage");
                            }
                            if (jSONObject6.has("isReady")) {
                                jSONObject6.getString("isReady");
                            }
                            if (jSONObject6.has("tags")) {
                                jSONObject6.getString("tags");
                            }
                            if (jSONObject6.has("parent_id")) {
                                jSONObject6.getString("parent_id");
                            }
                            if (jSONObject6.has("bitrates")) {
                                jSONObject6.getString("bitrates");
                            }
                            if (jSONObject6.has("smil")) {
                                jSONObject6.getString("smil");
                            }
                            if (jSONObject6.has("youtube_link")) {
                                jSONObject6.getString("youtube_link");
                            }
                            if (jSONObject6.has("youtube_views")) {
                                jSONObject6.getString("youtube_views");
                            }
                            if (jSONObject6.has("wowza_views")) {
                                jSONObject6.getString("wowza_views");
                            }
                            if (jSONObject6.has("today_views")) {
                                jSONObject6.getString("today_views");
                            }
                            if (jSONObject6.has("publish_time")) {
                                jSONObject6.getString("publish_time");
                            }
                            if (jSONObject6.has("category_id")) {
                                jSONObject6.getString("category_id");
                            }
                            if (jSONObject6.has("vip")) {
                                jSONObject6.getString("vip");
                            }
                            if (jSONObject6.has("vod")) {
                                jSONObject6.getString("vod");
                            }
                            if (jSONObject6.has("catchup")) {
                                jSONObject6.getString("catchup");
                            }
                            if (jSONObject6.has("edited")) {
                                jSONObject6.getString("edited");
                            }
                            if (jSONObject6.has("smartTV")) {
                                jSONObject6.getString("smartTV");
                            }
                            if (jSONObject6.has("publish")) {
                                jSONObject6.getString("publish");
                            }
                            if (jSONObject6.has("featured")) {
                                jSONObject6.getString("featured");
                            }
                            if (jSONObject6.has("premium")) {
                                jSONObject6.getString("premium");
                            }
                            if (jSONObject6.has("geo_countries")) {
                                podcasts.setGeoCountries(jSONObject6.getString("geo_countries"));
                            }
                            if (jSONObject6.has("geo_status")) {
                                podcasts.setGeoStatus(jSONObject6.getString("geo_status"));
                            }
                            if (jSONObject6.has("channel_id")) {
                                jSONObject6.getString("channel_id");
                            }
                            if (jSONObject6.has("order")) {
                                jSONObject6.getString("order");
                            }
                            if (jSONObject6.has("schedule")) {
                                jSONObject6.getString("schedule");
                            }
                            if (jSONObject6.has("eschedule")) {
                                jSONObject6.getString("eschedule");
                            }
                            if (jSONObject6.has("deleted")) {
                                jSONObject6.getString("deleted");
                            }
                            if (jSONObject6.has("create_time")) {
                                jSONObject6.getString("create_time");
                            }
                            if (jSONObject6.has("update_time")) {
                                jSONObject6.getString("update_time");
                            }
                            if (jSONObject6.has("user_id")) {
                                jSONObject6.getString("user_id");
                            }
                            if (jSONObject6.has("geo_zone")) {
                                jSONObject6.getString("geo_zone");
                            }
                            if (jSONObject6.has("protected")) {
                                jSONObject6.getString("protected");
                            }
                            if (jSONObject6.has("genre_id")) {
                                jSONObject6.getString("genre_id");
                            }
                            if (jSONObject6.has("autoplay")) {
                                jSONObject6.getString("autoplay");
                            }
                            if (jSONObject6.has("external_url")) {
                                jSONObject6.getString("external_url");
                            }
                            if (jSONObject6.has("meta_keywords")) {
                                jSONObject6.getString("meta_keywords");
                            }
                            if (jSONObject6.has("author_id")) {
                                jSONObject6.getString("author_id");
                            }
                            if (jSONObject6.has("production_year")) {
                                jSONObject6.getString("production_year");
                            }
                            if (jSONObject6.has("language")) {
                                jSONObject6.getString("language");
                            }
                            if (jSONObject6.has("created_by")) {
                                jSONObject6.getString("created_by");
                            }
                            if (jSONObject6.has("reporter_id")) {
                                jSONObject6.getString("reporter_id");
                            }
                            if (jSONObject6.has("shub_id")) {
                                jSONObject6.getString("shub_id");
                            }
                            if (jSONObject6.has("group_tags")) {
                                jSONObject6.getString("group_tags");
                            }
                            if (jSONObject6.has("from_featured")) {
                                jSONObject6.getString("from_featured");
                            }
                            if (jSONObject6.has("to_featured")) {
                                jSONObject6.getString("to_featured");
                            }
                            if (jSONObject6.has("featured_schedule")) {
                                jSONObject6.getString("featured_schedule");
                            }
                            if (jSONObject6.has("subtitles")) {
                                jSONObject6.getString("subtitles");
                            }
                            if (jSONObject6.has("api")) {
                                jSONObject6.getString("api");
                            }
                            if (jSONObject6.has("mobile_app")) {
                                jSONObject6.getString("mobile_app");
                            }
                            if (jSONObject6.has("mango_user_id")) {
                                jSONObject6.getString("mango_user_id");
                            }
                            if (jSONObject6.has("external_playback")) {
                                jSONObject6.getString("external_playback");
                            }
                            if (jSONObject6.has("cat_id")) {
                                jSONObject6.getString("cat_id");
                            }
                            if (jSONObject6.has("cat_en")) {
                                jSONObject6.getString("cat_en");
                            }
                            if (jSONObject6.has("cat_ar")) {
                                jSONObject6.getString("cat_ar");
                            }
                            if (jSONObject6.has("atv_thumbnail")) {
                                jSONObject6.getString("atv_thumbnail");
                            }
                            if (jSONObject6.has("position")) {
                                podcasts.setPosition(jSONObject6.getInt("position"));
                            }
                            if (jSONObject6.has("show_parent")) {
                                int appUtilsValue2 = AppUtils.mode;
                                JSONObject jSONObject7 = jSONObject6.getJSONObject("show_parent");
                                if (jSONObject7.has("geo_status")) {
                                    jSONObject7.getString("geo_status");
                                }
                                if (jSONObject7.has("geo_countries")) {
                                    jSONObject7.getString("geo_countries");
                                }
                            }
                            list.add(podcasts);
                        }
                    }
                    contentCats.setItems(list);
                }
                contentList.add(contentCats);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentList;
    }

}
