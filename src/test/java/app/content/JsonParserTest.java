package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.Actor;
import app.model.AudioItem;
import app.model.CategoryItem;
import app.model.Channel;
import app.model.EpisodeItem;
import app.model.Show;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void videosReadFromDataArrayWithEpisodeTagAndShowThumbnail() {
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
        assertNull(second.titleEn);
        assertNull(second.episodeNumber);
    }

    @Test
    public void episodesKeepOnlyPublishedOnesAndMissingPublishFlag() {
        ArrayList list = JsonParser.parseEpisodes("{\"eps\":[{\"id\":\"a\",\"publish\":\"yes\"},{\"id\":\"b\",\"publish\":\"no\"},"
                + "{\"id\":\"c\"}]}", "eps");
        assertEquals(2, list.size());
        assertEquals("a", ((EpisodeItem) list.get(0)).id);
        assertEquals("c", ((EpisodeItem) list.get(1)).id);
        assertTrue(JsonParser.parseEpisodes("{\"other\":[]}", "eps").isEmpty());
    }

    @Test
    public void categoriesFromNestedDataOrPlainArray() {
        ArrayList<CategoryItem> nested = JsonParser.parseCategories("{\"data\":{\"categories\":[{\"id\":\"1\",\"title_ar\":\"x\",\"vertical_thumbnail\":\"v.png\"}]}}");
        assertEquals(1, nested.size());
        assertEquals("v.png", nested.get(0).verticalThumbnail);
        assertEquals(2, JsonParser.parseCategories("[{\"id\":\"1\"},{\"id\":\"2\"}]").size());
    }

    @Test
    public void channelsWithLabelsAndPlayback() {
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
        LinkedHashMap map = JsonParser.parseSections("{\"data\":{\"s1\":{\"section_title\":\"Top\",\"shows\":["
                + "{\"id\":\"a\",\"publish\":\"yes\"},{\"id\":\"b\",\"publish\":\"no\"}]}}}");
        List top = (List) map.get("Top");
        assertEquals(1, top.size());
        assertEquals("a", ((Show) top.get(0)).id);
    }

    @Test
    public void approvedItemsFilterOnPublishAndMarkResults() {
        ArrayList list = JsonParser.parseApprovedItems("{\"results\":[{\"id\":\"a\",\"publish\":\"yes\",\"synapsis\":\"s\"},"
                + "{\"id\":\"b\",\"publish\":\"no\"},{\"id\":\"c\"}]}");
        assertEquals(1, list.size());
        Show show = (Show) list.get(0);
        assertEquals("a", show.id);
        assertEquals("s", show.synapsis);
    }

    @Test
    public void actorWithPublishedProgramsOnly() {
        Actor actor = JsonParser.fromJson("{\"id\":\"p1\",\"fullname\":\"Name\",\"programs\":[{\"id\":\"a\",\"publish\":\"yes\"},"
                + "{\"id\":\"b\",\"publish\":\"no\"}]}");
        assertEquals("Name", actor.fullName);
        assertEquals(1, actor.shows.size());
    }

    @Test
    public void malformedRepliesGiveEmptyResults() {
        assertTrue(JsonParser.parseVideos("<html>").isEmpty());
        assertTrue(JsonParser.parseEpisodes("not json", "eps").isEmpty());
        assertTrue(JsonParser.parseChannels("{\"oops\":1}").isEmpty());
        assertTrue(JsonParser.parseSections("[]").isEmpty());
        assertTrue(JsonParser.parseApprovedItems("").isEmpty());
    }
}
