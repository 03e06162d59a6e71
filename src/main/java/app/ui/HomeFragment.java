/*
 * Builds the home screen: a banner pager on top and a vertical list of carousels below, filled by
 * a chain of HTTP requests. loadBanner starts the chain. bannerCallback fills allItems and the
 * pager, then requests the block list. blocksCallback stores sections and calls loadNextSection,
 * which walks the sections one at a time, fetching each one's URL through sectionCallback and
 * appending the results to sectionList, the list the carousel adapter shows. Only one request is
 * tracked in currentTask, and starting a new one cancels it; lastUrl and needsReload let onResume
 * repeat a request cancelled during onPause.
 */
package app.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdSize;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.CancelDialogListener;
import app.dialog.DialogDismissListener;
import app.dialog.DialogLinkClickListener;
import app.dialog.HttpRequestTask;
import app.dialog.MarginItemDecoration;
import app.dialog.ToggleShowAgainClickListener;
import app.dialog.UiHelper;
import app.home.HomeAdapter;
import app.home.HomePagerAdapter;
import app.model.AdItem;
import app.model.Carousel;
import app.model.ContentItem;
import app.model.FilterItem;
import app.model.Show;
import app.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request callback below goes through mainActivity and the views bound in onCreateView, so
 * onCreate and onCreateView must have run before any request is started.
 */
public class HomeFragment extends Fragment {

    public static String tag = "";
    public RecyclerView recyclerView;
    public View dummyView;
    public NestedScrollView scrollView;
    public LinearLayout contentLayout;
    public ViewPager viewPager;
    public LinearLayout tabLayout;
    public FrameLayout progressLayout;
    public PageTopView topView;
    public PageBottomView bottomView;
    /**
     * The single request the fragment tracks; each starter cancels it if still running before
     * replacing it, and onPause cancels it too.
     */
    public HttpRequestTask currentTask;

    /**
     * Index into sections of the next block loadNextSection will examine; reset to 0 whenever a
     * new block list is parsed.
     */
    public int sectionIndex = 0;
    /**
     * Token of the stored user profile, set in onCreateView and sent as the X-API-KEY header by
     * the banner and block requests; stays empty when no profile is stored.
     */
    public String apiKey = "";
    public MainActivity mainActivity;

    /**
     * Chosen in onCreateView from mainActivity.requestedFragment and inserted into the banner and
     * block URLs; empty for the default home view.
     */
    public String genreId = "";
    /**
     * Extra query text appended at the very end of the banner URL.
     */
    public String genreQuery = "";
    /**
     * Set by the cancel listeners of tracked tasks; onResume clears it and re-runs lastUrl.
     */
    public boolean needsReload = false;
    /**
     * URL of the most recent tracked request; onResume chooses the callback to repeat it with by
     * matching substrings of this URL.
     */
    public String lastUrl = "";
    /**
     * URL of the resume_watching section, recorded by loadNextSection and fetched again by
     * resumeRunnable after each resume.
     */
    public String resumeUrl = "";

    /**
     * Slides shown by the banner pager; bannerCallback replaces this list, analyticsCallback
     * appends to it.
     */
    public List<ContentItem> allItems;
    public List<ContentItem> fetchedItems;

    /**
     * Block descriptions from the block list, walked in order by loadNextSection.
     */
    public ArrayList<Carousel> sections;
    /**
     * Rows the carousel adapter displays: Carousel objects and, once the walk has ended, AdItem
     * slots. loadBanner replaces it with a fresh list and hands that same list object to a new
     * adapter.
     */
    public ArrayList sectionList;
    /**
     * Section whose request is in flight; sectionCallback.onResponse reads it to choose a parser,
     * so it must not change until that response is handled.
     */
    public Carousel currentSection;
    public HomePagerAdapter pagerAdapter;

    public HomeAdapter carouselAdapter;

    /**
     * Runs autoScrollTask, while bannerHandler runs resumeRunnable, so each can be cancelled
     * without touching the other.
     */
    public Handler handler = new Handler();
    public Handler bannerHandler = new Handler();

    /**
     * Parses a data array of shows into banner items and then calls loadBanner; it is started from
     * its own retry button and from onResume when lastUrl carries its scope and action parameters.
     */
    public HttpRequestTask.RequestCallback analyticsCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            mainActivity.errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            loadBanner();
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
        public void onError(String error) {
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.message.setText(error);
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel first so two tracked requests never run at once; the new task then
                    // takes over currentTask.
                    if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                        currentTask.cancel(true);
                    }

