package app.ui;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.DialogFactory;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.home.ContentAdapter;
import app.home.HomeCategoryAdapter;
import app.media.TimeUtils;
import app.model.Catalog;
import app.model.ContentItem;
import app.model.DownloadItem;
import app.model.PageInfo;
import app.model.UserProfile;
import app.network.Request2;
import app.network.RequestBuilder;
import app.player.PlayerSource;
import app.service.ServiceUtils;
import app.storage.AppDatabaseHolder;

import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.DownloadIntentService;
import com.my.tv.urduflix.services.SongService;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video player fragment: plays online videos or downloaded files, lists episodes
 * and reports playback analytics.
 */
public class VideoPlayerFragment extends Fragment {

    public static String currentVideoId = "";

    // --- Views ---
    public MainActivity activity;
    public RecyclerView mainRecycler;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public ViewGroup parentLayout;
    public CustomExoPlayer player;
    public TextView titleView;

    // --- Video data ---
    public Catalog videoInfo;
    public String videoId;
    public int dataType;

    // --- Series / episodes ---
    public PageInfo seriesInfo;
    public ViewGroup seasonsContainer = null;
    public TextView episodesLabel;
    public RecyclerView episodesRecycler;
    public TextView noEpisodesView;
    public ProgressBar episodesProgress;
    public LinkedHashMap<String, List<ContentItem>> episodesByCategory;
    public GridSpacingItemDecoration gridSpacingDecoration;

    // --- Session & user ---
    public UserProfile userSession;
    public String sessionId = "";
    public String channelUserId = "";

    // --- Downloads ---
    public DownloadItem downloadedItem = null;
    public boolean isDownloaded = false;

    // --- Analytics & progress tracking ---
    public Handler handler = new Handler();
    public boolean playbackCompleted = false;
    public boolean reached10Percent = false;
    public boolean reached20Percent = false;
    public boolean reached30Percent = false;
    public boolean reached40Percent = false;
    public boolean reached50Percent = false;
    public boolean reached60Percent = false;
    public boolean reached70Percent = false;
    public boolean reached80Percent = false;
    public boolean reached90Percent = false;
    public boolean reached25Percent = false;
    public boolean reached75Percent = false;

    // --- Picture-in-Picture ---
    public boolean inPipMode = false;
    public PopupWindow popupWindow;
    public BroadcastReceiver mediaControlReceiver;
    public PictureInPictureParams.Builder pipParams;

    // --- Async ---
    public AsyncTask<Void, Void, Integer> currentTask;
    public boolean seekedToEnd = false;
    public String loadErrorMessage = "";

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public final void G() {
        F = true;
        int tag = AppUtils.TAG_ID;
    }

