/*
 * Plays one video inside the host activity. It fetches the video's metadata over HTTP, uses a
 * downloaded local copy when its file still exists, gates playback on country, login and
 * subscription checks, and then configures the custom player. While the video plays it posts an
 * online beacon every 90 seconds; on stop or completion it posts completion and resume-position
 * reports built from the player's duration and position. Picture-in-picture is entered from a
 * player button and controlled through two broadcast receivers. Fields such as videoInfo,
 * downloadedItem, isDownloaded and sessionId are written by one callback and read by later ones,
 * so loadVideo must start each video before setupPlayer and the report callbacks run.
 */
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
import android.view.KeyEvent;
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
import app.model.Catalog;
import app.model.ContentItem;
import app.model.DownloadItem;
import app.model.PageInfo;
import app.model.UserProfile;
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

import app.player.PlayerSource;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /**
     * Static, so one value is shared by every instance of this fragment and can be read without a
     * reference to it. loadVideo overwrites it with the id of each video it starts loading, before
     * the metadata request has returned.
     */
    public static String currentVideoId = "";

    // --- Views ---
    public MainActivity activity;
    /**
     * Holds the category rows built by setupEpisodeGridHeaders. It is hidden when a row item is
     * chosen, when the category map is empty and when picture-in-picture starts.
     */
    public RecyclerView mainRecycler;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public ViewGroup parentLayout;
    /**
     * Found in onCreateView. Many methods below use it without a null check, so they must only run
     * after the view has been created.
     */
    public CustomExoPlayer player;
    public TextView titleView;

    // --- Video data ---
    public Catalog videoInfo;
    /**
     * Starts as the "id" argument read in onCreate and is replaced when an episode row is chosen.
     * VideoLoadTask uses it for the offline lookup when the metadata request fails.
     */
    public String videoId;
    /**
     * Read from the "data_type" argument. onCreateView maps 4, 3 and 2 to the home, program and
     * series tabs of the bottom bar; any other value, including the default 0, highlights no tab.
     */
    public int dataType;

    // --- Series / episodes ---
    public PageInfo seriesInfo;
    /**
     * loadSeasonEpisodes checks this for null before toggling it, and shows it only when the
     * season reply lists more than one season.
     */
    public ViewGroup seasonsContainer = null;
    /**
     * episodesLabel, episodesRecycler, noEpisodesView and episodesProgress form the episode panel
     * driven by loadSeasonEpisodes. After onStart, onError or a successful parse, exactly one of
     * the progress bar, the empty message or the grid is visible.
     */
    public TextView episodesLabel;
    public RecyclerView episodesRecycler;
    public TextView noEpisodesView;
    public ProgressBar episodesProgress;
    /**
     * Insertion-ordered, so categories are listed in the order they are put. showVideoDetails
     * replaces it with a fresh map for every video, so categories from the previous video never
     * carry over.
     */
    public LinkedHashMap<String, List<ContentItem>> episodesByCategory;
    /**
     * Kept so setupEpisodeGrid can remove the previous decoration before adding a new one.
     * RecyclerView keeps every decoration added to it, so without the removal the spacing would
     * grow with each rebuild.
     */
    public GridSpacingItemDecoration gridSpacingDecoration;

    // --- Session & user ---
    public UserProfile userSession;
    /**
     * Regenerated by loadVideo for every video and sent as "sessionid" in the online beacon, so
     * consecutive videos in one fragment report under separate sessions.
     */
    public String sessionId = "";
    /**
     * Copied from the logged-in profile in onCreateView and left empty for a guest.
     * loadSeasonEpisodes appends it to the show request as channel_userid.
     */
    public String channelUserId = "";

    // --- Downloads ---
    public DownloadItem downloadedItem = null;
    /**
     * downloadedItem above is non-null only when a stored download row exists and its local file
     * is on disk. isDownloaded is set true in either of two cases: that file exists, or the
     * download table has an entry for the video. When it is true, setupPlayer hides the download,
     * next and quality buttons.
     */
    public boolean isDownloaded = false;

    // --- Analytics & progress tracking ---
    public Handler handler = new Handler();
    /**
     * Set true by the completion listener right after it sends the completion report. onStop reads
     * it so that completion is not reported a second time.
     */
    public boolean playbackCompleted = false;
    /**
     * The milestone flags are cleared together by loadVideo. The playback update listener sets
     * each one when the position first passes its fraction of the duration. Once set, a flag stays
     * true for the rest of that video, even after seeking backwards.
     */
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
    /**
     * This class only checks and dismisses it: on a back press in onBackPressed and before
     * entering picture-in-picture.
     */
    public PopupWindow popupWindow;
    /**
     * Registered on the activity while picture-in-picture is active and unregistered when it ends.
     * A new instance is created on every entry, after any previous one has been unregistered.
     */
    public BroadcastReceiver mediaControlReceiver;
    /**
     * Rebuilt by enterPipMode on every call, so nothing from an earlier entry is reused.
     */
    public PictureInPictureParams.Builder pipParams;

    // --- Async ---
    public AsyncTask<Void, Integer, Integer> currentTask;
    /**
     * Reset for each video by loadVideo. When true, both the completion report and the resume
     * report send the full duration as the watched position.
     */
    public boolean seekedToEnd = false;
    /**
     * Holds the message from a failed metadata request, so that VideoLoadTask can show it when no
     * playable local copy exists either.
     */
    public String loadErrorMessage = "";

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public final void onResume() {
        super.onResume();
        int tag = AppUtils.NONE;
    }

    @Override
    public final void onStop() {
        super.onStop();
        int tag = AppUtils.NONE;
        // Stops the online beacon first. progressUpdater reposts itself unconditionally, so
        // without this it would keep firing while the fragment is stopped.
        handler.removeCallbacks(progressUpdater);
        // Pauses rather than releases, so playback can continue on return. The player is released
        // only in onDestroy and at the start of loadVideo.
        if (player != null) {
            player.pausePlayback();
        }
        // Interrupts a metadata or subscription request still in flight, so its callbacks do not
        // go on to set up playback for a stopped fragment.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        // If the completion listener has not reported yet, sendCompletionStats posts both the
        // completion and the resume-position reports. If it already has, only the resume position
        // is posted, so the same playback never reports completion twice.
        if (!playbackCompleted) {
            sendCompletionStats();
        } else {
            new HttpRequestTask(activity, 11111,
                    "https://admin.videoplatform.example/analytics/index.php/nand/setResumePosition?key=YOUR_API_KEY&app_id=0&user_id=190",
                    resumeCallback).execute();
        }
        // Undoes the registration made in onCreateView. Any exception is swallowed, so stopping
        // always runs to the end.
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(closePipReceiver);
        } catch (Exception e) {
            String.valueOf(e);
            int errorTag = AppUtils.NONE;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int tag = AppUtils.NONE;
        // Reapplies the app's chosen locale through UiHelper after each configuration change, such
        // as a rotation.
        UiHelper.setAppLocale(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity: the cast fails for any other host, and later code reads
        // its progressBar and errorView fields directly.
        activity = (MainActivity) getActivity();
        if (activity != null) {
            // Forces landscape and sticky immersive fullscreen. The status and navigation bars are
            // hidden and only reappear briefly when the user swipes from a screen edge.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        int tag = AppUtils.NONE;
        // Without arguments, videoId stays null and dataType stays 0. With them, "id" becomes the
        // video to load and "data_type" picks the highlighted tab.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            videoId = arguments.getString("id");
            dataType = getArguments().getInt("data_type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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
        player.backButton.setOnClickListener(new VideoCloseClickListener(this));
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
        userSession = MyApplication.getInstance().getHelper().getUserData();
        if (userSession != null) {
            channelUserId = userSession.id;
        }

        // Highlight appropriate bottom bar tab
        if (dataType == 4) {
            pageBottomView.setSelected(pageBottomView.homeButton);
        } else if (dataType == 3) {
            pageBottomView.setSelected(pageBottomView.programButton);
        } else if (dataType == 2) {
            pageBottomView.setSelected(pageBottomView.seriesButton);
        }

        // The top bar stays visible but without its title.
        pageTopView.parentLayout.setVisibility(View.VISIBLE);
        pageTopView.topTitle.setVisibility(View.GONE);
        // Cast setup runs before loadVideo, which releases and re-creates the player.
        player.initCastContext();

        // The metadata arrives asynchronously, so the view is returned before any playback has
        // been set up; videoLoadCallback finishes that work.
        loadVideo(videoId);
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        int tag = AppUtils.NONE;
        // Releases the player and its ads loader only here. A fragment that is stopped but not
        // destroyed keeps its player, because onStop only pauses it.
        if (player != null) {
            player.releasePlayer();
            player.releaseAdsLoader();
        }
    }

    @Override
    public final void onPause() {
        int tag = AppUtils.NONE;
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip) {
        super.onPictureInPictureModeChanged(isInPip);
        int tag = AppUtils.NONE;
        if (isInPip) {
            inPipMode = true;
            player.setPipMode(true);
            try {
                // Context.unregisterReceiver throws for a receiver that is not registered, so a
                // failure here is ignored.
                if (mediaControlReceiver != null) {
                    activity.unregisterReceiver(mediaControlReceiver);
                }
            } catch (Exception e) {
            }
            mediaControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int tag = AppUtils.NONE;
                    // Ignores null intents and any action other than media control.
                    if (intent == null || !"com.wwwurduflixcom.media_control_pip".equals(intent.getAction())) {
                        return;
                    }
                    // Control type 1 resumes and 2 pauses. A missing extra reads as 0 and, like
                    // every other value, changes nothing.
                    int controlType = intent.getIntExtra("com.wwwurduflixcomcontrol_type_pip", 0);
                    if (controlType == 1) {
                        player.resumePlayback();
                    } else if (controlType == 2) {
                        player.pausePlayback();
                    }
                }
            };
            try {
                // From API 33 the overload that takes a flag is used with RECEIVER_NOT_EXPORTED,
                // so only broadcasts from this app reach the receiver. Older versions use the
                // plain overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(mediaControlReceiver, new IntentFilter("com.wwwurduflixcom.media_control_pip"), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(mediaControlReceiver, new IntentFilter("com.wwwurduflixcom.media_control_pip"));
                }
            } catch (Exception e) {
            }
        } else {
            // Restores the player's normal mode. The unregister is guarded because the receiver
            // may be null or already removed.
            player.setPipMode(false);
            try {
                activity.unregisterReceiver(mediaControlReceiver);
            } catch (Exception e) {
            }
            // Cleared so the next picture-in-picture entry does not try to unregister the same
            // receiver again.
            mediaControlReceiver = null;
        }
    }

    /**
     * Fragments get no back callback of their own, so this runs only when the host calls it. It
     * returns true, meaning the press was consumed, only when a showing popup was dismissed.
     */
    public final boolean onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Key handling is delegated to the player view. Returns false, meaning not consumed, when the
     * player is not set.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return player != null && player.onKeyDown(keyCode, event);
    }

    /**
     * Fragments have no window-focus callback, so this runs only when the host calls it. It
     * restores the immersive flags set in onCreate, except while in picture-in-picture.
     */
    public final void onWindowFocusChanged() {
        if (activity != null && !inPipMode) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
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
        // Releasing and then re-initialising drops the previous video's player state before the
        // new metadata arrives.
        player.releasePlayer();
        player.initPlayer();
        currentVideoId = videoId;
        // A new random session id for every video keeps beacon reports for consecutive videos
        // apart.
        sessionId = UiHelper.randomId();

        // Every milestone flag restarts for the new video, including the 25 and 75 percent ones.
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
        // Cleared so that a local copy found for the previous video cannot play for this one.
        // videoLoadCallback.onResponse looks the copy up again.
        downloadedItem = null;
        // This local variable shadows the field of the same name. It is recomputed from the
        // current session, so it reflects a login that happened after onCreateView.
        String channelUserId = userSession != null ? userSession.id : "";

        // The request asks for up to three next videos plus season, cast, channel, subtitle,
        // dubbing and genre details. videoLoadCallback.onResponse parses the reply into videoInfo.
        String url = "https://admin.videoplatform.example/analytics/index.php/nand/fullVideo?key=YOUR_API_KEY&app_id=0&user_id=190&id="
                + videoId + "&app_id=" + "0"
                + "&need_next_videos_limit=3&need_all_fav_types=yes&channel_userid=" + channelUserId
                + "&need_season_count=yes&&need_show_cast=yes&need_channel_details=yes&need_subtitling_and_dubbing=yes&need_genre=yes";

        int tag = AppUtils.NONE;

        // Only the newest request is kept alive: a previous one still running is interrupted
        // before the new task replaces currentTask.
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentTask.cancel(true);
        }
        currentTask = new HttpRequestTask(activity, 11011, url, videoLoadCallback).execute();
    }

    /**
     * Configure CustomExoPlayer with the video source, stats listeners, and UI.
     */
    public final void setupPlayer(boolean isOnline) {
        // Callers must set videoInfo first. Without it nothing happens: no listeners are installed
        // and no playback starts.
        int tag = AppUtils.NONE;
        String.valueOf(videoInfo);
        if (videoInfo == null) {
            return;
        }

        String videoUrl = videoInfo.tagline;
        if (!videoUrl.contains("https") && videoUrl.contains("http")) {
            videoUrl = videoUrl.replaceFirst("^http:", "https:");
        }

        String.valueOf(isDownloaded);
        if (downloadedItem != null) {
            // Casting is hidden whenever a local file will be played.
            player.castButtonContainer.setVisibility(View.GONE);
        } else {
            player.castButtonContainer.setVisibility(View.VISIBLE);
        }

        // Despite the button's name, this starts picture-in-picture through enterPipMode.
        player.shareLiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enterPipMode();
            }
        });

        if (isDownloaded) {
            // For content marked as downloaded, the download control is drawn in its selected
            // state and its click action is removed, so another download cannot be started from
            // the player.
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
                    // Logged-in users start a DownloadTask. Guests get a login prompt: its
                    // positive choice opens MainActivity with the video's title as "media_id" and
                    // 19 as "req_frag", and cancel does nothing.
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
                int tag = AppUtils.NONE;
                // The online beacon fires immediately once the player is prepared; after that,
                // progressUpdater reschedules itself every 90 seconds.
                handler.postDelayed(progressUpdater, 0L);

                // The watermark is shown only when playerLogo is non-empty and not the literal
                // text "null". A value without "http" is treated as a relative path and gets the
                // CDN prefix.
                if (!TextUtils.isEmpty(videoInfo.playerLogo) && !videoInfo.playerLogo.equals("null")) {
                    player.watermarkLayout.setVisibility(View.VISIBLE);
                    String badgeUrl = videoInfo.playerLogo;
                    if (badgeUrl != null && !badgeUrl.contains("http")) {
                        badgeUrl = "https://cdn.videoplatform.example/analytics/" + badgeUrl;
                    }
                    Glide.with(activity).load(badgeUrl).apply(AppUtils.createLoadingDialog()).into(player.watermarkImage);

                    // The known position names each map to a gravity and to margins converted with
                    // dpToPx; "middle" uses no margins. An unrecognised name keeps the default
                    // gravity of a new FrameLayout.LayoutParams but still applies the watermark
                    // size.
                    if (!TextUtils.isEmpty(videoInfo.logoPosition) && !videoInfo.logoPosition.equals("null")) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                (int) activity.getResources().getDimension(R.dimen.watermark_width),
                                (int) activity.getResources().getDimension(R.dimen.watermark_height));
                        if (videoInfo.logoPosition.equals("top-right")) {
                            lp.gravity = 8388661;
                            lp.setMargins(0, AppUtils.dpToPx(30), AppUtils.dpToPx(10), 0);
                        } else if (videoInfo.logoPosition.equals("top-left")) {
                            lp.gravity = 8388659;
                            lp.setMargins(AppUtils.dpToPx(10), AppUtils.dpToPx(30), 0, 0);
                        } else if (videoInfo.logoPosition.equals("bottom-right")) {
                            lp.gravity = 8388693;
                            lp.setMargins(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(30));
                        } else if (videoInfo.logoPosition.equals("bottom-left")) {
                            lp.gravity = 8388691;
                            lp.setMargins(AppUtils.dpToPx(10), 0, 0, AppUtils.dpToPx(30));
                        } else if (videoInfo.logoPosition.equals("middle")) {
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
                // The playbackCompleted flag lets this report go out only once. After it is set,
                // onStop posts only the resume position.
                if (!playbackCompleted) {
                    sendCompletionStats();
                    playbackCompleted = true;
                }
            }
        });

        // Track playback progress milestones
        player.setOnPlaybackUpdateListener(new CustomExoPlayer.OnPlaybackUpdateListener() {
            // Each flag is set when the position strictly exceeds its fraction of the duration.
            // With a duration of 600000 ms, a position of 60001 sets the 10 percent flag, but
            // exactly 60000 does not. Exceptions are swallowed, so one bad update does not affect
            // the following ones.
            boolean firstUpdate = true;

            public void onPlaybackUpdate(long position, long duration) {
                try {
                    int logTag = AppUtils.NONE;
                    // firstUpdate belongs to this listener instance, and setupPlayer installs a
                    // new listener each time it runs, so this block runs once per setup.
                    if (firstUpdate) {
                        String.valueOf(position);
                        String.valueOf(duration);
                        AppUtils.formatDurationCompact((long) (0.1 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.2 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.3 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.4 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.5 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.6 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.7 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.85 * duration), false);
                        AppUtils.formatDurationCompact((long) (0.9 * duration), false);
                        firstUpdate = false;
                    }
                    // With a duration of 0 every threshold is 0, so any positive position sets all
                    // the flags on the first update.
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
                    // Past 95 percent the 90 percent flag is set again unconditionally. For
                    // example, 571000 in a 600000 ms video exceeds the 570000 threshold.
                    if (position > 0.95 * duration) {
                        reached90Percent = true;
                    }
                } catch (Exception e) {
                }
            }
        });

        player.setOnSkipBtnClickListener(new CustomExoPlayer.OnSkipButtonListener() {
            public void onSkipClick() {}
        });
        player.setOnPlayerGestureListener(new CustomExoPlayer.OnPlayerGestureListener() {});
        player.setOnNextVideoLayoutListener(new CustomExoPlayer.OnNextVideoLayoutListener() {
            // Reaching the next-video layout behaves exactly like pressing the next button, so
            // both paths run the same listener.
            public void onNextVideoPlay() {
                player.nextButton.performClick();
            }
        });
        player.setOnAdEventkListener(new CustomExoPlayer.OnAdEventListener() {
            public void onAdEvent2(AdEvent adEvent) {
                String.valueOf(adEvent.getType());
                int tag = AppUtils.NONE;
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
        player.setOnAdditionalButtonClickListener(new CustomExoPlayer.OnAdditionalButtonListener() {
            public void onAdditionalButtonClicked() {}
        });

        Catalog video = videoInfo;
        // drmKey comes from hint. hint also decides below which of the three playVideo calls runs.
        String drmKey = video.hint;
        String.valueOf(video.rightPanel);
        // resumePosition is in seconds, with -1 meaning none. So -1 starts at 0, and 95 seeks to
        // 95000 ms through the multiplication by 1000 below.
        int seekPosition = videoInfo.resumePosition != -1 ? videoInfo.resumePosition : 0;

        // Use local file if downloaded
        if (downloadedItem != null) {
            // A local copy replaces the stream address with its file path and gives the player the
            // copy's stored IV and key.
            player.ivBase64 = downloadedItem.encryptedIv;
            player.keyBase64 = downloadedItem.encryptedKey;
            videoUrl = downloadedItem.localPath;
        }

        String.valueOf(isOnline);

        if (isOnline) {
            // Panel settings apply only when hint is empty or the literal "null", and only if the
            // viewer's countryCode appears in that panel's country list. The right panel
            // additionally requires the adType "local_server".
            if (TextUtils.isEmpty(videoInfo.hint) || videoInfo.hint.equalsIgnoreCase("null")) {
                if (videoInfo.leftPanel != null && videoInfo.leftPanel.countries != null
                        && videoInfo.countryCode != null
                        && videoInfo.leftPanel.countries.contains(videoInfo.countryCode)) {
                    player.contentTitle = videoInfo.leftPanel.adUrl;
                    player.lastState = videoInfo.leftPanel.duration;
                    player.selectedIndex = videoInfo.leftPanel.skipTimeout;
                    player.trackLabel = videoInfo.leftPanel.link;
                }

                if (videoInfo.rightPanel != null && videoInfo.rightPanel.adType != null
                        && videoInfo.rightPanel.adType.equals("local_server")
                        && videoInfo.rightPanel.countries != null
                        && videoInfo.countryCode != null
                        && videoInfo.rightPanel.countries.contains(videoInfo.countryCode)) {
                    player.adTagUrl = videoInfo.rightPanel.adUrl;
                    player.adRequestType = videoInfo.rightPanel.skipTimeout;
                    player.adTagParams = videoInfo.rightPanel.link;
                }
            }

            // Exactly one playVideo call runs. With a hint, the hint is the second argument.
            // Otherwise, a right panel whose countries include the viewer supplies its adUrl.
            // Otherwise, and always for offline calls, an empty string is passed. Every path then
            // seeks to the resume position.
            if (!TextUtils.isEmpty(videoInfo.hint) && !videoInfo.hint.equalsIgnoreCase("null")) {
                player.playVideo(Uri.parse(videoUrl), drmKey, videoInfo.alias);
                player.seekTo(seekPosition * 1000);
                return;
            }
            if (videoInfo.rightPanel != null && videoInfo.rightPanel.countries != null
                    && videoInfo.countryCode != null && videoInfo.rightPanel.countries.contains(videoInfo.countryCode)) {
                player.playVideo(Uri.parse(videoUrl), videoInfo.rightPanel.adUrl, videoInfo.alias);
                player.seekTo(seekPosition * 1000);
                return;
            }
        }
        player.playVideo(Uri.parse(videoUrl), "", videoInfo.alias);
        player.seekTo(seekPosition * 1000);

        String.valueOf(dataType);
    }

    // =========================================================================
    // Season / episode loading
    // =========================================================================

    public final void loadSeasonEpisodes(String seasonKey) {
        // Nothing is requested without metadata. The show id comes from videoInfo.height and the
        // season from seasonKey.
        if (videoInfo == null) {
            return;
        }
        TextView titleTv = titleView;
        // The title uses width when the show language is "EN" and weight otherwise, trimmed before
        // display.
        String title = MyApplication.getInstance().getHelper().getShowLanguage().equals("EN")
                ? videoInfo.width : videoInfo.weight;
        titleTv.setText(title.trim());

        String url = "https://admin.videoplatform.example/analytics/index.php/plus/show?key=YOUR_API_KEY&app_id=0&user_id=190&show_id="
                + videoInfo.height + "&season="
                + seasonKey
                + "&need_dubbing_and_subtitling=yes&need_completion=yes&cast=yes&need_channels=yes"
                + "&need_avg_rating=yes&order_ended=yes&need_labels=yes&need_top_10=yes"
                + "&need_related_with_genre_id=yes&app_id=" + "0"
                + "&all_fav_type_on_show_videos=yes&need_trailer=yes&channel_userid=" + channelUserId;
        int tag = AppUtils.NONE;

        new HttpRequestTask(activity, 11011, url,
                new HttpRequestTask.RequestCallback() {
                    public void onStart() {
                        // While loading, only the progress bar is visible.
                        episodesProgress.setVisibility(View.VISIBLE);
                        noEpisodesView.setVisibility(View.GONE);
                        episodesRecycler.setVisibility(View.INVISIBLE);
                    }

                    public void onSuccess() {
                        // Reads seriesInfo, which onResponse stores from the parsed reply. A null
                        // parse leaves the panel as onStart left it, and any exception is
                        // swallowed.
                        try {
                            if (seriesInfo == null) {
                                return;
                            }
                            // The season selector appears only with more than one season item: two
                            // items show it, one hides it.
                            boolean multipleSeasons = seasonsContainer != null
                                    && seriesInfo.items != null
                                    && seriesInfo.items.size() > 1;
                            if (seasonsContainer != null) {
                                seasonsContainer.setVisibility(multipleSeasons ? View.VISIBLE : View.GONE);
                            }

                            // The label is the str_episodes text followed by the season key in
                            // parentheses.
                            episodesLabel.setText(activity.getString(R.string.str_episodes)
                                    + " (" + seriesInfo.key + ")");
                            // A non-empty related list fills the grid; an empty or missing one
                            // shows the empty message instead.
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
                        // A failed request shows the same empty state as a season with no
                        // episodes.
                        episodesProgress.setVisibility(View.GONE);
                        noEpisodesView.setVisibility(View.VISIBLE);
                        episodesRecycler.setVisibility(View.INVISIBLE);
                    }

                    public void onResponse(String json) {
                        seriesInfo = JsonParser.parseMedia(activity, json);
                    }

                    public RequestBody getBody() {
                        return null;
                    }

                    public HashMap<String, String> getHeaders() {
                        return null;
                    }
                }).execute();
    }

    public static void setupEpisodeGrid(VideoPlayerFragment fragment, ArrayList<ContentItem> items, RecyclerView rv) {
        // The column count, 15 on a tablet and 4 otherwise, is used for the adapter, the spacing
        // decoration and the grid layout manager, so all three always agree. Chosen items go to an
        // ItemSelectionListener that holds the fragment.
        boolean twoCol = AppUtils.isTablet(fragment.activity);
        int columns;
        if (twoCol) {
            AppUtils.isTablet(fragment.activity);
            columns = 15;
        } else {
            AppUtils.isTablet(fragment.activity);
            columns = 4;
        }
        ContentAdapter adapter = new ContentAdapter(fragment.activity, items, columns, true,
                new ItemSelectionListener(fragment));
        int spacing = (int) fragment.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
        if (fragment.gridSpacingDecoration != null) {
            rv.removeItemDecoration(fragment.gridSpacingDecoration);
        }
        fragment.gridSpacingDecoration = new GridSpacingItemDecoration(columns, spacing);
        rv.addItemDecoration(fragment.gridSpacingDecoration);
        rv.setLayoutManager(new GridLayoutManager(fragment.activity, columns));
        rv.setAdapter(adapter);
    }

    public final void setupEpisodeGridHeaders(HashMap<String, List<ContentItem>> groupedContent) {
        // A non-empty map becomes a vertical list of category rows. A null or empty map hides the
        // list together with the activity's progress and error views.
        if (groupedContent != null && groupedContent.size() > 0) {
            HomeCategoryAdapter adapter = new HomeCategoryAdapter(activity, groupedContent, false,
                    new HomeCategoryAdapter.CategoryListener() {
                        public void onItemClick(ContentItem item) {
                            // Choosing any item hides the list and lets the controller auto-hide.
                            // Only a PageInfo.Detail switches videos: the beacon is stopped, stats
                            // for the video being left are sent, and the item's text becomes the
                            // new video id.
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
            mainRecycler.setLayoutManager(new LinearLayoutManager(activity));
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
        /**
         * The dialog is shown in onPreExecute and dismissed in onPostExecute. downloadItem is the
         * stored row handed to the service, and alreadyDownloaded marks a video that already had a
         * download entry.
         */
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
            // Database work runs here, off the main thread. The video's title is the download key,
            // and an existing entry only sets alreadyDownloaded.
            if (videoInfo != null) {
                DownloadItem existing = new AppDatabaseHolder(activity).database.downloadDao().findDownloadById(videoInfo.title);
                int tag = AppUtils.NONE;
                if (existing != null) {
                    alreadyDownloaded = true;
                } else {
                    // The new row copies the English and localised names, the image, the download
                    // address and the duration from the catalog. startTime is the insertion time
                    // in milliseconds.
                    DownloadItem newItem = new DownloadItem();
                    newItem.mediaId = videoInfo.title;
                    newItem.mediaEpisodeNameEn = videoInfo.code;
                    newItem.mediaShowNameEn = videoInfo.seal;
                    newItem.mediaSeasonNameEn = videoInfo.weight;
                    newItem.mediaNameEn = videoInfo.caption;
                    newItem.mediaEpisodeName = videoInfo.slug;
                    newItem.mediaShowName = videoInfo.stamp;
                    newItem.mediaSeasonName = videoInfo.width;
                    newItem.mediaName = videoInfo.caption;
                    newItem.mediaImageUrl = videoInfo.group;
                    newItem.mediaDownloadUrl = videoInfo.phone;
                    newItem.mediaDuration = videoInfo.prefix;
                    newItem.startTime = System.currentTimeMillis();
                    new AppDatabaseHolder(activity).database.downloadDao().insertDownload(newItem);
                    // The inserted row is read back by media id and startTime, so the service
                    // receives the row as it was stored.
                    downloadItem = new AppDatabaseHolder(activity).database.downloadDao()
                            .findDownloadByTimestamp(newItem.mediaId, newItem.startTime);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            int tag = AppUtils.NONE;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // There are three outcomes. An existing entry shows the already-queued toast. A newly
            // stored row starts or queues the download. Anything else, such as missing metadata,
            // shows the generic error toast.
            if (alreadyDownloaded) {
                Toast.makeText(activity, activity.getString(R.string.str_already_in_downloaded_queue), Toast.LENGTH_LONG).show();
            } else if (downloadItem != null) {
                ServiceUtils.isServiceRunning(activity, DownloadIntentService.class.getName());
                // If the download service is not running, it is started with the row and the
                // player's download control switches to its selected look. If it is already
                // running, only the queued toast is shown and the row stays in the table.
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
        /**
         * Created only by videoLoadCallback.onError, as the fallback when the metadata request
         * fails.
         */
        public final VideoPlayerFragment owner = VideoPlayerFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While the database is read, content and error are hidden and the activity's spinner
            // is shown.
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        protected Void doInBackground(Void... params) {
            int tag = AppUtils.NONE;
            if (videoId != null) {
                // A stored row counts only when its file still exists. isDownloaded also turns
                // true when findDownloadEntry finds an entry, even without a usable file.
                downloadedItem = new AppDatabaseHolder(activity).database.downloadDao().findDownload(videoId);
                String.valueOf(downloadedItem);
                if (downloadedItem != null) {
                    boolean exists = new File(downloadedItem.localPath).exists();
                    String.valueOf(exists);
                    if (!exists) {
                        downloadedItem = null;
                    } else {
                        isDownloaded = true;
                    }
                }
                if (new AppDatabaseHolder(activity).database.downloadDao().findDownloadEntry(videoId) != null) {
                    isDownloaded = true;
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With a usable local copy, a minimal catalog is rebuilt from the stored names,
            // details are shown and the file plays offline. Otherwise the error view shows the
            // failed request's message with a retry action.
            if (downloadedItem != null) {
                videoInfo = new Catalog();
                videoInfo.title = downloadedItem.mediaId;
                videoInfo.slug = downloadedItem.mediaEpisodeName;
                videoInfo.code = downloadedItem.mediaEpisodeNameEn;
                videoInfo.width = downloadedItem.mediaSeasonName;
                videoInfo.weight = downloadedItem.mediaSeasonNameEn;
                videoInfo.altText = downloadedItem.mediaShowName;
                parentLayout.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                showVideoDetails(VideoPlayerFragment.this, videoInfo);
                setupPlayer(false);
            } else {
                parentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.message.setText(loadErrorMessage);
                activity.errorView.retryButton.setOnClickListener(new VideoRetryClickListener(this));
            }
        }
    }

    // =========================================================================
    // Picture-in-Picture
    // =========================================================================

    public final void enterPipMode() {
        // Every condition must hold: the device has the picture-in-picture feature, a player
        // exists, no ad is playing, the API is at least 26 and the video is currently playing.
        // Exceptions are swallowed, such as the one thrown when the activity does not support
        // picture-in-picture.
        int tag = AppUtils.NONE;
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
                            // The window uses a fixed 16:9 ratio whatever the video's shape. The
                            // controls, the row list and any popup are hidden first.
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
        // Posts the completion report and then the resume position. Both requests use the shared
        // callback objects, whose onStart copies the current player and videoInfo values into
        // their fields.
        int tag = AppUtils.NONE;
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
        // Drives the whole load. onStart hides content, onResponse parses the reply and resolves a
        // local copy, onSuccess applies the gates and starts playback, and onError falls back to
        // the database.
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
                    // A video not allowed in the viewer's country stops here with a dialog and
                    // never reaches the player.
                    if (!UiHelper.isAllowedInCountry(videoInfo)) {
                        DialogFactory.showNotAllowedDialog(activity, activity.getString(R.string.str_no_allow_in_your_country));
                        return;
                    }

                    String countryCode = MyApplication.getInstance().getHelper().getSavedCountryCode();
                    // Logged-in viewers skip the guest checks below. Their playback is decided by
                    // playCallback once the subscription list arrives, and that request replaces
                    // currentTask.
                    if (userSession != null) {
                        int tag = AppUtils.NONE;
                        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                            currentTask.cancel(true);
                        }
                        currentTask = new HttpRequestTask(activity, 11011,
                                "https://admin.videoplatform.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=0&user_id=190",
                                playCallback).execute();
                        return;
                    }

                    String geoTag = videoInfo.summary;
                    int tag = AppUtils.NONE;
                    boolean requiresAuth;
                    // For guests whose saved country code is "PK", login is required when summary
                    // or tail is "1". Elsewhere, suffix "1" or shadow "1" also require it. For
                    // example, a video with only shadow "1" plays for a "PK" guest but shows the
                    // login dialog elsewhere.
                    if (countryCode.equalsIgnoreCase("PK")) {
                        requiresAuth = (!TextUtils.isEmpty(videoInfo.summary) && videoInfo.summary.equals("1"))
                                || videoInfo.tail.equals("1");
                        if (requiresAuth) {
                            DialogFactory.showTwoButtonDialog(activity,
                                    activity.getString(R.string.str_login_to_watch),
                                    activity.getString(R.string.str_login),
                                    activity.getString(R.string.str_cancel),
                                    new PlayerActionListener(VideoPlayerFragment.this)
                            ).setOnDismissListener(new DismissFinishListener(VideoPlayerFragment.this));
                            return;
                        }
                    } else {
                        requiresAuth = ((!TextUtils.isEmpty(videoInfo.summary) && videoInfo.summary.equals("1"))
                                || videoInfo.tail.equals("1"))
                                || ((!TextUtils.isEmpty(videoInfo.suffix) && videoInfo.suffix.equals("1")) || videoInfo.tail.equals("1"))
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
                    // Guests who pass the checks play online, with the panel and ad settings
                    // applied.
                    setupPlayer(true);
                }
            } else {
                // Without parsed metadata an error is shown, and its retry button reloads the same
                // videoId from the start.
                parentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.message.setText(activity.getString(R.string.str_error_unknown));
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loadVideo(videoId);
                    }
                });
            }
        }

        public void onError(String msg) {
            // A failed request keeps its message and tries the local database, so downloaded
            // videos can still play offline.
            loadErrorMessage = msg;
            new VideoLoadTask().execute();
        }

        public void onResponse(String json) {
            // Parsing and the download lookup happen together. A stored row is kept only if its
            // file exists, and isDownloaded turns true for an existing file or for any download
            // entry.
            videoInfo = JsonParser.parseCatalog(json);
            if (videoInfo != null) {
                downloadedItem = new AppDatabaseHolder(activity).database
                        .downloadDao().findDownload(videoInfo.title);
                String.valueOf(downloadedItem);
                int tag = AppUtils.NONE;
                if (downloadedItem != null) {
                    boolean exists = new File(downloadedItem.localPath).exists();
                    String.valueOf(exists);
                    if (!exists) {
                        downloadedItem = null;
                    } else {
                        isDownloaded = true;
                    }
                }
                if (new AppDatabaseHolder(activity).database.downloadDao().findDownloadEntry(videoInfo.title) != null) {
                    isDownloaded = true;
                }
            }
        }

        public RequestBody getBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Share callback for generating short share link
    public HttpRequestTask.RequestCallback shareCallback = new HttpRequestTask.RequestCallback() {
        // Asks the server for a short link to the current video and opens the system share sheet
        // with it. The fields are filled in onStart and onResponse and read in getBody and
        // onSuccess.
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
            // Characters are replaced in this order, then every space becomes a hyphen. A double
            // quote passes through apostrophe and space to end as a hyphen. For example, "Ep. 1:
            // Start" becomes "Ep--1--Start".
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
            int tag = AppUtils.NONE;
            // The full address is the base, "video/", the title and the cleaned slug; getBody
            // posts it as full_url.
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
            // Shares only when the reply's success is "yes" and a short link came back; anything
            // else shows the unknown-error toast.
            if (success.equals("yes") && !TextUtils.isEmpty(shortUrl)) {
                // The share text is built the same way as the display title in showVideoDetails.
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
                    // The sent text is the short link, a newline and a space, then the share text.
                    // The share text alone is also passed as the title extra.
                    shareIntent.putExtra("android.intent.extra.TEXT", shortUrl + "\n " + shareText);
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    // Reached when startActivity throws, for example ActivityNotFoundException
                    // when no app handles plain-text sends.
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

        // Missing keys leave success and shortUrl as they were. A malformed reply only prints its
        // stack trace.
        public void onResponse(String json) {
            int tag = AppUtils.NONE;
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

        // A multipart form with the full address, the video id and fixed device, platform and app
        // id values.
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("full_url", fullUrl);
            builder.addFormDataPart("video_id", videoId);
            builder.addFormDataPart("device", "Android");
            builder.addFormDataPart("platform", "App");
            builder.addFormDataPart("app_id", "0");
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // Reports the online status every 90 seconds while playing
    public Runnable progressUpdater = new Runnable() {
        // The beacon is posted only while the player is playing, but the runnable reschedules
        // itself every 90000 ms regardless. A paused video therefore keeps the timer running
        // without sending anything.
        public void run() {
            String.valueOf(player.isPlaying());
            int tag = AppUtils.NONE;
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

        // Copies the values into fields when the request starts; without videoInfo they keep their
        // earlier values. The user id "190" and the channel id taken from videoInfo.email are
        // Base64-encoded. The field named subscriptionStatus holds the session user id, or is
        // empty for a guest.
        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.NONE;
            if (videoInfo != null) {
                encodedUserId = UiHelper.encodeBase64("190");
                encodedChannelId = UiHelper.encodeBase64(videoInfo.email);
                mediaId = videoInfo.title;
                subscriptionStatus = userSession != null ? userSession.id : "";
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {
            int tag = AppUtils.NONE;
        }

        public void onResponse(String json) {
            int tag = AppUtils.NONE;
        }

        // The form carries both encoded ids, the video and session ids, and fixed browser, domain
        // and device values.
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("userid", encodedUserId);
            builder.addFormDataPart("browserOS", "Android");
            builder.addFormDataPart("videoid", mediaId);
            builder.addFormDataPart("channelid", encodedChannelId);
            builder.addFormDataPart("sessionid", sessionId);
            builder.addFormDataPart("channel_user_id", subscriptionStatus);
            builder.addFormDataPart("domain", "");
            builder.addFormDataPart("device", "3");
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

        // Works in whole seconds by integer division. A duration of 1800000 ms and a position of
        // 1796500 ms give "1800" and "1796". Their difference of 4 is under 5, so the video counts
        // as completed and paused becomes "1800". seekedToEnd forces the same result.
        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.NONE;
            if (videoInfo != null) {
                long totalSec = player.duration / 1000L;
                long posSec = player.position / 1000L;
                duration = String.valueOf(totalSec);
                paused = String.valueOf(posSec);
                completed = "no";
                if (totalSec - posSec < 5L || seekedToEnd) {
                    completed = "yes";
                    paused = duration;
                }
                channelUserIdValue = userSession != null ? userSession.id : "";
                if (videoInfo.title != null) {
                    mediaId = videoInfo.title;
                }
                if (videoInfo.email != null) {
                    channelIdValue = videoInfo.email;
                }
                if (videoInfo.countryName != null) {
                    countryValue = videoInfo.countryName;
                }
                if (videoInfo.ip != null) {
                    ipValue = videoInfo.ip;
                }
                // The local send time, formatted with the yyyy-MM-dd HH:mm:ss pattern.
                time = AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {}

        public void onResponse(String json) {
            int tag = AppUtils.NONE;
        }

        // All twelve values go out as form parts, with user_id fixed to "190" and parent_url
        // empty.
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("duration", duration);
            builder.addFormDataPart("paused", paused);
            builder.addFormDataPart("user_id", "190");
            builder.addFormDataPart("parent_url", "");
            builder.addFormDataPart("videoid", mediaId);
            builder.addFormDataPart("time", time);
            builder.addFormDataPart("is_completed", String.valueOf(completed));
            builder.addFormDataPart("channel_userid", channelUserIdValue);
            builder.addFormDataPart("channelid", channelIdValue);
            builder.addFormDataPart("platform", "Android");
            builder.addFormDataPart("country", countryValue);
            builder.addFormDataPart("ip", ipValue);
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

        // The position is in whole seconds, or the full duration when seekedToEnd is true.
        // resumeId is assigned only when a session exists; otherwise it keeps its previous value,
        // which starts empty.
        public void onStart() {
            String.valueOf(videoInfo);
            int tag = AppUtils.NONE;
            if (videoInfo != null) {
                long totalSec = player.duration / 1000L;
                long posSec = player.position / 1000L;
                duration = String.valueOf(totalSec);
                position = String.valueOf(posSec);
                if (seekedToEnd) {
                    position = duration;
                }
                if (userSession != null) {
                    resumeId = userSession.id;
                }
                mediaId = videoInfo.title;
            }
        }

        public void onSuccess() {}

        public void onError(String msg) {}

        public void onResponse(String json) {
            int tag = AppUtils.NONE;
        }

        // The resume report sends three values: position, video_id and channel_userid.
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("position", position);
            builder.addFormDataPart("video_id", mediaId);
            builder.addFormDataPart("channel_userid", resumeId);
            return builder.build();
        }

        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // PiP close receiver
    public BroadcastReceiver closePipReceiver = new BroadcastReceiver() {
        // On the close action this finishes the whole host activity, not just this fragment. Any
        // other action is ignored.
        public void onReceive(Context context, Intent intent) {
            int tag = AppUtils.NONE;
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

        // An "INVALID_TOKEN" error, matched case-insensitively, shows a sign-in dialog and
        // finishes the activity when that dialog is dismissed; no playback starts.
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

            int tag = AppUtils.NONE;
            // A subscribed viewer plays through setupPlayer(false). That path skips the panel and
            // ad settings and passes an empty second argument to playVideo, even when hint is set.
            if (!TextUtils.isEmpty(subscriptionStatus) && subscriptionStatus.equalsIgnoreCase("yes")) {
                setupPlayer(false);
            } else {
                // For a viewer without a subscription, a video with suffix, tail or shadow equal
                // to "1" shows the VIP dialog unless the saved country code is "PK". Every other
                // case plays online.
                String countryCode = MyApplication.getInstance().getHelper().getSavedCountryCode();
                if ((!TextUtils.isEmpty(videoInfo.suffix) && videoInfo.suffix.equals("1"))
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

        // Only a non-empty data array marks a subscription; a data value that is not an array is
        // ignored. A malformed reply only prints its stack trace.
        public void onResponse(String json) {
            int tag = AppUtils.NONE;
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

        public RequestBody getBody() {
            return null;
        }

        public HashMap<String, String> getHeaders() {
            // The token is read from the current session when the headers are built. X-API-KEY is
            // omitted when nobody is logged in.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            UserProfile session = MyApplication.getInstance().getHelper().getUserData();
            if (session != null) {
                headers.put("X-API-KEY", session.token);
            }
            return headers;
        }
    };

    // =========================================================================
    // Utility
    // =========================================================================

    public static void showVideoDetails(VideoPlayerFragment fragment, Catalog video) {
        // Static, but it works on the given fragment. It fills the player's labels, the episode
        // rows, the subtitles, the next-video card and the media metadata from one Catalog. Any
        // exception is swallowed, and the steps after it are skipped.
        int tag = AppUtils.NONE;
        if (video == null) {
            return;
        }
        try {
            fragment.episodesByCategory = new LinkedHashMap<>();
            // The composite title is the trimmed altText, then the caption after a tab-and-bar
            // separator and the str_ring label, then the slug if it differs from altText. For
            // example, "Show", caption "2" and slug "Pilot" give "Show", the separator, the label,
            // "  2  -  Pilot".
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

            // At this step a subhead of "297" hides the list button and the season and episode
            // views.
            if (!TextUtils.isEmpty(video.subhead) && video.subhead.equalsIgnoreCase("297")) {
                fragment.player.listButton.setVisibility(View.GONE);
                fragment.player.episodeNumberText.setVisibility(View.GONE);
                fragment.player.seasonNumberText.setVisibility(View.GONE);
                fragment.player.seasonEpisodeView.setVisibility(View.GONE);
            }

            if (fragment.player != null) {
                fragment.player.mediaNameText.setText(altText);
                fragment.player.videoNameText.setText(video.altText);

                // "EN" shows width and slug, and other languages show weight and code. The literal
                // "null" counts as missing. The episode label and the combined season-episode view
                // share the same visibility.
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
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

                // The next button is shown only when nextId is non-empty and not the literal
                // "null".
                fragment.player.skipSeconds = video.status;
                if (TextUtils.isEmpty(video.nextId) || video.nextId.equals("null")) {
                    fragment.player.nextButton.setVisibility(View.GONE);
                } else {
                    fragment.player.nextButton.setVisibility(View.VISIBLE);
                }
            }

            MyApplication.getInstance().getHelper().getClass();
            video.altText.getClass();
            video.width.getClass();

            // Related videos go under a single str_all_episodes category. Without them the map
            // stays empty, so setupEpisodeGridHeaders hides the list.
            if (video.related != null && video.related.size() > 0) {
                video.related.size();
                fragment.episodesByCategory.put(fragment.activity.getString(R.string.str_all_episodes), video.related);
            }

            fragment.setupEpisodeGridHeaders(fragment.episodesByCategory);

            if (fragment.player != null) {
                // Subtitles and the next-video card come from the same catalog.
                fragment.player.setSubtitleList(video.options);
                fragment.player.showNextVideo(video.nextTitle, video.nextImage, video.nextId);

                String imageUrl = video.group;
                // A relative image path gets the CDN prefix; an empty one is left as it is.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http")) {
                    imageUrl = "https://cdn.videoplatform.example/analytics/" + imageUrl;
                }

                new Intent(fragment.activity, MainActivity.class).addFlags(67108864);
                // The player's media metadata uses the composite title built above and the
                // resolved image address.
                fragment.player.mediaMetadata = new PlayerSource(altText, imageUrl, false);
            }
        } catch (Exception e) {
            int errorTag = AppUtils.NONE;
        }
    }
}
