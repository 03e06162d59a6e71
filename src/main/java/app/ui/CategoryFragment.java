/*
 * Shows one scrollable grid of content items for a category, a home carousel or a search section,
 * chosen by the fragment arguments, with an optional banner ad and the app's top and bottom bars.
 * onCreate reads the arguments, and onCreateView binds the views, picks the title and highlighted
 * tab from type, then calls fetchPage for page 1. fetchPage builds the request URL from data or
 * the search query and runs an HttpRequestTask with contentCallback. That callback's onResponse
 * parses the reply by carousel type into the shared items list, and its onSuccess either builds
 * the grid through showItems on page 1 or refreshes the adapter for later pages. genresCallback
 * loads a genre list into a second recycler and then starts page 1 of content, while page, items
 * and hasMore are the state these callbacks read and write around each request.
 */
package app.ui;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.AdSize;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import app.content.Analytics;
import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.home.ContentAdapter;
import app.home.GenreAdapter;
import app.model.Carousel;
import app.model.CategoryItem;
import app.model.ContentItem;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most state is kept in public fields; ScrollEndListener, ListenerAdapter, AdFailedListener and
 * each delayed analytics runnable receive this fragment when they are constructed.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {

    //constants
    public static final int DEFAULT_VALUE = 0;
    //widgets
    public NestedScrollView scrollView;
    /**
     * mainRecycler holds the content grid; categoryRecycler holds the genre strip and stays hidden
     * until a non-empty genre list arrives.
     */
    public RecyclerView mainRecycler, categoryRecycler;
    public RelativeLayout adContainer;
    public LinearLayout parentLayout;
    /**
     * Shown only while a page after the first is loading.
     */
    public FrameLayout pagingProgress;
    public PageTopView topView;
    public PageBottomView bottomView;
    //adapters
    public ContentAdapter gridAdapter;
    /**
     * Built by genresCallback with a ListenerAdapter wrapping this fragment.
     */
    public GenreAdapter genreAdapter;
    public TextView titleView;
    public MainActivity activity;
    /**
     * Kept so showItems can remove the previous decoration when it rebuilds the grid.
     */
    public GridSpacingItemDecoration spacingDecoration;
    //data holders
    public boolean loadingMore = false;
    /**
     * Page number of the request in flight, set by fetchPage and read by contentCallback to tell a
     * first load, which replaces the screen, from an appended page.
     */
    public int page = 1;
    /**
     * Starts as "All", which fetchPage turns into an empty category filter for CategoryItem
     * requests.
     */
    public String genreFilter = "All";
    /**
     * genreId is set from type in onCreateView and onResume; userId comes from the saved user
     * profile and stays empty when there is none.
     */
    public String genreId = "", userId = "";
    public String sectionName;
    /**
     * Accumulates parsed results across pages; contentCallback replaces it with a new list at the
     * start of each page-1 request.
     */
    public List<ContentItem> items;
    public ArrayList<CategoryItem> genres;
    /**
     * The current request; each new request cancels it first if it is still running.
     */
    public AsyncTask<Void, Integer, Integer> dataTask;

    /**
     * query, type, sectionName and data come from the arguments "param2", "param3", "param1" and
     * "param4".
     */
    public String query;
    public int type;
    public Parcelable data;
    /**
     * True when the last parsed page had at least 30 items, the page size sent as limit; a reply
     * of 30 items sets it, 29 clears it.
     */
    public boolean hasMore;
    private AdManagerAdView adView;
    /**
     * Callback for the genre list request: it hides the content layout while loading, shows an
     * error with a retry button on failure, and on success fills categoryRecycler before starting
     * page 1 of content.
     */
    public HttpRequestTask.RequestCallback genresCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onError(String errorString) {

            parentLayout.setVisibility(View.GONE);

            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);

            activity.errorView.message.setText(errorString);
            activity.errorView.retryButton.setVisibility(View.VISIBLE);

            activity.errorView.retryButton.requestFocus();
            // Retry rebuilds the genre URL with the current genreId, cancels any running task and
            // starts a fresh request with this same callback.
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.initialize();
                    String genreUrl = "https://admin.videoplatform.example/analytics/index.php/endpoint/genres/filled_categories_by_genre?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&channel_id=&genre_id=" + genreId;
                    if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                        dataTask.cancel(true);
                    }
                    dataTask = new HttpRequestTask(activity, 11011, genreUrl, genresCallback).execute();
                }
            });
        }

        @Override
        public void onSuccess() {
            // Only a non-empty list shows the genre strip; in both cases page 1 of content is
            // still fetched with the current genreFilter.
            if (genres != null && genres.size() > 0) {
                categoryRecycler.setVisibility(View.VISIBLE);
                genreAdapter = new GenreAdapter(activity, genres, new ListenerAdapter(CategoryFragment.this));

                // Tablets list genres vertically, phones in one horizontal row.
                if (AppUtils.isTablet(activity)) {
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                } else {
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                }
                categoryRecycler.setAdapter(genreAdapter);

            } else {
                categoryRecycler.setVisibility(View.GONE);
            }
            fetchPage(1, genreFilter);
        }


        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            // Parsing replaces any earlier genre list.
            genres = JsonParser.parseCategories(response);

            // The "All" entry is put in front only when real genres exist, so an empty reply stays
            // empty and the strip stays hidden. Its id "All" is what fetchPage maps to an empty
            // category filter, and its labels are filled only when requestedFragment is 3.
            if (genres != null && genres.size() > 0) {
                CategoryItem item = new CategoryItem();
                item.id = "All";
                if (activity.requestedFragment == 3) {
                    item.titleLocal = activity.getString(R.string.str_all_program);
                    item.titleEn = activity.getString(R.string.str_all_program);
                    item.label = activity.getString(R.string.str_all_program);
                }
                genres.add(0, item);
            }
        }
    };
    /**
     * Callback for content pages; each step checks page so the first page replaces the screen and
     * later pages only toggle the paging spinner.
     */
    public HttpRequestTask.RequestCallback contentCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            // A first page hides the grid, shows the activity-wide progress bar, clears hasMore
            // and starts a fresh items list, so results never mix with an earlier filter or query.
            if (page == 1) {
                mainRecycler.setVisibility(View.GONE);

                activity.progressBar.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
                hasMore = false;
                items = new ArrayList<>();
            } else {
                pagingProgress.setVisibility(View.VISIBLE);
                loadingMore = true;
            }
        }

        @Override
        public void onError(String errorString) {
            // A failed first page shows the error view with a retry that refetches page 1 with the
            // current genreFilter; a failed later page only hides the spinner and clears
            // loadingMore, keeping what is already shown.
            if (page == 1) {
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.GONE);

                activity.errorView.message.setText(errorString);
                activity.errorView.retryButton.setVisibility(View.VISIBLE);
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchPage(1, genreFilter);
                    }
                });
            } else {
                pagingProgress.setVisibility(View.GONE);
                loadingMore = false;
            }
        }

        @Override
        public void onSuccess() {
            // Page 1 builds the grid from items; later pages only notify the adapter, which exists
            // only after an earlier page-1 showItems.
            if (page == 1) {
                showItems(items);
            } else {
                if (gridAdapter != null) {
                    pagingProgress.setVisibility(View.GONE);
                    loadingMore = false;
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }


        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            return null;
        }

        // The parser is chosen by what the fragment shows: a Carousel by its type string, search
        // (type 8) by whether the query is a landing id, and anything else as approved items. Each
        // branch sets hasMore from the parsed count against the page size of 30; for example a
        // "categories" carousel returning 12 entries adds 12 items and sets hasMore false.
        @Override
        public void onResponse(String response) {
            List<? extends ContentItem> list1;

            if (data instanceof Carousel) {
                if (((Carousel) data).type.equals("resume_watching")) {

                    // "resume_watching" and "custom_videos" share the same video parser.
                    hasMore = JsonParser.parseVideos(response).size() >= 30;
                    list1 = JsonParser.parseVideos(response);
                } else if (((Carousel) data).type.equals("latest_episode")) {

                    hasMore = JsonParser.parseCategories2(response).size() >= 30;
                    list1 = JsonParser.parseCategories2(response);
                } else if (((Carousel) data).type.equals("most_in_country")) {
                    hasMore = JsonParser.parseItems(response).size() >= 30;
                    JsonParser.parseItems(response).size();
                    list1 = JsonParser.parseItems(response);
                } else if (((Carousel) data).type.equals("most_watched") ||
                        ((Carousel) data).type.equals("custom_carousel") ||
                        ((Carousel) data).type.equals("favorite_carousel") ||
                        ((Carousel) data).type.equals("films") ||
                        ((Carousel) data).type.equals("plays") ||
                        ((Carousel) data).type.equals("original_content") ||
                        ((Carousel) data).type.equals("shows_by_category") ||
                        ((Carousel) data).type.equals("custom_seasons") ||
                        ((Carousel) data).type.equals("nat_geo_grid")) {

                    hasMore = JsonParser.parseApprovedItems(response).size() >= 30;
                    JsonParser.parseApprovedItems(response).size();
                    list1 = JsonParser.parseApprovedItems(response);
                } else if (((Carousel) data).type.equals("categories") ||
                        ((Carousel) data).type.equals("custom_categories")) {
                    hasMore = JsonParser.parseCategories(response).size() >= 30;
                    list1 = JsonParser.parseCategories(response);
                } else if (((Carousel) data).type.equals("live_channels")) {
                    hasMore = JsonParser.parseChannels(response).size() >= 30;
                    list1 = JsonParser.parseChannels(response);
                } else if (((Carousel) data).type.equals("latest_videos_in_show")) {
                    hasMore = JsonParser.parseVideos2(response).size() >= 30;
                    list1 = JsonParser.parseVideos2(response);
                } else if (((Carousel) data).type.equals("custom_videos")) {
                    hasMore = JsonParser.parseVideos(response).size() >= 30;
                    list1 = JsonParser.parseVideos(response);
                } else {
                    // An unrecognised carousel type returns without adding anything, so a first
                    // page then shows the no-data message.
                    return;
                }

            } else if (type == 8) {
                if (!TextUtils.isEmpty(query) && query.contains("searchLanding_")) {
                    hasMore = JsonParser.parseItems(response).size() >= 30;
                    JsonParser.parseItems(response).size();
                    list1 = JsonParser.parseItems(response);
                } else {
                    // parseSearchResponse groups results by section; only the group keyed by
                    // sectionName is used, and a missing group returns with items unchanged.
                    list1 = (List<? extends ContentItem>) JsonParser.parseSearchResponse(activity, response).get(sectionName);
                    if (list1 == null) return;
                    hasMore = list1.size() >= 30;
                }

            } else {
                // Non-carousel, non-search content, which here means a CategoryItem, is parsed as
                // approved items.
                JsonParser.parseApprovedItems(response).size();
                if (JsonParser.parseApprovedItems(response).size() >= 30) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                list1 = JsonParser.parseApprovedItems(response);
            }

            // items was created in onStart for page 1 and is the list showItems passes to
            // ContentAdapter, so later pages append to it.
            items.addAll(list1);

        }
    };


    /**
     * Reads the arguments before any view exists so onCreateView can use them; with no arguments
     * type stays 0 and data null, and onCreateView then starts no fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainActivity, whose progressBar, errorView and requestedFragment are
        // used throughout.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            sectionName = getArguments().getString("param1");
            query = getArguments().getString("param2");
            type = getArguments().getInt("param3");
            data = getArguments().getParcelable("param4");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_single_category, container, false);

        scrollView = view.findViewById(R.id.nested_scroll_view);
        mainRecycler = view.findViewById(R.id.recycler_main);
        categoryRecycler = view.findViewById(R.id.recycler_category);
        parentLayout = view.findViewById(R.id.ll_parent);
        RelativeLayout rl = view.findViewById(R.id.rl_parent);
        pagingProgress = view.findViewById(R.id.fl_paging_progress);
        topView = view.findViewById(R.id.page_top_view);
        bottomView = view.findViewById(R.id.page_bottom_view);
        titleView = view.findViewById(R.id.text_title);
        adContainer = view.findViewById(R.id.adParentViewTop);

        //Paging Logic
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollEndListener(this));

        // The banner is added only when the saved preference "current_subscription_status" is
        // false or absent. It may serve the standard or large banner size, and adView is kept in a
        // field so onDestroyView can destroy it.
        if (!MyApplication.getInstance().getHelper().prefs.getBoolean("current_subscription_status", false)) {
            List<AdSize> adSizes = new ArrayList<>();
            adSizes.add(AdSize.BANNER);
            adSizes.add(AdSize.LARGE_BANNER);

            adView = new AdManagerAdView(activity);
            adView.setAdSizes(adSizes.toArray(new AdSize[0]));
            adView.setAdUnitId("/YOUR_NETWORK_CODE/CategoryMLBATF");
            AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
            AdManagerAdRequest adRequest2 = adRequest.build();
            adView.loadAd(adRequest2);

            adView.setAdListener(new AdFailedListener(this));
            adContainer.addView(adView);
        }

        // userId is later sent as channel_userid in search requests.
        UserProfile pro = MyApplication.getInstance().getHelper().getUserData();
        if (pro != null) userId = pro.userId;

        categoryRecycler.setVisibility(View.GONE);
        String title = "";
      // type selects the header-independent title used in analytics names, the highlighted
      // bottom-bar button, and for types 3, 2, 32 and 31 a genreId; types 4 and 8 leave genreId
      // empty.
      if (type == 3) {
            genreId = "298";
            title = activity.getString(R.string.bottom_bar_program);
            bottomView.setSelected(bottomView.programButton);
        } else if (type == 4) {
            title = activity.getString(R.string.bottom_bar_home);
            bottomView.setSelected(bottomView.homeButton);
        } else if (type == 2) {
            genreId = "296";
            title = activity.getString(R.string.bottom_bar_series);
            bottomView.setSelected(bottomView.seriesButton);
        } else if (type == 32) {
            genreId = "297";
            title = activity.getString(R.string.str_movies);
            bottomView.setSelected(bottomView.movieButton);
        } else if (type == 31) {
            genreId = "81";
            bottomView.setSelected(bottomView.homeButton);
            title = "وثائقيات";
        }
      else if (type == 8) {
            title = activity.getString(R.string.str_search);

        }

        // The kind of data decides what loads: a CategoryItem supplies the genre filter, a
        // Carousel its own URL, and with neither only search (type 8) fetches anything. Each path
        // sets the header text, fetches page 1 and posts an analytics runnable one second later
        // with a name built from the section and item titles.
        if (data instanceof CategoryItem) {
            CategoryItem item = (CategoryItem) data;
            genreFilter = item.id;
            // Titles follow the saved show language: English when it equals "EN" in any case, the
            // local title otherwise.
            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                titleView.setText(item.titleEn);
            } else {
                titleView.setText(item.titleLocal);
            }
            fetchPage(1, genreFilter);
            String fireBaseClassName = "Vidora - " + title + " - " + item.titleEn;
            FirebaseAnalytics.getInstance(activity);
            new Handler().postDelayed(new ActivityRunnableA(this, fireBaseClassName), 1000);
        }
       else
            if (data instanceof Carousel) {
            Carousel carousel = (Carousel) data;

            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                titleView.setText(carousel.titleEn);
            } else {
                titleView.setText(carousel.titleLocal);
            }
            // genreFilter keeps its "All" default here; fetchPage does not use it for carousels.
            fetchPage(1, genreFilter);
            Bundle params = new Bundle();
            params.putString("list_name", ((Carousel) data).titleEn);
            // "custom_carousel", "most_watched" and "most_in_country" each get their own runnable;
            // every other type shares one named from the carousel's English title.
            if (carousel.type.equals("custom_carousel")) {
                String fireBaseClassName = "Vidora - carousel - " + carousel.titleEn;
                FirebaseAnalytics.getInstance(activity);
                new Handler().postDelayed(new ActivityRunnableB(this, fireBaseClassName), 1000);
            } else if (carousel.type.equals("most_watched")) {
                FirebaseAnalytics.getInstance(activity);
                new Handler().postDelayed(new ActivityTask(this), 1000);
            } else if (carousel.type.equals("most_in_country")) {
                FirebaseAnalytics.getInstance(activity);
                new Handler().postDelayed(new HostRefreshRunnable(this), 1000);
            } else{
                String fireBaseClassName = "Vidora - " + carousel.titleEn;
                FirebaseAnalytics.getInstance(activity);
                new Handler().postDelayed(new HomeRefreshTask(this, fireBaseClassName), 1000);
            }

        } else if(type == 8){
            // Search shows the section name as the header and fetches with an empty genre, which
            // the search URL does not use.
            String fireBaseClassName = "Vidora - " + title + " - " + sectionName;
            FirebaseAnalytics.getInstance(activity);
            new Handler().postDelayed(new ReloadTask(this, fireBaseClassName), 1000);
            String aa = sectionName;
            titleView.setText(aa);
            fetchPage(1, "");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed together with the view hierarchy and the field nulled, so a
        // later call finds nothing to destroy.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets rebuild the grid so the column count matches the new orientation; phone column
        // counts do not depend on orientation. With items still null this shows the no-data
        // message.
        if (AppUtils.isTablet(activity)) {
            showItems(items);
        }
    }

    /**
     * Records page for contentCallback, builds the URL from data or the search query, then
     * replaces any running request; page 1 resets the grid and higher pages append.
     */
    public void fetchPage(int page, String genre) {
        this.page = page;
        String url = "";
        if (data instanceof CategoryItem) {

            // The "All" entry maps to an empty filter, and the mapped value is saved back into
            // genreFilter so retries reuse it.
            if (genre.equalsIgnoreCase("All")) {
                genre = "";
            }
            genreFilter = genre;

            // The category URL is built only when the activity's requestedFragment is 28;
            // otherwise url stays empty.
            if (activity.requestedFragment == 28) {
                url = "https://admin.videoplatform.example/analytics/index.php/endpoint/genres/shows_by_genre" +
                        "?key=YOUR_API_KEY" +
                        "&app_id=0&user_id=YOUR_USER_ID" +
                        "&app_id=0" +
                        "&cat_id=" + genre +
                        "&genre_id=" + genreId +
                        "&p=" + page + "&limit=" + 30 + "&ended=no&need_labels=yes&need_top_10=yes&custom_order=yes";
            }

        } else if (data instanceof Carousel) {
            // The carousel's url supplies the endpoint path and its query, and paging is appended
            // with "&"; page 2, for example, adds "&p=2&limit=30".
            url = "https://admin.videoplatform.example/analytics/index.php/" + ((Carousel) data).url +
                    "&p=" + page +
                    "&limit=" + 30 + "&need_labels=yes&need_top_10=yes";

        } else if (type == 8) {
            // A query containing "searchLanding_" is a landing-module request: removing the prefix
            // leaves the id sent as genre_id, so "searchLanding_12" gives genre_id=12.
            if (!TextUtils.isEmpty(query) && query.contains("searchLanding_")) {
                String searchId = query.replace("searchLanding_", "");
                url = "https://admin.videoplatform.example/analytics/index.php/endpoint/top_search_module/most_searched_shows" +
                        "?key=YOUR_API_KEY" +
                        "&app_id=0&user_id=YOUR_USER_ID" +
                        "&app_id=0" +
                        "&page=" + page +
                        "&limit=" + 30 +
                        "&genre_id=" + searchId;
            } else {
                String type;
                // The section name is compared with localized strings, so it must match the
                // current language's label; an unmatched name sends an empty search_type. The
                // query is URI-encoded, and userId and the saved country code are added.
                if (sectionName.equalsIgnoreCase(activity.getString(R.string.str_program))) {
                    type = "programs";
                } else if (sectionName.equalsIgnoreCase(activity.getString(R.string.str_series))) {
                    type = "series";
                } else if (sectionName.equalsIgnoreCase(activity.getString(R.string.str_nat_geo))) {
                    type = "natgeo";
                } else if (sectionName.equalsIgnoreCase(activity.getString(R.string.str_movies))) {
                    type = "movies";
                } else {
                    type = "";
                }

                url = "https://admin.videoplatform.example/analytics/index.php/nand" +
                        "?key=YOUR_API_KEY" +
                        "&app_id=0&user_id=YOUR_USER_ID" +
                        "&app_id=0" +
                        "&query=" + Uri.encode(query) +
                        "&p=" + page +
                        "&limit=" + 30 +
                        "&scope=admc" +
                        "&action=search_result" +
                        "&channel_id=" +
                        "&category_id=" +
                        "&search_type=" + type +
                        "&channel_userid=" + userId +
                        "&country_code=" + MyApplication.getInstance().getHelper().getSavedCountryCode();
            }


        }

        // A new page or filter supersedes the older request instead of running beside it.
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
        dataTask = new HttpRequestTask(activity, 11011, url, contentCallback).execute();
    }

    /**
     * Shows list in a grid, or the no-data error without a retry button when list is null or
     * empty. Columns depend on data kind, view mode, device and orientation: search on a landscape
     * tablet uses 5, a "v" carousel 6 on tablets and 3 on phones, and other phone grids 2.
     */
    public void showItems(List<ContentItem> list) {
        activity.progressBar.setVisibility(View.GONE);
        if (list == null || list.size() <= 0) {
            mainRecycler.setVisibility(View.GONE);

            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
            return;
        } else {
            parentLayout.setVisibility(View.VISIBLE);
            mainRecycler.setVisibility(View.VISIBLE);
        }

        // Kept as a float for ContentAdapter and cast to int for the span count and spacing.
        float itemsInRow = 2;

        if (data instanceof Carousel) {

            if (!((Carousel) data).viewMode.equalsIgnoreCase("v")) {
                if (AppUtils.isTablet(activity)) {
                    int orientation = activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        itemsInRow = 4;
                    } else {
                        itemsInRow = 4;
                    }
                    mainRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                }
            } else {
                if (AppUtils.isTablet(activity)) {
                    int orientation = activity.getResources().getConfiguration().orientation;
                    itemsInRow = 6;
                    mainRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                } else {
                    itemsInRow = 3;
                }
            }
        } else {
            if (type == 8) {
                if (AppUtils.isTablet(activity)) {
                    int orientation = activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        itemsInRow = 5;
                    } else {
                        itemsInRow = 4;
                    }
                    mainRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                } else {
                    itemsInRow = 3;
                }
            } else {
                if (AppUtils.isTablet(activity)) {
                    int orientation = activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        itemsInRow = 4;
                    } else {
                        itemsInRow = 3;
                    }
                    mainRecycler.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                }
            }

        }
        // Clicking an item opens it through UiHelper with the activity's requestedFragment; cancel
        // clicks are ignored.
        gridAdapter = new ContentAdapter(activity, list, itemsInRow, true, new ContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
                UiHelper.openMedia(activity, item, activity.requestedFragment);

                if (data instanceof Carousel) {
                    String sectionType = ((Carousel) data).type;
                }
            }

            @Override
            public void onCancelClick(ContentAdapter.MediaHolder holder, int position, ContentItem item) {
            }
        });
        int marginInPixels = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        // The previous spacing decoration, if any, is removed, and the new one uses the current
        // column count and the grid_card_bottom_margin dimension.
        if (spacingDecoration != null) {
            mainRecycler.removeItemDecoration(spacingDecoration);
            mainRecycler.addItemDecoration(new GridSpacingItemDecoration((int) itemsInRow, 0));
        }
        spacingDecoration = new GridSpacingItemDecoration((int) itemsInRow, marginInPixels);
        mainRecycler.addItemDecoration(spacingDecoration);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), (int) itemsInRow);
        // Category grids use FullSpanSizeLookup for their span sizes.
        if (data instanceof CategoryItem) {
            gridLayoutManager.setSpanSizeLookup(new FullSpanSizeLookup());
        }

        mainRecycler.setLayoutManager(gridLayoutManager);
        // Carousel grids take viewMode from the carousel and pass its type as sectionType, except
        // that on the movies tab (type 32) "custom_carousel" and "original_content" are passed as
        // "plays". Search grids use "v" and category grids "h".
        if (data instanceof Carousel) {
            Carousel carousel = (Carousel) data;

            String sectionType = carousel.type;
            if (type == 32) {
                if (sectionType.equalsIgnoreCase("custom_carousel") || sectionType.equalsIgnoreCase("original_content")) {
                    sectionType = "plays";
                }
            }
            gridAdapter.viewMode = ((Carousel) data).viewMode;
            gridAdapter.sectionType = sectionType;
        } else if (type == 8) {
            gridAdapter.viewMode = "v";
        } else {
            gridAdapter.viewMode = "h";
        }
        mainRecycler.setAdapter(gridAdapter);
    }

    @Override
    public void onPause() {
        // Pausing detaches the bottom-bar actions and cancels a running request.
        if (bottomView != null) {
            bottomView.unregisterActions();
        }
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-registers the bottom bar and reapplies the tab highlight and genreId for
        // types 3, 2 and 32; other types keep what onCreateView set.
        if (bottomView != null) {
            bottomView.registerActions();
        }

        if (type == 3) {
            genreId = "298";
            bottomView.setSelected(bottomView.programButton);
        } else if (type == 2) {
            genreId = "296";
            bottomView.setSelected(bottomView.seriesButton);
        } else if (type == 32) {
            genreId = "297";
            bottomView.setSelected(bottomView.movieButton);
        }
        topView.searchButton.setVisibility(View.VISIBLE);
        topView.logoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }
}