    @Override
    public final void J() {
        int tag = AppUtils.TAG_ID;
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.pausePlayback();
        }
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        if (!playbackCompleted) {
            sendCompletionStats();
        } else {
            new HttpRequestTask(activity, 11111,
                    "https://admin.videoplatform.example/analytics/index.php/nand/setResumePosition?key=YOUR_API_KEY&app_id=0&user_id=190",
                    resumeCallback).execute();
        }
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(closePipReceiver);
        } catch (Exception e) {
            String.valueOf(e);
            int errorTag = AppUtils.TAG_ID;
        }
        F = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        F = true;
        int tag = AppUtils.TAG_ID;
        UiHelper.setAppLocale(activity);
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        activity = (MainActivity) i();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        int tag = AppUtils.TAG_ID;
        BaseBundle arguments = this.h_4;
        if (arguments != null) {
            videoId = arguments.getString("id");
            dataType = this.h_4.getInt("data_type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_player, container, false);

        // Wire up views
        mainRecycler = root.findViewById(R.id.recycler_main);
        pageTopView = root.findViewById(R.id.page_top_view);
        pageBottomView = root.findViewById(R.id.page_bottom_view);
        parentLayout = root.findViewById(R.id.ll_parent);
        player = root.findViewById(R.id.exoPlayer);

        // Setup player controls
        player.infoButton.setOnClickListener(new InfoPopupClickListener(this));
        player.nextButton.setOnClickListener(new ReloadClickListener(this));
        player.backButton.setOnClickListener(new CloseClickListener2(this));
        player.listButton.setImageResource(R.drawable.ic_related_video_list_svg_selection);
        player.listButton.setVisibility(View.GONE);
        player.listButton.setOnClickListener(new EpisodeListClickListener(this));
        player.shareButton.setOnClickListener(new ShortUrlClickListener(this));

        // Register PiP broadcast receiver
        IntentFilter pipFilter = new IntentFilter();
        pipFilter.addAction("com.wwwurduflixcom.close_pip_mode");
        pipFilter.addAction("com.wwwurduflixcom.media_control_pip");
        LocalBroadcastManager.getInstance(activity).registerReceiver(closePipReceiver, pipFilter);

        // Stop background audio service if running
        String audioServiceName = SongService.class.getName();
        if (ServiceUtils.isServiceRunning(activity, audioServiceName)) {
            Intent stopIntent = new Intent(activity, SongService.class);
            activity.stopService(stopIntent);
        }

        // User session
        userSession = androidx.activity.b_2.e();
        if (userSession != null) {
            channelUserId = userSession.title;
        }

        // Highlight appropriate bottom bar tab
        if (dataType == 4) {
            pageBottomView.setSelected(pageBottomView.homeButton);
        } else if (dataType == 3) {
            pageBottomView.setSelected(pageBottomView.programButton);
        } else if (dataType == 2) {
            pageBottomView.setSelected(pageBottomView.seriesButton);
        }

        pageTopView.headerView.setVisibility(View.VISIBLE);
        pageTopView.subtitleView.setVisibility(View.GONE);
        player.initCastContext();

        loadVideo(videoId);
        return root;
    }

    @Override
    public final void z() {
        F = true;
        int tag = AppUtils.TAG_ID;
        if (player != null) {
            player.releasePlayer();
            player.releaseAdsLoader();
        }
    }

    @Override
    public final void E() {
        int tag = AppUtils.TAG_ID;
        F = true;
    }

    @Override
    public final void F(boolean isInPip) {
        int tag = AppUtils.TAG_ID;
        if (isInPip) {
            inPipMode = true;
            player.setPipMode(true);
            try {
                if (mediaControlReceiver != null) {
                    activity.unregisterReceiver(mediaControlReceiver);
                }
            } catch (Exception e) {
            }
            mediaControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int tag = AppUtils.TAG_ID;
                    if (intent == null || !"com.wwwurduflixcom.media_control_pip".equals(intent.getAction())) {
                        return;
                    }
                    int controlType = intent.getIntExtra("com.wwwurduflixcomcontrol_type_pip", 0);
                    if (controlType == 1) {
                        player.resumePlayback();
                    } else if (controlType == 2) {
                        player.pausePlayback();
                    }
                }
            };
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(mediaControlReceiver, new IntentFilter("com.wwwurduflixcom.media_control_pip"), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(mediaControlReceiver, new IntentFilter("com.wwwurduflixcom.media_control_pip"));
                }
            } catch (Exception e) {
            }
        } else {
            player.setPipMode(false);
            try {
                activity.unregisterReceiver(mediaControlReceiver);
            } catch (Exception e) {
            }
            mediaControlReceiver = null;
        }
    }

    // =========================================================================
    // Core logic
    // =========================================================================

    /**
     * Resets the playback state and requests the video's metadata; the response
     * handler checks for a downloaded copy and sets up the player.
     */
    public final void loadVideo(String videoId) {
        player.resetPlayer();
        player.initPlayer();
        currentVideoId = videoId;
        sessionId = UiHelper.randomId();

        reached10Percent = false;
        reached20Percent = false;
        reached30Percent = false;
        reached40Percent = false;
        reached50Percent = false;
        reached60Percent = false;
        reached70Percent = false;
        reached80Percent = false;
        reached90Percent = false;
        reached25Percent = false;
        reached75Percent = false;

        seekedToEnd = false;
        downloadedItem = null;
        String channelUserId = userSession != null ? userSession.title : "";

        String url = "https://admin.videoplatform.example/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&app_id=0&user_id=190&id="
                + videoId + "&app_id=" + "0"
                + "&need_next_videos_limit=3&need_all_fav_types=yes&channel_userid=" + channelUserId
                + "&need_season_count=yes&&need_show_cast=yes&need_channel_details=yes&need_subtitling_and_dubbing=yes&need_genre=yes";

        int tag = AppUtils.TAG_ID;

        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        currentTask = new HttpRequestTask(activity, 11011, url, videoLoadCallback).execute();
    }

    /**
     * Configure CustomExoPlayer with the video source, stats listeners, and UI.
     */
    public final void setupPlayer(boolean isOnline) {
        int tag = AppUtils.TAG_ID;
        String.valueOf(videoInfo);
        if (videoInfo == null) {
            return;
        }

        String videoUrl = videoInfo.hint;
        if (!videoUrl.contains("https") && videoUrl.contains("http")) {
            videoUrl = videoUrl.replace("http", "https");
        }

        String.valueOf(isDownloaded);
        if (downloadedItem != null) {
            player.streamOnlyLayout.setVisibility(View.GONE);
        } else {
            player.streamOnlyLayout.setVisibility(View.VISIBLE);
        }

        player.shareLiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enterPipMode();
            }
        });

        if (isDownloaded) {
            player.downloadButton.setVisibility(View.GONE);
            player.nextButton.setVisibility(View.GONE);
            player.qualityButton.setVisibility(View.GONE);
            player.downloadIcon.setImageResource(R.drawable.ic_download_player_unselected_svg);
            player.downloadText.setTextColor(activity.getResources().getColor(R.color.common_selected_color));
            player.downloadButton.setOnClickListener(null);
        } else {
            player.downloadIcon.setImageResource(R.drawable.ic_download_player_svg);
            player.downloadText.setTextColor(activity.getResources().getColor(R.color.white));
            player.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (userSession != null) {
                        new DownloadTask().execute();
                    } else {
                        DialogFactory.showTwoButtonDialog(activity,
                                activity.getString(R.string.str_login_to_download),
                                activity.getString(R.string.str_login),
                                activity.getString(R.string.str_cancel),
                                new DialogFactory.TwoChoiceCallback() {
                                    public void onPositive() {
                                        Intent loginIntent = new Intent(activity, MainActivity.class);
                                        loginIntent.putExtra("media_id", videoInfo.title);
                                        loginIntent.putExtra("req_frag", 19);
                                        activity.startActivity(loginIntent);
                                    }

                                    public void onNegative() {}
                                }
                        ).setOnDismissListener(new NoOpDismissListener());
                    }
                }
            });
        }

        // Player ready callback
        player.setOnPreparedListener(new CustomExoPlayer.OnPreparedListener() {
            public void onPrepared() {
                int tag = AppUtils.TAG_ID;
                handler.postDelayed(progressUpdater, 0L);

                if (!TextUtils.isEmpty(videoInfo.badge) && !videoInfo.badge.equals("null")) {
                    player.watermarkLayout.setVisibility(View.VISIBLE);
                    String badgeUrl = videoInfo.badge;
                    if (badgeUrl != null && !badgeUrl.contains("http")) {
                        badgeUrl = "https://cdn.videoplatform.example/analytics/" + badgeUrl;
                    }
                    Glide.with(activity).load(badgeUrl).t(AppUtils.getPlaceholder()).into(player.watermarkImage);

                    if (!TextUtils.isEmpty(videoInfo.ribbon) && !videoInfo.ribbon.equals("null")) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                (int) activity.getResources().getDimension(R.dimen.watermark_width),
                                (int) activity.getResources().getDimension(R.dimen.watermark_height));
                        if (videoInfo.ribbon.equals("top-right")) {
                            lp.gravity = 8388661;
                            lp.setMargins(0, AppUtils.dp(30), AppUtils.dp(10), 0);
                        } else if (videoInfo.ribbon.equals("top-left")) {
                            lp.gravity = 8388659;
                            lp.setMargins(AppUtils.dp(10), AppUtils.dp(30), 0, 0);
                        } else if (videoInfo.ribbon.equals("bottom-right")) {
                            lp.gravity = 8388693;
                            lp.setMargins(0, AppUtils.dp(10), 0, AppUtils.dp(30));
                        } else if (videoInfo.ribbon.equals("bottom-left")) {
                            lp.gravity = 8388691;
                            lp.setMargins(AppUtils.dp(10), 0, 0, AppUtils.dp(30));
                        } else if (videoInfo.ribbon.equals("middle")) {
                            lp.gravity = 17;
                        }
                        player.watermarkLayout.setLayoutParams(lp);
                    }
                } else {
                    player.watermarkLayout.setVisibility(View.GONE);
                }
            }
        });

        player.setOnPlayPauseListener(new CustomExoPlayer.OnPlayPauseListener() {
            public void onPlayPauseChanged(boolean isPlaying) {
            }
        });

        player.setonCompleteListener(new CustomExoPlayer.OnCompleteListener() {
            public void onComplete() {
                if (!playbackCompleted) {
                    sendCompletionStats();
                    playbackCompleted = true;
                }
            }
        });

        // Track playback progress milestones
        player.setOnPlaybackUpdateListener(new CustomExoPlayer.OnPlaybackUpdateListener() {
            boolean firstUpdate = true;

            public void onPlaybackUpdate(long position, long duration) {
                try {
                    int logTag = AppUtils.TAG_ID;
                    if (firstUpdate) {
                        String.valueOf(position);
                        String.valueOf(duration);
                        TimeUtils.formatTime((long) (0.1 * duration));
                        TimeUtils.formatTime((long) (0.2 * duration));
                        TimeUtils.formatTime((long) (0.3 * duration));
                        TimeUtils.formatTime((long) (0.4 * duration));
                        TimeUtils.formatTime((long) (0.5 * duration));
                        TimeUtils.formatTime((long) (0.6 * duration));
                        TimeUtils.formatTime((long) (0.7 * duration));
                        TimeUtils.formatTime((long) (0.85 * duration));
                        TimeUtils.formatTime((long) (0.9 * duration));
                        firstUpdate = false;
                    }
                    if (position > 0.1 * duration && !reached10Percent) {
                        reached10Percent = true;
                    }
                    if (position > 0.2 * duration && !reached20Percent) {
                        reached20Percent = true;
                    }
                    if (position > 0.25 * duration && !reached25Percent) {
                        reached25Percent = true;
                    }
                    if (position > 0.75 * duration && !reached75Percent) {
                        reached75Percent = true;
                    }
                    if (position > 0.3 * duration && !reached30Percent) {
                        reached30Percent = true;
                    }
                    if (position > 0.4 * duration && !reached40Percent) {
                        reached40Percent = true;
                    }
                    if (position > 0.5 * duration && !reached50Percent) {
                        reached50Percent = true;
                    }
                    if (position > 0.6 * duration && !reached60Percent) {
                        reached60Percent = true;
                    }
                    if (position > 0.7 * duration && !reached70Percent) {
                        reached70Percent = true;
                    }
                    if (position > 0.8 * duration && !reached80Percent) {
                        reached80Percent = true;
                    }
                    if (position > 0.9 * duration && !reached90Percent) {
                        reached90Percent = true;
                    }
                    if (position > 0.95 * duration) {
                        reached90Percent = true;
                    }
                } catch (Exception e) {
                }
            }
        });

        player.setOnSkipBtnClickListener(new CustomExoPlayer.OnSkipButtonListener() {});
        player.setOnPlayerGestureListener(new CustomExoPlayer.OnPlayerGestureListener() {});
        player.setOnNextVideoLayoutListener(new CustomExoPlayer.OnNextVideoLayoutListener() {});
        player.setOnAdEventkListener(new CustomExoPlayer.OnAdEventListener() {
            public void onAdEvent2(AdEvent adEvent) {
                String.valueOf(adEvent.getType());
                int tag = AppUtils.TAG_ID;
                if (adEvent.getType().equals(AdEvent.AdEventType.STARTED)) {
                    adEvent.getAd();
                } else if (adEvent.getType().equals(AdEvent.AdEventType.FIRST_QUARTILE)
                        || adEvent.getType().equals(AdEvent.AdEventType.MIDPOINT)
                        || adEvent.getType().equals(AdEvent.AdEventType.THIRD_QUARTILE)) {
                    adEvent.getAd();
                } else if (adEvent.getType().equals(AdEvent.AdEventType.COMPLETED)) {
                    adEvent.getAd();
                    adEvent.getAd();
                } else if (adEvent.getType().equals(AdEvent.AdEventType.CLICKED)
                        || adEvent.getType().equals(AdEvent.AdEventType.PAUSED)) {
                    adEvent.getAd();
                } else if (adEvent.getType().equals(AdEvent.AdEventType.SKIPPED)) {
                    adEvent.getAd();
                }
            }
        });
        player.setOnAdditionalButtonClickListener(new CustomExoPlayer.OnAdditionalButtonListener() {});

        Catalog video = videoInfo;
        String drmKey = video.status;
        String.valueOf(video.rightPanel);
        int seekPosition = videoInfo.count != -1 ? videoInfo.count : 0;

        // Use local file if downloaded
        if (downloadedItem != null) {
            player.ivBase64 = downloadedItem.ivBase64;
            player.keyBase64 = downloadedItem.keyBase64;
            videoUrl = downloadedItem.filePath;
        }

        String.valueOf(isOnline);

        if (isOnline) {
            if (TextUtils.isEmpty(videoInfo.status) || videoInfo.status.equalsIgnoreCase("null")) {
                if (videoInfo.leftPanel != null && videoInfo.leftPanel.url != null
                        && videoInfo.summary != null
                        && videoInfo.leftPanel.url.contains(videoInfo.summary)) {
                    player.contentTitle = videoInfo.leftPanel.name;
                    player.lastState = videoInfo.leftPanel.state;
                    player.selectedIndex = videoInfo.leftPanel.requestType;
                    player.trackLabel = videoInfo.leftPanel.params;
                }

                if (videoInfo.rightPanel != null && videoInfo.rightPanel.server != null
                        && videoInfo.rightPanel.server.equals("local_server")
                        && videoInfo.rightPanel.url != null
                        && videoInfo.summary != null
                        && videoInfo.rightPanel.url.contains(videoInfo.summary)) {
                    player.adTagUrl = videoInfo.rightPanel.name;
                    player.adRequestType = videoInfo.rightPanel.requestType;
                    player.adTagParams = videoInfo.rightPanel.params;
                }
            }

            if (!TextUtils.isEmpty(videoInfo.status) && !videoInfo.status.equalsIgnoreCase("null")) {
                player.playVideo(Uri.parse(videoUrl), drmKey, videoInfo.extra);
                player.seekTo(seekPosition * 1000);
                return;
            }
            if (videoInfo.rightPanel != null && videoInfo.rightPanel.url != null
                    && videoInfo.summary != null && videoInfo.rightPanel.url.contains(videoInfo.summary)) {
                player.playVideo(Uri.parse(videoUrl), videoInfo.rightPanel.name, videoInfo.extra);
                player.seekTo(seekPosition * 1000);
                return;
            }
        }
        player.playVideo(Uri.parse(videoUrl), "", videoInfo.extra);
        player.seekTo(seekPosition * 1000);

        String.valueOf(dataType);
    }

    // =========================================================================
    // Season / episode loading
    // =========================================================================

    public final void loadSeasonEpisodes(String seasonKey) {
        if (videoInfo == null) {
            return;
        }
        TextView titleTv = titleView;
        String title = MyApplication.getInstance().getHelper().getLanguage().equals("EN")
                ? videoInfo.width : videoInfo.weight;
        titleTv.setText(title.trim());

        String url = "https://admin.videoplatform.example/analytics/index.php/plus/show?key=YOUR_API_KEY&app_id=0&user_id=190&show_id="
                + videoInfo.id + "&season="
                + seasonKey
                + "&need_dubbing_and_subtitling=yes&need_completion=yes&cast=yes&need_channels=yes"
                + "&need_avg_rating=yes&order_ended=yes&need_labels=yes&need_top_10=yes"
                + "&need_related_with_genre_id=yes&app_id=" + "0"
                + "&all_fav_type_on_show_videos=yes&need_trailer=yes&channel_userid=" + channelUserId;
        int tag = AppUtils.TAG_ID;

        new HttpRequestTask(activity, 11011, url,
                new HttpRequestTask.RequestCallback() {
                    public void onStart() {
                        episodesProgress.setVisibility(View.VISIBLE);
                        noEpisodesView.setVisibility(View.GONE);
                        episodesRecycler.setVisibility(View.INVISIBLE);
                    }

                    public void onSuccess() {
                        try {
                            if (seriesInfo == null) {
                                return;
                            }
                            boolean multipleSeasons = seasonsContainer != null
                                    && seriesInfo.items != null
                                    && seriesInfo.items.size() > 1;
                            if (seasonsContainer != null) {
                                seasonsContainer.setVisibility(multipleSeasons ? View.VISIBLE : View.GONE);
                            }

                            episodesLabel.setText(activity.getString(R.string.str_episodes)
                                    + " (" + seriesInfo.key + ")");
                            if (seriesInfo.related != null && seriesInfo.related.size() > 0) {
                                episodesProgress.setVisibility(View.GONE);
                                noEpisodesView.setVisibility(View.GONE);
                                episodesRecycler.setVisibility(View.VISIBLE);
                                setupEpisodeGrid(VideoPlayerFragment.this, seriesInfo.related, episodesRecycler);
                            } else {
                                episodesProgress.setVisibility(View.GONE);
                                noEpisodesView.setVisibility(View.VISIBLE);
                                episodesRecycler.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onError(String msg) {
                        episodesProgress.setVisibility(View.GONE);
                        noEpisodesView.setVisibility(View.VISIBLE);
                        episodesRecycler.setVisibility(View.INVISIBLE);
                    }

                    public void onResponse(String json) {
                        seriesInfo = JsonParser.parseMedia(activity, json);
                    }

                    public Request2 getBody() {
                        return null;
                    }

                    public HashMap<String, String> getHeaders() {
                        return null;
                    }
                }).execute();
    }

    public static void setupEpisodeGrid(VideoPlayerFragment fragment, ArrayList<ContentItem> items, RecyclerView rv) {
        boolean twoCol = MyApplication.getInstance().getHelper().isTablet();
        int columns;
        if (twoCol) {
            AppUtils.setupTabletMode(fragment.activity);
            columns = 15;
        } else {
            AppUtils.setupTabletMode(fragment.activity);
            columns = 4;
        }
        ContentAdapter adapter = new ContentAdapter(fragment.activity, items, columns, true,
                new ItemSelectionListener(fragment));
        int spacing = (int) fragment.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        if (fragment.gridSpacingDecoration != null) {
            rv.W(fragment.gridSpacingDecoration);
        }
        fragment.gridSpacingDecoration = new GridSpacingItemDecoration(columns, spacing);
        rv.g(fragment.gridSpacingDecoration);
        rv.setLayoutManager(new GridLayoutManager(columns));
        rv.setAdapter(adapter);
    }

    public final void setupEpisodeGridHeaders(HashMap<String, List<ContentItem>> groupedContent) {
        if (groupedContent != null && groupedContent.size() > 0) {
            HomeCategoryAdapter adapter = new HomeCategoryAdapter(activity, groupedContent, false,
                    new HomeCategoryAdapter.CategoryListener() {
                        public void onItemClick(ContentItem item) {
                            mainRecycler.setVisibility(View.GONE);
                            player.setAutoHideController(true);
                            if (item instanceof PageInfo.Detail) {
                                handler.removeCallbacks(progressUpdater);
                                sendCompletionStats();
                                videoId = ((PageInfo.Detail) item).text;
                                loadVideo(videoId);
                            }
                        }

                        public void onMoreClick() {}
                    });
            mainRecycler.setLayoutManager(new LinearLayoutManager(1));
            mainRecycler.setAdapter(adapter);
        } else {
            mainRecycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }
    }

    // =========================================================================
    // Download
    // =========================================================================

    /**
     * AsyncTask that inserts a new download entry into the local DB unless one exists,
     * then starts the download service.
     */
    public final class DownloadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public DownloadItem downloadItem = null;
        public boolean alreadyDownloaded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UiHelper.setAppLocale(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.loading));
            progressDialog.show();
        }

        protected Void doInBackground(Void... params) {
            if (videoInfo != null) {
                DownloadItem existing = new AppDatabaseHolder(activity).database.getDao().findDownloadById(videoInfo.title);
                int tag = AppUtils.TAG_ID;
                if (existing != null) {
                    alreadyDownloaded = true;
                } else {
                    DownloadItem newItem = new DownloadItem();
                    newItem.title = videoInfo.title;
                    newItem.slug = videoInfo.code;
                    newItem.altText = videoInfo.seal;
                    newItem.weight = videoInfo.weight;
                    newItem.codeAlias = videoInfo.code;
                    newItem.code = videoInfo.slug;
                    newItem.thumbnail = videoInfo.thumbnail;
                    newItem.width = videoInfo.width;
                    newItem.slugAlias = videoInfo.slug;
                    newItem.image = videoInfo.image;
                    newItem.group = videoInfo.group;
                    newItem.prefix = videoInfo.prefix;
                    newItem.savedAt = System.currentTimeMillis();
                    new AppDatabaseHolder(activity).database.getDao().insertDownload(newItem);
                    downloadItem = new AppDatabaseHolder(activity).database.getDao()
                            .findDownloadByTimestamp(newItem.title, newItem.savedAt);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            int tag = AppUtils.TAG_ID;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (alreadyDownloaded) {
                Toast.makeText(activity, activity.getString(R.string.str_already_in_downloaded_queue), Toast.LENGTH_LONG).show();
            } else if (downloadItem != null) {
                ServiceUtils.isServiceRunning(activity, DownloadIntentService.class.getName());
                if (!ServiceUtils.isServiceRunning(activity, DownloadIntentService.class.getName())) {
                    Intent intent = new Intent(activity, DownloadIntentService.class);
                    intent.putExtra("download_model", downloadItem);
                    activity.startService(intent);
                    Toast.makeText(activity, activity.getString(R.string.downloading_started), Toast.LENGTH_LONG).show();

                    if (player != null) {
                        player.downloadIcon.setImageResource(R.drawable.ic_download_player_unselected_svg);
                        player.downloadText.setTextColor(activity.getResources().getColor(R.color.common_selected_color));
                        player.downloadButton.setOnClickListener(null);
                    }
                    return;
                }
                Toast.makeText(activity, activity.getString(R.string.downloading_added_in_queue), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.str_something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    // =========================================================================
    // Local database video loading
    // =========================================================================

    /**
     * AsyncTask that checks the local DB for a downloaded copy,
     * then populates metadata and sets up the player.
     */
    public final class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        protected Void doInBackground(Void... params) {
            int tag = AppUtils.TAG_ID;
            if (videoId != null) {
                downloadedItem = new AppDatabaseHolder(activity).database.getDao().findDownload(videoId);
                String.valueOf(downloadedItem);
                if (downloadedItem != null) {
                    boolean exists = new File(downloadedItem.filePath).exists();
                    String.valueOf(exists);
                    if (!exists) {
                        downloadedItem = null;
                    } else {
                        isDownloaded = true;
                    }
                }
                if (new AppDatabaseHolder(activity).database.getDao().findDownloadEntry(videoId) != null) {
                    isDownloaded = true;
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (downloadedItem != null) {
                videoInfo = new Catalog();
                videoInfo.title = downloadedItem.title;
                videoInfo.slug = downloadedItem.slug;
                videoInfo.code = downloadedItem.code;
                videoInfo.width = downloadedItem.weight;
                videoInfo.weight = downloadedItem.width;
                videoInfo.altText = downloadedItem.altText;
                parentLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                showVideoDetails(VideoPlayerFragment.this, videoInfo);
                setupPlayer(false);
            } else {
                parentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.text.setText(loadErrorMessage);
                activity.errorView.image.setOnClickListener(new ControlsClickListener2(this));
            }
        }
    }

    // =========================================================================
    // Picture-in-Picture
    // =========================================================================

    public final void enterPipMode() {
        int tag = AppUtils.TAG_ID;
        try {
            if (activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && player != null) {
                if (player.player == null || !player.player.isPlayingAd()) {
                    if (player.player != null) {
                        player.player.isPlayingAd();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        pipParams = new PictureInPictureParams.Builder();
                        if (player != null && player.isPlaying()) {
                            player.controllerView.setVisibility(View.GONE);
                            mainRecycler.setVisibility(View.GONE);
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            Rational ratio = new Rational(16, 9);
                            pipParams.setAspectRatio(ratio).build();
                            activity.enterPictureInPictureMode(pipParams.build());
                            inPipMode = true;
                            player.setPipMode(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // =========================================================================
    // Analytics helpers
    // =========================================================================

    public final void sendCompletionStats() {
        int tag = AppUtils.TAG_ID;
        new HttpRequestTask(activity, 11111,
                "https://beacon.videoplatform.example/analytics/index.php/nand/?scope=player&action=completionrate&key=YOUR_API_KEY&app_id=0&user_id=190",
                completionCallback).execute();
        new HttpRequestTask(activity, 11111,
                "https://admin.videoplatform.example/analytics/index.php/nand/setResumePosition?key=YOUR_API_KEY&app_id=0&user_id=190",
                resumeCallback).execute();
    }

    // =========================================================================
    // Anonymous inner classes / callbacks
    // =========================================================================

    public HttpRequestTask.RequestCallback videoLoadCallback = new HttpRequestTask.RequestCallback() {
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
            if (player != null) {
                player.releasePlayer();
            }
        }

        public void onSuccess() {
            if (videoInfo != null) {
                parentLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                showVideoDetails(VideoPlayerFragment.this, videoInfo);

                if (videoInfo != null) {
                    if (!UiHelper.isAllowedInCountry(videoInfo)) {
                        DialogFactory.showNotAllowedDialog(activity, activity.getString(R.string.str_no_allow_in_your_country));
                        return;
                    }

                    String countryCode = MyApplication.getInstance().getHelper().getCountryCode();
                    if (userSession != null) {
                        int tag = AppUtils.TAG_ID;
                        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                            currentTask.cancel(true);
                        }
                        currentTask = new HttpRequestTask(activity, 11011,
                                "https://admin.videoplatform.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=0&user_id=190",
                                playCallback).execute();
                        return;
                    }

                    String geoTag = videoInfo.loginRequired;
                    int tag = AppUtils.TAG_ID;
                    boolean requiresAuth;
                    if (countryCode.equalsIgnoreCase("PK")) {
                        requiresAuth = (!TextUtils.isEmpty(videoInfo.loginRequired) && videoInfo.loginRequired.equals("1"))
                                || videoInfo.userOnly.equals("1");
                        if (requiresAuth) {
                            DialogFactory.showTwoButtonDialog(activity,
                                    activity.getString(R.string.str_login_to_watch),
                                    activity.getString(R.string.str_login),
                                    activity.getString(R.string.str_cancel),
                                    new PlayerActionListener(VideoPlayerFragment.this)
                            ).setOnDismissListener(new LoginDismissListener(VideoPlayerFragment.this));
                            return;
                        }
                    } else {
                        requiresAuth = ((!TextUtils.isEmpty(videoInfo.loginRequired) && videoInfo.loginRequired.equals("1"))
                                || videoInfo.userOnly.equals("1"))
                                || ((!TextUtils.isEmpty(videoInfo.vip) && videoInfo.vip.equals("1")) || videoInfo.tail.equals("1"))
                                || videoInfo.shadow.equals("1");
                        if (requiresAuth) {
                            DialogFactory.showTwoButtonDialog(activity,
                                    activity.getString(R.string.str_login_to_watch),
                                    activity.getString(R.string.str_login),
                                    activity.getString(R.string.str_cancel),
                                    new PlayerDialogCallback(VideoPlayerFragment.this)
                            ).setOnDismissListener(new DismissFinishListener(VideoPlayerFragment.this));
                            return;
                        }
                    }
                    setupPlayer(true);
                }
            } else {
                parentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.text.setText(activity.getString(R.string.str_error_unknown));
                activity.errorView.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loadVideo(videoId);
                    }
                });
            }
        }

        public void onError(String msg) {
            loadErrorMessage = msg;
            new VideoLoadTask().execute();
        }

        public void onResponse(String json) {
            videoInfo = JsonParser.parseVideo(json);
            if (videoInfo != null) {
                downloadedItem = new AppDatabaseHolder(activity).database
                        .getDao().findDownload(videoInfo.title);
                String.valueOf(downloadedItem);
                int tag = AppUtils.TAG_ID;
                if (downloadedItem != null) {
                    boolean exists = new File(downloadedItem.filePath).exists();
                    String.valueOf(exists);
                    if (!exists) {
                        downloadedItem = null;
                    } else {
                        isDownloaded = true;
                    }
                }
                if (new AppDatabaseHolder(activity).database.getDao().findDownloadEntry(videoInfo.title) != null) {
                    isDownloaded = true;
                }
            }
        }

        public Request2 getBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Share callback for generating short share link
    public HttpRequestTask.RequestCallback shareCallback = new HttpRequestTask.RequestCallback() {
        private String baseUrl;
        private ProgressDialog progressDialog;
        private String success = "";
        private String shortUrl = "";
        private String fullUrl = "";
        private String videoId = "";

        public void onStart() {
            baseUrl = "https://www.streamsite.example/";
            videoId = videoInfo.title;
            String slug = videoInfo.slug;
            if (slug != null) {
                slug = slug.trim();
                slug = slug.replace('\\', '-');
                slug = slug.replace('"', '\'');
                slug = slug.replace('%', ' ');
                slug = slug.replace('\'', ' ');
                slug = slug.replace('/', ' ');
                slug = slug.replace('!', ' ');
                slug = slug.replace('(', ' ');
                slug = slug.replace(')', ' ');
                slug = slug.replace('.', '-');
                slug = slug.replace('#', ' ');
                slug = slug.replace('*', ' ');
                slug = slug.replace('&', '-');
                slug = slug.replace('$', ' ');
                slug = slug.replace('+', '-');
                slug = slug.replace('=', ' ');
                slug = slug.replace(';', ' ');
                slug = slug.replace(':', ' ');
                slug = slug.replace('?', ' ');
                slug = slug.replace(',', ' ');
                slug = slug.replace('<', ' ');
                slug = slug.replace('>', ' ');
                slug = slug.replace('»', ' ');
                slug = slug.replace('«', ' ');
                slug = slug.replace(' ', '-');
            }
            int tag = AppUtils.TAG_ID;
            fullUrl = baseUrl + "video/" + videoId + "/" + slug;

            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.str_loading));
            progressDialog.show();
        }

        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (success.equals("yes") && !TextUtils.isEmpty(shortUrl)) {
                String shareText = "";
                if (!TextUtils.isEmpty(videoInfo.altText)) {
                    shareText = videoInfo.altText.trim();
                }
                if (!TextUtils.isEmpty(videoInfo.caption)) {
                    shareText = shareText + "\t\t|\t\t" + activity.getString(R.string.str_ring) + "  " + videoInfo.caption;
                }
                if (!TextUtils.isEmpty(videoInfo.slug) && !videoInfo.slug.equals(videoInfo.altText)) {
                    shareText = shareText + "  -  " + videoInfo.slug.trim();
                }
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TITLE", shareText);
                    shareIntent.putExtra("android.intent.extra.TEXT", shortUrl + "\n " + shareText);
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        public void onError(String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

        public void onResponse(String json) {
            int tag = AppUtils.TAG_ID;
            try {
                JSONObject json2 = new JSONObject(json);
                if (json2.has("success")) {
                    success = json2.getString("success");
                }
                if (json2.has("data")) {
                    JSONObject data = json2.getJSONObject("data");
                    if (data.has("full_shorten_link")) {
                        shortUrl = data.getString("full_shorten_link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public Request2 getBody() {
            RequestBuilder.Builder builder = new RequestBuilder.Builder();
            builder.setMethod(RequestBuilder.METHOD);
            builder.addParam("full_url", fullUrl);
            builder.addParam("video_id", videoId);
            builder.addParam("device", "Android");
            builder.addParam("platform", "App");
            builder.addParam("app_id", "0");
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Reports the online status every 90 seconds while playing
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            String.valueOf(player.isPlaying());
            int tag = AppUtils.TAG_ID;
            if (player.isPlaying()) {
                new HttpRequestTask(activity, 11111,
                        "https://beacon.videoplatform.example/analytics/index.php/crosssitestats/UpdateOnline",
                        playbackStatsCallback).execute();
            }
            handler.postDelayed(progressUpdater, 90000L);
        }
    };

    public HttpRequestTask.RequestCallback playbackStatsCallback = new HttpRequestTask.RequestCallback() {
        private String encodedUserId;
        private String encodedChannelId;
        private String mediaId;
        private String subscriptionStatus = "";

        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.TAG_ID;
            if (videoInfo != null) {
                encodedUserId = UiHelper.encodeBase64("190");
                encodedChannelId = UiHelper.encodeBase64(videoInfo.channelId);
                mediaId = videoInfo.title;
                subscriptionStatus = userSession != null ? userSession.title : "";
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {
            int tag = AppUtils.TAG_ID;
        }

        public void onResponse(String json) {
            int tag = AppUtils.TAG_ID;
        }

        public Request2 getBody() {
            RequestBuilder.Builder builder = new RequestBuilder.Builder();
            builder.setMethod(RequestBuilder.METHOD);
            builder.addParam("userid", encodedUserId);
            builder.addParam("browserOS", "Android");
            builder.addParam("videoid", mediaId);
            builder.addParam("channelid", encodedChannelId);
            builder.addParam("sessionid", sessionId);
            builder.addParam("channel_user_id", subscriptionStatus);
            builder.addParam("domain", "");
            builder.addParam("device", "3");
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Playback completion stats
    public HttpRequestTask.RequestCallback completionCallback = new HttpRequestTask.RequestCallback() {
        private String duration = "0";
        private String paused = "0";
        private String mediaId = "";
        private String completed = "no";
        private String channelIdValue = "";
        private String countryValue = "";
        private String ipValue = "";
        private String time = "";
        private String channelUserIdValue = "";

        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.TAG_ID;
            if (videoInfo != null) {
                long totalSec = player.durationMs / 1000L;
                long posSec = player.positionMs / 1000L;
                duration = String.valueOf(totalSec);
                paused = String.valueOf(posSec);
                if (totalSec - posSec < 5L || seekedToEnd) {
                    completed = "yes";
                    paused = duration;
                }
                channelUserIdValue = userSession != null ? userSession.title : "";
                if (videoInfo.title != null) {
                    mediaId = videoInfo.title;
                }
                if (videoInfo.channelId != null) {
                    channelIdValue = videoInfo.channelId;
                }
                if (videoInfo.country != null) {
                    countryValue = videoInfo.country;
                }
                if (videoInfo.ip != null) {
                    ipValue = videoInfo.ip;
                }
                time = AppUtils.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {}

        public void onResponse(String json) {
            int tag = AppUtils.TAG_ID;
        }

        public Request2 getBody() {
            RequestBuilder.Builder builder = new RequestBuilder.Builder();
            builder.setMethod(RequestBuilder.METHOD);
            builder.addParam("duration", duration);
            builder.addParam("paused", paused);
            builder.addParam("user_id", "190");
            builder.addParam("parent_url", "");
            builder.addParam("videoid", mediaId);
            builder.addParam("time", time);
            builder.addParam("is_completed", String.valueOf(completed));
            builder.addParam("channel_userid", channelUserIdValue);
            builder.addParam("channelid", channelIdValue);
            builder.addParam("platform", "Android");
            builder.addParam("country", countryValue);
            builder.addParam("ip", ipValue);
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Resume position tracking
    public HttpRequestTask.RequestCallback resumeCallback = new HttpRequestTask.RequestCallback() {
        private String duration;
        private String position = "0";
        private String mediaId = "";
        private String resumeId = "";

        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.TAG_ID;
            if (videoInfo != null) {
                long totalSec = player.durationMs / 1000L;
                long posSec = player.positionMs / 1000L;
                duration = String.valueOf(totalSec);
                position = String.valueOf(posSec);
                if (seekedToEnd) {
                    position = duration;
                }
                if (userSession != null) {
                    resumeId = userSession.title;
                }
                mediaId = videoInfo.title;
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {}

        public void onResponse(String json) {
            int tag = AppUtils.TAG_ID;
        }

        public Request2 getBody() {
            RequestBuilder.Builder builder = new RequestBuilder.Builder();
            builder.setMethod(RequestBuilder.METHOD);
            builder.addParam("position", position);
            builder.addParam("video_id", mediaId);
            builder.addParam("channel_userid", resumeId);
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // PiP close receiver
    public BroadcastReceiver closePipReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int tag = AppUtils.TAG_ID;
            if (intent != null && intent.getAction() != null) {
                intent.getAction();
                if (intent.getAction().equals("com.wwwurduflixcom.close_pip_mode")) {
                    activity.finish();
                }
            }
        }
    };

    // Subscription check callback
    public HttpRequestTask.RequestCallback playCallback = new HttpRequestTask.RequestCallback() {
        private String subscriptionStatus = "";
        private String errorMsg = "";

        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.equalsIgnoreCase("INVALID_TOKEN")) {
                Dialog dialog = DialogFactory.showSignInDialog(activity, activity.getString(R.string.str_user_name_password_has_changed));
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface d) {
                            activity.finish();
                        }
                    });
                }
                return;
            }

            int tag = AppUtils.TAG_ID;
            if (!TextUtils.isEmpty(subscriptionStatus) && subscriptionStatus.equalsIgnoreCase("yes")) {
                setupPlayer(false);
            } else {
                String countryCode = MyApplication.getInstance().getHelper().getCountryCode();
                if ((!TextUtils.isEmpty(videoInfo.vip) && videoInfo.vip.equals("1"))
                        || videoInfo.tail.equals("1")
                        || videoInfo.shadow.equals("1")) {
                    if (!countryCode.equalsIgnoreCase("PK")) {
                        DialogFactory.showVipDialog(activity);
                        return;
                    }
                }
                setupPlayer(true);
            }
        }

        public void onError(String msg) {}

        public void onResponse(String json) {
            int tag = AppUtils.TAG_ID;
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("error")) {
                    errorMsg = obj.getString("error");
                }
                if (obj.has("data") && (obj.get("data") instanceof JSONArray)) {
                    JSONArray arr = obj.getJSONArray("data");
                    if (arr.length() > 0) {
                        subscriptionStatus = "yes";
                        JSONObject item = arr.getJSONObject(0);
                        if (item.has("subscription_group_id")) {
                            item.getString("subscription_group_id");
                        }
                        if (item.has("active_until")) {
                            item.getString("active_until");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public Request2 getBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            UserProfile session = androidx.activity.b_2.e();
            if (session != null) {
                headers.put("X-API-KEY", session.key);
            }
            return headers;
        }
    };

    // =========================================================================
    // Utility
    // =========================================================================

    public static void showVideoDetails(VideoPlayerFragment fragment, Catalog video) {
        int tag = AppUtils.TAG_ID;
        if (video == null) {
            return;
        }
        try {
            fragment.episodesByCategory = new LinkedHashMap<>();
            String altText = "";
            if (!TextUtils.isEmpty(video.altText)) {
                altText = video.altText.trim();
            }
            if (!TextUtils.isEmpty(video.caption)) {
                altText = altText + "\t\t|\t\t" + fragment.activity.getString(R.string.str_ring) + "  " + video.caption;
            }
            if (!TextUtils.isEmpty(video.slug) && !video.slug.equals(video.altText)) {
                altText = altText + "  -  " + video.slug.trim();
            }

            if (!TextUtils.isEmpty(video.subhead) && video.subhead.equalsIgnoreCase("297")) {
                fragment.player.listButton.setVisibility(View.GONE);
                fragment.player.episodeNumberText.setVisibility(View.GONE);
                fragment.player.seasonNumberText.setVisibility(View.GONE);
                fragment.player.seasonEpisodeView.setVisibility(View.GONE);
            }

            if (fragment.player != null) {
                fragment.player.mediaNameText.setText(altText);
                fragment.player.videoNameText.setText(video.altText);

                if (MyApplication.getInstance().getHelper().getLanguage().equalsIgnoreCase("EN")) {
                    if (TextUtils.isEmpty(video.width) || video.width.equalsIgnoreCase("null")) {
                        fragment.player.seasonNumberText.setVisibility(View.GONE);
                    } else {
                        fragment.player.seasonNumberText.setVisibility(View.VISIBLE);
                        fragment.player.seasonNumberText.setText(video.width);
                    }
                    if (TextUtils.isEmpty(video.slug) || video.slug.equalsIgnoreCase("null")) {
                        fragment.player.episodeNumberText.setVisibility(View.GONE);
                        fragment.player.seasonEpisodeView.setVisibility(View.GONE);
                    } else {
                        fragment.player.episodeNumberText.setVisibility(View.VISIBLE);
                        fragment.player.seasonEpisodeView.setVisibility(View.VISIBLE);
                        fragment.player.episodeNumberText.setText(video.slug);
                    }
                } else {
                    if (TextUtils.isEmpty(video.weight) || video.weight.equalsIgnoreCase("null")) {
                        fragment.player.seasonNumberText.setVisibility(View.GONE);
                    } else {
                        fragment.player.seasonNumberText.setVisibility(View.VISIBLE);
                        fragment.player.seasonNumberText.setText(video.weight);
                    }
                    if (TextUtils.isEmpty(video.code) || video.code.equalsIgnoreCase("null")) {
                        fragment.player.episodeNumberText.setVisibility(View.GONE);
                        fragment.player.seasonEpisodeView.setVisibility(View.GONE);
                    } else {
                        fragment.player.episodeNumberText.setVisibility(View.VISIBLE);
                        fragment.player.seasonEpisodeView.setVisibility(View.VISIBLE);
                        fragment.player.episodeNumberText.setText(video.code);
                    }
                }

                fragment.player.skipSeconds = video.skipSeconds;
                if (TextUtils.isEmpty(video.nextVideo) || video.nextVideo.equals("null")) {
                    fragment.player.nextButton.setVisibility(View.GONE);
                } else {
                    fragment.player.nextButton.setVisibility(View.VISIBLE);
                }
            }

            MyApplication.getInstance().getHelper().getClass();
            video.altText.getClass();
            video.width.getClass();

            if (video.children != null && video.children.size() > 0) {
                video.children.size();
                fragment.episodesByCategory.put(fragment.activity.getString(R.string.str_all_episodes), video.children);
            }

            fragment.setupEpisodeGridHeaders(fragment.episodesByCategory);

            if (fragment.player != null) {
                fragment.player.setSubtitleList(video.options);
                fragment.player.showNextVideo(video.nextTitle, video.nextImage, video.nextId);

                String imageUrl = video.image;
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http")) {
                    imageUrl = "https://cdn.videoplatform.example/analytics/" + imageUrl;
                }

                new Intent(fragment.activity, MainActivity.class).addFlags(67108864);
                fragment.player.mediaMetadata = new PlayerSource(altText, imageUrl, false);
            }
        } catch (Exception e) {
            int errorTag = AppUtils.TAG_ID;
        }
    }
}
