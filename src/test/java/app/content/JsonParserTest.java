/*
 * Feeds each content parser a literal reply string and checks the model fields it fills. The tests
 * also check which entries are dropped, such as unpublished items or ones tagged Trailer, and what
 * missing keys turn into. They confirm that malformed replies give empty or null results rather
 * than exceptions. The search and show-page parsers take the application context, which the test
 * runner supplies.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.Actor;
import app.model.AudioItem;
import app.model.Catalog;
import app.model.CategoryItem;
import app.model.Channel;
import app.model.EpisodeItem;
import app.model.PageInfo;
import app.model.Show;
import app.model.SubtitleTrack;

import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void videosReadFromDataArrayWithEpisodeTagAndShowThumbnail() {
        // The episode number is the text after "ep-" in the comma-separated tags, so "drama,ep-7"
        // gives "7"; the thumbnail is read from the nested show object.
        ArrayList list = JsonParser.parseVideos("{\"data\":[{\"id\":\"v1\",\"title_en\":\"Ep\",\"position\":42,"
                + "\"tags\":\"drama,ep-7\",\"geo_status\":\"allowed\",\"show\":{\"thumbnail\":\"t.jpg\"}},{\"id\":\"v2\"}]}");
        assertEquals(2, list.size());
        AudioItem first = (AudioItem) list.get(0);
        assertEquals("v1", first.id);
        assertEquals("Ep", first.titleEn);
        assertEquals(42, first.position);
        assertEquals("7", first.episodeNumber);
        assertEquals("allowed", first.geoStatus);
        assertEquals("t.jpg", first.showThumbnail);
        AudioItem second = (AudioItem) list.get(1);
        // An entry holding only an id is still kept, and its missing keys come back null.
        assertNull(second.titleEn);
        assertNull(second.episodeNumber);
    }

    @Test
    public void episodesKeepOnlyPublishedOnesAndMissingPublishFlag() {
        // A publish value of "yes" and a missing flag both keep an entry, while "no" drops it. The
        // second argument names the array key, and a reply without that key gives an empty list.
        ArrayList list = JsonParser.parseEpisodes("{\"eps\":[{\"id\":\"a\",\"publish\":\"yes\"},{\"id\":\"b\",\"publish\":\"no\"},"
                + "{\"id\":\"c\"}]}", "eps");
        assertEquals(2, list.size());
        assertEquals("a", ((EpisodeItem) list.get(0)).id);
        assertEquals("c", ((EpisodeItem) list.get(1)).id);
        assertTrue(JsonParser.parseEpisodes("{\"other\":[]}", "eps").isEmpty());
    }

    @Test
    public void categoriesFromNestedDataOrPlainArray() {
        // Categories are found either under data.categories or as a bare top-level array.
        ArrayList<CategoryItem> nested = JsonParser.parseCategories("{\"data\":{\"categories\":[{\"id\":\"1\",\"title_ar\":\"x\",\"vertical_thumbnail\":\"v.png\"}]}}");
        assertEquals(1, nested.size());
        assertEquals("v.png", nested.get(0).verticalThumbnail);
        assertEquals(2, JsonParser.parseCategories("[{\"id\":\"1\"},{\"id\":\"2\"}]").size());
    }

    @Test
    public void channelsWithLabelsAndPlayback() {
        // isRadio stays the string "1", and the labels array becomes a list on the channel.
        ArrayList list = JsonParser.parseChannels("[{\"id\":\"c1\",\"title_en\":\"News\",\"isRadio\":\"1\",\"playbackURL\":\"http://h/p.m3u8\","
                + "\"labels\":[{\"id\":\"l1\",\"name\":\"HD\"}]}]");
        assertEquals(1, list.size());
        Channel channel = (Channel) list.get(0);
        assertEquals("News", channel.titleEn);
        assertEquals("1", channel.isRadio);
        assertEquals("http://h/p.m3u8", channel.playbackUrl);
        assertEquals(1, channel.labels.size());
    }

    @Test
    public void sectionsGroupPublishedShowsByTitle() {
        // Sections are keyed by their section_title, not by their own key s1, and only shows
        // published "yes" are kept.
        LinkedHashMap map = JsonParser.parseSections("{\"data\":{\"s1\":{\"section_title\":\"Top\",\"shows\":["
                + "{\"id\":\"a\",\"publish\":\"yes\"},{\"id\":\"b\",\"publish\":\"no\"}]}}}");
        List top = (List) map.get("Top");
        assertEquals(1, top.size());
        assertEquals("a", ((Show) top.get(0)).id);
    }

    @Test
    public void approvedItemsFilterOnPublishAndMarkResults() {
        // Unlike the episode list, a missing publish flag drops the entry here, so only "a"
        // remains; the "synapsis" key is read as spelled.
        ArrayList list = JsonParser.parseApprovedItems("{\"results\":[{\"id\":\"a\",\"publish\":\"yes\",\"synapsis\":\"s\"},"
                + "{\"id\":\"b\",\"publish\":\"no\"},{\"id\":\"c\"}]}");
        assertEquals(1, list.size());
        Show show = (Show) list.get(0);
        assertEquals("a", show.id);
        assertEquals("s", show.synapsis);
    }

    @Test
    public void actorWithPublishedProgramsOnly() {
        // fromJson builds an Actor whose shows are only its programs published "yes".
        Actor actor = JsonParser.fromJson("{\"id\":\"p1\",\"fullname\":\"Name\",\"programs\":[{\"id\":\"a\",\"publish\":\"yes\"},"
                + "{\"id\":\"b\",\"publish\":\"no\"}]}");
        assertEquals("Name", actor.fullName);
        assertEquals(1, actor.shows.size());
    }

    @Test
    public void bannersReadLanguageKeysAndWatchVideoEpisode() {
        // The category title is read from cat_title_ar, and the watch video's id and episode
        // number are lifted onto the banner. A home_banners object in place of an array gives an
        // empty list.
        ArrayList list = JsonParser.parseBanners("{\"home_banners\":[{\"id\":\"b1\",\"cat_title_ar\":\"ar\",\"cat_title_en\":\"en\","
                + "\"watch_video\":{\"id\":\"w1\",\"tags\":\"drama,ep-4\"}},{\"id\":\"b2\"}]}");
        assertEquals(2, list.size());
        Show first = (Show) list.get(0);
        assertEquals("ar", first.categoryTitle);
        assertEquals("w1", first.watchVideoId);
        assertEquals("4", first.episodeNumber);
        assertNull(((Show) list.get(1)).watchVideoId);
        assertTrue(JsonParser.parseBanners("{\"home_banners\":{}}").isEmpty());
    }

    @Test
    public void searchKeepsPublishedCategoriesAndShowsAnswerAlone() {
        // The result key is the app's search-category string resource, so it is read from the same
        // resources.
        String key = RuntimeEnvironment.getApplication().getString(R.string.str_search_cat);
        LinkedHashMap results = JsonParser.parseSearchResponse(RuntimeEnvironment.getApplication(), "{\"total_categories\":\"2\","
                + "\"results\":{\"categories\":[{\"id\":\"a\",\"publish\":\"yes\"},{\"id\":\"b\",\"publish\":\"no\"}]}}");
        List categories = (List) results.get(key);
        assertEquals(1, categories.size());
        assertEquals("a", ((Show) categories.get(0)).id);
        // total_categories is copied onto each category as total.
        assertEquals("2", ((Show) categories.get(0)).total);
        // With a shows array present, the first entry under the key is show "s", not category "a".
        LinkedHashMap shows = JsonParser.parseSearchResponse(RuntimeEnvironment.getApplication(), "{\"shows\":[{\"id\":\"s\",\"publish\":\"yes\"}],"
                + "\"results\":{\"categories\":[{\"id\":\"a\",\"publish\":\"yes\"}]}}");
        assertEquals("s", ((Show) ((List) shows.get(key)).get(0)).id);
        // A category without a publish flag is dropped, and a key left with nothing is not added,
        // so the map is empty.
        assertTrue(JsonParser.parseSearchResponse(RuntimeEnvironment.getApplication(), "{\"results\":{\"categories\":[{\"id\":\"b\"}]}}").isEmpty());
    }

    @Test
    public void showDetailNestsSeasonsAndHandsSeasonValuesToEpisodes() {
        // Seasons become items; the default season supplies region and description; videos become
        // related details carrying their own season's hide_dates.
        PageInfo page = JsonParser.parseMedia(RuntimeEnvironment.getApplication(), "{\"cat\":{\"id\":\"c1\",\"title_en\":\"Show\"},"
                + "\"default_season\":\"s2\",\"seasons\":[{\"id\":\"s1\",\"title_ar\":\"one\",\"hide_dates\":\"0\"},"
                + "{\"id\":\"s2\",\"title_ar\":\"two\",\"hide_dates\":\"1\",\"description_ar\":\"d\"}],"
                + "\"videos\":[{\"id\":\"v1\",\"category_id\":\"s2\",\"tags\":\"x,ep-3\"},{\"id\":\"v2\",\"category_id\":\"s1\"},"
                + "{\"id\":\"t\",\"category_id\":\"s1\",\"tags\":\"Trailer\"}]}");
        assertEquals(2, page.getItems().size());
        // A season item's title is its season id, here s2.
        assertEquals("s2", page.getItems().get(1).getTitle());
        // Region and description are the Arabic title and description of the default season s2.
        assertEquals("two", page.getRegion());
        assertEquals("d", page.getDescription());
        // The video tagged Trailer is dropped, leaving v1 and v2.
        assertEquals(2, page.getRelated().size());
        PageInfo.Detail first = (PageInfo.Detail) page.getRelated().get(0);
        PageInfo.Detail second = (PageInfo.Detail) page.getRelated().get(1);
        // v1 sits in s2, whose hide_dates is "1", and its "ep-3" tag gives lead "3". v2 sits in
        // s1, whose hide_dates is "0", and having no tags its lead is empty.
        assertEquals("1", first.origin);
        assertEquals("3", first.lead);
        assertEquals("0", second.origin);
        assertEquals("", second.lead);
        assertNull(second.jumpLink);
    }

    @Test
    public void videoDetailReadsAdsSubtitlesRelatedAndTracking() {
        // The title takes the id. status takes cat_skip_duration's "12" here, where skip_duration
        // is "0". With drm "yes", the tagline and alias take dash_url and widevine_key_url.
        Catalog catalog = JsonParser.parseCatalog("{\"id\":\"v9\",\"skip_duration\":\"0\",\"cat_skip_duration\":\"12\","
                + "\"playbackURL\":{\"drm\":\"yes\",\"dash_url\":\"http://h/v.mpd\",\"widevine_key_url\":\"http://h/key\"},"
                + "\"parent\":{\"id\":\"p\",\"hide_dates\":\"1\",\"hide_episode_number\":\"1\"},"
                + "\"ads\":{\"preroll\":[{\"id\":\"a1\",\"ad_type\":\"local_server\",\"m3u8\":\"ads.test/p.m3u8\",\"skip_timeout\":\"5\"}],"
                + "\"midroll\":[{\"id\":\"a2\",\"ad_type\":\"google\",\"google_doubleclick\":\"http://ads.test/vast\",\"skip_timeout\":\"x\"}]},"
                + "\"related\":[{\"id\":\"r1\",\"tags\":\"ep-2\"},{\"id\":\"r2\",\"tags\":\"Trailer\"}],"
                + "\"next\":[{\"id\":\"n1\",\"img\":\"n.jpg\"}],\"tracking\":{\"ip\":\"1.2.3.4\",\"country\":{\"code\":\"PK\"}},"
                + "\"resume_position\":{\"position\":77},"
                + "\"subtitle_tracks\":[{\"label\":\"English\",\"srclang\":\"en\",\"src\":\"http://h/en.vtt\",\"default\":true}]}");
        assertEquals("v9", catalog.title);
        assertEquals("12", catalog.status);
        assertEquals("http://h/v.mpd", catalog.tagline);
        assertEquals("http://h/key", catalog.alias);
        assertEquals("http://ads.test/p.m3u8", catalog.leftPanel.adUrl);
        assertEquals(5, catalog.leftPanel.skipTimeout);
        assertEquals("http://ads.test/vast", catalog.rightPanel.adUrl);
        // A skip_timeout that is not a number, here "x", reads as 0.
        assertEquals(0, catalog.rightPanel.skipTimeout);
        // The related video tagged Trailer is dropped. r1 takes the parent's hide_dates as origin,
        // its hide_episode_number as note, and its "ep-2" tag as lead.
        assertEquals(1, catalog.related.size());
        PageInfo.Detail related = (PageInfo.Detail) catalog.related.get(0);
        assertEquals("1", related.origin);
        assertEquals("1", related.note);
        assertEquals("2", related.lead);
        assertEquals("n1", catalog.nextId);
        // The next image name is joined onto a base media address.
        assertEquals("https://media.example/analytics/n.jpg", catalog.nextImage);
        // The tracking country code is not kept on the catalog; it is saved through the
        // application's helper.
        assertEquals("PK", MyApplication.getInstance().getHelper().getSavedCountryCode());
        assertEquals(77, catalog.resumePosition);
        SubtitleTrack track = catalog.options.get(0);
        assertEquals("en", track.language);
        assertTrue(track.isDefault);

        Catalog bare = JsonParser.parseCatalog("{\"id\":\"v1\",\"playbackURL\":{\"dash_url\":\"http://h/v.mpd\"},"
                + "\"ads\":{\"preroll\":[{\"id\":\"a1\",\"google_doubleclick\":\"http://ads.test/vast\"}]},\"related\":[{\"id\":\"r1\"}]}");
        // Without drm "yes", dash_url is not taken as tagline, so tagline stays empty, and a
        // missing skip duration gives an empty status.
        assertEquals("", bare.tagline);
        assertEquals("", bare.status);
        // A preroll without ad_type still uses its google_doubleclick address.
        assertEquals("http://ads.test/vast", bare.leftPanel.adUrl);
        assertEquals(1, bare.related.size());
        // No subtitle_tracks leaves options null, and no resume_position leaves the position 0.
        assertNull(bare.options);
        assertEquals(0, bare.resumePosition);
    }

    @Test
    public void malformedRepliesGiveEmptyResults() {
        // Non-JSON text, an empty string, or JSON of the wrong shape each give an empty list or
        // map, a page with null items, or a catalog with empty status.
        assertTrue(JsonParser.parseVideos("<html>").isEmpty());
        assertTrue(JsonParser.parseEpisodes("not json", "eps").isEmpty());
        assertTrue(JsonParser.parseChannels("{\"oops\":1}").isEmpty());
        assertTrue(JsonParser.parseSections("[]").isEmpty());
        assertTrue(JsonParser.parseApprovedItems("").isEmpty());
        assertTrue(JsonParser.parseBanners("<html>").isEmpty());
        assertTrue(JsonParser.parseSearchResponse(RuntimeEnvironment.getApplication(), "").isEmpty());
        assertNull(JsonParser.parseMedia(RuntimeEnvironment.getApplication(), "oops").getItems());
        assertEquals("", JsonParser.parseCatalog("[]").status);
    }
}
