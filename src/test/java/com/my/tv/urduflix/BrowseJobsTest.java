/*
 * Runs the browsing screens of MainActivity for a signed-in user against the backend StartUp
 * launches: an actor page, search, show detail with its season picker, favourites, the home slider
 * and carousels, a paged category, and the schedule. Screens are picked by req_frag, with the
 * media_id, season_id and data_type extras filled in by open. Tests reach into public fields of
 * the fragments and adapters and check texts that StartUp.texts gathers from the screen. After
 * each favourite change the list screen is reopened to read the new state.
 */
package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeAdapter;
import app.model.Carousel;
import app.model.CategoryItem;
import app.model.ContentItem;
import app.model.Show;
import app.ui.CastDetailFragment;
import app.ui.CategoryFragment;
import app.ui.FavouriteFragment;
import app.ui.HomeFragment;
import app.ui.HomeSliderFragment;
import app.ui.ProgramDetailFragment;
import app.ui.SearchFragment;

import com.wwwurduflixcom.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private StartUp startUp;

    @Before
    public void setUp() throws Exception {
        startUp = new StartUp();
        startUp.signIn("sara@example.com", "lahore123");
    }

    @After
    public void tearDown() throws Exception {
        startUp.stop();
    }

    /**
     * Every extra is set even when unused, with empty strings and a data_type of -1.
     */
    private static MainActivity open(int reqFrag, String mediaId, String seasonId, int dataType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("req_frag", reqFrag);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("season_id", seasonId);
        intent.putExtra("data_type", dataType);
        return StartUp.startMain(intent);
    }

    @Test
    public void actorPageShowsTheActorsShows() throws Exception {
        // Screen 9 with media id 701 is the actor page; its recycler lists two shows.
        MainActivity main = open(9, "701", "", -1);
        RecyclerView shows = ((CastDetailFragment) main.currentFragment).recyclerView;
        assertTrue(StartUp.texts(main).contains("سارة علي"));
        assertEquals(2, shows.getAdapter().getItemCount());
    }

    @Test
    public void searchFindsAShowByAWordOfItsTitleAndShowsTheEmptyStateForNone() throws Exception {
        MainActivity main = open(8, "", "", -1);
        SearchFragment search = (SearchFragment) main.currentFragment;
        // Results are keyed by the top-results heading string; one word of a title is enough to
        // match it.
        type(search, "ocean");
        List<ContentItem> found = search.searchResults.get(main.getString(R.string.str_search_reasult_top));
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
        assertEquals(1, found.size());
        assertEquals("Ocean Tales", ((Show) found.get(0)).titleEn);

        // No match hides the recycler and shows the no-result text.
        type(search, "zebra");
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertTrue(StartUp.texts(main).contains(main.getString(R.string.str_no_result)));
    }

    /**
     * After setting the text the main looper is advanced 2 s, so any search delayed after typing
     * runs, and StartUp then idles for its reply.
     */
    private static void type(SearchFragment search, String text) throws InterruptedException {
        search.searchInput.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StartUp.idle(1500);
    }

    @Test
    public void showDetailListsItsSeasonsAndEpisodes() throws Exception {
        // Screen 6 is show detail; show 101 opens on season 1 with two episodes.
        MainActivity main = open(6, "101", "", -1);
        ProgramDetailFragment detail = (ProgramDetailFragment) main.currentFragment;
        assertTrue(StartUp.texts(main).containsAll(Arrays.asList("نجوم الصحراء", "الموسم 1", "الحلقة 1", "الحلقة 2")));

        // Tapping the season layout opens a popup listing both seasons; picking position 1 loads
        // season 2 with a single episode.
        detail.seasonLayout.performClick();
        StartUp.idle(300);
        RecyclerView seasons = detail.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        assertEquals(2, seasons.getAdapter().getItemCount());
        seasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartUp.idle(1500);
        assertTrue(StartUp.texts(main).contains("الموسم 2"));
        assertEquals(1, detail.mainRecycler.getAdapter().getItemCount());
    }

    @Test
    public void addingAShowToFavouritesListsItAndRemovingItTakesItOut() throws Exception {
        MainActivity detailScreen = open(6, "102", "", -1);
        ProgramDetailFragment detail = (ProgramDetailFragment) detailScreen.currentFragment;
        // Favouriting on the detail screen, then opening screen 21, lists exactly that show.
        detail.favouriteImage.performClick();
        StartUp.idle(1000);
        MainActivity list = open(21, "", "", -1);
        List<ContentItem> favourites = ((FavouriteFragment) list.currentFragment).adapter.items;
        assertEquals(1, favourites.size());
        assertEquals("102", ((Show) favourites.get(0)).id);

        // Reopened detail shows the favourite icon selected, and a second click removes the show,
        // leaving the empty state.
        detail = (ProgramDetailFragment) open(6, "102", "", -1).currentFragment;
        assertTrue(detail.favouriteImage.isSelected());
        detail.favouriteImage.performClick();
        StartUp.idle(1000);
        list = open(21, "", "", -1);
        assertTrue(StartUp.texts(list).contains(list.getString(R.string.str_no_data_found)));
    }

    @Test
    public void homeSlidesComeFromTheBannersAndTheirButtonsOpenFavouriteAndShare() throws Exception {
        MainActivity main = open(4, "", "", -1);
        // The home pager holds one slide per banner: a show first, then a live channel.
        List<?> slides = ((HomeFragment) main.currentFragment).pagerAdapter.fragments;
        assertEquals(2, slides.size());
        HomeSliderFragment show = (HomeSliderFragment) slides.get(0);
        HomeSliderFragment live = (HomeSliderFragment) slides.get(1);
        assertEquals("نجوم الصحراء", show.nameText.getText().toString());
        assertEquals("القناة الأولى", live.nameText.getText().toString());
        assertEquals("سارة علي", ((TextView) show.actorLayout.getChildAt(0).findViewById(R.id.tvText)).getText().toString());

        // Watch now on the show slide asks for detail screen 6 for show 101; on the live slide it
        // asks for screen 1 with media id 180.
        show.watchNowButton.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(6, opened.getIntExtra("req_frag", -1));
        assertEquals("101", ((ProgramDetailFragment) StartUp.startMain(opened).currentFragment).showId);
        live.watchNowButton.performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("req_frag", -1));
        assertEquals("180", opened.getStringExtra("media_id"));

        // A slide's favourite button toggles like the one on detail: the first click adds the
        // show, the second removes it.
        show.favouriteButton.performClick();
        StartUp.idle(1000);
        List<ContentItem> favourites = ((FavouriteFragment) open(21, "", "", -1).currentFragment).adapter.items;
        assertEquals("101", ((Show) favourites.get(0)).id);
        show.favouriteButton.performClick();
        StartUp.idle(1000);
        MainActivity list = open(21, "", "", -1);
        assertTrue(StartUp.texts(list).contains(list.getString(R.string.str_no_data_found)));

        // Sharing starts a chooser whose wrapped intent carries the share link as EXTRA_TEXT.
        show.shareButton.performClick();
        StartUp.idle(1000);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://www.streamsite.example/"));
    }

    @Test
    public void aHomeCarouselUnderTheFeaturedHeadingIsShownAsAPager() throws Exception {
        MainActivity main = open(4, "", "", -1);
        HomeAdapter rows = ((HomeFragment) main.currentFragment).carouselAdapter;
        Carousel featured = new Carousel();
        featured.title = main.getString(R.string.str_heaer_feature);
        Carousel drama = new Carousel();
        drama.title = "Drama";
        // Carousels are put straight into the adapter's items: one titled with the featured
        // heading string gets view type 1, and Drama gets type 2.
        rows.items.add(0, featured);
        rows.items.add(1, drama);
        assertEquals(1, rows.getItemViewType(0));
        assertEquals(2, rows.getItemViewType(1));
    }

    @Test
    public void aCategoryLoadsItsNextPageOnScroll() throws Exception {
        // The category model goes in the parcebleModel extra with screen 28 and data type 2, and
        // the first page fills 30 items.
        CategoryItem cartoons = new CategoryItem();
        cartoons.id = "7";
        cartoons.titleEn = "Cartoons";
        cartoons.titleLocal = "رسوم متحركة";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("req_frag", 28);
        intent.putExtra("media_id", "7");
        intent.putExtra("data_type", 2);
        intent.putExtra("parcebleModel", cartoons);
        MainActivity main = StartUp.startMain(intent);
        CategoryFragment category = (CategoryFragment) main.currentFragment;
        assertEquals(30, category.gridAdapter.getItemCount());

        category.scrollView.scrollTo(0, category.mainRecycler.getHeight());
        // A frame after the scroll tells the scroll listeners.
        ReflectionHelpers.callInstanceMethod(category.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The next page request gets 1.5 s; it adds 2 items, going from 30 to 32, the last titled
        // Cartoon Time 32.
        StartUp.idle(1500);
        assertEquals(32, category.gridAdapter.getItemCount());
        assertEquals("Cartoon Time 32", ((Show) category.gridAdapter.items.get(31)).titleEn);
    }

    @Test
    public void scheduleListsTodaysProgrammes() throws Exception {
        // Screen 5 is the schedule; start times and titles of the day's programmes appear among
        // the texts.
        MainActivity main = open(5, "", "", -1);
        assertTrue(StartUp.texts(main).containsAll(Arrays.asList("08:00", "Morning News", "09:00", "Desert Stars")));
    }
}
