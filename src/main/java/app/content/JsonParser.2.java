package app.content;

import android.text.TextUtils;

import com.my.tv.urduflix.MyApplication;

import java.util.ArrayList;

import app.dialog.UserPreferences;

import app.ui.HomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.Actor;
import app.model.Catalog;
import app.model.ContentItem;
import app.model.PageInfo;
import app.model.StreamSource;
import cg.SubtitleTrack;

public final class JsonParser {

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
							int mode = AppUtils.mode;
							catalog.setCaption(episode);
						}
					}
				} else if (tags.contains("ep-")) {
					String episode = tags.substring(3);
					int mode = AppUtils.mode;
					catalog.setCaption(episode);
				}
			}
			// Values from the parent that are handed on to every related item
			String hideDates;
			String parentTitle;
			if (object.has("parent")) {
				int mode = AppUtils.mode;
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
				hideDates = parent.getString("hide_dates");
			} else {
				hideDates = "0";
				parentTitle = "";
			}
			if (object.has("parent_cat")) {
				int mode = AppUtils.mode;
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
						catalog.addPrerollAd(streamSource);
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
						catalog.addMidrollAd(streamSource2);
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
					detail.setHideDates(hideDates);
					detail.setNote(catalog.getNote());
					detail.setAltText(parentTitle);
					if (item.has("id")) {
						detail.setId(item.getString("id"));
					}
					if (item.has("url")) {
						item.getString("url");
					}
					if (item.has("img")) {
						detail.setImage(item.getString("img"));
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
						detail.setTitleEn(item.getString("title_en"));
					}
					if (item.has("title_ar")) {
						detail.setTitleAr(item.getString("title_ar"));
					}
					if (item.has("duration")) {
						detail.setDuration(item.getString("duration"));
					}
					if (item.has("category_id")) {
						detail.setCategoryId(item.getString("category_id"));
					}
					if (item.has("completion_position")) {
						detail.setCompletionPosition(item.getString("completion_position"));
					}
					if (item.has("description_en")) {
						detail.setDescriptionEn(item.getString("description_en"));
					}
					if (item.has("description_ar")) {
						detail.setDescriptionAr(item.getString("description_ar"));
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
									int mode = AppUtils.mode;
									detail.setEpisode(episode);
								}
							}
						} else if (itemTags.contains("ep-")) {
							String episode = itemTags.substring(3);
							int mode = AppUtils.mode;
							detail.setEpisode(episode);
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
						HomeFragment.tag = countryCode;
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
				int mode = AppUtils.mode;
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
				int mode = AppUtils.mode;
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
				catalog.setSubtitleTracks(tracks);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int mode = AppUtils.mode;
		return catalog;
	}

}
