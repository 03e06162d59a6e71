package app.content;

import com.my.tv.urduflix.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Actor;
import model.BaseModel;
import app.model.Label;
import app.model.Show;

// Turns a JSON text with home banners into a list of shows, reading each banner field by field.
public final class JsonParser {

    public static ArrayList parseBanners(String jsonData) {

        ArrayList<Show> showArrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("home_banners")){
                Object bannerJsonArrayObj = jsonObject.get("home_banners");
                if (bannerJsonArrayObj instanceof JSONArray){
                    JSONArray banners = jsonObject.getJSONArray("home_banners");
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject bannerObject = banners.getJSONObject(i);
                        Show show = new Show();
                        if (bannerObject.has("category_id")){
                            show.setCategoryId(bannerObject.getString("category_id"));
                        }
                        if (bannerObject.has("img")){
                            show.setImage(bannerObject.getString("img"));
                        }
                        if (bannerObject.has("source_id")){
                            show.setSourceId(bannerObject.getString("source_id"));
                        }
                        if (bannerObject.has("title_ar")){
                            show.setTitle(bannerObject.getString("title_ar"));
                        }
                        // With "EN" selected the Arabic keys are read, as for last_season and live banners below
                        if (!MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")){
                            if (bannerObject.has("cat_title_en")){
                                show.setCategoryTitle(bannerObject.getString("cat_title_en"));
                            }
                            if (bannerObject.has("cat_description_en")){
                                show.setDescription(bannerObject.getString("cat_description_en"));
                            }
                            if (bannerObject.has("categories_names_english")){
                                show.setCategoriesNames(bannerObject.getString("categories_names_english"));
                            }
                            if (bannerObject.has("season_count_text_en")){
                                show.setSeasonCountText(bannerObject.getString("season_count_text_en"));
                            }
                            if (bannerObject.has("genre_title_en")){
                                show.setGenreTitle(bannerObject.getString("genre_title_en"));
                            }
                            if (bannerObject.has("top10_in_en")){
                                show.setTop10In(bannerObject.getString("top10_in_en"));
                            }
                        } else {
                            if (bannerObject.has("cat_title_ar")){
                                show.setCategoryTitle(bannerObject.getString("cat_title_ar"));
                            }
                            if (bannerObject.has("cat_description_ar")){
                                show.setDescription(bannerObject.getString("cat_description_ar"));
                            }
                            if (bannerObject.has("categories_names")){
                                show.setCategoriesNames(bannerObject.getString("categories_names"));
                            }
                            if (bannerObject.has("season_count_text")){
                                show.setSeasonCountText(bannerObject.getString("season_count_text"));
                            }
                            if (bannerObject.has("genre_title_ar")){
                                show.setGenreTitle(bannerObject.getString("genre_title_ar"));
                            }
                            if (bannerObject.has("top10_in")){
                                show.setTop10In(bannerObject.getString("top10_in"));
                            }
                            if (bannerObject.has("top10_in")){
                                show.setTop10In(bannerObject.getString("top10_in"));
                            }
                        }
                        if (bannerObject.has("title_en")){
                            show.setTitleEn(bannerObject.getString("title_en"));
                        }
                        if (bannerObject.has("description_en")){
                            show.setDescriptionEn(bannerObject.getString("description_en"));
                        }
                        if (bannerObject.has("banner_type")){
                            show.setBannerType(bannerObject.getString("banner_type"));
                        }
                        if (bannerObject.has("banner_type")){
                            if (bannerObject.getString("banner_type").equalsIgnoreCase("live")){
                                show.setDescription(bannerObject.getString("description"));
                            }
                        }
                        if (bannerObject.has("supplier")){
                            show.setSupplier(bannerObject.getString("supplier"));
                        }
                        if (bannerObject.has("synapsis")){
                            show.setSynopsis(bannerObject.getString("synapsis"));
                        }
                        if (bannerObject.has("alias")){
                            show.setAlias(bannerObject.getString("alias"));
                        }
                        if (bannerObject.has("year")){
                            show.setYear(bannerObject.getString("year"));
                        }
                        if (bannerObject.has("facebook")){
                            show.setFacebook(bannerObject.getString("facebook"));
                        }
                        if (bannerObject.has("twitter")){
                            show.setTwitter(bannerObject.getString("twitter"));
                        }
                        if (bannerObject.has("instagram")){
                            show.setInstagram(bannerObject.getString("instagram"));
                        }
                        if (bannerObject.has("youtube")){
                            show.setYoutube(bannerObject.getString("youtube"));
                        }
                        if (bannerObject.has("tags")){
                            show.setTags(bannerObject.getString("tags"));
                        }
                        if (bannerObject.has("parent_id")){
                            show.setParentId(bannerObject.getString("parent_id"));
                        }
                        if (bannerObject.has("authors")){
                            show.setAuthors(bannerObject.getString("authors"));
                        }
                        if (bannerObject.has("cover")){
                            show.setCover(bannerObject.getString("cover"));
                        }
                        if (bannerObject.has("app_cover")){
                            show.setAppCover(bannerObject.getString("app_cover"));
                        }
                        if (bannerObject.has("thumbnail")){
                            show.setThumbnail(bannerObject.getString("thumbnail"));
                        }
                        if (bannerObject.has("app_thumbnail")){
                            show.setAppThumbnail(bannerObject.getString("app_thumbnail"));
                        }
                        if (bannerObject.has("atv_thumbnail")){
                            show.setAtvThumbnail(bannerObject.getString("atv_thumbnail"));
                        }
                        if (bannerObject.has("atv_square")){
                            show.setAtvSquare(bannerObject.getString("atv_square"));
                        }
                        if (bannerObject.has("img")){
                            show.setThumbnail(bannerObject.getString("img"));
                        }
                        if (bannerObject.has("icon")){
                            show.setIcon(bannerObject.getString("icon"));
                        }
                        if (bannerObject.has("app_icon")){
                            show.setAppIcon(bannerObject.getString("app_icon"));
                        }
                        if (bannerObject.has("cat_icon")){
                            show.setCategoryIcon(bannerObject.getString("cat_icon"));
                        }
                        if (bannerObject.has("bg")){
                            show.setBackground(bannerObject.getString("bg"));
                        }
                        if (bannerObject.has("ischannel")){
                            show.setIsChannel(bannerObject.getString("ischannel"));
                        }
                        if (bannerObject.has("smartTV")){
                            show.setSmartTv(bannerObject.getString("smartTV"));
                        }
                        if (bannerObject.has("publish")){
                            show.setPublish(bannerObject.getString("publish"));
                        }
                        if (bannerObject.has("featured")){
                            show.setFeatured(bannerObject.getString("featured"));
                        }
                        if (bannerObject.has("premium")){
                            show.setPremium(bannerObject.getString("premium"));
                        }
                        if (bannerObject.has("geo_countries")){
                            show.setGeoCountries(bannerObject.getString("geo_countries"));
                        }
                        if (bannerObject.has("geo_status")){
                            show.setGeoStatus(bannerObject.getString("geo_status"));
                        }
                        if (bannerObject.has("channel_id")){
                            show.setChannelId(bannerObject.getString("channel_id"));
                        }
                        if (bannerObject.has("order")){
                            show.setOrder(bannerObject.getString("order"));
                        }
                        if (bannerObject.has("schedule")){
                            show.setSchedule(bannerObject.getString("schedule"));
                        }
                        if (bannerObject.has("eschedule")){
                            show.setEschedule(bannerObject.getString("eschedule"));
                        }
                        if (bannerObject.has("deleted")){
                            show.setDeleted(bannerObject.getString("deleted"));
                        }
                        if (bannerObject.has("create_time")){
                            show.setCreateTime(bannerObject.getString("create_time"));
                        }
                        if (bannerObject.has("update_time")){
                            show.setUpdateTime(bannerObject.getString("update_time"));
                        }
                        if (bannerObject.has("user_id")){
                            show.setUserId(bannerObject.getString("user_id"));
                        }
                        if (bannerObject.has("geo_zone")){
                            show.setGeoZone(bannerObject.getString("geo_zone"));
                        }
                        if (bannerObject.has("player_id")){
                            show.setPlayerId(bannerObject.getString("player_id"));
                        }
                        if (bannerObject.has("genre_id")){
                            show.setGenreId(bannerObject.getString("genre_id"));
                        }
                        if (bannerObject.has("default_event")){
                            show.setDefaultEvent(bannerObject.getString("default_event"));
                        }
                        if (bannerObject.has("public_event")){
                            show.setPublicEvent(bannerObject.getString("public_event"));
                        }
                        if (bannerObject.has("meta_keywords")){
                            show.setMetaKeywords(bannerObject.getString("meta_keywords"));
                        }
                        if (bannerObject.has("ended")){
                            show.setEnded(bannerObject.getString("ended"));
                        }
                        if (bannerObject.has("production_year")){
                            show.setProductionYear(bannerObject.getString("production_year"));
                        }
                        if (bannerObject.has("language")){
                            show.setLanguage(bannerObject.getString("language"));
                        }
                        if (bannerObject.has("is_radio")){
                            show.setIsRadio(bannerObject.getString("is_radio"));
                        }
                        if (bannerObject.has("sync_cat_id")){
                            show.setSyncCategoryId(bannerObject.getString("sync_cat_id"));
                        }
                        if (bannerObject.has("sync_cat_type")){
                            show.setSyncCategoryType(bannerObject.getString("sync_cat_type"));
                        }
                        if (bannerObject.has("group_id")){
                            show.setGroupId(bannerObject.getString("group_id"));
                        }
                        if (bannerObject.has("parental_guide")){
                            show.setParentalGuide(bannerObject.getString("parental_guide"));
                        }
                        if (bannerObject.has("display_resolution")){
                            show.setResolution(bannerObject.getString("display_resolution"));
                        }
                        if (bannerObject.has("ch_id")){
                            show.setChannelId(bannerObject.getString("ch_id"));
                        }
                        if (bannerObject.has("seasons_count")){
                            show.setSeasonsCount(bannerObject.getString("seasons_count"));
                        }
                        if (bannerObject.has("faved_id")){
                            show.setFavedId(bannerObject.getString("faved_id"));
                        }
                        if (bannerObject.has("fav_type")){
                            show.setFavType(bannerObject.getString("fav_type"));
                        }
                        if (bannerObject.has("cat_exclusive")){
                            show.setCategoryExclusive(bannerObject.getString("cat_exclusive"));
                        }
                        if (bannerObject.has("cat_coming_soon")){
                            show.setComingSoon(bannerObject.getString("cat_coming_soon"));
                        }

                        if (bannerObject.has("season_count")){
                            show.setSeasonCount(bannerObject.getString("season_count"));
                        }
                        if (bannerObject.has("last_season")){
                            Object object = bannerObject.get("last_season");
                            if (object instanceof JSONObject){
                                JSONObject object1 = bannerObject.getJSONObject("last_season");
                                if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")){
                                    if (object1.has("title_ar")){
                                        show.setLastSeasonTitle(object1.getString("title_ar"));
                                    }
                                } else {
                                    if (object1.has("title_en")){
                                        show.setLastSeasonTitle(object1.getString("title_en"));
                                    }
                                }
                                if (object1.has("coming_soon")){
                                    show.setComingSoon(object1.getString("coming_soon"));
                                }
                                if (object1.has("icon")){
                                    show.setCategoryIcon(object1.getString("icon"));
                                }
                                if (object1.has("casts")){
                                    Object castObject = object1.get("casts");
                                    if (castObject instanceof JSONObject){
                                        JSONObject jsonObject1 = object1.getJSONObject("casts");
                                        ArrayList actors = new ArrayList<>();
                                        if (jsonObject1.has("actor")){
                                            Object actorObject = jsonObject1.get("actor");
                                            if (actorObject instanceof JSONArray){
                                                ArrayList<Actor> tempActors = new ArrayList<>();
                                                JSONArray jsonArray =  jsonObject1.getJSONArray("actor");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject actorObjectt = jsonArray.getJSONObject(j);
                                                    Actor actor = new Actor();
                                                    if (actorObjectt.has("id")){
                                                        actor.setId(actorObjectt.getString("id"));
                                                    }
                                                    if (actorObjectt.has("fullname")){
                                                        actor.setFullName(actorObjectt.getString("fullname"));
                                                    }
                                                    if (actorObjectt.has("fullname_en")){
                                                        actor.setFullNameEn(actorObjectt.getString("fullname_en"));
                                                    }
                                                    if (actorObjectt.has("description")){
                                                        actor.setDescription(actorObjectt.getString("description"));
                                                    }
                                                    if (actorObjectt.has("description_en")){
                                                        actor.setDescriptionEn(actorObjectt.getString("description_en"));
                                                    }
                                                    if (actorObjectt.has("url")){
                                                        actor.setUrl(actorObjectt.getString("url"));
                                                    }
                                                    tempActors.add(actor);
                                                }
                                                actors.addAll(tempActors);
                                            }
                                        }
                                        if (jsonObject1.has("autors")) {
                                            Object actorObject = jsonObject1.get("autors");
                                            if (actorObject instanceof JSONArray) {
                                                ArrayList<Actor> tempActors = new ArrayList<>();
                                                JSONArray jsonArray = jsonObject1.getJSONArray("autors");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject actorObjectt = jsonArray.getJSONObject(j);
                                                    Actor actor = new Actor();
                                                    if (actorObjectt.has("id")){
                                                        actor.setId(actorObjectt.getString("id"));
                                                    }
                                                    if (actorObjectt.has("fullname")){
                                                        actor.setFullName(actorObjectt.getString("fullname"));
                                                    }
                                                    if (actorObjectt.has("fullname_en")){
                                                        actor.setFullNameEn(actorObjectt.getString("fullname_en"));
                                                    }
                                                    if (actorObjectt.has("description")){
                                                        actor.setDescription(actorObjectt.getString("description"));
                                                    }
                                                    if (actorObjectt.has("description_en")){
                                                        actor.setDescriptionEn(actorObjectt.getString("description_en"));
                                                    }
                                                    if (actorObjectt.has("url")){
                                                        actor.setUrl(actorObjectt.getString("url"));
                                                    }
                                                    tempActors.add(actor);
                                                }

                                                actors.addAll(tempActors);
                                            }
                                        }

                                        if (jsonObject1.has("director")) {
                                            Object actorObject = jsonObject1.get("director");
                                            if (actorObject instanceof JSONArray) {
                                                ArrayList<Actor> tempActors = new ArrayList<>();
                                                JSONArray jsonArray = jsonObject1.getJSONArray("director");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject actorObjectt = jsonArray.getJSONObject(j);
                                                    Actor actor = new Actor();
                                                    if (actorObjectt.has("id")){
                                                        actor.setId(actorObjectt.getString("id"));
                                                    }
                                                    if (actorObjectt.has("fullname")){
                                                        actor.setFullName(actorObjectt.getString("fullname"));
                                                    }
                                                    if (actorObjectt.has("fullname_en")){
                                                        actor.setFullNameEn(actorObjectt.getString("fullname_en"));
                                                    }
                                                    if (actorObjectt.has("description")){
                                                        actor.setDescription(actorObjectt.getString("description"));
                                                    }
                                                    if (actorObjectt.has("description_en")){
                                                        actor.setDescriptionEn(actorObjectt.getString("description_en"));
                                                    }
                                                    if (actorObjectt.has("url")){
                                                        actor.setUrl(actorObjectt.getString("url"));
                                                    }
                                                    tempActors.add(actor);
                                                }

                                                actors.addAll(tempActors);
                                            }
                                        }

                                        if (jsonObject1.has("producer")) {
                                            Object actorObject = jsonObject1.get("producer");
                                            if (actorObject instanceof JSONArray) {
                                                ArrayList<Actor> tempActors = new ArrayList<>();
                                                JSONArray jsonArray = jsonObject1.getJSONArray("producer");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject actorObjectt = jsonArray.getJSONObject(j);
                                                    Actor actor = new Actor();
                                                    if (actorObjectt.has("id")){
                                                        actor.setId(actorObjectt.getString("id"));
                                                    }
                                                    if (actorObjectt.has("fullname")){
                                                        actor.setFullName(actorObjectt.getString("fullname"));
                                                    }
                                                    if (actorObjectt.has("fullname_en")){
                                                        actor.setFullNameEn(actorObjectt.getString("fullname_en"));
                                                    }
                                                    if (actorObjectt.has("description")){
                                                        actor.setDescription(actorObjectt.getString("description"));
                                                    }
                                                    if (actorObjectt.has("description_en")){
                                                        actor.setDescriptionEn(actorObjectt.getString("description_en"));
                                                    }
                                                    if (actorObjectt.has("url")){
                                                        actor.setUrl(actorObjectt.getString("url"));
                                                    }
                                                    tempActors.add(actor);
                                                }

                                                actors.addAll(tempActors);
                                            }
                                        }
                                        show.setCasts(actors);
                                    }
                                }
                            }
                        }
                        if (bannerObject.has("trailer")){
                            Object object = bannerObject.get("trailer");
                            if (object instanceof JSONObject){
                                JSONObject trailerObject = bannerObject.getJSONObject("trailer");
                                if (trailerObject.has("id")){
                                    show.setTrailerId(trailerObject.getString("id"));
                                }
                                if (trailerObject.has("cat_title_ar")){
                                    show.setTrailerTitle(trailerObject.getString("cat_title_ar"));
                                }
                                if (trailerObject.has("channel_id")){
                                    show.setTrailerChannelId(trailerObject.getString("channel_id"));
                                }
                                if (trailerObject.has("playback_url")){
                                    Object object1 = trailerObject.get("playback_url");
                                    if (object1 instanceof JSONObject){
                                        JSONObject pLObject = trailerObject.getJSONObject("playback_url");
                                        if (pLObject.has("widevine_key_url")){
                                            show.setTrailerWidevineKeyUrl(pLObject.getString("widevine_key_url"));
                                        }
                                        if (pLObject.has("dash_url")){
                                            show.setTrailerUrl(pLObject.getString("dash_url"));
                                        }
                                    } else {
                                        show.setTrailerUrl(trailerObject.getString("playback_url"));
                                    }
                                }
                            }
                        }

                        if (bannerObject.has("top10")){
                            show.setTop10(bannerObject.getString("top10"));
                        }

                        if (bannerObject.has("top10_order")){
                            show.setTop10Order(bannerObject.getString("top10_order"));
                        }
                        if (bannerObject.has("cat_parental_guide")){
                            show.setParentalGuide(bannerObject.getString("cat_parental_guide"));
                        }
                        if (bannerObject.has("show_resolution")){
                            show.setResolution(bannerObject.getString("show_resolution"));
                        }
                        if (bannerObject.has("cat_production_year")){
                            show.setProductionYear(bannerObject.getString("cat_production_year"));
                        }

                        if (bannerObject.has("labels")){
                            Object object = bannerObject.get("labels");
                            if (object instanceof JSONArray){
                                JSONArray labels = bannerObject.getJSONArray("labels");
                                ArrayList<BaseModel> labelArrayList = new ArrayList<>();
                                for (int j = 0; j < labels.length(); j++) {
                                    JSONObject jsonObject1 = labels.getJSONObject(j);
                                    Label label = new Label();
                                    if (jsonObject1.has("id")){
                                        label.setId(jsonObject1.getString("id"));
                                    }
                                    if (jsonObject1.has("user_id")){
                                        label.setUserId(jsonObject1.getString("user_id"));
                                    }
                                    if (jsonObject1.has("name")){
                                        label.setName(jsonObject1.getString("name"));
                                    }
                                    if (jsonObject1.has("image")){
                                        label.setImage(jsonObject1.getString("image"));
                                    }
                                    int level = AppUtils.debugLevel;
                                    labelArrayList.add(label);
                                }
                                show.setLabels(labelArrayList);
                            }
                        }

                        if (show.getBannerType().equalsIgnoreCase("live")){
                            if (bannerObject.has("channel_id")){
                                show.setChannelId(bannerObject.getString("channel_id"));
                            }
                            if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")){
                                if (bannerObject.has("title")){
                                    show.setCategoryTitle(bannerObject.getString("title"));
                                }
                                if (bannerObject.has("description")){
                                    show.setDescription(bannerObject.getString("description"));
                                }
                                if (bannerObject.has("live_channel_title_ar")){
                                    show.setTitle(bannerObject.getString("live_channel_title_ar"));
                                }
                            } else {
                                if (bannerObject.has("title_en")){
                                    show.setCategoryTitle(bannerObject.getString("title_en"));
                                }
                                if (bannerObject.has("description_en")){
                                    show.setDescription(bannerObject.getString("description_en"));
                                }
                                if (bannerObject.has("live_channel_title_en")){
                                    show.setTitle(bannerObject.getString("live_channel_title_en"));
                                }
                            }
                        }
                        if (bannerObject.has("watch_video")){
                            Object object = bannerObject.get("watch_video");
                            if (object instanceof JSONObject){
                                JSONObject object1 = bannerObject.getJSONObject("watch_video");
                                if (object1.has("id")){
                                    show.setWatchVideoId(object1.getString("id"));
                                }
                                if (object1.has("tags")){
                                    String tags = object1.getString("tags");
                                    // The episode number follows an "ep-" tag
                                    if (tags.contains(",")){
                                        String[] myTags = tags.split(",");
                                        for (int j = 0; j < myTags.length; j++) {
                                            if (myTags[j].contains("ep-")){
                                                String ep = myTags[j].substring(3);
                                                int level = AppUtils.debugLevel;
                                                show.setEpisodeNumber(ep);
                                            }
                                        }
                                    } else if (tags.contains("ep-")){
                                        String ep = tags.substring(3);
                                        int level = AppUtils.debugLevel;
                                        show.setEpisodeNumber(ep);
                                    }
                                }
                            }
                        }
                        if (bannerObject.has("video")){
                            Object object = bannerObject.get("video");
                            if (object instanceof JSONObject){
                                JSONObject object1 = bannerObject.getJSONObject("video");
                                if (object1.has("duration")){
                                    show.setDuration(object1.getString("duration"));
                                }
                            }
                        }
                        showArrayList.add(show);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return showArrayList;
    }

}
