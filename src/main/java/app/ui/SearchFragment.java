/*
 * Runs the search screen: when the view is created it requests the most-searched list, and later
 * keyword searches and 'view all' page loads go through the static search method. Both kinds of
 * request run as an HttpRequestTask held in requestTask, so starting one cancels any that is still
 * running. Each request reports back through its own RequestCallback, which fills the shared
 * searchResults map. showResults turns that map into a HomeCategoryAdapter list, or into the error
 * view when the map is empty. isLoadMore, set by search, makes the callbacks either append a next
 * page to one category row or replace the whole list.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.ErrorView;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.HttpRequestTask;
import app.dialog.MarginItemDecoration;
import app.dialog.UiHelper;
import app.home.HomeCategoryAdapter;
import app.model.ContentItem;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment whose public fields are shared between its lifecycle methods, the two request callbacks
 * and the listener classes it constructs with itself as argument.
 */
public class SearchFragment extends Fragment
{
    /**
     * Query of the most recent search call; it is static, so there is one value for all instances.
     */
    public static String searchQuery = "";
    /**
     * Rows of the result list keyed by their header text; every assignment uses LinkedHashMap, so
     * rows appear in the order they were put.
     */
    public HashMap<String, List<ContentItem>> searchResults;
    public ErrorView errorView;
    public EditText searchInput;
    public PopupWindow popupWindow;
    private AdManagerAdView topAdView, bottomAdView;
    public RelativeLayout categoryLayout;
    public TextView categoryText;
    public TextView searchQueryText;
    public TextView programTab;
    public TextView seriesTab;
    public String programLabel;
    public HashMap<String, List<ContentItem>> backupResults;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public PageTopView pageTopView;
    public HomeCategoryAdapter adapter;
    public PageBottomView pageBottomView;
    /**
     * The single current request, kept so that a new search, a top-searched load or onPause can
     * cancel it first.
     */
    public AsyncTask<Void, Integer, Integer> requestTask;
    public TextView videoTab;
    public ImageView cancelButton;
    public ImageView backButton;
    public TextView cancelText;
    public RelativeLayout topAdContainer;
    public RelativeLayout bottomAdContainer;
    public MainActivity activity;
    /**
     * Text that search actually checks for emptiness; no request is sent while it is empty, even
     * if a query argument is given.
     */
    public String searchText = "";
    /**
     * Category stored by the last search that sent a request, with any 'All' value already turned
     * into an empty string; retry and view-all pass it back in.
     */
    public String selectedCategory = "";
    public int pageBottom = 1;
    public int pageProgram = 1;
    /**
     * Page of the keyword results; a first-page search resets it to 1, a view-all tap raises it,
     * and a failed load-more lowers it again.
     */
    public int pageSearch = 1;
    public int pageSeries = 1;
    public int pageTop = 1;
    public int pageVideo = 1;
    /**
     * Header of the row that a view-all tap asked to extend; the load-more response is appended to
     * this row.
     */
    public static String categoryKey = "";
    /**
     * Footer views of the row being extended; they stay null until a view-all tap, which is why
     * each use is null-checked.
     */
    public ProgressBar loadMoreProgress = null;
    public TextView loadMoreText = null;
    /**
     * Set by search, true for pages after the first; it selects the append path in searchCallback.
     */
    public boolean isLoadMore = false;
    public Handler handler = new Handler();
    /**
     * User id sent as channel_userid; it stays empty when there is no saved profile.
     */
    public String channelUserId = "";
    /**
     * Mode of the last showResults call, replayed when a tablet's configuration changes.
     */
    public boolean isTopSearched = false;
    /**
     * Handles keyword-search requests; each of its UI methods branches on isLoadMore.
     */
    public HttpRequestTask.RequestCallback searchCallback = new HttpRequestTask.RequestCallback()
    {
        @Override
        public void onResponse(final String response)
        {
            boolean loadMore = SearchFragment.this.isLoadMore;
            if (loadMore)
            {
                // Next page: append the results to the list of the current category
                String key = SearchFragment.this.categoryKey;
                // Without a map there is nothing to append to, so the parsed page is dropped.
                HashMap<String, List<ContentItem>> results = SearchFragment.this.searchResults;
                if (results != null)
                {
                    List<ContentItem> list1 = results.get(key);
                    // The parser returns the page under the search-category key whatever row was
                    // tapped, so it is read by that key and added to the tapped row; page 2 with
                    // 20 items on a row of 20 grows the row to 40.
                    List<ContentItem> list2 = (List<ContentItem>) JsonParser.parseSearchResponse(SearchFragment.this.activity, response).get(SearchFragment.this.activity.getString(R.string.str_search_cat));
                    if (list1 != null && list2 != null)
                        list1.addAll(list2);
                    // Puts the same list back; if the tapped header had no list, this stores null
                    // under it.
                    SearchFragment.this.searchResults.put(SearchFragment.this.categoryKey, list1);
                }
            }
            else
            {
                // onStart already emptied the map, so storing only a non-empty list leaves the map
                // empty on zero hits, which showResults shows as no results.
                List<ContentItem> list1 = (List<ContentItem>) JsonParser.parseSearchResponse(SearchFragment.this.activity, response).get(SearchFragment.this.activity.getString(R.string.str_search_cat));
                if (list1 != null && list1.size() > 0)
                    SearchFragment.this.searchResults.put(SearchFragment.this.activity.getString(R.string.str_search_reasult_top), list1);
            }
        }

        @Override
        public void onStart()
        {
            View view;
            // A load-more only swaps the tapped row's footer text for a spinner and leaves the
            // rest of the list visible.
            if (SearchFragment.this.isLoadMore)
            {
                View progress = SearchFragment.this.loadMoreProgress;
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);
                view = SearchFragment.this.loadMoreText;
                // With no footer text view there is nothing more to hide, so the shared hide at
                // the end is skipped.
                if (view == null)
                    return;
            }
            else
            {
                SearchFragment.this.progressBar.setVisibility(View.VISIBLE);
                SearchFragment.this.recyclerView.setVisibility(View.GONE);
                SearchFragment.this.errorView.setVisibility(View.GONE);
                SearchFragment.this.searchQueryText.setVisibility(View.GONE);
                // Drops the rows of the previous search so they are not shown with the new
                // results.
                SearchFragment.this.searchResults = new LinkedHashMap<>();
                SearchFragment.this.topAdContainer.setVisibility(View.GONE);
                // view ends as either the bottom ad container here or the footer text above, and
                // one call hides either.
                view = SearchFragment.this.bottomAdContainer;
            }
            view.setVisibility(View.GONE);
        }

