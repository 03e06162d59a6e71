/*
 * Runs a live TV screen. When its view is created it sets up a landscape, fullscreen player with
 * live-only controls, then fetches the channel list and shows it in a three-column grid. Opening a
 * channel starts a chain of requests, each begun from the previous callback's onSuccess: channel
 * details, then the stream address, then the now/next schedule. Playback starts in
 * playSelectedStream only after digital-rights, premium and country checks pass. While it plays, a
 * self-rescheduling runnable on the shared handler reports the viewer. Picture-in-picture, its
 * media-control broadcasts, share-link creation and back handling share the fields currentChannel,
 * currentLiveChannel, streamUrl and sessionId.
 */
package app.ui;

import android.app.Dialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import app.content.Analytics;
import app.content.JsonParser;
import app.service.ServiceUtils;
import app.dialog.DialogFactory;
import app.dialog.DismissAndFinishListener;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.home.ChannelAdapter;
import app.model.Channel;
import app.model.ContentItem;
import app.model.UserProfile;

import app.player.PlayerSource;

import com.bumptech.glide.Glide;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.SongService;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because listener objects built with this fragment (VisibilityClickListener,
 * PlayerToggleClickListener and others) receive the fragment itself. The request callbacks also
 * read and write these fields directly.
 */
public class LiveTvFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set first from the channel-details response. It is replaced only when the stream-URL
     * response carries a "URL" key, and playSelectedStream reads it.
     */
    public String streamUrl = "";
    public MainActivity activity;
    /**
     * Read from the arguments in onCreate. When non-empty it is compared with Channel.id, opened
     * directly and the channel grid is hidden.
     */
    public String param1;
    public List<ContentItem> channelList;
    public RecyclerView recyclerMain;
    public PageBottomView bottomView;
    public CustomExoPlayer player;
    public ChannelAdapter channelAdapter;
    /**
     * Set from each channel-details response. When false, playSelectedStream shows the country
     * dialog instead of starting playback.
     */
    public boolean allowedInCountry = true;
    public Dialog notAllowedDialog;
    /**
     * A new random id is made each time playback starts. The heartbeat form body sends it as
     * "sessionid".
     */
    public String sessionId = "";
    /**
     * Posts heartbeatRunnable. The same handler is used to cancel the runnable in onDestroy and
     * before each new playback.
     */
    public Handler handler = new Handler();
    /**
     * Set only from a Channel result. The schedule request, stream retry, stats body and share
     * link all take the channel id from here, so those paths need it to be non-null.
     */
    public Channel currentLiveChannel;
    /**
     * The parsed channel-details result. It may be any ContentItem; only a Channel instance leads
     * to a stream request.
     */
    public ContentItem currentChannel;
    /**
     * Ordered label-to-title map built from the schedule response. LinkedHashMap keeps the "now"
     * line ahead of the "next" line when rendered.
     */
    public HashMap<String, String> channelInfo;
    public ViewGroup parentLayout;
    /**
     * Holds the channel's widevineKeyUrl, which is passed as the third argument to
     * player.playVideo.
     */
    public String contentOwner = "";
    public ViewGroup recyclerContainer;
    /**
     * Holds the value that is appended as channel_id to the details URL and matched
     * case-insensitively against Channel.id in the list.
     */
    public String selectedChannelName = "";
    public ImageView livePreviewImage;
    public ImageView backButton;
    public ImageView listButton;
    public ImageView playButton;
    /**
     * Kept so that a later list load can remove this decoration before adding a new one.
     */
    public GridSpacingItemDecoration itemDecoration;
    /**
     * Tracks the latest channel-list or channel-details task so it can be cancelled in onStop or
     * before a new request. Stream, schedule, stats and share tasks are not stored here.
     */
    public AsyncTask<Void, Integer, Integer> detailsTask;
    public FrameLayout previewFrame;
    //PIP mode
    public android.app.PictureInPictureParams.Builder pipParamsBuilder;
    /**
     * Set to true as soon as PiP is requested, and updated again in onPictureInPictureModeChanged.
     * onWindowFocusChanged and handleBackPress read it.
     */
    public boolean inPipMode = false;
    /**
     * Non-null only while in picture-in-picture. It is registered on the activity rather than
     * through LocalBroadcastManager, so it must be unregistered there too.
     */
    public BroadcastReceiver pipReceiver;
    /**
     * Position in the channel list of the channel named by param1. It stays 0 when no id matches.
     */
    public int selectedIndex = 0;
    /**
     * Cleared when param1 opens a channel directly after the list loads.
     */
    public boolean firstLoad = true;
    /**
     * Registered locally in onCreateView and removed in onStop. On the close-PiP action it
     * finishes the whole host activity, not just this fragment.
     */
    public BroadcastReceiver closePipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a missing intent or action before equals is called on the action
            // string.
            if (intent == null || intent.getAction() == null) return;
            intent.getAction();
            if (intent.getAction().equals("com.wwwurduflixcom.close_pip_mode")) {
                activity.finish();
            }
        }
    };

    public LiveTvFragment() {
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            player.pausePlayback();
        }
        if (detailsTask != null && detailsTask.getStatus() == AsyncTask.Status.RUNNING) {
            detailsTask.cancel(true);
        }
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(closePipReceiver);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restore selection
        bottomView.setSelected(bottomView.liveButton);
        if (player != null) {
            player.getClass();
        }
    }

    /**
     * Does nothing unless every condition holds: the device reports the PiP feature, the player
     * exists, no ad is playing, the API level is 26 or higher, and the player is currently
     * playing. Otherwise it hides the controller and channel list, requests a 16:9 window, then
     * flags PiP on itself and on the player. Any exception from the request is ignored.
     */
    public final void enterPipMode() {
        try {
            // The && chain short-circuits left to right, so the ad check runs only when player is
            // non-null. The API-level test comes before PictureInPictureParams is used, and that
            // class exists from API 26.
            if (activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && player != null && (player.player == null || !player.player.isPlayingAd()) && android.os.Build.VERSION.SDK_INT >= 26) {
                pipParamsBuilder = new android.app.PictureInPictureParams.Builder();
                if (player != null && player.isPlaying()) {
                    player.controllerView.setVisibility(View.GONE);
                    recyclerContainer.setVisibility(View.GONE);
                    player.getClass();
                    // A 16:9 ratio is requested whatever the stream's real size is.
                    Rational aspectRatio = new android.util.Rational(16, 9);
                    pipParamsBuilder.setAspectRatio(aspectRatio);
                    pipParamsBuilder.build();
                    activity.enterPictureInPictureMode(pipParamsBuilder.build());
                    // The flag is set right after the request instead of waiting for
                    // onPictureInPictureModeChanged, so handleBackPress sees PiP at once.
                    inPipMode = true;
                    player.setPipMode(true);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            // param2 is read but its value is not kept.
            getArguments().getString("param2");
        }
        // An empty or missing param1 leaves selectedChannelName as "", which later means the grid
        // is shown instead of a channel.
        if (!TextUtils.isEmpty(param1)) {
            selectedChannelName = param1;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the root layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // Get references to RecyclerView and bottom navigation view
        recyclerMain = view.findViewById(R.id.recycler_main);
        PageTopView pageTopView = view.findViewById(R.id.page_top_view);
        bottomView = view.findViewById(R.id.page_bottom_view);
        // Get the parent layout
        parentLayout = view.findViewById(R.id.ll_parent);
        player = view.findViewById(R.id.exoPlayer);
        recyclerContainer = view.findViewById(R.id.ll_recycler);
        previewFrame = view.findViewById(R.id.frame_live_preview);
        livePreviewImage = view.findViewById(R.id.image_live_preview);
        backButton = view.findViewById(R.id.btn_back_preview);
        listButton = view.findViewById(R.id.btn_list_preview);
        playButton = view.findViewById(R.id.btn_play_preview);
        // Clicking the preview frame is handled by VisibilityClickListener with this fragment.
        previewFrame.setOnClickListener(new VisibilityClickListener(this));
        // Hide seekbar layout for live view
        player.seekbarLayout.setVisibility(View.GONE);
        player.fastForwardButton.setVisibility(View.GONE);
        player.rewindButton.setVisibility(View.GONE);
        player.infoButton.setVisibility(View.GONE);
        player.nextButton.setVisibility(View.GONE);
        player.subtitleButton.setVisibility(View.GONE);
        player.audioTrackButton.setVisibility(View.GONE);
        player.listButton.setVisibility(View.GONE);
        player.shareButton.setVisibility(View.GONE);
        player.castButtonContainer.setVisibility(View.VISIBLE);
        player.videoSpeedButton.setVisibility(View.GONE);
        player.downloadButton.setVisibility(View.GONE);
        // Switches the player into live mode before any stream is played.
        player.setLiveVideo(true);
        // Show live button layouts
        player.liveButtonsLayout.setVisibility(View.VISIBLE);
        player.mediaNameText.setVisibility(View.GONE);
        player.backButton.setImageResource(R.drawable.ic_arrow_left_player_yellow);
        // Preview list button click listener
        listButton.setOnClickListener(new PlayerToggleClickListener(this));

        // Preview back button click listener
        backButton.setOnClickListener(new BackButtonListener(this));

        // The player's back button and the preview back button share the same listener type.
        player.backButton.setOnClickListener(new BackButtonListener(this));
        player.listLiveButton.setOnClickListener(new PlayerToggleClickListener(this));
        player.shareLiveButton.setOnClickListener(new ShareLinkClickListener(this));
        player.nextLiveButton.setOnClickListener(new NextChannelClickListener(this));
        player.setOnPlaybackUpdateListener(new PlaybackProgressListener());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wwwurduflixcom.close_pip_mode");
        // Registered through LocalBroadcastManager, matching the unregister call in onStop.
        LocalBroadcastManager.getInstance(activity).registerReceiver(closePipReceiver, filter);
        String serviceName = SongService.class.getName();
        // A running SongService is looked up by class name and stopped before the live player is
        // initialised.
        if (ServiceUtils.isServiceRunning(activity, serviceName)) {
            Intent intent1 = new Intent(activity, SongService.class);
            activity.stopService(intent1);
        }
        // initPlayer must run before playVideo. playVideo is reached only after the list, details
        // and stream requests complete.
        player.initPlayer();
        player.initCastContext();
        // Stored in detailsTask so onStop or a later details request can cancel it. Results arrive
        // in liveChannelsCallback.
        detailsTask = new HttpRequestTask(activity, 0x2B03, "https://admin.mangomolo.com/analytics/index.php/plus/live_channels?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&mixed=true&info=true&need_playback=yes&need_labels=yes&app_id=0", liveChannelsCallback).execute();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(heartbeatRunnable);
        if (pipReceiver != null) {
            activity.unregisterReceiver(pipReceiver);
            pipReceiver = null;
        }
        if (player != null) {
            player.releasePlayer();
            player.detachCastListeners();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode) {
        super.onPictureInPictureModeChanged(isInPipMode);
        if (!isInPipMode) {
            inPipMode = false;
            player.setPipMode(false);
            activity.unregisterReceiver(pipReceiver);
            pipReceiver = null;
        } else {
            inPipMode = true;
            player.setPipMode(true);
            pipReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "com.wwwurduflixcom.media_control_pip".equals(intent.getAction())) {
                        // A missing extra gives 0, which matches no case, so the broadcast is
                        // ignored.
                        int controlType = intent.getIntExtra("com.wwwurduflixcomcontrol_type_pip", 0);
                        switch (controlType) {
                            case 1: {
                                player.resumePlayback();
                                break;
                            }
                            case 2: {
                                player.pausePlayback();
                                break;
                            }
                        }
                    }
                }
            };
            // Registered on the activity context so it receives broadcasts sent through the
            // system, not just local ones.
            activity.registerReceiver(pipReceiver, new IntentFilter("com.wwwurduflixcom.media_control_pip"));
        }
    }


    /**
     * Cancels whichever tracked task is still running, then requests details for
     * selectedChannelName. That starts the details, stream and schedule chain through
     * channelDetailsCallback.
     */
    public final void loadChannelDetails() {
        if (detailsTask != null && detailsTask.getStatus() == AsyncTask.Status.RUNNING) {
            detailsTask.cancel(true);
        }
        detailsTask = new HttpRequestTask(activity, 0x2B03, "https://admin.mangomolo.com/analytics/index.php/plus/getchanneldetails?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&channel_id=" + selectedChannelName + "&need_live=yes&need_geo=yes&need_playback=yes", channelDetailsCallback)
                .execute();
    }

    /**
     * First step of the playback chain. onStart hides the content, the error view and the preview
     * frame while the progress bar shows.
     */
    public HttpRequestTask.RequestCallback channelDetailsCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
            previewFrame.setVisibility(View.GONE);
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            // Stored for onSuccess to read. The country check is worked out here from the same
            // parsed result.
            currentChannel = JsonParser.parseChannel(response);
            allowedInCountry = UiHelper.isAllowedInCountry(currentChannel);
        }

        @Override
        public void onSuccess() {
            if (currentChannel instanceof Channel) {
                Channel channel = (Channel) currentChannel;
                // Used as the stream address unless the stream-URL response later supplies a "URL"
                // value.
                streamUrl = channel.streamUrl;
                contentOwner = channel.widevineKeyUrl;
                player.setVisibility(View.VISIBLE);
                previewFrame.setVisibility(View.GONE);
                String imageUrl = "";
                // Both an empty thumbnail and the literal text "null" are treated as missing.
                if (!TextUtils.isEmpty(channel.thumbnail) && !channel.thumbnail.equals("null")) {
                    imageUrl = channel.thumbnail;
                }
                // A value without "http" is treated as a relative path and the image base address
                // is prepended. For example, "img/a.jpg" becomes the base followed by "img/a.jpg".
                // A missing thumbnail ("") also becomes the base alone.
                if (imageUrl != null && !imageUrl.contains("http")) {
                    imageUrl = "https://admango.cdn.mangomolo.com/analytics/" + imageUrl;
                }
                if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
                    imageUrl = imageUrl.replaceFirst("^http:", "https:");
                }
                if (player != null) {
                    player.mediaNameText.setText(activity.getString(R.string.str_broadcast_live));
                    Intent intent = new Intent(activity, MainActivity.class);
                    int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    intent.addFlags(flags);
                    // Gives the player the Arabic title and the resolved image as the media
                    // metadata for the live item.
                    PlayerSource suffix = new PlayerSource(channel.titleAr, imageUrl, true);
                    player.mediaMetadata = suffix;
                }
                // The preview image is loaded even though the player, not the preview, is made
                // visible above.
                Glide.with(activity).load(imageUrl).apply(AppUtils.createLoadingDialog()).into(livePreviewImage);
                MyApplication.getInstance().getHelper().getClass();
                // Must be set before the stream request. Both streamCallback.onSuccess and its
                // retry read currentLiveChannel.id.
                currentLiveChannel = channel;
                // This task is not stored in detailsTask, so onStop does not cancel it.
                new HttpRequestTask(activity, 0x2B03, "https://admin.mangomolo.com/analytics/index.php/plus/getStreamURL?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&channel_id=" + channel.id, streamCallback).execute();
            }
            parentLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(String message) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.message.setText(message);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadChannelDetails();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Second step of the chain. It resolves the stream address for the chosen channel, then plays
     * it and asks for the schedule.
     */
    public HttpRequestTask.RequestCallback streamCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // Without a "URL" key, or with malformed JSON, streamUrl keeps the value taken
                // from the details response.
                if (json.has("URL")) {
                    streamUrl = json.getString("URL");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            parentLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            Analytics.initialize();
            playSelectedStream();

            String baseUrl = "https://admin.mangomolo.com/analytics/index.php/plus/live?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&channel_id=";
            String limits = "&previous_limit=0&next_limit=2";
            // Depends on currentLiveChannel, which the details callback set before this request
            // began.
            new HttpRequestTask(activity, 0x2B03, baseUrl + currentLiveChannel.id + limits, scheduleCallback)
                    .execute();
        }

        @Override
        public void onError(String message) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.message.setText(message);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.initialize();
                    String url = "https://admin.mangomolo.com/analytics/index.php/plus/getStreamURL?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&channel_id=" + currentLiveChannel.id;
                    new HttpRequestTask(activity, 0x2B03, url, streamCallback)
                            .execute();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Last step of the chain. Errors are ignored, and the player's live-name area then keeps
     * whatever it showed before.
     */
    public HttpRequestTask.RequestCallback scheduleCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            // A new map on each response, so lines from a previous channel never carry over. If
            // JSON parsing fails partway, the entries added so far are kept.
            channelInfo = new LinkedHashMap<>();
            try {
                JSONObject json = new JSONObject(response);
                String nowKey = "now";
                if (json.has(nowKey)) {
                    // Only the first element of each array is used, and only if it has a "title".
                    // For example, {"now":[{"title":"News"}],"next":[{"title":"Sport"}]} gives two
                    // entries, one under str_now_showing and one under str_next.
                    JSONArray ar = json.getJSONArray(nowKey);
                    if (ar.length() > 0) {
                        JSONObject ob = ar.getJSONObject(0);
                        if (ob.has("title")) {
                            channelInfo.put(activity.getString(R.string.str_now_showing), ob.getString("title"));
                        }
                    }
                }
                String nextKey = "next";
                if (json.has(nextKey)) {
                    JSONArray ar = json.getJSONArray(nextKey);
                    if (ar.length() > 0) {
                        JSONObject ob = ar.getJSONObject(0);
                        if (ob.has("title")) {
                            channelInfo.put(activity.getString(R.string.str_next), ob.getString("title"));
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            player.liveNameLayout.removeAllViews();
            player.liveNameLayout.setVisibility(View.VISIBLE);
            for (Map.Entry<String, String> entry : channelInfo.entrySet()) {
                TextView line = new TextView(activity);
                line.setText(entry.getKey() + ": " + entry.getValue());
                player.liveNameLayout.addView(line);
            }
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Does nothing when streamUrl is null. It upgrades an http address to https, then applies the
     * checks in order: digital rights on the first EPG event, then premium lock for a signed-out
     * user, then the country rule. Only when all pass does the player start, with a new session id
     * and a restarted heartbeat.
     */
    public final void playSelectedStream() {
        String url = streamUrl;
        if (url != null) {
            if (!url.contains("https") && url.contains("http")) {
                url = url.replaceFirst("^http:", "https:");
            }
            // If the current result is not a Channel, currentLiveChannel keeps its earlier value
            // and the rights and premium checks are skipped.
            if (currentChannel instanceof Channel) {
                currentLiveChannel = (Channel) currentChannel;
                // Only the first EPG event is checked. A digitalRights value of "0" shows the
                // not-allowed dialog and stops before playback.
                if (currentLiveChannel.epgEvents != null && currentLiveChannel.epgEvents.size() > 0) {
                    String rights = currentLiveChannel.epgEvents.get(0).digitalRights;
                    if (rights != null && rights.equals("0")) {
                        String tab = activity.getString(R.string.str_digital_rights_live);
                        DialogFactory.showNotAllowedDialog(activity, tab);
                        return;
                    }
                }
                // Check if channel is locked
                if (!TextUtils.isEmpty(currentLiveChannel.premium) && currentLiveChannel.premium.equals("1") && MyApplication.getInstance().getHelper().getUserData() == null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    notAllowedDialog = DialogFactory.showVipDialog(activity);
                    notAllowedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            recyclerContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    return;
                }
            }
            // Replaces any play/pause and ad listeners set by an earlier call, so repeated calls
            // do not stack them.
            player.setOnPlayPauseListener(new CustomExoPlayer.OnPlayPauseListener() {
                @Override
                public void onPlayPauseChanged(boolean playing) {
                }
            });
            player.setOnAdEventkListener(new CustomExoPlayer.OnAdEventListener() {
                @Override
                public void onAdEvent2(AdEvent event) {
                    String.valueOf(event.getType());
                    if (event.getType().equals(AdEvent.AdEventType.STARTED)) {
                        event.getAd();
                    } else if (event.getType().equals(AdEvent.AdEventType.FIRST_QUARTILE) || event.getType().equals(AdEvent.AdEventType.MIDPOINT) || event.getType().equals(AdEvent.AdEventType.THIRD_QUARTILE) || event.getType().equals(AdEvent.AdEventType.COMPLETED) || event.getType().equals(AdEvent.AdEventType.CLICKED) || event.getType().equals(AdEvent.AdEventType.PAUSED)) {
                        event.getAd();
                    }
                }
            });
            // Both branches start playback the same way, except for the ad tag. An empty tag or
            // the literal "null" is passed as "", otherwise the channel's extraAdsTag is used.
            if (allowedInCountry && currentLiveChannel != null) {
                previewFrame.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(currentLiveChannel.extraAdsTag) || currentLiveChannel.extraAdsTag.equalsIgnoreCase("null")) {
                    player.playVideo(Uri.parse(url), "", contentOwner);
                    // Each playback start gets a new session id. Removing the pending heartbeat
                    // before posting with zero delay keeps exactly one heartbeat chain, even after
                    // several channel switches, and sends the first report at once.
                    sessionId = UiHelper.randomId();
                    handler.removeCallbacks(heartbeatRunnable);
                    handler.postDelayed(heartbeatRunnable, 0);
                } else {
                    player.playVideo(Uri.parse(url), currentLiveChannel.extraAdsTag, contentOwner);
                    sessionId = UiHelper.randomId();
                    handler.removeCallbacks(heartbeatRunnable);
                    handler.postDelayed(heartbeatRunnable, 0);
                }
            } else {
                // The blocked-country path shows a full-screen dialog. Its OK button dismisses it
                // through DismissAndFinishListener with the FinishCallback built here.
                previewFrame.setVisibility(View.GONE);
                Context context = activity;
                String message = context.getString(R.string.str_no_allow_in_your_country_live);
                ScreenController.FinishCallback marker = new ScreenController.FinishCallback(this);
                try {
                    Dialog dialog1 = new Dialog(context, R.style.ThemeDialog);
                    dialog1.setContentView(R.layout.dialog_not_allowed_in_your_country);
                    TextView text = dialog1.findViewById(R.id.text_ins);
                    TextView okText = dialog1.findViewById(R.id.btn_okay);
                    text.setText(message);
                    okText.setOnClickListener(new DismissAndFinishListener(dialog1, marker));
                    // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
                    dialog1.getWindow().setLayout(-1, -1);
                    dialog1.show();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Fetches every live channel when the view is created and on retry. onStart shows the progress
     * bar and hides the player until a channel is chosen.
     */
    public HttpRequestTask.RequestCallback liveChannelsCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            // Stored for onSuccess. A null or empty result there leads to the no-data message.
            channelList = JsonParser.parseChannels(response);
        }

        @Override
        public void onSuccess() {
            List<ContentItem> finalChannels = channelList;
            activity.progressBar.setVisibility(View.GONE);
            if (finalChannels != null && finalChannels.size() > 0) {
                parentLayout.setVisibility(View.VISIBLE);
                channelAdapter = new ChannelAdapter(activity, finalChannels, new ChannelSelectionListener(LiveTvFragment.this));
                // Show channels list
                if (TextUtils.isEmpty(param1)) {
                    recyclerContainer.setVisibility(View.VISIBLE);
                } else {
                    selectedChannelName = param1;
                    recyclerContainer.setVisibility(View.GONE);
                }

                // Details are requested before the index search, so the search does not delay the
                // network call.
                if (!TextUtils.isEmpty(param1)) {
                    firstLoad = false;
                    loadChannelDetails();
                    channelAdapter.selectedChannelName = selectedChannelName;
                    // Assumes every item is a Channel. The match is a case-insensitive linear
                    // search that stops at the first hit, and no hit leaves selectedIndex
                    // unchanged.
                    for (int i = 0; i < finalChannels.size(); i++) {
                        if (((Channel) finalChannels.get(i)).id.equalsIgnoreCase(selectedChannelName)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                // The card bottom-margin dimension is truncated to whole pixels for the
                // decoration.
                float dimension = activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
                int bottomPadding = (int) dimension;

                // On a reload the previous decoration is removed and a zero-spacing three-column
                // decoration is added before the new spaced one.
                if (itemDecoration != null) {
                    recyclerMain.removeItemDecoration(itemDecoration);
                    recyclerMain.addItemDecoration(new GridSpacingItemDecoration(3, 0));
                }
                itemDecoration = new GridSpacingItemDecoration(3, bottomPadding);
                recyclerMain.addItemDecoration(itemDecoration);
                // The span of 3 matches the column count given to the decorations.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                recyclerMain.setLayoutManager(gridLayoutManager);
                recyclerMain.setAdapter(channelAdapter);
            } else {
                // A null or empty list shows the no-data message and hides the retry button, so no
                // retry is offered for this case.
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));
                activity.errorView.retryButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String message) {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.message.setText(message);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detailsTask != null && detailsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        detailsTask.cancel(true);
                    }
                    String baseUrl = "https://admin.mangomolo.com/analytics/index.php/plus/live_channels";
                    String query = "?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&mixed=true&info=true&need_playback=yes&need_labels=yes&app_id=0";
                    detailsTask = new HttpRequestTask(activity, 0x2B03, baseUrl + query, liveChannelsCallback)
                            .execute();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Form data for the viewer-online report. onStart fills the ids and getBody sends them.
     * Responses and errors are ignored.
     */
    public HttpRequestTask.RequestCallback onlineStatsCallback = new HttpRequestTask.RequestCallback() {

        private String userId = "";
        private String channelId = "";
        private String videoId = "";
        private String channelUserId = "";

        @Override
        public void onStart() {
            String str = String.valueOf(currentLiveChannel);
            // If currentLiveChannel is null, the fields keep their last values, which start as "".
            if (currentLiveChannel != null) {
                // userid and channelid are sent encoded with UiHelper.encodeBase64. videoid is
                // always "0" for live.
                userId = UiHelper.encodeBase64("YOUR_USER_ID");
                channelId = UiHelper.encodeBase64(currentLiveChannel.id);
                videoId = "0";
                UserProfile user = MyApplication.getInstance().getHelper().getUserData();
                // channel_user_id is the signed-in user's id, or "" when no user data is stored.
                if (user != null) {
                    channelUserId = user.id;
                } else {
                    channelUserId = "";
                }
                String currentSession = sessionId;
            }
        }

        @Override
        public RequestBody getBody() {
            // Builds a multipart form. sessionId is read at this point, so it matches the session
            // started by the latest playSelectedStream call.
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

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    /**
     * Reports the online viewer every 90 seconds while the stream is playing.
     */
    public Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked on each tick. A paused stream sends nothing but keeps the chain alive.
            if (player.isPlaying()) {
                new HttpRequestTask(activity, 11111, "https://beacon.mangomolo.com/analytics/index.php/crosssitestats/UpdateOnline", onlineStatsCallback)
                        .execute();
            }
            // 90000 ms is 90 seconds between ticks.
            handler.postDelayed(heartbeatRunnable, 90000);
        }
    };
    /**
     * Asks a link service to shorten a share address for the current channel, then opens the share
     * sheet with the result. onStart needs currentLiveChannel to be non-null.
     */
    public HttpRequestTask.RequestCallback shareCallback = new HttpRequestTask.RequestCallback() {
        private ProgressDialog progressDialog;
        private String siteUrl;
        private String success = "";
        private String shortLink = "";
        private String shareUrl = "";
        private String videoId = "";
        private String title = "";

        @Override
        public void onStart() {
            siteUrl = "https://www.streamapp.example/";
            videoId = currentLiveChannel.id;
            String name = currentLiveChannel.titleAr;
            title = name;
            if (name != null) {
                // Turns the Arabic title into a slug. Each listed symbol becomes a space or '-',
                // and then every space becomes '-'. For example, "Live News: Today!" becomes
                // "Live-News--Today-". A double quote turns into ' and then a space, so it ends up
                // as '-'.
                name = name
                        .trim().replace('\\', '-').replace('"', '\'')
                        .replace('%', ' ').replace('\'', ' ').replace('/', ' ')
                        .replace('!', ' ').replace('(', ' ').replace(')', ' ')
                        .replace('.', '-').replace('#', ' ').replace('*', ' ')
                        .replace('&', '-').replace('$', ' ').replace('+', '-')
                        .replace('=', ' ').replace(';', ' ').replace(':', ' ')
                        .replace('?', ' ').replace(',', ' ').replace('<', ' ').replace(
                                '>', ' ').replace('»', ' ').replace('«', ' ')
                        .replace(' ', '-');
            }
            // Produces site + "live/tv/" + id + "/" + slug. A null title is appended as the text
            // "null".
            shareUrl = siteUrl + "live/tv/" + videoId + "/" + name;
            // The progress dialog stays up until onSuccess or onError dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog
                    .setMessage(activity.getString(R.string.loading));
            progressDialog.show();
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("full_url", shareUrl);
            builder.addFormDataPart("video_id", videoId);
            builder.addFormDataPart("device", "Android");
            builder.addFormDataPart("platform", "App");
            builder.addFormDataPart("app_id", "0");
            return builder.build();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject json = new JSONObject(response);
                String successKey = "success";
                String dataKey = "data";
                // Missing keys or bad JSON leave success and shortLink as "", which onSuccess
                // reports as an unknown error.
                if (json.has(successKey)) {
                    success = json.getString(successKey);
                }
                if (json.has(dataKey)) {
                    JSONObject data = json.getJSONObject(dataKey);
                    String linkKey = "full_shorten_link";
                    if (data.has(linkKey)) {
                        shortLink = data.getString(linkKey);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Shares only when success is exactly "yes" and a short link came back. The shared
            // text is the link, a newline and the title.
            if (success.equals("yes") && !TextUtils.isEmpty(shortLink)) {
                UiHelper.shareText(activity, shortLink + "\n " + title, title);
            } else {
                Toast.makeText(activity, activity.getString(R.string.str_error_unknown),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Not a framework override, so the host has to call it. Outside PiP it reapplies sticky
     * immersive mode with the navigation bar hidden.
     */
    public final void onWindowFocusChanged() {
        if (activity != null && !inPipMode) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Always finishes the host activity and reports the back press as handled. When in PiP or
     * opened from a notification, it first launches MainActivity with req_frag 4.
     */
    public final boolean handleBackPress() {
        if (inPipMode) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("req_frag", 4);
            activity.startActivity(intent);
        } else if (activity.fromNotification) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("req_frag", 4);
            activity.startActivity(intent);
        } else if (notAllowedDialog != null && notAllowedDialog.isShowing()) {
        }
        activity.finish();
        return true;
    }
}
