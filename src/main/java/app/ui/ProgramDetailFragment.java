/*
 * Shows the detail screen for one show or single event: it fetches the show's JSON, binds the
 * title, artwork, metadata, season picker and a paged episode list, and can play a muted trailer
 * over the poster. Control starts in onCreateView, which calls loadShow; showCallback parses the
 * response into show or moreShow and hands it to bindShow, and the page field decides whether a
 * response rebuilds the screen or only appends episodes. When the parsed show carries a trailer
 * id, bindShow requests stream details through playbackCallback, which schedules
 * ShowPlayerRunnable; that starts the player and a repeating online beacon, and stopPlayback ends
 * both and sends one completion report. Share, favourite, season, layout and rating actions all go
 * through onClick, and the top banner and in-list ad rows are added only when the stored
 * subscription flag is false.
 */
package app.ui;

import com.bumptech.glide.Glide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.Analytics;
import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.DialogFactory;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.home.ContentAdapter;
import app.home.PopupAdapter;
import app.model.AdItem;
import app.model.Catalog;
import app.model.ContentItem;
import app.model.PageInfo;
import app.model.UserProfile;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment owns every view and network callback of the screen. Views are public fields filled
 * in onCreateView, and loadShow is only called at the end of that method, so the callbacks below
 * can assume the views are bound before any request starts.
 */