        @Override
        public void onError(final String msg)
        {
            if (SearchFragment.this.isLoadMore)
            {
                // Undoes the increment made by the view-all tap, so the next tap asks for the same
                // page again: 2 goes back to 1, and the next tap requests 2.
                SearchFragment.this.pageSearch--;
                if (SearchFragment.this.loadMoreProgress != null)
                    SearchFragment.this.loadMoreProgress.setVisibility(View.GONE);
                if (SearchFragment.this.loadMoreText != null)
                    SearchFragment.this.loadMoreText.setVisibility(View.VISIBLE);
            }
            else
            {
                SearchFragment.this.recyclerView.setVisibility(View.GONE);
                SearchFragment.this.progressBar.setVisibility(View.GONE);
                SearchFragment.this.errorView.setVisibility(View.VISIBLE);
                SearchFragment.this.errorView.message.setText(msg);
                SearchFragment.this.errorView.retryButton.setVisibility(View.VISIBLE);
                // Retry repeats a first-page search with the stored category and text, not the
                // failed page.
                SearchFragment.this.errorView.retryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        SearchFragment fragment = SearchFragment.this;
                        SearchFragment.search(fragment, 1, fragment.selectedCategory, fragment.searchText);
                    }
                });
            }
        }

        @Override
        public void onSuccess()
        {
            if (SearchFragment.this.isLoadMore)
            {
                if (SearchFragment.this.loadMoreProgress != null)
                    SearchFragment.this.loadMoreProgress.setVisibility(View.GONE);
                if (SearchFragment.this.loadMoreText != null)
                    SearchFragment.this.loadMoreText.setVisibility(View.VISIBLE);
                // The new items were appended to the row's list in place, so notifying the whole
                // adapter redraws the row with them.
                RecyclerView.Adapter currentAdapter = SearchFragment.this.adapter;
                if (currentAdapter != null)
                    currentAdapter.notifyDataSetChanged();
            }
            else
            {
                SearchFragment.this.searchQueryText.setVisibility(View.GONE);
                SearchFragment.this.searchQueryText.setText(SearchFragment.this.activity.getString(R.string.str_search_reasult_top));
                // false marks the list as keyword results rather than top-searched, which also
                // sets the adapter's searching flag.
                SearchFragment.this.showResults(SearchFragment.this.searchResults, false);
            }
        }

        // Neither request sends headers or a body; every parameter travels in the URL query.
        @Override
        public HashMap<String, String> getHeaders()
        {
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody()
        {
            return null;
        }
    };
    /**
     * Handles the most-searched request started by loadTopSearched; unlike searchCallback it has
     * no load-more path.
     */
    public HttpRequestTask.RequestCallback topSearchCallback = new HttpRequestTask.RequestCallback()
    {
        @Override
        public void onResponse(final String response)
        {
            // The list is stored under the top-searched header whatever it holds, so this one key
            // makes the map non-empty.
            List<ContentItem> list = JsonParser.parseItems(response);
            if (SearchFragment.this.searchResults != null)
                SearchFragment.this.searchResults.put(SearchFragment.this.activity.getString(R.string.str_top_searched), list);
        }

        @Override
        public void onStart()
        {
            SearchFragment.this.progressBar.setVisibility(View.VISIBLE);
            SearchFragment.this.recyclerView.setVisibility(View.GONE);
            SearchFragment.this.errorView.setVisibility(View.GONE);
            SearchFragment.this.searchQueryText.setVisibility(View.GONE);
            SearchFragment.this.topAdContainer.setVisibility(View.GONE);
            SearchFragment.this.bottomAdContainer.setVisibility(View.GONE);
        }

        @Override
        public void onError(final String errorMessage)
        {
            SearchFragment.this.recyclerView.setVisibility(View.GONE);
            SearchFragment.this.progressBar.setVisibility(View.GONE);
            SearchFragment.this.errorView.setVisibility(View.VISIBLE);
            SearchFragment.this.errorView.message.setText(errorMessage);
            SearchFragment.this.errorView.retryButton.setVisibility(View.VISIBLE);
            // Retry runs loadTopSearched again, which also builds a fresh map.
            SearchFragment.this.errorView.retryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    SearchFragment.this.loadTopSearched();
                }
            });
        }

        @Override
        public void onSuccess()
        {
            SearchFragment.this.searchQueryText.setVisibility(View.GONE);
            SearchFragment.this.searchQueryText.setText(SearchFragment.this.activity.getString(R.string.str_top_searched));
            // true tells showResults and the adapter that this is the top-searched list.
            SearchFragment.this.showResults(SearchFragment.this.searchResults, true);
        }

        @Override
        public HashMap<String, String> getHeaders()
        {
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody()
        {
            return null;
        }
    };
    /**
     * onPause removes this runnable from handler if it is still queued.
     */
    public Runnable searchRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Runs a first-page search across all categories once the text has three characters:
            // 'abc' searches, while 'ab' only shows the length toast.
            if (SearchFragment.this.searchText.length() >= 3)
            {
                SearchFragment.search(SearchFragment.this, 1, "All", SearchFragment.this.searchText);
                Bundle bundle = new Bundle();
                bundle.putString("search_term", SearchFragment.this.searchText);
            }
            else
                Toast.makeText(SearchFragment.this.activity, SearchFragment.this.activity.getString(R.string.str_search_text_limit), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onDestroyView()
    {
        // The ad views are destroyed and dropped with the view, so a later onCreateView builds new
        // ones rather than reusing ones added to the old containers.
        if (topAdView != null)
            topAdView.destroy();
        if (bottomAdView != null)
            bottomAdView.destroy();
        topAdView = bottomAdView = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Pausing stops background work: bottom-bar actions are unregistered, a queued search is
        // dropped and a running request is cancelled.
        PageBottomView bottomView = this.pageBottomView;
        if (bottomView != null)
            bottomView.unregisterActions();
        this.handler.removeCallbacks(this.searchRunnable);
        AsyncTask<Void, Integer, Integer> task = this.requestTask;
        if ((task != null) && (task.getStatus() == AsyncTask.Status.RUNNING))
            this.requestTask.cancel(true);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Pairs with onPause by registering the bottom-bar actions again.
        PageBottomView bottomView = this.pageBottomView;
        if (bottomView != null)
            bottomView.registerActions();
    }

    public final void loadTopSearched()
    {
        // A new map is made here because topSearchCallback's onStart, unlike searchCallback's,
        // does not reset it.
        this.searchResults = new LinkedHashMap<>();
        // Asks for the first 20 most-searched shows for the saved country code.
        String s = "https://admin.video-backend.example/analytics/index.php/endpoint/top_search_module/most_searched_all_shows?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0&country_code=" + MyApplication.getInstance().getHelper().getSavedCountryCode() + "&is_all_countries=yes&page=1&limit=" + 20;
        AsyncTask<Void, Integer, Integer> task = this.requestTask;
        // Only a task with RUNNING status is cancelled; one that is pending or already finished is
        // simply replaced.
        if ((task != null) && (task.getStatus() == AsyncTask.Status.RUNNING))
            this.requestTask.cancel(true);
        this.requestTask = new HttpRequestTask(this.activity, 11011, s, this.topSearchCallback).execute(new Void[0]);
    }

    /**
     * Creates a new adapter on every call instead of updating the old one, so the whole list is
     * rebuilt from results.
     */
    public final void showResults(final HashMap<String, List<ContentItem>> results, final boolean topSearched)
    {
        this.progressBar.setVisibility(View.GONE);
        this.isTopSearched = topSearched;
        results.size();
        if (results.size() > 0)
        {
            this.topAdContainer.setVisibility(View.VISIBLE);
            this.bottomAdContainer.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.GONE);
            HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(this.activity, results, true, new HomeCategoryAdapter.CategoryListener()
            {
                @Override
                public void onItemClick(ContentItem item)
                {
                    MainActivity mainActivity = SearchFragment.this.activity;
                    // Opening an item is delegated to UiHelper, together with the activity's
                    // requestedFragment.
                    UiHelper.openMedia(mainActivity, item, mainActivity.requestedFragment);
                }

                @Override
                public void onMoreClick()
                {
                }
            });
            this.adapter = categoryAdapter;
            categoryAdapter.viewAllListener = new HomeCategoryAdapter.ViewAllListener()
            {
                @Override
                public void onAdapterViewAllClicked(HomeCategoryAdapter.CategoryViewHolder holder, String header)
                {
                    // Records which row to extend and its footer views before the request, so the
                    // callbacks can find them, then asks for the next page of the same query and
                    // category.
                    SearchFragment.this.categoryKey = header;
                    SearchFragment.this.loadMoreProgress = holder.moreProgress;
                    SearchFragment.this.loadMoreText = holder.moreText;
                    SearchFragment.this.pageSearch++;
                    SearchFragment.search(SearchFragment.this, SearchFragment.this.pageSearch, SearchFragment.this.selectedCategory, SearchFragment.this.searchText);
                }
            };
            categoryAdapter.searching = topSearched;
            // The layout manager is set again each time, together with the new adapter.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.recyclerView.setAdapter(this.adapter);
        }
        else
        {
            // An empty map shows the no-result message without a retry button, since the request
            // itself succeeded.
            this.recyclerView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.message.setText(this.activity.getString(R.string.str_no_result));
            this.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Only tablets redraw the list on a configuration change, using the stored map and mode.
        if (AppUtils.isTablet(this.activity))
            showResults(this.searchResults, this.isTopSearched);
    }

    @Override
    public final void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        // activity is kept because the callbacks and listeners read strings and open media through
        // it.
        this.activity = (MainActivity) getActivity();
        this.activity.getWindow().setSoftInputMode(32);
        if (getArguments() != null)
        {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Every view is bound first, since the listeners and loadTopSearched below use them.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        this.progressBar = view.findViewById(R.id.progressBar1);
        this.recyclerView = view.findViewById(R.id.recycler_main);
        this.pageTopView = view.findViewById(R.id.page_top_view);
        this.pageBottomView = view.findViewById(R.id.page_bottom_view);
        LinearLayout liveSection = view.findViewById(R.id.ll_live_section);
        this.errorView = view.findViewById(R.id.error_view1);
        this.searchInput = view.findViewById(R.id.tv_search);
        this.categoryLayout = view.findViewById(R.id.rl_category);
        this.categoryText = view.findViewById(R.id.text_category);
        this.searchQueryText = view.findViewById(R.id.tv_search_query);
        this.programTab = view.findViewById(R.id.tv_program);
        this.seriesTab = view.findViewById(R.id.tv_series);
        this.videoTab = view.findViewById(R.id.tv_video);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.backButton = view.findViewById(R.id.btn_back);
        this.cancelText = view.findViewById(R.id.text_cancel);
        this.topAdContainer = view.findViewById(R.id.adParentViewTop);
        this.bottomAdContainer = view.findViewById(R.id.adParentViewBottom);
        // The program tab starts selected and its label is cached.
        this.programTab.setSelected(true);
        this.programLabel = this.activity.getString(R.string.str_program);
        this.recyclerView.addItemDecoration(new MarginItemDecoration(AppUtils.dpToPx(0)));
        // Each listener class receives this fragment and works on its public fields.
        this.categoryLayout.setOnClickListener(new CategoryClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.programTab.setOnClickListener(new ProgramTabClickListener(this));
        this.seriesTab.setOnClickListener(new SeriesTabClickListener(this));
        this.videoTab.setOnClickListener(new VideosTabClickListener(this));
        this.cancelButton.setOnClickListener(new CloseClickListener(this));
        this.cancelText.setOnClickListener(new ClearTextClickListener(this));
        this.backButton.setOnClickListener(new FinishClickListener(this));
        // The shared top bar is hidden, while its inner layout and search-button state are still
        // set.
        this.pageTopView.setVisibility(View.GONE);
        this.pageTopView.parentLayout.setVisibility(View.VISIBLE);
        this.pageTopView.searchButton.setSelected(true);
        this.pageBottomView.setSelected(false);
        // The map is set before loadTopSearched, which replaces it again.
        this.searchResults = new LinkedHashMap<>();
        UserProfile profile = MyApplication.getInstance().getHelper().getUserData();
        if (profile != null)
            this.channelUserId = profile.id;
        // The top-searched list is requested as soon as the view exists, before any query is
        // typed.
        loadTopSearched();
        // Ads are only shown to users without an active subscription
        if (!MyApplication.getInstance().getHelper().prefs.getBoolean("current_subscription_status", false))
        {
            // Each ad view offers the same three sizes; the two views differ only in ad unit,
            // listener and container.
            ArrayList<AdSize> topSizes = new ArrayList<>();
            AdSize firstSize = AdSize.BANNER;
            topSizes.add(firstSize);
            AdSize secondSize = AdSize.LARGE_BANNER;
            topSizes.add(secondSize);
            AdSize thirdSize = AdSize.MEDIUM_RECTANGLE;
            topSizes.add(thirdSize);
            topAdView = new AdManagerAdView(this.activity);
            topAdView.setAdSizes(topSizes.toArray(new AdSize[0]));
            topAdView.setAdUnitId("/NETWORK_CODE/SearchMLB//MRECATF");
            AdManagerAdRequest.Builder topRequestBuilder = new AdManagerAdRequest.Builder();
            topAdView.loadAd(topRequestBuilder.build());
            topAdView.setAdListener(new TopAdListener(this));
            // The callbacks hide both ad containers while loading, and showResults shows them
            // again when there are results.
            this.topAdContainer.addView(topAdView);

            ArrayList<AdSize> bottomSizes = new ArrayList<>();
            bottomSizes.add(firstSize);
            bottomSizes.add(secondSize);
            bottomSizes.add(thirdSize);
            bottomAdView = new AdManagerAdView(this.activity);
            bottomAdView.setAdSizes(bottomSizes.toArray(new AdSize[0]));
            bottomAdView.setAdUnitId("/NETWORK_CODE/SearchMLBMRECBTF");
            AdManagerAdRequest.Builder bottomRequestBuilder = new AdManagerAdRequest.Builder();
            bottomAdView.loadAd(bottomRequestBuilder.build());
            bottomAdView.setAdListener(new BottomAdListener(this));
            this.bottomAdContainer.addView(bottomAdView);
        }
        return view;
    }

    public static void search(final SearchFragment fragment, final int page, String category, final String query)
    {
        // Recorded before any check, so it changes even when no request is sent.
        searchQuery = query;
        // Any page after the first is a load-more request
        if (page == 1)
        {
            // A first page resets paging and selects the replace path in searchCallback; any other
            // page selects the append path.
            fragment.isLoadMore = false;
            fragment.pageSearch = 1;
        }
        else
            fragment.isLoadMore = true;
        // Any category containing 'All', such as 'All Shows', becomes an empty category.
        if (category.contains("All"))
            category = "";
        // Nothing is sent while searchText is empty, whatever query was passed.
        if (!TextUtils.isEmpty(fragment.searchText))
        {
            // Stored for the retry and view-all calls, which pass selectedCategory back in.
            fragment.selectedCategory = category;

            // The query is URL-encoded, the page goes in p, and the limit is fixed at 20, the same
            // as in the top-searched request.
            String url = "https://admin.video-backend.example/analytics/index.php/plus/search_result?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0&query="
                    + Uri.encode(query) + "&p=" + page + "&limit=20&need_labels=yes&need_top_10=yes&ch_id=&channel_userid=" + fragment.channelUserId
                    + "&country_code=" + MyApplication.getInstance().getHelper().getSavedCountryCode();

            AsyncTask<Void, Integer, Integer> task = fragment.requestTask;
            if ((task != null) && (task.getStatus() == AsyncTask.Status.RUNNING))
                fragment.requestTask.cancel(true);
            // searchCallback branches on the isLoadMore value set above, so that flag must be set
            // before the task starts.
            fragment.requestTask = new HttpRequestTask(fragment.activity, 11011, url, fragment.searchCallback).execute(new Void[0]);
        }
    }
}
