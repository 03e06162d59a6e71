package app.content;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.dialog.UserPreferences;
import app.model.Actor;
import app.model.AudioItem;
import app.model.Carousel;
import app.model.Catalog;
import app.model.Category;
import app.model.CategoryItem;
import app.model.Channel;
import app.model.ContentItem;
import app.model.Country;
import app.model.EpisodeItem;
import app.model.KeyValue;
import app.model.Label;
import app.model.PageInfo;
import app.model.Show;
import app.model.StreamSource;
import app.model.SubtitleTrack;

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
                                    audioItem.episodeNumber = episode;
                                }
                                i2++;
                            }
                        } else if (str2.contains("ep-")) {
                            String episode = str2.substring("ep-".length());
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

	// Parses a media item's details; on a JSON error the partly filled item is still returned.
	public static Catalog parseCatalog(String json) {
		Catalog catalog = new Catalog();
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("id")) {
				catalog.setTitle(object.getString("id"));
			}
			if (object.has("title")) {
				object.getString("title");
			}
			if (object.has("title_en")) {
				catalog.setCode(object.getString("title_en"));
			}
			if (object.has("title_ar")) {
				catalog.setSlug(object.getString("title_ar"));
			}
			if (object.has("description_en")) {
				object.getString("description_en");
			}
			if (object.has("description_ar")) {
				catalog.setColor(object.getString("description_ar"));
			}
			if (object.has("img")) {
				catalog.setGroup(object.getString("img"));
			}
			if (object.has("img_wide")) {
				object.getString("img_wide");
			}
			if (object.has("duration")) {
				catalog.setPrefix(object.getString("duration"));
			}
			if (object.has("mediaURL")) {
				catalog.setPhone(object.getString("mediaURL"));
			}
			if (object.has("skip_duration")) {
				catalog.setStatus(object.getString("skip_duration"));
			}
			if (object.has("production_year")) {
				object.getString("production_year");
			}
			if (object.has("cat_skip_duration")) {
				String catSkipDuration = object.getString("cat_skip_duration");
				if (TextUtils.isEmpty(catalog.getStatus()) || catalog.getStatus().equals("null") || catalog.getStatus().equals("0")) {
					catalog.setStatus(catSkipDuration);
				}
			}
			if (!object.has("playbackURL") || !(object.get("playbackURL") instanceof JSONObject)) {
				if (object.has("playbackURL")) {
					catalog.setTagline(object.getString("playbackURL"));
				}
			} else {
				JSONObject playback = object.getJSONObject("playbackURL");
				if (playback.has("drm")) {
					catalog.setLabel(playback.getString("drm"));
				}
				if (catalog.getLabel().equals("yes")) {
					if (playback.has("widevine_key_url")) {
						catalog.setAlias(playback.getString("widevine_key_url"));
					}
					if (playback.has("dash_url")) {
						catalog.setTagline(playback.getString("dash_url"));
					}
				}
			}
			if (object.has("category_id")) {
				object.getString("category_id");
			}
			if (object.has("channel_id")) {
				catalog.setEmail(object.getString("channel_id"));
			}
			if (object.has("geo_status")) {
				catalog.setWebsite(object.getString("geo_status"));
			}
			if (object.has("geo_countries")) {
				catalog.setLogo(object.getString("geo_countries"));
			}
			if (object.has("recorder_date")) {
				object.getString("recorder_date");
			}
			if (object.has("publish_time")) {
				object.getString("publish_time");
			}
			if (object.has("premium")) {
				catalog.setSummary(object.getString("premium"));
			}
			if (object.has("cat_premium")) {
				catalog.setTail(object.getString("cat_premium"));
			}
			if (object.has("vip")) {
				catalog.setSuffix(object.getString("vip"));
			}
			if (object.has("cat_id")) {
				catalog.setSize(object.getString("cat_id"));
			}
			if (object.has("cat_en")) {
				catalog.setWeight(object.getString("cat_en"));
			}
			if (object.has("cat_ar")) {
				catalog.setWidth(object.getString("cat_ar"));
			}
			if (object.has("channel_title_ar")) {
				object.getString("channel_title_ar");
			}
			if (object.has("extra_ads_tag")) {
				catalog.setHint(object.getString("extra_ads_tag"));
			}
			if (object.has("meta_keywords")) {
				object.getString("meta_keywords");
			}
			if (object.has("parental_control")) {
				object.getString("parental_control");
			}
			if (object.has("all_fav_types") && (object.get("all_fav_types") instanceof JSONArray)) {
				JSONArray favTypes = object.getJSONArray("all_fav_types");
				for (int i = 0; i < favTypes.length(); i++) {
					JSONObject favType = favTypes.getJSONObject(i);
					if (favType.has("fav_type")) {
						favType.getString("fav_type");
					}
				}
			}
			if (object.has("tags")) {
				String tags = object.getString("tags");
				if (tags.contains(",")) {
					String[] parts = tags.split(",");
					for (int i = 0; i < parts.length; i++) {
						if (parts[i].contains("ep-")) {
							String episode = parts[i].substring(3);
							catalog.setCaption(episode);
						}
					}
				} else if (tags.contains("ep-")) {
					String episode = tags.substring(3);
					catalog.setCaption(episode);
				}
			}
			// Values from the parent that are handed on to every related item
			String hideDates;
			String parentTitle;
			if (object.has("parent")) {
				JSONObject parent = object.getJSONObject("parent");
				if (parent.has("geo_status")) {
					catalog.setBanner(parent.getString("geo_status"));
				}
				if (parent.has("geo_countries")) {
					catalog.setRating(parent.getString("geo_countries"));
				}
				if (parent.has("id")) {
					catalog.setHeight(parent.getString("id"));
				}
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                    if (parent.has("title_ar")) {
                        catalog.setAltText(parent.getString("title_ar"));
                    }
                } else if (parent.has("title_en")) {
                    catalog.setAltText(parent.getString("title_en"));
                    parent.getString("title_en");
                }
				if (parent.has("title_ar")) {
					catalog.setStamp(parent.getString("title_ar"));
				}
				if (parent.has("title_en")) {
					catalog.setSeal(parent.getString("title_en"));
				}
				if (parent.has("description_ar")) {
					parent.getString("description_ar");
				}
				if (parent.has("parent_id")) {
					parent.getString("parent_id");
				}
				if (parent.has("hide_episode_number")) {
					catalog.setNote(parent.getString("hide_episode_number"));
				}
				if (parent.has("season_count_text")) {
					parent.getString("season_count_text");
				}
				if (parent.has("genre_id")) {
					catalog.setSubhead(parent.getString("genre_id"));
				}
				if (parent.has("parental_guide")) {
					parent.getString("parental_guide");
				}
				if (parent.has("display_resolution")) {
					parent.getString("display_resolution");
				}
				if (parent.has("top10")) {
					parent.getString("top10");
				}
				if (parent.has("top10_order")) {
					parent.getString("top10_order");
				}
				if (parent.has("top10_in")) {
					parent.getString("top10_in");
				}
				if (parent.has("production_year")) {
					parent.getString("production_year");
				}
				if (parent.has("genre_title_ar")) {
					parent.getString("genre_title_ar");
				}
				if (parent.has("premium")) {
					catalog.setShadow(parent.getString("premium"));
				}
				if (object.has("vip")) {
					catalog.setBorder(object.getString("vip"));
				}
				if (parent.has("casts") && (parent.get("casts") instanceof JSONObject)) {
					JSONObject casts = parent.getJSONObject("casts");
					ArrayList castList = new ArrayList();
					if (casts.has("actor") && (casts.get("actor") instanceof JSONArray)) {
						ArrayList actors = new ArrayList();
						JSONArray actorArray = casts.getJSONArray("actor");
						for (int i = 0; i < actorArray.length(); i++) {
							JSONObject actorJson = actorArray.getJSONObject(i);
							Actor actor = new Actor();
							if (actorJson.has("id")) {
								actor.setId(actorJson.getString("id"));
							}
							if (actorJson.has("fullname")) {
								actor.setFullName(actorJson.getString("fullname"));
							}
							if (actorJson.has("fullname_en")) {
								actor.setFullNameEn(actorJson.getString("fullname_en"));
							}
							if (actorJson.has("description")) {
								actor.setDescription(actorJson.getString("description"));
							}
							if (actorJson.has("description_en")) {
								actor.setDescriptionEn(actorJson.getString("description_en"));
							}
							if (actorJson.has("url")) {
								actor.setUrl(actorJson.getString("url"));
							}
							actors.add(actor);
						}
						castList.addAll(actors);
					}
					if (casts.has("autors") && (casts.get("autors") instanceof JSONArray)) {
						ArrayList authors = new ArrayList();
						JSONArray authorArray = casts.getJSONArray("autors");
						for (int i = 0; i < authorArray.length(); i++) {
							JSONObject authorJson = authorArray.getJSONObject(i);
							Actor actor2 = new Actor();
							if (authorJson.has("id")) {
								actor2.setId(authorJson.getString("id"));
							}
							if (authorJson.has("fullname")) {
								actor2.setFullName(authorJson.getString("fullname"));
							}
							if (authorJson.has("fullname_en")) {
								actor2.setFullNameEn(authorJson.getString("fullname_en"));
							}
							if (authorJson.has("description")) {
								actor2.setDescription(authorJson.getString("description"));
							}
							if (authorJson.has("description_en")) {
								actor2.setDescriptionEn(authorJson.getString("description_en"));
							}
							if (authorJson.has("url")) {
								actor2.setUrl(authorJson.getString("url"));
							}
							authors.add(actor2);
						}
						castList.addAll(authors);
					}
					if (casts.has("director") && (casts.get("director") instanceof JSONArray)) {
						ArrayList directors = new ArrayList();
						JSONArray directorArray = casts.getJSONArray("director");
						for (int i = 0; i < directorArray.length(); i++) {
							JSONObject directorJson = directorArray.getJSONObject(i);
							Actor actor3 = new Actor();
							if (directorJson.has("id")) {
								actor3.setId(directorJson.getString("id"));
							}
							if (directorJson.has("fullname")) {
								actor3.setFullName(directorJson.getString("fullname"));
							}
							if (directorJson.has("fullname_en")) {
								actor3.setFullNameEn(directorJson.getString("fullname_en"));
							}
							if (directorJson.has("description")) {
								actor3.setDescription(directorJson.getString("description"));
							}
							if (directorJson.has("description_en")) {
								actor3.setDescriptionEn(directorJson.getString("description_en"));
							}
							if (directorJson.has("url")) {
								actor3.setUrl(directorJson.getString("url"));
							}
							directors.add(actor3);
						}
						castList.addAll(directors);
					}
					if (casts.has("producer") && (casts.get("producer") instanceof JSONArray)) {
						ArrayList producers = new ArrayList();
						JSONArray producerArray = casts.getJSONArray("producer");
						for (int i = 0; i < producerArray.length(); i++) {
							JSONObject producerJson = producerArray.getJSONObject(i);
							Actor actor4 = new Actor();
							if (producerJson.has("id")) {
								actor4.setId(producerJson.getString("id"));
							}
							if (producerJson.has("fullname")) {
								actor4.setFullName(producerJson.getString("fullname"));
							}
							if (producerJson.has("fullname_en")) {
								actor4.setFullNameEn(producerJson.getString("fullname_en"));
							}
							if (producerJson.has("description")) {
								actor4.setDescription(producerJson.getString("description"));
							}
							if (producerJson.has("description_en")) {
								actor4.setDescriptionEn(producerJson.getString("description_en"));
							}
							if (producerJson.has("url")) {
								actor4.setUrl(producerJson.getString("url"));
							}
							producers.add(actor4);
						}
						castList.addAll(producers);
					}
				}
				parentTitle = catalog.getAltText();
				hideDates = parent.optString("hide_dates", "0");
			} else {
				hideDates = "0";
				parentTitle = "";
			}
			if (object.has("parent_cat")) {
				JSONObject parentCat = object.getJSONObject("parent_cat");
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                    if (parentCat.has("title_ar")) {
                        catalog.setCountry(parentCat.getString("title_ar"));
                    }
                } else {
                    if (parentCat.has("title_en")) {
                        catalog.setCountry(parentCat.getString("title_en"));
                    }
                }
			}
			if (object.has("ads") && (object.get("ads") instanceof JSONObject)) {
				JSONObject ads = object.getJSONObject("ads");
				if (ads.has("preroll")) {
					JSONArray prerollArray = ads.getJSONArray("preroll");
					for (int i = 0; i < prerollArray.length(); i++) {
						JSONObject adJson = prerollArray.getJSONObject(i);
						StreamSource streamSource = new StreamSource();
						if (adJson.has("id")) {
							streamSource.setId(adJson.getString("id"));
						}
						if (adJson.has("ad_type")) {
							streamSource.setAdType(adJson.getString("ad_type"));
						}
						if (adJson.has("countries")) {
							streamSource.setCountries(adJson.getString("countries"));
						}
						if (adJson.has("duration")) {
							streamSource.setDuration(adJson.getInt("duration"));
						}
						if (adJson.has("skip_timeout") && TextUtils.isDigitsOnly(adJson.getString("skip_timeout"))) {
							streamSource.setSkipTimeout(adJson.getInt("skip_timeout"));
						}
						if (adJson.has("link")) {
							streamSource.setLink(adJson.getString("link"));
						}
						if (streamSource.getAdType().equalsIgnoreCase("local_server")) {
							if (adJson.has("m3u8")) {
								String m3u8 = adJson.getString("m3u8");
								if (m3u8 != null && !m3u8.contains("http")) {
									m3u8 = "http://" + m3u8;
								}
								streamSource.setAdUrl(m3u8);
							}
						} else if (adJson.has("google_doubleclick")) {
							streamSource.setAdUrl(adJson.getString("google_doubleclick"));
						}
						catalog.setLeftPanel(streamSource);
					}
				}
				if (ads.has("midroll")) {
					JSONArray midrollArray = ads.getJSONArray("midroll");
					for (int i = 0; i < midrollArray.length(); i++) {
						JSONObject adJson = midrollArray.getJSONObject(i);
						StreamSource streamSource2 = new StreamSource();
						if (adJson.has("id")) {
							streamSource2.setId(adJson.getString("id"));
						}
						if (adJson.has("ad_type")) {
							streamSource2.setAdType(adJson.getString("ad_type"));
						}
						if (adJson.has("countries")) {
							streamSource2.setCountries(adJson.getString("countries"));
						}
						if (adJson.has("duration")) {
							streamSource2.setDuration(adJson.getInt("duration"));
						}
						if (adJson.has("skip_timeout") && TextUtils.isDigitsOnly(adJson.getString("skip_timeout"))) {
							streamSource2.setSkipTimeout(adJson.getInt("skip_timeout"));
						}
						if (adJson.has("link")) {
							streamSource2.setLink(adJson.getString("link"));
						}
						if (streamSource2.getAdType().equalsIgnoreCase("local_server")) {
							if (adJson.has("m3u8")) {
								streamSource2.setAdUrl(adJson.getString("m3u8"));
							}
						} else if (adJson.has("google_doubleclick")) {
							streamSource2.setAdUrl(adJson.getString("google_doubleclick"));
						}
						catalog.setRightPanel(streamSource2);
					}
				}
				if (ads.has("postroll")) {
					JSONArray postrollArray = ads.getJSONArray("postroll");
					for (int i = 0; i < postrollArray.length(); i++) {
						JSONObject adJson = postrollArray.getJSONObject(i);
						StreamSource streamSource3 = new StreamSource();
						if (adJson.has("id")) {
							streamSource3.setId(adJson.getString("id"));
						}
						if (adJson.has("ad_type")) {
							streamSource3.setAdType(adJson.getString("ad_type"));
						}
						if (adJson.has("countries")) {
							streamSource3.setCountries(adJson.getString("countries"));
						}
						if (adJson.has("duration")) {
							streamSource3.setDuration(adJson.getInt("duration"));
						}
						if (adJson.has("skip_timeout") && TextUtils.isDigitsOnly(adJson.getString("skip_timeout"))) {
							streamSource3.setSkipTimeout(adJson.getInt("skip_timeout"));
						}
						if (adJson.has("link")) {
							streamSource3.setLink(adJson.getString("link"));
						}
						if (streamSource3.getAdType().equalsIgnoreCase("local_server")) {
							if (adJson.has("m3u8")) {
								streamSource3.setAdUrl(adJson.getString("m3u8"));
							}
						} else if (adJson.has("google_doubleclick")) {
							streamSource3.setAdUrl(adJson.getString("google_doubleclick"));
						}
					}
				}
			}
			if (object.has("related") && (object.get("related") instanceof JSONArray)) {
				ArrayList<ContentItem> list = new ArrayList<>();
				JSONArray relatedArray = object.getJSONArray("related");
				for (int i = 0; i < relatedArray.length(); i++) {
					JSONObject item = relatedArray.getJSONObject(i);
					PageInfo.Detail detail = new PageInfo.Detail();
					detail.setOrigin(hideDates);
					detail.setNote(catalog.getNote());
					detail.setAltText(parentTitle);
					if (item.has("id")) {
						detail.setText(item.getString("id"));
					}
					if (item.has("url")) {
						item.getString("url");
					}
					if (item.has("img")) {
						detail.setCaption(item.getString("img"));
					}
					if (item.has("img_wide")) {
						item.getString("img_wide");
					}
					if (item.has("app_img")) {
						item.getString("app_img");
					}
					if (item.has("title")) {
						item.getString("title");
					}
					if (item.has("title_en")) {
						detail.setDateLabel(item.getString("title_en"));
					}
					if (item.has("title_ar")) {
						detail.setEventName(item.getString("title_ar"));
					}
					if (item.has("duration")) {
						detail.setHeading(item.getString("duration"));
					}
					if (item.has("category_id")) {
						detail.setIcon(item.getString("category_id"));
					}
					if (item.has("completion_position")) {
						detail.setJumpLink(item.getString("completion_position"));
					}
					if (item.has("description_en")) {
						detail.setFooter(item.getString("description_en"));
					}
					if (item.has("description_ar")) {
						detail.setGroup(item.getString("description_ar"));
					}
					if (item.has("publish_time")) {
						item.getString("publish_time");
					}
					if (item.has("recorder_date")) {
						detail.setRecorderDate(item.getString("recorder_date"));
					}
					String itemTags;
					if (item.has("tags")) {
						itemTags = item.getString("tags");
						if (itemTags.contains(",")) {
							String[] parts = itemTags.split(",");
							for (int j = 0; j < parts.length; j++) {
								if (parts[j].contains("ep-")) {
									String episode = parts[j].substring(3);
									detail.setLead(episode);
								}
							}
						} else if (itemTags.contains("ep-")) {
							String episode = itemTags.substring(3);
							detail.setLead(episode);
						}
					} else {
						itemTags = "";
					}
					// Trailers are left out of the related list
					if (!itemTags.equals("Trailer")) {
						list.add(detail);
					}
				}
				catalog.setRelated(list);
			}
			if (object.has("next") && (object.get("next") instanceof JSONArray)) {
				JSONArray nextArray = object.getJSONArray("next");
				for (int i = 0; i < nextArray.length(); i++) {
					if (i == 0) {
						JSONObject nextJson = nextArray.getJSONObject(i);
						if (nextJson.has("id")) {
							catalog.setNextId(nextJson.getString("id"));
						}
                        if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                            if (nextJson.has("title_ar")) {
                                catalog.setNextTitle(nextJson.getString("title_ar"));
                            }
                        } else {
                            if (nextJson.has("title_en")) {
                                catalog.setNextTitle(nextJson.getString("title_en"));
                            }
                        }
						if (nextJson.has("img")) {
							String image = nextJson.getString("img");
							if (image != null && !image.contains("http")) {
								image = "https://media.example/analytics/" + image;
							}
							catalog.setNextImage(image);
						}
					}
				}
			}
			if (object.has("tracking")) {
				JSONObject tracking = object.getJSONObject("tracking");
				if (tracking.has("ip")) {
					catalog.setIp(tracking.getString("ip"));
				}
				if (tracking.has("city")) {
					tracking.getString("city");
				}
				if (tracking.has("country")) {
					JSONObject country = tracking.getJSONObject("country");
					if (country.has("code")) {
						String countryCode = country.getString("code");
						catalog.setCountryCode(countryCode);
						Country.tag = countryCode;
						UserPreferences helper = MyApplication.getInstance().getHelper();
						UserPreferences.putEncoded(helper.editor, "saved_country_code", countryCode);
						helper.editor.commit();
					}
					if (country.has("name")) {
						catalog.setCountryName(country.getString("name"));
					}
				}
			}
			if (object.has("resume_position")) {
				JSONObject resume = object.getJSONObject("resume_position");
				if (resume.has("position")) {
					catalog.setResumePosition(resume.getInt("position"));
				}
			}
			if (object.has("player_info") && (object.get("player_info") instanceof JSONObject)) {
				JSONObject playerInfo = object.getJSONObject("player_info");
				if (playerInfo.has("logo")) {
					catalog.setPlayerLogo(playerInfo.getString("logo"));
				}
				if (playerInfo.has("position")) {
					catalog.setLogoPosition(playerInfo.getString("position"));
				}
				if (playerInfo.has("next_episode_percent")) {
					catalog.setNextEpisodePercent(playerInfo.getString("next_episode_percent"));
				}
			}
			if (object.has("subtitle_tracks")) {
				JSONArray subtitleArray = object.getJSONArray("subtitle_tracks");
				ArrayList tracks = new ArrayList();
				for (int i = 0; i < subtitleArray.length(); i++) {
					SubtitleTrack subtitleTrack = new SubtitleTrack();
					JSONObject trackJson = subtitleArray.getJSONObject(i);
					if (trackJson.has("kind")) {
						subtitleTrack.setKind(trackJson.getString("kind"));
					}
					if (trackJson.has("label")) {
						subtitleTrack.setLabel(trackJson.getString("label"));
					}
					if (trackJson.has("srclang")) {
						subtitleTrack.setSrcLang(trackJson.getString("srclang"));
					}
					if (trackJson.has("src")) {
						subtitleTrack.setSrc(trackJson.getString("src"));
					}
					if (trackJson.has("default")) {
						subtitleTrack.setDefault(trackJson.getBoolean("default"));
					}
					tracks.add(subtitleTrack);
				}
				catalog.setOptions(tracks);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return catalog;
	}

    /**
     * Parses API JSON responses into app models using org.json.
     */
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
                        int level = AppUtils.NONE;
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
                        if (countryObj.has("code")) Country.tag = countryObj.getString("code");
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
                                        int level = AppUtils.NONE;
                                        video.episodeId = episodeId;
                                    }
                                }
                            } else if (tag.contains("ep-")) {
                                String episodeId = tag.substring(3);
                                int level = AppUtils.NONE;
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
                                int level = AppUtils.NONE;
                                ClipCat.episodeId = episodeId;
                            }
                        }
                    } else if (tag.contains("ep-")) {

                        String episodeId = tag.substring(3);
                        int level = AppUtils.NONE;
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
                            int level = AppUtils.NONE;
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

    /**
     * Parses raw JSON strings from the API into model objects.
     * Every field is guarded with {@code has(key)} so a missing field never throws.
     */
    /**
     * Parse a JSON array string into a list of Channel objects, including
     * their labels and live schedule entries.
     */
    public static ArrayList parseChannels(String jsonContent) {
        ArrayList channels = new ArrayList();
        try {
            JSONArray arr = new JSONArray(jsonContent);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                Channel ch = new Channel();
                String.valueOf(i + 1); // row number, unused

                if (obj.has("id"))                   { ch.id  = obj.getString("id"); }
                if (obj.has("title_ar"))             { ch.titleAr  = obj.getString("title_ar"); }
                if (obj.has("title_en"))             { ch.titleEn  = obj.getString("title_en"); }
                if (obj.has("description_ar"))       { obj.getString("description_ar"); }
                if (obj.has("description_en"))       { obj.getString("description_en"); }
                if (obj.has("icon"))                 { obj.getString("icon"); }
                if (obj.has("watermark"))            { obj.getString("watermark"); }
                if (obj.has("cover"))                { ch.cover = obj.getString("cover"); }
                if (obj.has("thumbnail"))            { ch.thumbnail   = obj.getString("thumbnail"); }
                if (obj.has("atv_thumbnail"))        { ch.atvThumbnail = obj.getString("atv_thumbnail"); }
                if (obj.has("secondary_thumbnail"))  { obj.getString("secondary_thumbnail"); }
                if (obj.has("live_icon"))            { obj.getString("live_icon"); }
                if (obj.has("catchup_icon"))         { obj.getString("catchup_icon"); }
                if (obj.has("transparent_logo"))     { ch.transparentLogo = obj.getString("transparent_logo"); }
                if (obj.has("AppName"))              { obj.getString("AppName"); }
                if (obj.has("StreamName"))           { obj.getString("StreamName"); }
                if (obj.has("Live_StreamName"))      { obj.getString("Live_StreamName"); }
                if (obj.has("Src_AppName"))          { obj.getString("Src_AppName"); }
                if (obj.has("Src_StreamName"))       { obj.getString("Src_StreamName"); }
                if (obj.has("isRadio"))              { ch.isRadio = obj.getString("isRadio"); }
                if (obj.has("catchup"))              { obj.getString("catchup"); }
                if (obj.has("premuim"))              { ch.premium = obj.getString("premuim"); }
                if (obj.has("playbackURL"))          { ch.playbackUrl = obj.getString("playbackURL"); }
                if (obj.has("homeLivePlayer"))       { obj.getString("homeLivePlayer"); }
                if (obj.has("enable_live"))          { obj.getString("enable_live"); }
                if (obj.has("geo_status"))           { ch.geoStatus = obj.getString("geo_status"); }
                if (obj.has("geo_countries"))        { ch.geoCountries = obj.getString("geo_countries"); }

                // Parse "labels" JSONArray → list of Label
                if (obj.has("labels") && obj.get("labels") instanceof JSONArray) {
                    JSONArray labelsArr = obj.getJSONArray("labels");
                    ArrayList<ContentItem> labels = new ArrayList<>();
                    for (int j = 0; j < labelsArr.length(); j++) {
                        JSONObject lo = labelsArr.getJSONObject(j);
                        Label label = new Label();
                        if (lo.has("id"))      { label.id = lo.getString("id"); }
                        if (lo.has("user_id")) { label.userId = lo.getString("user_id"); }
                        if (lo.has("name"))    { label.name = lo.getString("name"); }
                        if (lo.has("image"))   { label.image = lo.getString("image"); }
                        labels.add(label);
                    }
                    ch.labels = labels;
                }

                // Parse "live" schedule array → list of EpgEvent
                if (obj.has("live") && obj.get("live") instanceof JSONArray) {
                    ArrayList<Channel.EpgEvent> guide = new ArrayList<>();
                    JSONArray epgArr = obj.getJSONArray("live");
                    for (int k = 0; k < epgArr.length(); k++) {
                        JSONObject lo = epgArr.getJSONObject(k);
                        Channel.EpgEvent event = new Channel.EpgEvent();
                        if (obj.has("thumbnail"))     { obj.getString("thumbnail"); }
                        if (obj.has("atv_thumbnail")) { obj.getString("atv_thumbnail"); }
                        if (obj.has("icon"))          { obj.getString("icon"); }
                        if (lo.has("id"))             { lo.getString("id"); }
                        if (lo.has("userid"))         { lo.getString("userid"); }
                        if (lo.has("title"))          { lo.getString("title"); }
                        if (lo.has("description"))    { lo.getString("description"); }
                        if (lo.has("img"))            { lo.getString("img"); }
                        if (lo.has("start"))          { lo.getString("start"); }
                        if (lo.has("end"))            { lo.getString("end"); }
                        if (lo.has("stop"))           { lo.getString("stop"); }
                        if (lo.has("server_start"))   { lo.getString("server_start"); }
                        if (lo.has("server_stop"))    { lo.getString("server_stop"); }
                        if (lo.has("url"))            { lo.getString("url"); }
                        if (lo.has("allDay"))         { lo.getString("allDay"); }
                        if (lo.has("status"))         { lo.getString("status"); }
                        if (lo.has("event_title_ar")) { lo.getString("event_title_ar"); }
                        if (lo.has("channel_id"))     { lo.getString("channel_id"); }
                        if (lo.has("geo_status"))     { lo.getString("geo_status"); }
                        if (lo.has("geo_countries"))  { lo.getString("geo_countries"); }
                        if (lo.has("schedule_geo"))   { event.scheduleGeo = lo.getString("schedule_geo"); }
                        if (lo.has("schedule_geo_action")) { event.scheduleGeoAction = lo.getString("schedule_geo_action"); }
                        guide.add(event);
                    }
                    ch.liveEvents = guide;
                }

                channels.add(ch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channels;
    }

    public static Actor fromJson(String json) {
        Actor actor = new Actor();
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("id")) {
                actor.setId(obj.getString("id"));
            }
            if (obj.has("fullname")) {
                actor.setFullName(obj.getString("fullname"));
            }
            if (obj.has("fullname_en")) {
                actor.setFullNameEn(obj.getString("fullname_en"));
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
                            int unused = AppUtils.NONE;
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
                            int unused = AppUtils.NONE;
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
                            int unused = AppUtils.NONE;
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
                        show.setEschedule(jSONObject4.getString("eschedule"));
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
                            arrayList2.add(label);
                            i2++;
                        }
                        show.setLabels(arrayList2);
                    }
                    if (show.getPublish() != null) {
                        if (show.getPublish().equals("yes")) {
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
                        show.setEschedule(jSONObject4.getString("eschedule"));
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

    // Turns a JSON text with home banners into a list of shows, reading each banner field by field.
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
                        if (!MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")){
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
                            if (bannerObject.getString("banner_type").equalsIgnoreCase("live") && bannerObject.has("description")){
                                show.setDescription(bannerObject.getString("description"));
                            }
                        }
                        if (bannerObject.has("supplier")){
                            show.setSupplier(bannerObject.getString("supplier"));
                        }
                        if (bannerObject.has("synapsis")){
                            show.setSynapsis(bannerObject.getString("synapsis"));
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
                            show.setBg(bannerObject.getString("bg"));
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
                            show.setSyncCatId(bannerObject.getString("sync_cat_id"));
                        }
                        if (bannerObject.has("sync_cat_type")){
                            show.setSyncCatType(bannerObject.getString("sync_cat_type"));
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
                                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")){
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
                                ArrayList<ContentItem> labelArrayList = new ArrayList<>();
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
                                    int level = AppUtils.NONE;
                                    labelArrayList.add(label);
                                }
                                show.setLabels(labelArrayList);
                            }
                        }

                        if (show.getBannerType().equalsIgnoreCase("live")){
                            if (bannerObject.has("channel_id")){
                                show.setChannelId(bannerObject.getString("channel_id"));
                            }
                            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")){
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
                                                int level = AppUtils.NONE;
                                                show.setEpisodeNumber(ep);
                                            }
                                        }
                                    } else if (tags.contains("ep-")){
                                        String ep = tags.substring(3);
                                        int level = AppUtils.NONE;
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
                                            show.setEschedule(showJson.getString("eschedule"));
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
                                                    label.setId(jsonLabel.getString("id"));
                                                }
                                                if (jsonLabel.has("user_id")) {
                                                    label.setUserId(jsonLabel.getString("user_id"));
                                                }
                                                if (jsonLabel.has("name")) {
                                                    label.setName(jsonLabel.getString("name"));
                                                }
                                                if (jsonLabel.has("image")) {
                                                    label.setImage(jsonLabel.getString("image"));
                                                }
                                                arrayLabels.add(label);
                                            }
                                            show.setLabels(arrayLabels);
                                        }
                                        if (show.getPublish() != null && show.getPublish().equals("yes")) {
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
                                channelsVod.setEschedule(jSONObject3.getString("eschedule"));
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
                                    list2.add(label);
                                }
                                channelsVod.setLabels(list2);
                            }
                            // Only items whose status is "yes" are kept
                            if (channelsVod.getPublish() != null && channelsVod.getPublish().equals("yes")) {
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

    public static LinkedHashMap parseSearchResponse(Context activity, String response) {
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
                            int i2 = AppUtils.NONE;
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
                                arrayList2.add(label);
                            }
                            show.setLabels(arrayList2);
                        }
                        if (show.getPublish() != null && show.getPublish().equals("yes")) {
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
                                arrayList4.add(label2);
                            }
                            show2.setLabels(arrayList4);
                        }
                        if (show2.getPublish() != null && show2.getPublish().equals("yes")) {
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
                                arrayList6.add(label3);
                            }
                            show3.setLabels(arrayList6);
                        }
                        if (show3.getPublish() != null && show3.getPublish().equals("yes")) {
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
                                arrayList8.add(label4);
                            }
                            show4.setLabels(arrayList8);
                        }
                        if (show4.getPublish() != null && show4.getPublish().equals("yes")) {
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
                                arrayList10.add(label5);
                            }
                            show5.setLabels(arrayList10);
                        }
                        if (show5.getPublish() != null && show5.getPublish().equals("yes")) {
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
                                arrayList12.add(label6);
                            }
                            show6.setLabels(arrayList12);
                        }
                        if (show6.getPublish() != null && show6.getPublish().equals("yes")) {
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
                                        detail.setLead(substring);
                                    }
                                }
                            } else if (string2.contains("ep-")) {
                                String substring2 = string2.substring(3);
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
                        if (jSONObject16.has("fullname")) actor.setFullName(jSONObject16.getString("fullname"));
                        if (jSONObject16.has("fullname_en")) actor.setFullNameEn(jSONObject16.getString("fullname_en"));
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

    public static PageInfo parseMedia(Context activity, String data) {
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
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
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
                    if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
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
                        if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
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
                    title = "";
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
                            if (pg.getTags() != null) {
                                tag.addAll(pg.getTags());
                            }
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
                            detail.setTitleAr(jPerformer.getString("title_ar"));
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
                            detail.setSynapsis(jPerformer.getString("synapsis"));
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
                        if (detail.getPublish() != null && detail.getPublish().equals("yes")) {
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
                        ref.setValue(jsonObject.getString("id"));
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
                    pg.setHeader(ref);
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