public class ProgramDetailFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * View references are assigned only in onCreateView by id lookup; the callbacks and bindShow
     * toggle their visibility and content directly.
     */
    public ImageView titleImage;
    public ImageView posterImage;
    public ImageView volumeImage;
    public ImageView cancelImage;
    public ImageView favouriteImage;
    public ImageView shareImage;
    public ImageView geoImage;
    public ImageView exclusiveImage;
    public ImageView topTagImage;
    public ImageView episodeLayoutButton;

    public TextView nameText;
    public TextView descriptionText;
    public TextView top10Text;
    public TextView comingSoonButton;
    public TextView watchNowButton;
    public TextView seasonText;
    public TextView noEpisodeText;
    public TextView categoryText;
    public TextView mediaSeasonText;
    public TextView subtitleText;
    public TextView audioText;
    public TextView parentalGuideText;
    public TextView ageRestrictionText;
    public TextView episodeNumberText;
    public TextView productionYearText;

    public View genreStartView;
    public View genreEndView;
    public View hdEndView;
    public View productionYearStartView;

    public LinearLayout parentLayout;
    public LinearLayout topDetailLayout;
    public LinearLayout detailLayout;
    public LinearLayout subtitleLayout;
    public LinearLayout audioLayout;
    public LinearLayout loadMoreLayout;
    public LinearLayout moreEpisodeButton;
    public LinearLayout topTenTextLayout;
    public LinearLayout castLayout;

    public FrameLayout playerParent;
    public FrameLayout detailFrame;
    public FrameLayout playerFrame;

    public FlowLayout tagsLayout;

    public RecyclerView mainRecycler;
    public RecyclerView castRecycler;

    public ContentAdapter episodeAdapter;

    /**
     * Episode rows for mainRecycler. bindShow builds this list from the page-one related items,
     * possibly with an ad row inserted before the eleventh item, and later pages append to it in
     * place before notifying episodeAdapter of the inserted range.
     */
    public ArrayList<ContentItem> episodes;

    /**
     * Raw LinkedHashMap keyed by localized section titles, so insertion order is kept; bindShow
     * puts the episode list or the similar-offers block under those titles.
     */
    public LinkedHashMap sectionMap;

    public UserProfile user;

    public CustomExoPlayer player;
    /**
     * show holds the page-one parse result and is what the click handlers read; moreShow holds
     * only the most recent extra page and is used just to append its items to episodes.
     */
    public PageInfo show;
    public PageInfo moreShow;

    public ProgressBar videoProgress;
    public ProgressBar videoLoader;
    public ProgressBar moreProgress;

    /**
     * Catalog parsed from the trailer playback response. The completion and session beacons read
     * its fields, and stopPlayback sends the completion beacon only when it is set.
     */
    public Catalog playbackInfo;

    public TextView castText;
    public TextView reviewCountText;
    public TextView ratingText;

    /**
     * String state shared between requests and callbacks: showId and seasonId feed loadShow,
     * dashUrl and widevineKeyUrl are filled by playbackCallback, and sessionId is regenerated each
     * time a trailer starts. stopPlayback sets dashUrl to null, which TextUtils.isEmpty treats as
     * empty.
     */
    public String showId = "";
    public String seasonId = "";
    public String channelUserId = "";
    public String dashUrl = "";
    public String widevineKeyUrl = "";
    public String sessionId = "";

    /**
     * Static, so the value is shared by every instance of this fragment rather than held per
     * screen; bindShow overwrites it whenever the selected season item is found.
     */
    public static String startingFromText = "";

    /**
     * Screen type from the arguments; 1, 2, 3 and 4 select the live, series, program and home tabs
     * of the bottom bar, and onResume additionally maps 32 to the movie tab.
     */
    public int dataType;
    /**
     * One-based page of episodes. The load-more click raises it before loadShow, and showCallback
     * lowers it again when that request fails, so a retry asks for the same page.
     */
    public int page = 1;

    public PageBottomView bottomView;
    public MainActivity activity;
    public PageTopView topView;
    public GridSpacingItemDecoration spacingDecoration;
    public ViewGroup seasonLayout;
    /**
     * Only one popup is kept at a time: the season and rating actions both dismiss the current one
     * before creating a new one in this field.
     */
    public PopupWindow popupWindow;
    public ViewGroup ratingLayout;
    public RatingBar ratingBar;
    public ViewGroup rateNowLayout;

    /**
     * True until the first page-one bind. showCallback uses it to choose between the activity
     * spinner and error view for the initial load and the smaller in-place progress for later
     * season reloads.
     */
    public boolean firstLoad = true;
    /**
     * Tracks trailer sound. The player is started at volume zero in onCreateView, which matches
     * this initial true, and the volume button keeps both in step.
     */
    public boolean muted = true;
    /**
     * isSingleEvent is set in onCreateView when the season argument is the text yes, and switches
     * loadShow to the single-event request and showCallback to its hand-written parser.
     */
    public boolean isSpecialShow = false;
    public boolean isSingleEvent = false;
    /**
     * A Handler created this way binds to the looper of the thread that constructs the fragment.
     * handler delays the trailer start and beaconHandler drives the repeating beacon, so each can
     * be cleared on its own with removeCallbacks.
     */
    public Handler handler = new Handler();
    /**
     * The running share and trailer tasks are kept so a newer request of the same kind can cancel
     * one still running, and onPause can cancel both.
     */
    public AsyncTask<Void, Integer, Integer> shareTask;
    public AsyncTask<Void, Integer, Integer> trailerTask;
    private AdManagerAdView adView;
    /**
     * A single instance is reused so onPause can remove a pending delayed start with
     * removeCallbacks.
     */
    public ShowPlayerRunnable showPlayerRunnable = new ShowPlayerRunnable();
    public Handler beaconHandler = new Handler();
    /**
     * One callback serves every show request; page decides which state each step touches.
     * onResponse only stores the parsed PageInfo and onSuccess binds it, so the screen depends on
     * onResponse running before onSuccess.
     */
    public HttpRequestTask.RequestCallback showCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            // Page one on the first load hides the whole screen behind the activity spinner; page
            // one after that, such as a season switch, hides only the episode list and shows the
            // video progress instead.
            if (page == 1) {
                if (firstLoad) {
                    parentLayout.setVisibility(View.GONE);
                    topDetailLayout.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    mainRecycler.setVisibility(View.GONE);
                    videoProgress.setVisibility(View.VISIBLE);
                    noEpisodeText.setVisibility(View.GONE);
                }
                loadMoreLayout.setVisibility(View.GONE);
            } else {
                // Extra pages keep the list visible and swap the load-more button for a small
                // spinner; INVISIBLE keeps the button's space so the layout does not shift.
                moreProgress.setVisibility(View.VISIBLE);
                moreEpisodeButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSuccess() {
            // The first successful page-one load reveals the screen and the top ad container;
            // bindShow then clears firstLoad so later loads skip this block.
            if (page == 1) {
                if (firstLoad) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.VISIBLE);
                    topDetailLayout.setVisibility(View.VISIBLE);
                    adParentLayout.setVisibility(View.VISIBLE);
                }
                bindShow(show);
            } else {
                moreProgress.setVisibility(View.GONE);
                moreEpisodeButton.setVisibility(View.VISIBLE);
                bindShow(moreShow);
            }
        }

        @Override
        public void onError(String errorMessage) {
            // A failed first load shows the activity error view with a retry that repeats loadShow
            // with the current show id, season and page; later page-one failures only hide the
            // progress and show a toast.
            if (page == 1) {
                if (firstLoad) {
                    parentLayout.setVisibility(View.GONE);
                    topDetailLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.errorView.message.setText(errorMessage);
                    activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadShow(showId, seasonId);
                        }
                    });
                } else {
                    videoProgress.setVisibility(View.GONE);
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                // Rolls back the increment made by the load-more click. Example: page 2 fails,
                // page returns to 1, and the next tap requests page 2 again.
                page--;
                moreProgress.setVisibility(View.GONE);
                moreEpisodeButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onResponse(String response) {
            // Single-event responses have a flat data array instead of the show format, so they
            // are mapped by hand onto the PageInfo fields bindShow reads: summary holds the id,
            // headline the image, cover the name, description the content and header the trailer
            // id.
            if (isSingleEvent) {
                MainActivity context = activity;
                PageInfo event = new PageInfo();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("data") && object.get("data") instanceof JSONArray) {
                        JSONArray data = object.getJSONArray("data");
                        // Every array element writes into the same event object, so with several
                        // elements the last one's fields win, and a field missing from it keeps an
                        // earlier element's value.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // The color code -1234 routes bindShow to its single-event branch,
                            // which hides the season, favourite and share controls.
                            event.color = "-1234";
                            if (item.has("id")) {
                                event.summary = item.getString("id");
                            }
                            // Tablets take the thumbnail image and phones the vertical image; when
                            // the matching key is absent the headline stays unset.
                            if (AppUtils.isTablet(context)) {
                                if (item.has("thumbnail")) {
                                    event.headline = item.getString("thumbnail");
                                }
                            } else if (item.has("vertical_image")) {
                                event.headline = item.getString("vertical_image");
                            }
                            if (item.has("name")) {
                                event.cover = item.getString("name");
                            }
                            if (item.has("content")) {
                                event.description = item.getString("content");
                            }
                            if (item.has("channel_id")) {
                                item.getString("channel_id");
                            }
                            if (item.has("channel_title_ar")) {
                                item.getString("channel_title_ar");
                            }
                            // The trailer id is wrapped in a Ref so bindShow can treat it exactly
                            // like a regular show's header and request the trailer stream.
                            if (item.has("trailer_video_id")) {
                                PageInfo.Ref trailer = new PageInfo.Ref();
                                trailer.value = item.getString("trailer_video_id");
                                event.header = trailer;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSON error keeps whatever was mapped before it and show is still replaced, so
                // a broken body yields an empty or partial event rather than keeping the previous
                // show.
                show = event;
                return;
            }
            // Regular shows go through JsonParser; the page number decides whether the result
            // replaces show or only feeds the next append through moreShow.
            if (page == 1) {
                show = JsonParser.parseMedia(activity, response);
            } else {
                moreShow = JsonParser.parseMedia(activity, response);
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getBody() {
            return null;
        }
    };
    /**
     * Builds a shareable page address for the current show, posts it to the link-shortening
     * endpoint and shares the returned short link. The per-request values live in this anonymous
     * object, so they persist between shares; onStart does not reset success or shortLink, which
     * keep the last response's values until a new response replaces them.
     */
    public HttpRequestTask.RequestCallback shareCallback = new HttpRequestTask.RequestCallback() {
        private String baseUrl;
        private ProgressDialog progressDialog;
        private String success = "";
        private String shortLink = "";
        private String fullUrl = "";
        private String sharedShowId = "";

        @Override
        public void onStart() {
            baseUrl = "https://www.streamsite.example/";
            // Reads show without a null check; the share click only starts this request when show
            // is set.
            PageInfo info = show;
            sharedShowId = info.summary;
            String title = info.cover;
            // Turns the show title into a URL slug
            String slug = title != null
                    ? title.trim().replace('\\', '-').replace('"', '\'').replace('%', ' ').replace('\'', ' ')
                    .replace('/', ' ').replace('!', ' ').replace('(', ' ').replace(')', ' ').replace('.', '-')
                    .replace('#', ' ').replace('*', ' ').replace('&', '-').replace('$', ' ').replace('+', '-')
                    .replace('=', ' ').replace(';', ' ').replace(':', ' ').replace('?', ' ').replace(',', ' ')
                    .replace('<', ' ').replace('>', ' ').replace('\u00bb', ' ').replace('\u00ab', ' ').replace(' ', '-')
                    : title;
            // Example: id 55 with the title Hello World! gives the slug Hello-World-, because !
            // becomes a space and every space then becomes a dash; a null title leaves slug null,
            // which string concatenation writes as the text null.
            fullUrl = baseUrl + "show/tv/" + sharedShowId + "/" + slug;
            // The progress dialog stays up until onSuccess or onError dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.str_loading));
            progressDialog.show();
        }

        @Override
        public void onError(String errorMessage) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Sharing needs both success equal to yes and a non-empty short link; otherwise a
            // generic error toast appears. The shared text puts the link first, then title and
            // description, and UiHelper.shareText also receives the title and description without
            // the link.
            if (success.equals("yes") && !TextUtils.isEmpty(shortLink)) {
                UiHelper.shareText(activity, shortLink + "\n " + show.cover + "\n" + show.description,
                        show.cover + "\n" + show.description);
            } else {
                Context context = activity;
                Toast.makeText(context, context.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onResponse(String response) {
            // A malformed body is only logged; onSuccess then decides from whatever success and
            // shortLink already hold.
            try {
                JSONObject object = new JSONObject(response);
                if (object.has("success")) {
                    success = object.getString("success");
                }
                if (object.has("data")) {
                    JSONObject data = object.getJSONObject("data");
                    if (data.has("full_shorten_link")) {
                        shortLink = data.getString("full_shorten_link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getBody() {
            // Multipart form built from fullUrl and sharedShowId, which onStart computes, so
            // onStart must have run before the body is requested.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("full_url", fullUrl);
            builder.addFormDataPart("show_id", sharedShowId);
            builder.addFormDataPart("device", "Android");
            builder.addFormDataPart("platform", "App");
            builder.addFormDataPart("app_id", "0");
            return builder.build();
        }
    };
    /**
     * Fetches the trailer's stream details: onStart releases any current player so a previous
     * stream stops before a new one is prepared, onResponse fills dashUrl and widevineKeyUrl, and
     * onSuccess schedules the delayed player start.
     */
    public HttpRequestTask.RequestCallback playbackCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onResponse(String response) {
            // The raw response is also parsed into playbackInfo, which the completion and session
            // beacons read later.
            playbackInfo = JsonParser.parseCatalog(response);
            try {
                JSONObject object = new JSONObject(response);
                // playbackURL comes in two shapes: an object whose drm field is yes, giving a DASH
                // URL and a Widevine license URL, or a plain string used as the stream URL, which
                // leaves widevineKeyUrl as it was. An object whose drm is anything else sets
                // neither field.
                if (object.has("playbackURL") && object.get("playbackURL") instanceof JSONObject) {
                    JSONObject playback = object.getJSONObject("playbackURL");
                    if ((playback.has("drm") ? playback.getString("drm") : "").equalsIgnoreCase("yes")) {
                        if (playback.has("widevine_key_url")) {
                            widevineKeyUrl = playback.getString("widevine_key_url");
                        }
                        if (playback.has("dash_url")) {
                            dashUrl = playback.getString("dash_url");
                        }
                    }
                } else if (object.has("playbackURL")) {
                    dashUrl = object.getString("playbackURL");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            if (player != null) {
                player.releasePlayer();
            }
        }

        @Override
        public void onSuccess() {
            // The literal text null counts as missing. During the 3000 ms delay the poster stays
            // in place, and onPause removes this pending runnable so the player does not start
            // after the user leaves.
            if (!TextUtils.isEmpty(dashUrl) && !dashUrl.equalsIgnoreCase("null")) {
                handler.postDelayed(showPlayerRunnable, 3000L);
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Failures are ignored: the poster stays and no player appears.
        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public RequestBody getBody() {
            return null;
        }
    };

    /**
     * Container for the top banner; showCallback reveals it on the first successful load and
     * onCreateView adds the ad view to it.
     */
    public RelativeLayout adParentLayout;
    /**
     * Guards the completion beacon so stopPlayback sends it at most once; it is not reset anywhere
     * in this class, so it covers the whole life of the fragment.
     */
    public boolean completionSent = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            showId = getArguments().getString("show_id");
            dataType = getArguments().getInt("data_type");
            seasonId = getArguments().getString("season_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_detail, container, false);
        mainRecycler = view.findViewById(R.id.recycler_main);
        topView = view.findViewById(R.id.page_top_view);
        bottomView = view.findViewById(R.id.page_bottom_view);
        parentLayout = view.findViewById(R.id.ll_parent);
        noEpisodeText = view.findViewById(R.id.text_no_episode);
        seasonLayout = view.findViewById(R.id.rl_season);
        seasonText = view.findViewById(R.id.text_season);
        nameText = view.findViewById(R.id.text_name);
        descriptionText = view.findViewById(R.id.text_description);
        categoryText = view.findViewById(R.id.text_media_category);
        mediaSeasonText = view.findViewById(R.id.text_media_season);
        favouriteImage = view.findViewById(R.id.image_favourite);
        shareImage = view.findViewById(R.id.image_share);
        posterImage = view.findViewById(R.id.sub_image1);
        titleImage = view.findViewById(R.id.image_name);
        videoProgress = view.findViewById(R.id.progress_video);
        topDetailLayout = view.findViewById(R.id.ll_top_detail);
        tagsLayout = view.findViewById(R.id.flowLayout);
        player = view.findViewById(R.id.video_view);
        volumeImage = view.findViewById(R.id.image_volume);
        cancelImage = view.findViewById(R.id.image_cancel);
        detailLayout = view.findViewById(R.id.ll_detail);
        videoLoader = view.findViewById(R.id.progressBar_video);
        playerFrame = view.findViewById(R.id.fl_player);
        playerParent = view.findViewById(R.id.fl_player_parent);
        detailFrame = view.findViewById(R.id.fl_detail);
        topTagImage = view.findViewById(R.id.image_top_tag);
        ImageView eliteTagImage = view.findViewById(R.id.image_elite_tag);
        ImageView plusTagImage = view.findViewById(R.id.image_plus_tag);
        top10Text = view.findViewById(R.id.text_top_10_in);
        LinearLayout tagLayout = view.findViewById(R.id.ll_tag_layout);
        comingSoonButton = view.findViewById(R.id.btn_coming_soon);
        watchNowButton = view.findViewById(R.id.btn_watch_now);
        castRecycler = view.findViewById(R.id.recycler_actor);
        episodeLayoutButton = view.findViewById(R.id.btn_episode_layout);
        LinearLayout relatedLayout = view.findViewById(R.id.ll_related);
        RecyclerView relatedRecycler = view.findViewById(R.id.recycler_related);
        subtitleText = view.findViewById(R.id.text_subtitle_list);
        audioText = view.findViewById(R.id.text_audio_list);
        audioLayout = view.findViewById(R.id.ll_audio_list);
        subtitleLayout = view.findViewById(R.id.ll_subtitle_list);
        parentalGuideText = view.findViewById(R.id.img_parental_guide);
        ageRestrictionText = view.findViewById(R.id.img_age_restriction);
        episodeNumberText = view.findViewById(R.id.text_episode_number);
        geoImage = view.findViewById(R.id.image_net_geo);
        hdEndView = view.findViewById(R.id.view_hd_end);
        genreStartView = view.findViewById(R.id.view_genre_start);
        genreEndView = view.findViewById(R.id.view_genre_end);
        LinearLayout appLayout = view.findViewById(R.id.ll_appbar);
        loadMoreLayout = view.findViewById(R.id.ll_load_more);
        moreEpisodeButton = view.findViewById(R.id.btn_more_episode);
        moreProgress = view.findViewById(R.id.progress_more);
        productionYearStartView = view.findViewById(R.id.view_production_year_start);
        productionYearText = view.findViewById(R.id.text_production_year);
        topTenTextLayout = view.findViewById(R.id.ll_top_ten_text);
        castLayout = view.findViewById(R.id.ll_cast);
        castText = view.findViewById(R.id.text_cast_list);
        ratingLayout = view.findViewById(R.id.ll_rating);
        ratingText = view.findViewById(R.id.text_rating);
        ratingBar = view.findViewById(R.id.rating_bar);
        reviewCountText = view.findViewById(R.id.text_number_of_reviews);
        rateNowLayout = view.findViewById(R.id.ll_rate_now);
        exclusiveImage = view.findViewById(R.id.image_exclusive);
        adParentLayout = view.findViewById(R.id.adParentViewTop);

        // The poster and the trailer share one height derived from the screen width: 16:9 on
        // tablets, where a width of 1280 gives 720, and 221:393 on phones, where 1080 gives 607
        // after integer division. Tablets size the player itself and phones its frame, the view
        // onConfigurationChanged moves into full screen.
        int screenWidth = AppUtils.getScreenWidth(activity);
        int height;
        if (AppUtils.isTablet(activity)) {
            height = (screenWidth * 1080) / 1920;
            posterImage.getLayoutParams().height = height;
            player.getLayoutParams().height = height;
        } else {
            height = (screenWidth * 221) / 393;
            posterImage.getLayoutParams().height = height;
            playerFrame.getLayoutParams().height = height;
        }

        player.setOnClickListener(new EmptyClickListener());
        seasonLayout.setOnClickListener(this);
        favouriteImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        volumeImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        episodeLayoutButton.setOnClickListener(this);
        watchNowButton.setOnClickListener(this);
        moreEpisodeButton.setOnClickListener(this);
        rateNowLayout.setOnClickListener(this);

        // The trailer player is set up as a silent preview: every control, the seek bar and the
        // download button are hidden, touch input is removed, the volume starts at zero with the
        // mute icon shown, and casting is forced off.
        player.initPlayer();
        player.controllerView.setVisibility(View.GONE);
        player.seekbarLayout.setVisibility(View.GONE);
        player.fastForwardButton.setVisibility(View.GONE);
        player.rewindButton.setVisibility(View.GONE);
        player.playPauseButton.setVisibility(View.GONE);
        player.fullscreenButton.setVisibility(View.GONE);
        player.setOnTouchListener(null);
        player.setResizeMode(0);
        player.setVolume(0);
        player.setForceFullyStopCast(true);
        volumeImage.setSelected(false);
        volumeImage.setImageResource(R.drawable.ic_volume_mute);
        player.downloadButton.setVisibility(View.GONE);

        // Highlights the bottom-bar tab that matches dataType; onResume repeats this mapping and
        // also handles 32.
        if (dataType == 4) {
            bottomView.setSelected(bottomView.homeButton);
        } else if (dataType == 3) {
            bottomView.setSelected(bottomView.programButton);
        } else if (dataType == 2) {
            bottomView.setSelected(bottomView.seriesButton);
        } else if (dataType == 1) {
            bottomView.setSelected(bottomView.liveButton);
        }

        topView.backButton.setVisibility(View.VISIBLE);
        topView.logoImage.setVisibility(View.VISIBLE);
        topView.searchButton.setVisibility(View.GONE);

        sectionMap = new LinkedHashMap<>();

        // A missing season becomes empty. The value yes is a flag rather than a season: it
        // switches the screen to single-event mode and then clears the season.
        if (seasonId == null) {
            seasonId = "";
        } else if (seasonId.equalsIgnoreCase("yes")) {
            isSingleEvent = true;
            seasonId = "";
        }

        // The signed-in user's id is sent as channel_userid with every show request; without a
        // user it stays empty.
        user = MyApplication.getInstance().getHelper().getUserData();
        if (user != null) {
            channelUserId = user.id;
        }

        // Called only after all views are bound, because showCallback already touches them in
        // onStart.
        loadShow(showId, seasonId);

        // Subscribers get no banner; this is the same flag addAdSlots checks for the in-list ads.
        // The banner may be served in either of the two listed sizes, and HideErrorCallback is
        // given this fragment.
        if (!MyApplication.getInstance().getHelper().prefs.getBoolean("current_subscription_status", false)) {
            ArrayList<AdSize> adSizes = new ArrayList<>();
            adSizes.add(AdSize.BANNER);
            adSizes.add(AdSize.LARGE_BANNER);

            adView = new AdManagerAdView(activity);
            adView.setAdSizes(adSizes.toArray(new AdSize[0]));
            adView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_TOP_AD_UNIT");
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();

            adView.loadAd(requestBuilder.build());
            adView.setAdListener(new HideErrorCallback(this));

            // The ad view is attached to the container here and destroyed in onDestroyView.
            adParentLayout.addView(adView);
        }

        return view;
    }

    /**
     * Set once bindShow finds a trailer id; stopPlayback does nothing while it is false.
     */
    public boolean hasVideo = false;

    /**
     * Ends a running trailer and returns the header to its poster state. It acts only when a
     * trailer was found and dashUrl is still set; clearing dashUrl at the end makes repeated
     * calls, such as the cancel button followed by onPause, do nothing.
     */
    public final void stopPlayback() {
        if (player != null) {
            if (hasVideo && !TextUtils.isEmpty(dashUrl)) {
                // Stopping the beacon first keeps it from sending an online ping after the player
                // is released.
                beaconHandler.removeCallbacks(beaconRunnable);
                // The completion beacon needs playbackInfo and is sent once. It is issued before
                // the player is released further down, and completionCallback's onStart reads the
                // player's duration and position.
                if (!completionSent && playbackInfo != null) {
                    completionSent = true;
                    new HttpRequestTask(activity, 11111,
                            "https://beacon.videoplatform.example/analytics/index.php/nand/?scope=player&action=completionrate&key=YOUR_API_KEY&app_id=0&user_id=190",
                            completionCallback).execute();
                }

                videoLoader.setVisibility(View.GONE);
                cancelImage.setVisibility(View.GONE);
                volumeImage.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
                posterImage.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                player.setVolume(0);
                volumeImage.setSelected(true);
                topView.setVisibility(View.VISIBLE);
                player.releasePlayer();
                playerParent.setVisibility(View.GONE);
                detailFrame.setVisibility(View.VISIBLE);
                dashUrl = null;
            }
        }
    }

    /**
     * Builds the request for either a single event or one page of a show and sends it through
     * showCallback. The season is stored first so callbacks and later pages use the same one. For
     * shows the URL asks for page p with a limit of 30, the same size bindShow compares against to
     * decide whether a load-more button is needed.
     */
    public final void loadShow(String id, String season) {
        this.seasonId = season;
        String url;
        if (isSingleEvent) {
            url = "https://admin.videoplatform.example/analytics/index.php/nand?key=YOUR_API_KEY&app_id=0&user_id=190&event_id="
                    + id + "&scope=mango_cms&action=single_event&app_id=" + "0";
        } else {
            url = new StringBuilder("https://admin.videoplatform.example/analytics/index.php/plus/show?key=YOUR_API_KEY&app_id=0&user_id=190&show_id=")
                    .append(id).append("&season=").append(season)
                    .append("&cast=yes&need_channels=yes&order_ended=yes&need_labels=yes&need_top_10=yes&need_category=yes&need_dubbing_and_subtitling=yes&need_completion=yes&need_avg_rating=yes&need_genre=yes&p=")
                    .append(page).append("&limit=").append(30).append("&need_related_with_genre_id=yes&app_id=").append("0")
                    .append("&all_fav_type_on_show_videos=yes&need_trailer=yes&channel_userid=").append(channelUserId).toString();
        }
        new HttpRequestTask(activity, 11011, url, showCallback).execute();
    }

    /**
     * Binds a parsed show. Page one rebuilds the whole screen from show, resolving the selected
     * season item first and falling back to show-level fields for anything the season lacks; later
     * pages only append their related items to episodes. Nearly every field treats both an empty
     * string and the text null as missing.
     */
    public final void bindShow(PageInfo show) {
        try {
            // A null show returns without changing anything on screen.
            if (show == null || activity == null) {
                return;
            }
            if (page == 1) {
                String currentLang = MyApplication.getInstance().getHelper().getShowLanguage();
                // Clearing firstLoad here makes later page-one loads, such as a season switch, use
                // the in-place progress instead of hiding the screen.
                firstLoad = false;
                // The Arabic language setting makes the description right-to-left; every other
                // setting makes it left-to-right.
                if (currentLang.equalsIgnoreCase("عربي")) {
                    descriptionText.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    descriptionText.setTextDirection(View.TEXT_DIRECTION_LTR);
                }

                episodeNumberText.setText(activity.getString(R.string.str_episodes));
                if (MyApplication.getInstance().getHelper().isEpisodeViewGrid()) {
                    episodeLayoutButton.setImageResource(R.drawable.ic_episode_detail);
                } else {
                    episodeLayoutButton.setImageResource(R.drawable.ic_episode_grid);
                }

                // With no season chosen, the value from show.getLang is used as the season to
                // match in the item loop below.
                if (TextUtils.isEmpty(seasonId) || seasonId.equals("null")) {
                    seasonId = show.getLang();
                }

                // Color code 81 sets isSpecialShow, which only decides whether the geo badge is
                // shown further down.
                if (!TextUtils.isEmpty(show.getColor()) && show.getColor().equals("81")) {
                    isSpecialShow = true;
                } else {
                    isSpecialShow = false;
                }

                String rating = "";
                String artist = "";
                String format = "";
                String language = "";
                String genre = "";
                String duration = "";
                String image = "";
                String cover = "";
                String eliteTag = "";

                // Builds episodes from the related items. When the eleventh item is reached an ad
                // row may be inserted before it, so 30 items with no subscription give 31 entries;
                // a page of 30 or more items shows the load-more button.
                if (show.getRelated() != null && show.getRelated().size() > 0) {
                    episodes = new ArrayList<>();
                    for (int i = 0; i < show.getRelated().size(); i++) {
                        ContentItem item = (ContentItem) show.getRelated().get(i);
                        if (i == 10) {
                            addAdSlots(episodes);
                        }
                        episodes.add(item);
                    }

                    showEpisodes(episodes);
                    if (show.getRelated().size() >= 30) {
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    loadMoreLayout.setVisibility(View.GONE);
                }

                if (isSpecialShow) {
                    geoImage.setVisibility(View.VISIBLE);
                } else {
                    geoImage.setVisibility(View.GONE);
                }

                // Looks for the season item whose title equals seasonId and takes its metadata; if
                // none matches, the locals stay empty and the show-level fallbacks below apply.
                // English uses the publisher as the season label, other languages the subtitle.
                if (!TextUtils.isEmpty(seasonId) && !seasonId.equals("null") && show.getItems() != null && show.getItems().size() > 0) {
                    for (int j = 0; j < show.getItems().size(); j++) {
                        PageInfo.Item content = (PageInfo.Item) show.getItems().get(j);
                        if (content.getTitle().equals(seasonId)) {
                            rating = content.getBitrate();
                            format = content.getFormat();
                            language = content.getLanguage();
                            duration = content.getDuration();
                            genre = content.getGenre();
                            if (currentLang.equalsIgnoreCase("EN")) {
                                seasonText.setText(content.getPublisher().trim());
                            } else {
                                seasonText.setText(content.getSubtitle().trim());
                            }
                            image = content.getYear();
                            cover = content.getSource();
                            eliteTag = content.getCover();
                            String wallpaper = content.getArtist();

                            // A season whose artist flag is yes is treated as upcoming: the
                            // coming-soon button appears and artist is set to 1, which later hides
                            // the watch-now button.
                            if (TextUtils.isEmpty(wallpaper) || !wallpaper.equals("yes")) {
                                comingSoonButton.setVisibility(View.GONE);
                                artist = "";
                            } else {
                                comingSoonButton.setVisibility(View.VISIBLE);
                                artist = "1";
                            }

                            // startingFromText gets the no-episodes message whenever episodes
                            // exist, and a starting-from date only for an upcoming season without
                            // episodes; the album value in yyyy-MM-dd HH:mm:ss form is appended as
                            // dd-MM-yyyy.
                            if (episodes != null && episodes.size() > 0) {
                                startingFromText = activity.getString(R.string.str_no_episode_found);
                            } else if (!TextUtils.isEmpty(wallpaper) && wallpaper.equals("yes") && !TextUtils.isEmpty(content.getAlbum()) && !content.getAlbum().equals("null")) {
                                startingFromText = activity.getString(R.string.str_starting_from);
                                String date = content.getAlbum();
                                date = AppUtils.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                                startingFromText = startingFromText + " " + date;
                            } else {
                                startingFromText = activity.getString(R.string.str_no_episode_found);
                            }
                            break;
                        }
                    }
                } else {
                    // Without a selected season or without season items, the parent layout is
                    // hidden and the show's brand, when present, labels the season selector
                    // instead.
                    parentLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(show.getBrand()) && !show.getBrand().equals("null")) {
                        seasonText.setVisibility(View.VISIBLE);
                        seasonText.setText(show.getBrand().trim());
                    } else {
                        seasonText.setVisibility(View.GONE);
                    }
                }

                // The season's year field holds a title image; when present it replaces the text
                // title. Any value not containing http is treated as a relative path and gets the
                // image base path prepended.
                if (!TextUtils.isEmpty(image) && !image.equals("null")) {
                    titleImage.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.GONE);
                    if (!image.contains("http")) {
                        image = "https://cdn.videoplatform.example/analytics/" + image;
                    }
                    Glide.with(activity).load(image).apply(AppUtils.createLoadingDialog()).into(titleImage);
                } else {
                    titleImage.setVisibility(View.GONE);
                    nameText.setVisibility(View.VISIBLE);
                    // Without a title image, English shows getCover as the name and other
                    // languages getDate; an empty value hides the name.
                    if (currentLang.equalsIgnoreCase("EN")) {
                        if (TextUtils.isEmpty(show.getCover())) {
                            nameText.setVisibility(View.GONE);
                        } else {
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(show.getCover().trim());
                        }
                    } else {
                        if (TextUtils.isEmpty(show.getDate())) {
                            nameText.setVisibility(View.GONE);
                        } else {
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(show.getDate().trim());
                        }
                    }
                }

                // The description falls back from the season's genre to the show's description in
                // English or its duration field otherwise; it is rendered as HTML and collapsed to
                // five lines with a view-more link.
                if (TextUtils.isEmpty(genre) || genre.equalsIgnoreCase("null")) {
                    if (currentLang.equalsIgnoreCase("EN")) {
                        genre = show.getDescription();
                    } else {
                        genre = show.getDuration();
                    }
                }

                if (!TextUtils.isEmpty(genre) && !genre.equals("null")) {
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(Html.fromHtml(genre.trim()));
                    UiHelper.setupTextLayout(5, activity, descriptionText, activity.getString(R.string.str_view_more), true);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(show.getAuthor()) && !show.getAuthor().equals("null")) {
                    genreEndView.setVisibility(View.GONE);
                    categoryText.setVisibility(View.GONE);
                    categoryText.setText(show.getAuthor().trim());
                } else {
                    genreEndView.setVisibility(View.GONE);
                    categoryText.setVisibility(View.GONE);
                }

                // The brand, when present, is also shown in the metadata row.
                if (!TextUtils.isEmpty(show.getBrand()) && !show.getBrand().equals("null")) {
                    mediaSeasonText.setVisibility(View.VISIBLE);
                    mediaSeasonText.setText(show.getBrand().trim());
                } else {
                    genreEndView.setVisibility(View.GONE);
                    mediaSeasonText.setVisibility(View.GONE);
                }

                // The label field is shown as the production year together with its leading
                // separator view.
                if (!TextUtils.isEmpty(show.getLabel()) && !show.getLabel().equals("null")) {
                    productionYearText.setVisibility(View.VISIBLE);
                    genreStartView.setVisibility(View.VISIBLE);
                    productionYearText.setText(show.getLabel());
                } else {
                    productionYearText.setVisibility(View.GONE);
                    genreStartView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rating) && !rating.equals("null")) {
                    ageRestrictionText.setVisibility(View.GONE);
                    ageRestrictionText.setText(rating);
                } else if (!TextUtils.isEmpty(show.getName()) && !show.getName().equals("null")) {
                    ageRestrictionText.setVisibility(View.GONE);
                    ageRestrictionText.setText(show.getName());
                } else {
                    ageRestrictionText.setVisibility(View.GONE);
                    productionYearStartView.setVisibility(View.GONE);
                }

                // Parental guidance prefers the season format; the owner fallback only sets the
                // text and keeps the view hidden, and with neither value the HD separator is
                // hidden as well.
                if (!TextUtils.isEmpty(format) && !format.equals("null")) {
                    parentalGuideText.setVisibility(View.VISIBLE);
                    parentalGuideText.setText(format);
                } else if (!TextUtils.isEmpty(show.getOwner()) && !show.getOwner().equals("null")) {
                    parentalGuideText.setVisibility(View.GONE);
                    parentalGuideText.setText(show.getOwner());
                } else {
                    parentalGuideText.setVisibility(View.GONE);
                    hdEndView.setVisibility(View.GONE);
                }

                // The review entries are joined into the cast line with a comma and a space
                // between them, so three entries A, B and C give A, B, C with no trailing
                // separator, then collapsed to one line with view more.
                if (show.getReviews() != null && show.getReviews().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < show.getReviews().size(); i++) {
                        sb.append(show.getReviews().get(i));
                        if (i != show.getReviews().size() - 1) {
                            sb.append(",");
                            sb.append(" ");
                        }
                    }
                    castLayout.setVisibility(View.VISIBLE);
                    castText.setText(sb.toString());
                    UiHelper.setupTextLayout(1, activity, castText, activity.getString(R.string.str_view_more), true);
                } else {
                    castLayout.setVisibility(View.GONE);
                }

                // Subtitle languages prefer the season value, then the show hint; the layout is
                // hidden only when both are missing.
                if (!TextUtils.isEmpty(language) && !language.equals("null")) {
                    subtitleLayout.setVisibility(View.VISIBLE);
                    subtitleText.setText(language);
                } else if (!TextUtils.isEmpty(show.getHint()) && !show.getHint().equals("null")) {
                    subtitleLayout.setVisibility(View.VISIBLE);
                    subtitleText.setText(show.getHint());
                } else {
                    subtitleLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(duration) && !duration.equals("null")) {
                    audioLayout.setVisibility(View.GONE);
                    audioText.setText(duration);
                } else if (!TextUtils.isEmpty(show.getSubtitle()) && !show.getSubtitle().equals("null")) {
                    audioLayout.setVisibility(View.GONE);
                    audioText.setText(show.getSubtitle());
                } else {
                    audioLayout.setVisibility(View.GONE);
                }

                // The rating comes as text in getPath and the review count in getQuery. A rating
                // of 4 shows as 4.0, a count of 12345 becomes 12.3k, and counts under 1000 are
                // shown as sent. Any parse failure, such as a count that is not an integer, lands
                // in the catch and shows zeros.
                try {
                    if (!TextUtils.isEmpty(show.getPath()) && !show.getPath().equalsIgnoreCase("null")) {
                        ratingBar.setRating(Float.parseFloat(show.getPath()));
                        ratingText.setText(String.format(Locale.US, "%.01f", Float.parseFloat(show.getPath())));
                        String noOfReviews = "";
                        if (Integer.parseInt(show.getQuery()) >= 1000) {
                            noOfReviews = String.format(Locale.US, "%.01f", Float.parseFloat(show.getQuery()) / 1000.0f) + "k";
                        } else {
                            noOfReviews = show.getQuery();
                        }
                        reviewCountText.setText(noOfReviews);
                    } else {
                        ratingBar.setRating(0.0f);
                        ratingText.setText(String.valueOf(0.0f));
                        reviewCountText.setText("0");
                    }
                } catch (Exception e) {
                    ratingBar.setRating(0.0f);
                    ratingText.setText(String.valueOf(0.0f));
                    reviewCountText.setText("0.0");
                }

                if (!TextUtils.isEmpty(show.getJournal())) {
                    show.getJournal().equals("yes");
                }

                exclusiveImage.setVisibility(View.GONE);

                // A favourite is marked by mediaUrl holding a real value; the favourite click
                // toggles the same field, so this icon and the toggle stay in step.
                if (!TextUtils.isEmpty(show.getMediaUrl()) && !show.getMediaUrl().equals("null")) {
                    favouriteImage.setSelected(true);
                    favouriteImage.setImageResource(R.drawable.ic_favourite_tick_selection);
                } else {
                    favouriteImage.setSelected(false);
                    favouriteImage.setImageResource(R.drawable.ic_add_favourite_selection);
                }
                // Poster URL priority: the season cover on phones, the season elite tag on
                // tablets, then the show's genre, image URL and headline fields. An empty result
                // still gets the base path prepended below, since it does not contain http.
                String url;
                if (!TextUtils.isEmpty(cover) && !AppUtils.isTablet(activity) && !cover.equals("null")) {
                    url = cover;
                } else if (!TextUtils.isEmpty(eliteTag) && AppUtils.isTablet(activity) && !eliteTag.equals("null")) {
                    url = eliteTag;
                } else if (show.getGenre() != null && !show.getGenre().equals("") && !show.getGenre().equals("null")) {
                    url = show.getGenre();
                } else if (show.getImageUrl() != null && !show.getImageUrl().equals("") && !show.getImageUrl().equals("null")) {
                    url = show.getImageUrl();
                } else if (show.getHeadline() != null && !show.getHeadline().equals("") && !show.getHeadline().equals("null")) {
                    url = show.getHeadline();
                } else {
                    url = "";
                }

                if (url != null) {
                    if (!url.contains("http")) {
                        url = "https://cdn.videoplatform.example/analytics/" + url;
                    }
                }

                Glide.with(activity).load(url).apply(AppUtils.createLoadingDialog()).into(posterImage);
                // Color code 297 shows one item rather than seasons: the season controls are
                // hidden, similar offers are added to sectionMap, and the first episode's heading,
                // if all digits, is read as seconds and shown as a duration, so 3600 becomes
                // 3600000 ms before formatting.
                if (!TextUtils.isEmpty(show.getColor()) && show.getColor().equalsIgnoreCase("297")) {
                    parentLayout.setVisibility(View.GONE);
                    mediaSeasonText.setVisibility(View.GONE);
                    genreEndView.setVisibility(View.GONE);
                    seasonLayout.setVisibility(View.GONE);
                    if (show.getBlocks() != null && show.getBlocks().size() > 0) {
                        sectionMap.put(activity.getString(R.string.str_simillar_offer), show.getBlocks());
                    }
                    if (episodes != null && episodes.size() > 0) {
                        PageInfo.Detail detail = (PageInfo.Detail) episodes.get(0);
                        String head = detail.getHeading();
                        if (!TextUtils.isEmpty(detail.getHeading()) && TextUtils.isDigitsOnly(detail.getHeading())) {
                            head = AppUtils.formatDuration(Long.parseLong(head) * 1000L, true);
                            if (!TextUtils.isEmpty(head) && !head.equals("null")) {
                                genreEndView.setVisibility(View.VISIBLE);
                                mediaSeasonText.setVisibility(View.VISIBLE);
                                mediaSeasonText.setText(head);
                            } else {
                                genreEndView.setVisibility(View.GONE);
                                mediaSeasonText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(show.getColor()) && show.getColor().equalsIgnoreCase("-1234")) {
                    // The single-event marker set in showCallback hides the season, favourite and
                    // share controls and rebinds watch-now to open the first episode.
                    mediaSeasonText.setVisibility(View.GONE);
                    seasonLayout.setVisibility(View.GONE);
                    watchNowButton.setVisibility(View.GONE);
                    favouriteImage.setVisibility(View.GONE);
                    shareImage.setVisibility(View.GONE);
                    watchNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (episodes != null && episodes.size() > 0) {
                                PageInfo.Detail program = (PageInfo.Detail) episodes.get(0);
                                UiHelper.openMedia(activity, program, dataType);
                            }
                        }
                    });
                } else {
                    // Regular shows render the episode list again and record it under the
                    // localized episodes title in sectionMap.
                    seasonLayout.setVisibility(View.VISIBLE);
                    watchNowButton.setVisibility(View.VISIBLE);
                    showEpisodes(episodes);
                    sectionMap.put(activity.getString(R.string.str_episodes), episodes);
                }

                // These two lines run after every branch above, so they decide the final
                // visibility: the season selector needs season items, and watch-now is hidden only
                // for an upcoming season, even where a branch above hid it.
                seasonLayout.setVisibility((show.getItems() != null && show.getItems().size() > 0) ? View.VISIBLE : View.GONE);
                watchNowButton.setVisibility(TextUtils.isEmpty(artist) ? View.VISIBLE : View.GONE);

                String.valueOf(show.getSections());
                // Sections fill the horizontal cast strip; with none, both the strip and the tag
                // layout are hidden.
                if (show.getSections() != null && show.getSections().size() > 0) {
                    ContentAdapter adapter = new ContentAdapter(activity, show.getSections(), 2.0F, false, new EmptyAdapterListener());
                    castRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    castRecycler.setAdapter(adapter);
                    castRecycler.setVisibility(View.VISIBLE);
                } else {
                    tagsLayout.setVisibility(View.GONE);
                    castRecycler.setVisibility(View.GONE);
                }

                // getExtra equal to yes marks a top-ten show: the badge icon comes from getFormat,
                // and the caption joins the localized at-word with getGroup.
                if (show.getExtra().equalsIgnoreCase("yes")) {
                    topTagImage.setVisibility(View.VISIBLE);
                    top10Text.setVisibility(View.VISIBLE);
                    if (topTenTextLayout != null) {
                        topTenTextLayout.setVisibility(View.VISIBLE);
                    }
                    topTagImage.setImageResource(UiHelper.getTopBannerIcon(show.getFormat()));
                    top10Text.setText(getString(R.string.str_at) + " " + show.getGroup());
                } else {
                    if (topTenTextLayout != null) {
                        topTenTextLayout.setVisibility(View.GONE);
                    }
                    topTagImage.setVisibility(View.GONE);
                    top10Text.setVisibility(View.GONE);
                }

                // A trailer id starts the preview: hasVideo is set so stopPlayback will act, a
                // trailer request still running is cancelled, and the new one reports to
                // playbackCallback.
                if (show.getHeader() != null && !TextUtils.isEmpty(show.getHeader().getValue()) && !show.getHeader().getValue().equals("null")) {
                    PageInfo.Ref ref = show.getHeader();
                    hasVideo = true;
                    String videoId = ref.getValue();
                    Analytics.initialize();
                    String url2 = "https://admin.videoplatform.example/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&app_id=0&user_id=190&id="
                            + videoId + "&channel_id=";
                    if (trailerTask != null && trailerTask.getStatus() == AsyncTask.Status.RUNNING) {
                        trailerTask.cancel(true);
                    }
                    trailerTask = new HttpRequestTask(activity, 11011, url2, playbackCallback).execute();
                }

                seasonText.getText().toString();

            } else {
                // Later pages append without ad rows. Example: with 31 entries shown and 30 new
                // items, the adapter is told of 30 insertions starting at position 31; fewer than
                // 30 new items hides the load-more button, treating that page as the last.
                if (show.getRelated() != null && show.getRelated().size() > 0) {
                    if (episodes != null) {
                        int insertIndex = episodes.size();
                        episodes.addAll(show.getRelated());
                        if (episodeAdapter != null) {
                            episodeAdapter.notifyItemRangeInserted(insertIndex, show.getRelated().size());
                        }

                        if (show.getRelated().size() >= 30) {
                            loadMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        loadMoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    loadMoreLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // a malformed show leaves the screen as it is
        }
    }

    /**
     * Shows the list or the no-episode message and rebuilds the layout manager and adapter on
     * every call, which is how the grid toggle and tablet rotation take effect. The previous
     * spacing decoration is removed first so repeated calls do not stack spacing. The grid uses 10
     * columns on tablets and 5 on phones; the list layout still passes 4 to the adapter, with grid
     * false.
     */
    public final void showEpisodes(ArrayList<ContentItem> list) {
        if (list != null && list.size() > 0) {
            mainRecycler.setVisibility(View.VISIBLE);
            videoProgress.setVisibility(View.GONE);
            noEpisodeText.setVisibility(View.GONE);
            int spanCount = 4;
            if (spacingDecoration != null) {
                mainRecycler.removeItemDecoration(spacingDecoration);
            }
            boolean grid;
            if (MyApplication.getInstance().getHelper().isEpisodeViewGrid()) {
                if (AppUtils.isTablet(activity)) {
                    spanCount = 10;
                } else {
                    spanCount = 5;
                }
                int bottomMargin = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                spacingDecoration = new GridSpacingItemDecoration(spanCount, bottomMargin);
                mainRecycler.addItemDecoration(spacingDecoration);
                mainRecycler.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
                grid = true;
            } else {
                mainRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                grid = false;
            }
            episodeAdapter = new ContentAdapter(activity, list, spanCount, grid, new ProgramItemClickListener(this));
            mainRecycler.setAdapter(episodeAdapter);
        } else {
            mainRecycler.setVisibility(View.GONE);
            videoProgress.setVisibility(View.GONE);
            noEpisodeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports how much of the trailer was watched. onStart copies the player and playbackInfo
     * values into fields because getBody builds the form from them afterwards.
     */
    public HttpRequestTask.RequestCallback completionCallback = new HttpRequestTask.RequestCallback() {
        private String duration = "0";
        private String paused = "0";
        private String videoId = "";
        private String completed = "no";
        private String channelId = "";
        private String country = "";
        private String ip = "";
        private String time = "";
        private String channelUserId = "";

        @Override
        public void onStart() {
            if (playbackInfo != null) {
                // Duration and position are milliseconds truncated to whole seconds; a gap under 5
                // seconds counts as completed and reports the full duration as the pause point.
                // Example: 120000 and 117500 ms give 120 and 117, a gap of 3, so is_completed is
                // yes and paused is 120.
                long dur = player.duration / 1000L;
                long paus = player.position / 1000L;
                duration = String.valueOf(dur);
                paused = String.valueOf(paus);
                completed = "no";
                if ((dur - paus) < 5L) {
                    completed = "yes";
                    paused = duration;
                }
                // This channelUserId shadows the fragment field of the same name.
                channelUserId = user != null ? user.id : "";
                // Catalog fields are sent under other names: title as videoid, email as channelid,
                // city as country and region as ip; a null value keeps the earlier or default
                // empty string.
                String title = playbackInfo.title;
                if (title != null) {
                    videoId = title;
                }
                String chanId = playbackInfo.email;
                if (chanId != null) {
                    channelId = chanId;
                }
                String ct = playbackInfo.city;
                if (ct != null) {
                    country = ct;
                }
                String reg = playbackInfo.region;
                if (reg != null) {
                    ip = reg;
                }

                time = AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            }
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("duration", duration);
            builder.addFormDataPart("paused", paused);
            builder.addFormDataPart("user_id", "190");
            builder.addFormDataPart("parent_url", "");
            builder.addFormDataPart("videoid", videoId);
            builder.addFormDataPart("time", time);
            builder.addFormDataPart("is_completed", String.valueOf(completed));
            builder.addFormDataPart("channel_userid", channelUserId);
            builder.addFormDataPart("channelid", channelId);
            builder.addFormDataPart("platform", "Android");
            builder.addFormDataPart("country", country);
            builder.addFormDataPart("ip", ip);
            return builder.build();
        }
    };

    /**
     * A single instance, so beaconHandler.removeCallbacks in stopPlayback can find and cancel the
     * pending run.
     */
    public BeaconRunnable beaconRunnable = new BeaconRunnable();
    /**
     * Builds the online ping. The ids are captured in onStart, with the user and channel ids
     * passed through UiHelper.encodeBase64, while sessionId is read from the fragment when the
     * body is built, so it is the one created when the trailer started.
     */
    public HttpRequestTask.RequestCallback sessionCallback = new HttpRequestTask.RequestCallback() {
        private String userId;
        private String channelId;
        private String videoId;
        private String channelUserId = "";

        @Override
        public void onStart() {
            if (playbackInfo != null) {
                userId = UiHelper.encodeBase64("190");
                channelId = UiHelper.encodeBase64(playbackInfo.email);
                videoId = playbackInfo.title;
                channelUserId = user != null ? user.id : "";
            }
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("userid", userId);
            builder.addFormDataPart("browserOS", "Android");
            builder.addFormDataPart("videoid", videoId);
            builder.addFormDataPart("channelid", channelId);
            builder.addFormDataPart("sessionid", sessionId);
            builder.addFormDataPart("channel_user_id", channelUserId);
            builder.addFormDataPart("domain", "");
            builder.addFormDataPart("device", "3");
            return builder.build();
        }
    };

    /**
     * Dispatches every click registered in onCreateView by view id.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_episode:
                // Advances to the next page before loading; showCallback undoes the increment if
                // the request fails.
                page++;
                loadShow(showId, seasonId);
                break;

            // Flips the stored grid preference, sets the icon to offer the other layout, and
            // renders the current episodes again in the new layout.
            case R.id.btn_episode_layout:
                if (MyApplication.getInstance().getHelper().isEpisodeViewGrid()) {
                    MyApplication.getInstance().getHelper().setEpisodeViewGrid(false);
                    episodeLayoutButton.setImageResource(R.drawable.ic_episode_grid);
                } else {
                    MyApplication.getInstance().getHelper().setEpisodeViewGrid(true);
                    episodeLayoutButton.setImageResource(R.drawable.ic_episode_detail);
                }

                if (show != null) {
                    if (episodes != null && episodes.size() > 0) {
                        showEpisodes(episodes);
                    }
                }
                break;

            // The first entry is always a real item, because ad rows are only inserted before the
            // eleventh one.
            case R.id.btn_watch_now:
                if (episodes != null && episodes.size() > 0) {
                    PageInfo.Detail program = (PageInfo.Detail) episodes.get(0);
                    UiHelper.openMedia(activity, program, dataType);
                }
                break;
            // stopPlayback resets the views only when a trailer was playing, so the cancel button
            // repeats those resets to close the header in every case.
            case R.id.image_cancel:
                stopPlayback();
                detailLayout.setVisibility(View.VISIBLE);
                cancelImage.setVisibility(View.GONE);
                volumeImage.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                posterImage.setVisibility(View.VISIBLE);
                playerParent.setVisibility(View.GONE);
                detailFrame.setVisibility(View.VISIBLE);
                break;

            // Toggling needs a signed-in user and updates the icon, show.mediaUrl and
            // Analytics.cache before the request completes; the request callback receives the
            // user's token and the show id.
            case R.id.image_favourite:
                if (show != null) {
                    if (user != null) {
                        String accountId = user.token;
                        String id = show.summary;
                        String favouriteId = show.mediaUrl;
                        HashMap states;
                        Boolean state;
                        if (favouriteId != null && !favouriteId.equals("null")) {
                            favouriteImage.setSelected(false);
                            favouriteImage.setImageResource(R.drawable.ic_add_favourite_selection);
                            show.mediaUrl = "null";
                            states = Analytics.cache;
                            state = Boolean.FALSE;
                        } else {
                            favouriteImage.setSelected(true);
                            favouriteImage.setImageResource(R.drawable.ic_favourite_tick_selection);
                            show.mediaUrl = show.summary;
                            states = Analytics.cache;
                            state = Boolean.TRUE;
                        }
                        states.put(id, state);
                        new HttpRequestTask(activity, 11111,
                                "https://admin.videoplatform.example/analytics/index.php/endpoint/channel_users/favorite_shows?key=YOUR_API_KEY&app_id=0&user_id=190",
                                new FavoriteRequestCallback(accountId, id)).execute();
                    } else {
                        DialogFactory.showSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
                    }
                }
                break;

            // A share request still running is cancelled before a new one starts; shareCallback
            // opens its progress dialog in onStart.
            case R.id.image_share:
                if (show != null) {
                    if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
                        shareTask.cancel(true);
                    }
                    String SUBMIT_REQUEST = "https://admin.videoplatform.example/analytics/"
                            + "index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&app_id=0&user_id=190&app_id=0";
                    shareTask = new HttpRequestTask(activity, 11111, SUBMIT_REQUEST, shareCallback).execute();
                }
                break;

            // Toggles trailer sound between full volume and silence and keeps the muted flag and
            // icon in step.
            case R.id.image_volume:
                if (muted) {
                    muted = false;
                    player.setVolume(1.0f);
                    volumeImage.setSelected(true);
                    volumeImage.setImageResource(R.drawable.ic_volume_svg);
                } else {
                    muted = true;
                    player.setVolume(0.0f);
                    volumeImage.setSelected(false);
                    volumeImage.setImageResource(R.drawable.ic_volume_mute);
                }
                break;

            // Opens a season picker anchored below seasonLayout at its width. A previous popup is
            // dismissed first, the items are copied into a new list handed to both the adapter and
            // ItemSelectListener, and the anchor is marked selected and given to the dismiss
            // listener.
            case R.id.rl_season:
                if (show != null) {
                    ArrayList<PageInfo.Item> sections = show.items;
                    if (sections != null && sections.size() > 0) {
                        ArrayList<PageInfo.Item> items = new ArrayList<>();
                        items.addAll(show.items);

                        ViewGroup parent = seasonLayout;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
                        RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
                        popupRecycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_detail);
                        popupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        popupWindow = new PopupWindow(popupView, parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        PopupAdapter adapter = new PopupAdapter(activity, items, new ItemSelectListener(this, items));
                        popupRecycler.setAdapter(adapter);
                        parent.setSelected(true);
                        popupWindow.setOnDismissListener(new AnchorDeselectDismissListener(parent));
                        if (popupWindow != null) {
                            popupWindow.showAsDropDown(parent, 0, 0);
                        }
                    }
                }
                break;

            // Signed-in users get a rating popup offset 100 dp to the left and 75 dp up from the
            // tapped view's drop-down position; RatingChangeListener receives this fragment. Other
            // users see the sign-in dialog.
            case R.id.ll_rate_now:
                if (user != null) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.layout_rating_popup, null);
                    RatingBar popupRatingBar = popupView.findViewById(R.id.rating_bar);
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    popupRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(v, -AppUtils.dpToPx(100), -AppUtils.dpToPx(75));
                    }
                } else {
                    DialogFactory.showSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Appends one ad row to the given list unless the stored subscription flag is set; the row may
     * be served as a banner, large banner or medium rectangle. bindShow calls it right before
     * adding the eleventh episode.
     */
    public static void addAdSlots(ArrayList programRow) {
        if (!MyApplication.getInstance().getHelper().prefs.getBoolean("current_subscription_status", false)) {
            AdItem adItem = new AdItem();
            adItem.adUnitId = "/YOUR_NETWORK_CODE/YOUR_MREC_AD_UNIT";
            ArrayList<AdSize> adSizes = new ArrayList<>();
            adSizes.add(AdSize.BANNER);
            adSizes.add(AdSize.LARGE_BANNER);
            adSizes.add(AdSize.MEDIUM_RECTANGLE);
            adItem.sizes = adSizes;
            programRow.add(adItem);
        }
    }

    /**
     * Leaving the screen cancels the pending trailer start, stops a running trailer and sends its
     * completion report, cancels running share and trailer requests and unregisters the bottom
     * bar. Removing showPlayerRunnable first keeps a delayed start from reopening the player after
     * stopPlayback.
     */
    @Override
    public final void onPause() {
        int orientation = activity.getResources().getConfiguration().orientation;
        handler.removeCallbacks(showPlayerRunnable);
        stopPlayback();
        if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            shareTask.cancel(true);
        }
        if (trailerTask != null && trailerTask.getStatus() == AsyncTask.Status.RUNNING) {
            trailerTask.cancel(true);
        }
        if (bottomView != null) {
            bottomView.unregisterActions();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner together with the view hierarchy and drops the reference, so a later
        // onCreateView builds a new one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reapplies the app locale, then adapts to the new layout. Tablets render the episodes again
     * and recompute the 16:9 header height from the new width. Phones move the player frame
     * between its inline parent and the activity's full-screen container, removing it from its
     * current parent first because a view with a parent cannot be added elsewhere, and switch the
     * window flags between full screen and forced non-full screen.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiHelper.setAppLocale(activity);
        if (AppUtils.isTablet(activity)) {
            if (AppUtils.isTablet(activity)) {
                if (show != null) {
                    if (episodes != null && episodes.size() > 0) {
                        showEpisodes(episodes);
                    }
                }

                int screenWidth = AppUtils.getScreenWidth(activity);
                int height = (screenWidth * 1080) / 1920;
                posterImage.getLayoutParams().height = height;
                player.getLayoutParams().height = height;
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.fullScreenContainer.setVisibility(View.VISIBLE);
                ((ViewGroup) playerFrame.getParent()).removeView(playerFrame);
                activity.fullScreenContainer.addView(playerFrame);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (player == null) {
                    return;
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                ((ViewGroup) playerFrame.getParent()).removeView(playerFrame);
                playerParent.addView(playerFrame);
                activity.fullScreenContainer.setVisibility(View.GONE);
                if (player == null) {
                    return;
                }
            }
            // Player controls stay hidden in both orientations.
            player.controllerView.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the bottom bar's playback state, lets tablets rotate freely, and reselects the tab
     * for dataType, this time also mapping 32 to the movie tab.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (bottomView != null) {
            bottomView.refreshPlayback();
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (AppUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (dataType == 4) {
            bottomView.setSelected(bottomView.homeButton);
        } else if (dataType == 3) {
            bottomView.setSelected(bottomView.programButton);
        } else if (dataType == 2) {
            bottomView.setSelected(bottomView.seriesButton);
        } else if (dataType == 1) {
            bottomView.setSelected(bottomView.liveButton);
        } else if (dataType == 32) {
            bottomView.setSelected(bottomView.movieButton);
        }
    }

    /**
     * Posted by playbackCallback after 3 s. It reveals the player and, when dashUrl is still
     * usable, starts the stream with widevineKeyUrl, begins a new session id, starts the beacon at
     * once, swaps the detail frame for the player frame and gives the prepared and completion
     * listeners this fragment.
     */
    private class ShowPlayerRunnable implements Runnable {
        @Override
        public void run() {
            detailLayout.setVisibility(View.VISIBLE);
            player.setVisibility(View.VISIBLE);
            posterImage.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(dashUrl) && !dashUrl.equalsIgnoreCase("null")) {
                player.playVideo(Uri.parse(dashUrl), "", widevineKeyUrl);
                sessionId = UiHelper.randomId();
                beaconHandler.postDelayed(beaconRunnable, 0L);
                videoLoader.setVisibility(View.VISIBLE);
                posterImage.setVisibility(View.VISIBLE);
                topView.setVisibility(View.GONE);
                playerParent.setVisibility(View.VISIBLE);
                detailFrame.setVisibility(View.GONE);
                player.setOnPreparedListener(new VolumeStateListener(ProgramDetailFragment.this));
                player.setonCompleteListener(new PlayerControlsListener(ProgramDetailFragment.this));
            }
        }
    }

    /**
     * Runs every 90 seconds once started; it pings only while the player is playing but always
     * reschedules itself, so it keeps running until stopPlayback removes it.
     */
    private class BeaconRunnable implements Runnable {
        @Override
        public void run() {
            String.valueOf(player.isPlaying());
            if (player.isPlaying()) {
                new HttpRequestTask(activity, 11111,
                        "https://beacon.videoplatform.example/analytics/index.php/crosssitestats/UpdateOnline",
                        sessionCallback).execute();
            }
            beaconHandler.postDelayed(beaconRunnable, 90000L);
        }
    }

    /**
     * Returns true to consume back while the player fills the full-screen container, requesting
     * portrait instead; onConfigurationChanged handles the switch to portrait by moving the player
     * back inline. Otherwise it returns false so normal back handling runs.
     */
    public final boolean onBackPressed() {
        if (activity.fullScreenContainer.getVisibility() == View.VISIBLE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