                    String url = "https://admin.video-platform.example/analytics/index.php/nand?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&scope=mango_cms&action=events&app_id=0";
                    currentTask = (HttpRequestTask) new HttpRequestTask(mainActivity, 11011, url, analyticsCallback).execute();
                    lastUrl = url;
                    currentTask.cancelListener = new CancelHandler(HomeFragment.this);
                }
            });
        }

        @Override
        public void onResponse(String response) {
            // A fresh list for each response; if parsing throws part-way, the shows parsed before
            // the failure are still kept and appended below.
            fetchedItems = new ArrayList<>();
            try {
                JSONObject root = new JSONObject(response);
                // Anything other than an array under data yields no items.
                if (root.has("data") && root.get("data") instanceof JSONArray) {
                    JSONArray jsonArray = root.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Show item = new Show();
                        item.featured = "yes";
                        if (obj.has("id")) {
                            item.id = obj.getString("id");
                        }
                        // Tablets read the thumbnail field and other devices read vertical_image;
                        // a missing field leaves image unset.
                        if (AppUtils.isTablet(mainActivity)) {
                            if (obj.has("thumbnail")) {
                                item.image = obj.getString("thumbnail");
                            }
                        } else {
                            if (obj.has("vertical_image")) {
                                item.image = obj.getString("vertical_image");
                            }
                        }

                        if (obj.has("name")) {
                            item.name = obj.getString("name");
                        }
                        if (obj.has("content")) {
                            item.content = obj.getString("content");
                        }
                        if (obj.has("start_date")) {
                            item.startDate = obj.getString("start_date");
                        }
                        if (obj.has("end_date")) {
                            item.endDate = obj.getString("end_date");
                        }
                        if (obj.has("channel_id")) {
                            item.channelId = obj.getString("channel_id");
                        }

                        if (obj.has("channel_title_ar")) {
                            item.channelTitleAr = obj.getString("channel_title_ar");
                        }
                        if (obj.has("channel_title_en")) {
                            item.channelTitleEn = obj.getString("channel_title_en");
                        }
                        if (obj.has("trailer_playback_url")) {
                            item.trailerPlaybackUrl = obj.getString("trailer_playback_url");
                        }
                        if (obj.has("publish")) {
                            item.publish = obj.getString("publish");
                        }
                        // trailer may be an object whose playback_url is either an object holding
                        // dash_url and widevine_key_url, or a plain string. Either form overwrites
                        // the top-level trailer_playback_url read above.
                        if (obj.has("trailer") && obj.get("trailer") instanceof JSONObject) {
                            JSONObject trailer = obj.getJSONObject("trailer");
                            if (trailer.has("id")) {
                                item.trailerId = trailer.getString("id");
                            }
                            if (trailer.has("channel_id")) {
                                item.trailerChannelId = trailer.getString("channel_id");
                            }

                            if (trailer.has("playback_url") && trailer.get("playback_url") instanceof JSONObject) {
                                JSONObject trailerPlayback = trailer.getJSONObject("playback_url");
                                if (trailerPlayback.has("widevine_key_url")) {
                                    item.widevineKeyUrl = trailerPlayback.getString("widevine_key_url");
                                }
                                if (trailerPlayback.has("dash_url")) {
                                    item.trailerPlaybackUrl = trailerPlayback.getString("dash_url");
                                }

                            } else {
                                if (trailer.has("playback_url")) {
                                    item.trailerPlaybackUrl = trailer.getString("playback_url");
                                }
                            }
                        }
                        // Only shows whose publish value is exactly yes are kept, so a missing
                        // publish field drops the show.
                        if (item.publish != null && item.publish.equals("yes")) {
                            fetchedItems.add(item);
                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Appends rather than replaces, so these shows follow any banners already in allItems.
            if (allItems == null) {
                allItems = new ArrayList<>();
            }
            allItems.addAll(fetchedItems);
        }
    };

    /**
     * First step of the home chain: onResponse stores the parsed banners, onSuccess builds the
     * pager from them and then starts the block-list request.
     */
    public HttpRequestTask.RequestCallback bannerCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            mainActivity.errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            contentLayout.setVisibility(View.VISIBLE);
            ViewPager pager = viewPager;
            // The list onResponse just stored.
            List<ContentItem> items = allItems;
            mainActivity.progressBar.setVisibility(View.GONE);
            // A null or empty banner list hides the pager and gives the carousel list a 50 dp top
            // margin instead.
            if (items != null && items.size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);

                pagerAdapter = new HomePagerAdapter(mainActivity.getSupportFragmentManager());
                // The stored show-language setting is compared with one fixed value; a match
                // selects the reversed layout below.
                if ((MyApplication.getInstance().getHelper().getShowLanguage().equals("عربي"))) {

                    // Right-to-left: slides are added in reverse order and the pager starts at the end
                    tabLayout.setRotation(180);
                    // Example with 3 banners: pager positions 0, 1, 2 hold items 2, 1, 0, numbered
                    // 3, 2, 1, and the pager opens at position 2, which shows item 0. The first
                    // banner therefore still appears first, while swiping runs the other way.
                    int pos = items.size();
                    for (int i = pos - 1; i >= 0; i--) {
                        pagerAdapter.addFragment(HomeSliderFragment.newInstance(items.get(i), i + 1), "");
                    }
                    pager.setAdapter(pagerAdapter);

                    // The last argument is the starting indicator index and matches the position
                    // setCurrentItem selects.
                    UiHelper.setupPageIndicator(mainActivity, pager, tabLayout, items.size(), items.size() - 1);

                    pager.setCurrentItem(items.size() - 1);
                } else {

                    tabLayout.setRotation(0);
                    for (int i = 0; i < items.size(); i++) {
                        pagerAdapter.addFragment(HomeSliderFragment.newInstance(items.get(i), i + 1), "");
                    }
                    pager.setAdapter(pagerAdapter);

                    UiHelper.setupPageIndicator(mainActivity, pager, tabLayout, items.size(), 0);
                    pager.setCurrentItem(0);

                }

                // Removing first keeps a single pending auto-scroll no matter how often the
                // banners reload.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 5000);
            } else {
                pager.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, AppUtils.dpToPx(50), 0, 0);
                recyclerView.setLayoutParams(params);
            }

            // Block list for the same genreId as the banners; the chain continues here after
            // banners succeed even when there were none.
            String url = "https://admin.video-platform.example/analytics/index.php/endpoint/blocks/list_blocks?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&p=1&limit=15&need_labels=yes&need_top_10=yes&genre_id=" + genreId + "&need_season_count=yes&need_full_info=yes&need_genre=yes&need_category=yes&custom_order=yes&app_id=" + "0";

            if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                currentTask.cancel(true);
            }

            currentTask = (HttpRequestTask) new HttpRequestTask(mainActivity, 11011, url, blocksCallback).execute();
            lastUrl = url;
            // If this request is cancelled, onResume repeats it from lastUrl.
            currentTask.cancelListener = new HttpRequestTask.CancelListener() {
                @Override
                public void onCancel() {
                    needsReload = true;
                }
            };
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("X-API-KEY", apiKey);
            return headers;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            return null;
        }

        @Override
        public void onError(String error) {
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.message.setText(error);
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts the whole chain from the banner request.
                    loadBanner();
                }
            });
        }

        @Override
        public void onResponse(String response) {
            // Replaces allItems outright, discarding slides from any earlier load.
            fetchedItems = JsonParser.parseBanners(response);

            allItems = new ArrayList<>();
            allItems.addAll(fetchedItems);
        }
    };

    /**
     * Receives the list of home blocks; onResponse replaces sections and rewinds sectionIndex, and
     * onSuccess starts walking them.
     */
    public HttpRequestTask.RequestCallback blocksCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            // Swaps the full-screen progress bar for the smaller paging progress while sections
            // load.
            mainActivity.progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            // Cleared before the response arrives so blocks from an earlier load are never walked
            // again.
            sections = new ArrayList<>();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("X-API-KEY", apiKey);
            return headers;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            return null;
        }

        @Override
        public void onError(String error) {
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.message.setText(error);
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry restarts the whole chain from the banner request.
                    loadBanner();
                }
            });
        }

        @Override
        public void onSuccess() {
            loadNextSection();
        }

        @Override
        public void onResponse(String response) {

            sections = JsonParser.parseSections2(response);
            sectionIndex = 0;
        }
    };


    /**
     * Handles the response for currentSection. Both success and error call loadNextSection, so a
     * failing section is skipped and the walk goes on with the next one.
     */
    public HttpRequestTask.RequestCallback sectionCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            mainActivity.progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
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
        public void onError(String error) {
            // Shows the rows gathered so far before moving on.
            refreshCarousels();
            loadNextSection();
        }

        @Override
        public void onSuccess() {
            loadNextSection();
        }

        @Override
        public void onResponse(String response) {
            // items stays null for recommendation_module and for any unknown type, so in those
            // cases nothing is added for currentSection at the end.
            List items = null;
            if (currentSection != null) {

                // The section type picks the parser; several types share parseApprovedItems.
                if (currentSection.type.equals("resume_watching")) {
                    items = JsonParser.parseVideos(response);
                } else if (currentSection.type.equals("favorite_carousel")) {
                    items = JsonParser.parseApprovedItems(response);
                } else if (currentSection.type.equals("latest_episode")) {
                    items = JsonParser.parseCategories2(response);

                } else if (currentSection.type.equals("most_watched")
                        || currentSection.type.equals("films")
                        || currentSection.type.equals("plays")
                        || currentSection.type.equals("original_content")
                        ) {
                    items = JsonParser.parseApprovedItems(response);
                } else if (currentSection.type.equals("most_in_country")) {
                    items = JsonParser.parseItems(response);

                } else if (currentSection.type.equals("categories")) {
                    items = new ArrayList<>();
                    items.addAll(JsonParser.parseCategories(response));
                } else if (currentSection.type.equals("custom_categories")) {
                    items = new ArrayList<>();
                    items.addAll(JsonParser.parseCategories(response));
                } else if (currentSection.type.equals("custom_videos")) {

                    items = new ArrayList<>();
                    items.addAll(JsonParser.parseVideos(response));
                } else if (currentSection.type.equals("recommendation_module")) {

                    // Each recommendation group becomes its own carousel
                    HashMap<String, List<ContentItem>> sections = JsonParser.parseSections(response);
                    // Each map key becomes both key and title of a new carousel, which copies
                    // type, url, subtitle, layout and display mode from currentSection; carousels
                    // are added in the map's key iteration order.
                    ArrayList<String> keys = com.google.common.collect.Lists.newArrayList(sections.keySet());
                    for (int j = 0; j < keys.size(); j++) {
                        Carousel carousel = new Carousel();
                        carousel.key = keys.get(j);
                        carousel.title = keys.get(j);

                        carousel.type = currentSection.type;
                        carousel.url = currentSection.url;
                        carousel.subtitle = currentSection.subtitle;
                        carousel.layout = currentSection.layout;
                        carousel.displayMode = currentSection.displayMode;
                        carousel.items = (ArrayList) sections.get(keys.get(j));
                        sectionList.add(carousel);
                    }

                } else if (currentSection.type.equals("live_channels")) {
                    items = JsonParser.parseChannels(response);
                } else if (currentSection.type.equals("shows_by_category")) {
                    items = JsonParser.parseApprovedItems(response);
                }
            }


            // Sections whose request returned no items are left out of the list.
            if (items != null && items.size() > 0) {
                currentSection.items = (ArrayList) items;
                sectionList.add(currentSection);
            }


        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */


    public static HomeFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle under param1 and param2, which onCreate
        // reads back.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainActivity, since every callback goes through this reference.
        mainActivity = (MainActivity) getActivity();
        // The two arguments are read into locals only.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);


        scrollView = view.findViewById(R.id.nested_scroll_view);
        recyclerView = view.findViewById(R.id.recycler_main);
        topView = view.findViewById(R.id.page_top_view);
        bottomView = view.findViewById(R.id.page_bottom_view);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.ll_tab);
        contentLayout = view.findViewById(R.id.ll_parent);
        progressLayout = view.findViewById(R.id.fl_paging_progress);
        dummyView = view.findViewById(R.id.dummy_view);
        // The scroll listener is attached only above API level 23.
        if (Build.VERSION.SDK_INT > 23) {
            scrollView.setOnScrollChangeListener(new ScrollOffsetListener());
        }


        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        int height;

        // Banner height follows screen width with integer division: tablets scale by 604/1075 and
        // other devices by 1114/786. For example, width 1280 gives 719 on a tablet, and width 1080
        // gives 1530 on a phone.
        if (AppUtils.isTablet(mainActivity)) {
            height = AppUtils.getScreenWidth(mainActivity) * 604 / 1075;
        } else {
            height = AppUtils.getScreenWidth(mainActivity) * 1114 / 786;
        }
        viewPager.getLayoutParams().height = height;

        topView.searchButton.setVisibility(View.GONE);


        // apiKey stays empty when no profile is stored.
        UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
        if (userProfile != null) {
            apiKey = userProfile.token;
        }

        // requestedFragment picks genreId, genreQuery and the highlighted bottom button; only the
        // default branch also requests the announcement handled by promoCallback.
        if (mainActivity.requestedFragment == 3) {
            genreId = "298";
            genreQuery = "&is_channel_id_null=yes";

            bottomView.setSelected(bottomView.programButton);
        } else if (mainActivity.requestedFragment == 2) {
            genreId = "296";
            genreQuery = "&is_genre_id_null=yes&is_channel_id_null=yes";

            bottomView.setSelected(bottomView.seriesButton);
        } else if (mainActivity.requestedFragment == 32) {
            genreId = "297";
            genreQuery = "&is_genre_id_null=yes&is_channel_id_null=yes";

            bottomView.setSelected(bottomView.movieButton);

        } else if (mainActivity.requestedFragment == 31) {
            genreId = "81";
            bottomView.setSelected(bottomView.homeButton);

            genreQuery = "&is_genre_id_null=yes&is_channel_id_null=yes";

        } else {
            genreId = "";
            bottomView.setSelected(bottomView.homeButton);

            genreQuery = "&is_genre_id_null=yes&is_channel_id_null=yes";

            String url = "https://admin.video-platform.example/analytics/index.php/endpoint/announcements/list_announcements?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0";

            // Not stored in currentTask, so later starters never cancel it.
            new HttpRequestTask(mainActivity, 11011, url, promoCallback).execute();
        }


        // Every branch continues with the banner request.
        loadBanner();
        return view;
    }

    /**
     * Starts or restarts the home chain. It installs a new empty sectionList in a new adapter,
     * shows the full-screen progress, cancels any running tracked request and fetches banners for
     * the device type and genreId.
     */
    public final void loadBanner() {
        showCarousels(sectionList = new ArrayList<>());
        mainActivity.progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // The type parameter differs between tablets and other devices, and genreQuery is appended
        // last.
        String url = "https://admin.video-platform.example/analytics/index.php/endpoint/dynamic_content/home_banner?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&type=" + (AppUtils.isTablet(mainActivity) ? "home_banner" : "home_banner_mobile") + "&genre_id=" + genreId + "&need_trailer=yes&need_playback=yes&need_category=yes&need_video=yes&need_genre=yes&need_channel=yes&need_labels=yes&need_top_10=yes&need_latest_watched_video=yes&need_full_info=yes&need_cast=yes&need_categories=yes&need_all_banner_type=yes&app_id=" + "0" + genreQuery;
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }

        currentTask = (HttpRequestTask) new HttpRequestTask(mainActivity, 11011, url, bannerCallback).execute();
        lastUrl = url;
        currentTask.cancelListener = new HttpRequestTask.CancelListener() {
            @Override
            public void onCancel() {
                needsReload = true;
            }
        };
    }

    /**
     * Hides the paging progress and points the adapter at the current sectionList, redrawing every
     * row; with no adapter yet, only the progress is hidden.
     */
    public final void refreshCarousels() {
        progressLayout.setVisibility(View.GONE);

        if (carouselAdapter != null) {

            carouselAdapter.items = sectionList;

            carouselAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks sections from sectionIndex. A section that already carries items is added directly and
     * the walk recurses; a section with a usable url is fetched and the walk pauses until
     * sectionCallback resumes it; a section with neither is skipped. When the index passes the
     * end, the list is refreshed and ad rows may be inserted.
     */
    public final void loadNextSection() {
        if (sections != null && sectionIndex < sections.size()) {

            currentSection = sections.get(sectionIndex);

            // Items delivered inside the block list need no request; an empty list is skipped but
            // the section still counts as handled.
            if (currentSection.items != null) {
                if (currentSection.items.size() > 0) {

                    sectionList.add(currentSection);
                }
                refreshCarousels();
            } else if (!TextUtils.isEmpty(currentSection.url) && !currentSection.url.equals("null")) {

                // Reached only when url is non-empty and not the literal text null.
                refreshCarousels();
                // most_in_country requests 10 items, every other type 15.
                int limit = 15;
                if (currentSection.type.equals("most_in_country")) {
                    limit = 10;
                }
                // The section url is appended to a fixed base and must already contain a query
                // string, since the added parameters begin with &.
                String url = "https://admin.video-platform.example/analytics/index.php/" +
                        currentSection.url +
                        "&p=1" +
                        "&limit=" + limit +
                        "&need_labels=yes&need_top_10=yes";

                if (currentSection.type.equals("resume_watching")) {
                    resumeUrl = url;
                }

                if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                    currentTask.cancel(true);
                }

                currentTask = (HttpRequestTask) new HttpRequestTask(mainActivity, 11011, url, sectionCallback).execute();
                lastUrl = url;
                currentTask.cancelListener = new HttpRequestTask.CancelListener() {
                    @Override
                    public void onCancel() {
                        needsReload = true;
                    }
                };

                // The index advances after the request starts, so the next call from
                // sectionCallback moves to the following section while currentSection still names
                // the one in flight.
                sectionIndex++;
                return;
            }

            // Reached when items is null and url is unusable; the section is skipped.
            sectionIndex++;
            loadNextSection();
        } else {

            refreshCarousels();

            // Ad rows are inserted only when the stored subscription flag is false,
            // requestedFragment is 4 and the walk has ended.
            boolean premiumMember = MyApplication.getInstance().getHelper().prefs.getBoolean("current_subscription_status", false);
            if (!premiumMember && mainActivity.requestedFragment == 4 && sectionList != null) {
                // Ad slots: first carousel, every third carousel and the last one
                ArrayList<Integer> interstitials = new ArrayList<>();
                // Each position is shifted by the number of slots already chosen, because every ad
                // inserted before it moves later rows down. With 7 carousels, i=0 gives 0, i=3
                // gives 3+1=4 and i=6 gives 6+2=8; with 5 carousels the slots are 0, 4 and 4. When
                // the last index is a multiple of 3, the multiple-of-3 rule wins.
                for (int i = 0; i < sectionList.size(); i++) {
                    if (i == 0) {
                        interstitials.add(i);
                    } else if (i % 3 == 0) {
                        interstitials.add(i + interstitials.size());
                    } else if (i == sectionList.size() - 1) {
                        interstitials.add(i);
                    }
                }

                for (int i = 0; i < interstitials.size(); i++) {
                    int pos = interstitials.get(i);
                    // The first slot gets a top ad inserted at its position. The last slot gets a
                    // bottom ad appended to the end whatever its stored position. Slots between
                    // get a middle ad that allows banner or medium-rectangle sizes. With one
                    // carousel, the only slot is both first and last and takes the top branch.
                    if (i == 0 || i == interstitials.size() - 1) {
                        AdItem adItem = new AdItem();
                        ArrayList<AdSize> sizes = new ArrayList<>();
                        sizes.add(AdSize.BANNER);
                        adItem.sizes = sizes;
                        if (i == 0) {
                            adItem.adUnitId = "/YOUR_NETWORK_CODE/HomeMLB-ATF";
                            // The adapter holds this same list, so the insertion is reported to
                            // keep the two in step.
                            sectionList.add(pos, adItem);
                            if (carouselAdapter != null) {
                                carouselAdapter.notifyItemInserted(pos);
                            }
                        } else {
                            adItem.adUnitId = "/YOUR_NETWORK_CODE/HomeMLB-BTF";
                            sectionList.add(adItem);
                        }

                    } else {
                        AdItem adItem = new AdItem();
                        adItem.adUnitId = "/YOUR_NETWORK_CODE/HomeMLB-middle";

                        ArrayList<AdSize> sizes = new ArrayList<>();
                        sizes.add(AdSize.BANNER);
                        sizes.add(AdSize.MEDIUM_RECTANGLE);

                        adItem.sizes = sizes;
                        sectionList.add(pos, adItem);
                        if (carouselAdapter != null) {
                            carouselAdapter.notifyItemInserted(pos);
                        }
                    }
                }
            }

        }
    }


    /**
     * Builds a new HomeAdapter over the given list object itself, so later additions to that list
     * appear after a notify. A null list shows the no-data error instead, with retry hidden.
     */
    public final void showCarousels(List items) {
        mainActivity.progressBar.setVisibility(View.GONE);


        if (items != null) {
            HomeAdapter.HomeCallback callback = new HomeAdapter.HomeCallback() {

            };


            carouselAdapter = new HomeAdapter(mainActivity, (ArrayList) items, callback);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            // Added only once, since this runs on every reload and tablet configuration change and
            // each extra decoration would add its margin again.
            if (recyclerView.getItemDecorationCount() < 1) {
                recyclerView.addItemDecoration(new MarginItemDecoration(((int) mainActivity.getResources().getDimension(R.dimen.home_carousel_margin))));
            }
            recyclerView.setAdapter(carouselAdapter);
        } else {
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.errorView.message.setText(mainActivity.getString(R.string.str_no_data_found));
            mainActivity.errorView.retryButton.setVisibility(View.GONE);
        }
    }


    /**
     * Only tablets recompute the banner height, at the same 604/1075 ratio as onCreateView, and
     * rebuild the adapter over the current sectionList.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppUtils.isTablet(mainActivity)) {

            if (AppUtils.isTablet(mainActivity)) {
                int height = AppUtils.getScreenWidth(mainActivity) * 604 / 1075;
                viewPager.getLayoutParams().height = height;
                showCarousels(sectionList);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll and any pending resume fetch while paused; onResume schedules both
        // again.
        handler.removeCallbacks(autoScrollTask);
        bannerHandler.removeCallbacks(resumeRunnable);

        // Any exception from unregistering is ignored.
        try {
            LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(videoPlayReceiver);
        } catch (Exception e) {
        }

        // The cancel listeners set on tracked tasks raise needsReload, which onResume uses to
        // repeat lastUrl.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }

        if(bottomView!=null){
            bottomView.unregisterActions();
        }
    }

    /**
     * Hides the top bar when a play action arrives and shows it again on pause; registered in
     * onResume and unregistered in onPause.
     */
    public BroadcastReceiver videoPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {

                if (intent.getAction().equals("com.wwwurduflixcom.video_play")) {
                    topView.setVisibility(View.INVISIBLE);
                } else if (intent.getAction().equals("com.wwwurduflixcom.video_pause")) {
                    topView.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    public HomeFragment.AutoScrollTask autoScrollTask = new HomeFragment.AutoScrollTask();

    @Override
    public void onResume() {
        super.onResume();
        // Posted 5000 ms after each resume; removing first prevents a second chain of scrolls.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);

        // Broadcasts the close_pip_mode action locally each time the home screen resumes.
        Intent closingIntent = new Intent("com.wwwurduflixcom.close_pip_mode");

        LocalBroadcastManager.getInstance(mainActivity)
                .sendBroadcast(closingIntent);
        bannerHandler.removeCallbacks(resumeRunnable);
        // resumeRunnable runs 1000 ms after resume, replacing any earlier pending run.
        bannerHandler.postDelayed(resumeRunnable, 1000);

        // Re-applies the bottom button selection made in onCreateView.
        if (mainActivity.requestedFragment == 3) {
            bottomView.setSelected(bottomView.programButton);
        } else if (mainActivity.requestedFragment == 2) {
            bottomView.setSelected(bottomView.seriesButton);
        } else if (mainActivity.requestedFragment == 32) {
            bottomView.setSelected(bottomView.movieButton);

        } else {
            bottomView.setSelected(bottomView.homeButton);
        }
        // Repeat the request that was cancelled while the fragment was paused
        if(needsReload && !TextUtils.isEmpty(lastUrl)){
            needsReload = false;
            // The callback is chosen by which endpoint lastUrl contains; a URL matching none of
            // the three is treated as a section request.
            if (lastUrl.contains("endpoint/dynamic_content/home_banner")) {
                new HttpRequestTask(mainActivity, 11011, lastUrl, bannerCallback).execute();
            } else if (lastUrl.contains("&scope=mango_cms&action=events")) {
                new HttpRequestTask(mainActivity, 11011, lastUrl, analyticsCallback).execute();
            } else if (lastUrl.contains("endpoint/blocks/list_blocks")) {
                new HttpRequestTask(mainActivity, 11011, lastUrl, blocksCallback).execute();
            } else {
                new HttpRequestTask(mainActivity, 11011, lastUrl, sectionCallback).execute();
            }

        }


        // Listens only for the two play and pause actions handled by videoPlayReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wwwurduflixcom.video_play");
        intentFilter.addAction("com.wwwurduflixcom.video_pause");
        LocalBroadcastManager.getInstance(mainActivity)
                .registerReceiver(videoPlayReceiver,
                        intentFilter);


        if(bottomView!=null){
            bottomView.refreshPlayback();
            // A RuntimeException while getting the cast context is treated as no session;
            // dummyView is shown only while a connected session exists.
            com.google.android.gms.cast.framework.Session session;
            try {
                session = com.google.android.gms.cast.framework.CastContext.getSharedInstance(mainActivity).getSessionManager().getCurrentSession();
            } catch (RuntimeException e) {
                session = null;
            }
            if (session!=null&&session.isConnected()){
                dummyView.setVisibility(View.VISIBLE);
            }else{
                dummyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the resume_watching section again with ResumeWatchingCallback once resumeUrl has
     * been recorded; before the walk reaches that section, it does nothing.
     */
    public Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(resumeUrl)) {
                new HttpRequestTask(mainActivity, 11011, resumeUrl, new ResumeWatchingCallback(HomeFragment.this)).execute();
            }
        }
    };

    /**
     * Advances the banner pager one page every 5000 ms and wraps from the last page to the first,
     * so with 3 pages the positions go 0, 1, 2, 0. It reposts itself even when the pager has no
     * adapter yet, so it keeps running until onPause removes it.
     */
    class AutoScrollTask implements Runnable {


        @Override
        public void run() {

            if (viewPager != null && viewPager.getAdapter() != null) {

                int current = viewPager.getCurrentItem();
                // The last valid index, one less than the page count.
                int count = viewPager.getAdapter().getCount() - 1;

                if (current == count) {
                    current = 0;
                } else {
                    current = current + 1;
                }

                viewPager.setCurrentItem(current);
            }


            handler.postDelayed(this, 5000);
        }
    }

    /**
     * Fetches one announcement: onResponse fills promo from a data object and onSuccess shows it
     * in a dialog; errors are ignored.
     */
    public HttpRequestTask.RequestCallback promoCallback = new HttpRequestTask.RequestCallback() {
        public FilterItem promo;

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            promoShown();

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
        public void onError(String error) {

        }

        @Override
        public void onResponse(String response) {
            // If data is missing or is not an object, promo is left untouched, so on first use it
            // stays null and no dialog is shown.
            try {
                JSONObject root = new JSONObject(response);
                if (root.has("data") && root.get("data") instanceof JSONObject) {


                    promo = new FilterItem();

                    JSONObject obj = root.getJSONObject("data");

                    if (obj.has("id")) {
                        promo.id = obj.getString("id");
                    }
                    if (obj.has("type")) {
                        promo.type = obj.getString("type");
                    }

                    if (obj.has("title_ar")) {
                        promo.titleAr = obj.getString("title_ar");
                    }
                    if (obj.has("img")) {
                        promo.img = obj.getString("img");
                    }
                    if (obj.has("item_id")) {
                        promo.itemId = obj.getString("item_id");
                    }

                    if (obj.has("item_details") && obj.get("item_details") instanceof JSONObject) {
                        JSONObject itemObj = obj.getJSONObject("item_details");
                        if (itemObj.has("id")) {
                            itemObj.getString("id");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Builds the full-screen announcement dialog from promo; any exception while building it
        // is swallowed and no dialog appears.
        private void promoShown() {

            final FilterItem item = promo;
            if (item != null) {
                MainActivity activity = mainActivity;
                {
                    try {
                        {
                            final Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
                            dialog.setContentView(R.layout.dialog_home_page);

                            final TextView clickHereText = dialog.findViewById(R.id.btn_click_here);
                            final LinearLayout checkboxLayout = dialog.findViewById(R.id.show_checkbox);
                            final ImageView subImage = dialog.findViewById(R.id.sub_image);
                            final TextView closeButton = dialog.findViewById(R.id.btn_close);
                            final CardView imageLayout = dialog.findViewById(R.id.cardview_image);
                            final TextView dialogText = dialog.findViewById(R.id.text_show_checkbox);
                            final ImageView cancelButton = dialog.findViewById(R.id.btn_cancel);


                            String title = item.titleAr;
                            // A one-element array lets the click listener flip the flag from
                            // inside its own object.
                            final boolean[] isChecked = {false};
                            checkboxLayout.setOnClickListener(new ToggleShowAgainClickListener(isChecked, checkboxLayout, item));


                            String imageUrl = item.img;
                            clickHereText.setText(title);
                            // A relative image path gets the CDN prefix, then any URL without
                            // https is upgraded by rewriting a leading http: to https:. For
                            // example, a/b.jpg becomes the prefix followed by a/b.jpg.
                            if (imageUrl != null && !imageUrl.contains("http")) {
                                imageUrl = "https://cdn.video-platform.example/analytics/" + imageUrl;
                            }

                            if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
                                imageUrl = imageUrl.replaceFirst("^http:", "https:");
                            }
                            Glide.with(activity).load(imageUrl).apply(AppUtils.createLoadingDialog()).into(subImage);


                            clickHereText.setOnClickListener(new DialogLinkClickListener(item, activity, dialog));
                            closeButton.setOnClickListener(new DialogDismissListener(dialog));

                            cancelButton.setOnClickListener(new CancelDialogListener(dialog));


                            // Sized after the content is set so the dialog fills the screen.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            UiHelper.isShowDialogAgain(item.id);
                            // The dialog is shown only when isShowDialogAgain returns false for
                            // this announcement id.
                            if (!UiHelper.isShowDialogAgain(item.id)) {
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    };
}
