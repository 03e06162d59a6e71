/*
 * Plays a single audio stream inside a started Android service that owns one MediaPlayer.
 * onStartCommand takes audio focus, fetches a playback URL through HttpRequestTask, and shows a
 * foreground notification whose buttons send broadcasts back to the app. Each request reports
 * through a RequestCallback: onStart prepares, onResponse parses, and onSuccess acts on fields
 * kept between those calls. Playback success leads to startPlay, and song completion leads to
 * refreshSettings, whose success on demand sends a completion report. Self-rescheduling runnables
 * refresh the live show title, broadcast progress and send an online heartbeat. Static fields such
 * as songTitle and isLiveMode are shared with outside receivers and listeners.
 */
package com.my.tv.urduflix.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import androidx.core.app.NotificationCompat;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AudioItem;
import app.model.Channel;
import app.model.ContentItem;
import app.model.UserProfile;

import player.BufferingListener;
import player.MessageCallback;
import player.NotificationReceiver;
import player.PlaybackState;
import player.PreparedListener;

import app.content.AppUtils;
import app.content.JsonParser;

/**
 * The service is its own MediaPlayer error listener, registered in onCreate, so onError below
 * receives playback failures.
 */
public class SongService extends Service implements MediaPlayer.OnErrorListener{
	/**
	 * Created in onCreate and set to null once it is released, either in onDestroy for live mode
	 * or after the completion report, so the callbacks test it for null first.
	 */
	public MediaPlayer mediaPlayer;
	public AudioManager audioManager;

	/**
	 * Registered in onCreate for seven actions and unregistered in onDestroy. Some of those
	 * actions come from this service's own broadcasts and some from the notification buttons.
	 */
	public NotificationReceiver notificationReceiver;
    /**
     * Service Context
     */
	public SongService serviceContext;
    /**
     * AsyncTask of the latest playback url, settings or live show request
     */
	public AsyncTask<Void, Integer, Integer> requestTask;
    /**
     * Handlers
     */
	public static Handler messageHandler;
	/**
	 * Carries only liveRefresher. It is created when the service object is constructed, so it runs
	 * on that thread's looper.
	 */
	public final Handler refreshHandler = new Handler();
	/**
	 * Runs progressUpdater. Its callbacks are removed when a new playback request starts, when the
	 * completion report fails, and when the player is released.
	 */
	public Handler progressHandler = new Handler();
	/**
	 * Runs onlineUpdater, which posts itself again here every 90 seconds until its callbacks are
	 * removed on release.
	 */
	public Handler heartbeatHandler = new Handler();
    /**
     * Song title
     */
	public static String songTitle = "";
    /**
     * Subtitle
     */
	public static String subtitle = "";
    /**
     * Video id for OnDemand content
     */
	public String songId = ""; // set when playing OnDemand content
    /**
     * Session id, set when playback starts
     */
	public String sessionId = "";
	/**
	 * Filled from the geo block of the settings response and sent as country and ip in the
	 * completion report. Both stay empty if no settings response supplied them.
	 */
	public String countryName = "";
	public String ipAddress = "";
    /**
     * Set once the service is being destroyed
     */
	public boolean released = false;
    /**
     * Checks if the content is live
     */
	public static boolean isLiveMode = false; // controls if live or on-demand playback
	/**
	 * Millisecond values read from the MediaPlayer on each progressUpdater tick.
	 */
	public int currentPosition;
    public int duration;
    /**
     * Intent used to broadcast the playback progress
     */
	public Intent progressIntent;


	/**
	 * Returning null means the service cannot be bound, only started and stopped.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
        // Must be assigned before anything else, because fetchPlaybackUrl, showNotification and
        // every request callback use it as their Context.
        serviceContext = this;


		//creating a mediaplayer object
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(this);

		// One Intent is reused for every progress broadcast. progressUpdater overwrites its two
		// extras on each tick.
		progressIntent = new Intent("com.wwwurduflixcom.broadcastseekbar123");

		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

		// The loading, error, play and pause actions are broadcast by this service itself. The
		// play, pause and delete actions are also sent by the notification buttons bound in
		// bindNotificationButtons.
		notificationReceiver = new NotificationReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.wwwurduflixcom.ic_notification_loading");
		intentFilter.addAction("com.wwwurduflixcom.ic_notification_prepared");
		intentFilter.addAction("com.wwwurduflixcom.ic_notification_error");
		intentFilter.addAction("com.wwwurduflixcom.home");
		intentFilter.addAction("com.wwwurduflixcom.ic_notification_play");
		intentFilter.addAction("com.wwwurduflixcom.ic_notification_pause");
		intentFilter.addAction("com.wwwurduflixcom.delete");
		// Must be balanced by the unregisterReceiver call in onDestroy.
		registerReceiver(notificationReceiver, intentFilter);

		//registering our receiver
		registerReceiver(seekReceiver, new IntentFilter("com.wwwurduflixcom.broadcastseekbar_activity"));

		//Setting up the event for when the song ends
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// When a stream ends, refreshSettings runs. In on-demand mode its success sends the
			// completion-rate report.
			@Override
			public void onCompletion(MediaPlayer mp) {
				refreshSettings();
			}
		});

		super.onCreate();
	}

	/**
	 * Reads the song_id extra and requests audio focus. Only when focus is granted does it start
	 * the URL fetch, create the message handler, show the notification and make a new session id.
	 * Whatever the focus result, it then reschedules the live show refresh.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Any exception here is printed, for example a null intent reaching getStringExtra, and
		// the method still returns its start mode.
		try{
			songId = intent.getStringExtra("song_id");

			// Every start selects live mode, so fetchPlaybackUrl builds the channel-details
			// request and the show refresh below is scheduled.
			isLiveMode = true;

			// Falls back to the app name only when no title is set yet, so a title from an earlier
			// show refresh is kept.
			if(TextUtils.isEmpty(songTitle)){
				songTitle = serviceContext.getString(R.string.app_name);
			}

			// Request audio focus for playback
			int resultAudioFocus = audioManager.requestAudioFocus(focusListener,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (resultAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				fetchPlaybackUrl(songId);
				// Static, so code outside the service can post to MessageCallback through it. It
				// is replaced on each start that gains focus.
				messageHandler = new Handler(new MessageCallback(SongService.this));
				showNotification();
				// A new id for each start that gains focus. onlineCallback sends it as sessionid.
				sessionId = UiHelper.randomId();
			}

			if (isLiveMode){
				refreshHandler.removeCallbacks(liveRefresher);
				// Any pending refresh is removed first, so repeated start commands never stack up
				// several refresh cycles. 5 * 60 * 1000 equals 300000 ms.
				refreshHandler.postDelayed(liveRefresher, 5 * 60 * 1000); // refresh after 5 minutes
			}else{
				refreshHandler.removeCallbacks(liveRefresher);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// 2 is the value of START_NOT_STICKY, so the system does not recreate the service after
		// killing it unless a new start command arrives.
		return 2;
	}

	/**
	 * Attempts to fetch playback url
	 */
	public final void fetchPlaybackUrl(String songId) {
		String url = "";

		// Live mode asks for the channel details with need_playback set. Otherwise the request
		// asks for the playback URL of the given on-demand id.
		if (isLiveMode){
			url = "https://admin.videohost.example/analytics/index.php/plus/getchanneldetails?"
					+ "key=YOUR_API_KEY"
					+ "&app_id=0&user_id=190"
					+"&need_playback=yes"
					+"&channel_id=181";
		}else {
			url = "https://admin.videohost.example/analytics/index.php/nand?"
					+ "key=YOUR_API_KEY"
					+ "&app_id=0&user_id=190"
					+ "&scope=audio"
					+ "&action=get_playback_url"
					+ "&id=" + songId;
		}

		// Stored in requestTask so that refreshSettings can cancel it while it is still running.
		requestTask = new HttpRequestTask(serviceContext,
				11011,
				url,
				playbackCallback).execute();
	}

	/**
	 * playbackUrl, channel and allowedInCountry are set in onResponse and read in onSuccess.
	 * playbackUrl is not cleared between requests, so a response with neither URL key leaves the
	 * earlier value in place.
	 */
	public HttpRequestTask.RequestCallback playbackCallback = new HttpRequestTask.RequestCallback() {
		String playbackUrl;
		Channel channel;
		boolean allowedInCountry;
		@Override
		public void onStart() {
			// Tells listeners that loading has begun, stops progress broadcasts and resets the
			// player, so the old stream stops before the new URL is ready.
			sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_loading");
			progressHandler.removeCallbacks(progressUpdater);
			if(mediaPlayer != null){
				mediaPlayer.reset();
			}
		}

		@Override
		public void onResponse(String response) {
			// The channel and the country check come from the same response that supplies the URL.
			channel = JsonParser.parseChannel(response);
			allowedInCountry = UiHelper.isAllowedInCountry(channel);

			try {
				JSONObject jObject = new JSONObject(response);
				// Accepts either key spelling, and playback_url is checked first.
				if (jObject.has("playback_url")) {
					playbackUrl = jObject.getString("playback_url");
				}else if (jObject.has("playbackURL")) {
					playbackUrl = jObject.getString("playbackURL");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String message) {
			sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_error");
		}

		@Override
		public void onSuccess() {
			// instanceof is false for null, so a response that produced no channel skips the title
			// update and the rights check.
			if(channel instanceof Channel){
				// Compares the stored show language with a fixed string, ignoring case, to choose
				// how the two title fields fill songTitle and subtitle.
				if(MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a")){
					songTitle = channel.titleAr.trim();
					subtitle = channel.titleEn.trim();
				}else{
					subtitle = channel.titleEn.trim();
					songTitle = channel.titleAr.trim();
				}
				// Only the first EPG event is checked. A digitalRights value of "0" broadcasts a
				// rights error and returns before any playback starts.
				if(channel.epgEvents != null && channel.epgEvents.size()>0){
					Channel.EpgEvent epgEvent = channel.epgEvents.get(0);
					if(epgEvent.digitalRights != null && epgEvent.digitalRights.equals("0")){
						sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_digital_rights_error");
						return;
					}
				}
			}

			// A geo-blocked channel shows a dialog and broadcasts a geo-block error instead of
			// playing.
			if(allowedInCountry){
				if(playbackUrl != null){
					if (!playbackUrl.contains("https")) {
						if (playbackUrl.contains("http")) {
							playbackUrl = playbackUrl.replaceFirst("^http:", "https:");
						}
					}
					startPlay(playbackUrl);
				}else{
					// A response without any playback URL ends in the same error broadcast as a
					// failed request.
					sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_error");
				}
			}else{
				DialogFactory.showNotAllowedDialog(serviceContext, serviceContext.getString(R.string.str_no_allow_in_your_country_live));
				sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_geo_block_error");
			}
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}
	};

	/**
	 * Preparation runs asynchronously, and the PreparedListener built around this service handles
	 * the prepared player. An IOException from setDataSource is only printed, and the buffering
	 * listener is attached either way.
	 */
	private void startPlay(String streamUrl) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(streamUrl);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new PreparedListener(SongService.this));
		}  catch (IOException e) {
			e.printStackTrace();
		}

		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(SongService.this));
	}

	/**
	 * Broadcasts the current position under "buffered" and the duration under "total", both in ms,
	 * then posts itself again one second later. It stops rescheduling once mediaPlayer is null.
	 */
	public Runnable progressUpdater = new Runnable() {
		@Override
		public void run(){
			if (mediaPlayer != null){
				if(mediaPlayer != null){
					currentPosition = mediaPlayer.getCurrentPosition();
					duration = mediaPlayer.getDuration();
					progressIntent.putExtra("buffered", currentPosition);
					progressIntent.putExtra("total", duration);
					sendBroadcast(progressIntent);
				}
				progressHandler.postDelayed(this, 1000);
			}
		}
	};



	/**
	 * Seeks to the seek_position extra in ms. A missing extra defaults to 0, which seeks to the
	 * start.
	 */
	public BroadcastReceiver seekReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent != null && intent.getAction() != null){
				if(intent.getAction().equals("com.wwwurduflixcom.broadcastseekbar_activity")){
					int seekPosition = intent.getIntExtra("seek_position", 0);
					if(mediaPlayer != null){
						mediaPlayer.seekTo(seekPosition);
					}
				}
			}
		}
	};



	/**
	 * Keeps the IP and country name from the geo block for the completion report. On success in
	 * on-demand mode it sends that report.
	 */
	public HttpRequestTask.RequestCallback settingsCallback = new HttpRequestTask.RequestCallback() {
		@Override
		public void onStart() {
		}

		@Override
		public void onResponse(String response) {
			try {
				JSONObject jObject = new JSONObject(response);
				// Each level is checked with has, so a response with a partial geo block keeps
				// whatever values it does include.
				if(jObject.has("geo")){
					JSONObject jsonObject = jObject.getJSONObject("geo");
					if(jsonObject.has("ip")){
						ipAddress = jsonObject.getString("ip");
					}
					if(jsonObject.has("country")){
						JSONObject jcountry = jsonObject.getJSONObject("country");
						if(jcountry.has("code")){
							jcountry.getString("code");
						}
						if(jcountry.has("name")){
							countryName = jcountry.getString("name");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String message) {
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onSuccess() {
			// Live playback sends no completion report from this point.
			if(!isLiveMode){
				new HttpRequestTask(serviceContext,
						11111,
						"https://beacon.videohost.example/analytics/index.php/nand/?"
								+ "scope=player"
								+ "&action=completionrate"
								+ "&key=YOUR_API_KEY&app_id=0&user_id=190",
						completionCallback).execute();
			}
		}
	};

	/**
	 * Updates online user every 1.5 minutes
	 */
	public Runnable onlineUpdater = new Runnable() {

		@Override
		public void run() {
			// A heartbeat is sent only while the player is actually playing. The runnable still
			// posts itself again every 90 seconds when playback is paused or stopped.
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					new HttpRequestTask(serviceContext,
							11111,
							"https://beacon.videohost.example/analytics/index.php/crosssitestats/UpdateOnline",
							onlineCallback).execute();
				}
			}
			heartbeatHandler.postDelayed(this, 90 * 1000);
		}
	};

	/**
	 * getBody sends the values that onStart prepares from the fixed ids, the current songId and
	 * sessionId.
	 */
	public HttpRequestTask.RequestCallback onlineCallback = new HttpRequestTask.RequestCallback() {
		String userId = "";
		String channelId = "";
		String videoId = "";
		@Override
		public void onStart() {
			// The user and channel ids are sent base64-encoded through UiHelper.
			userId = UiHelper.encodeBase64("190");
			channelId = UiHelper.encodeBase64("181");
			videoId = songId;
			// Live playback reports an empty videoid, because songId only identifies on-demand
			// content.
			if(SongService.isLiveMode){
				videoId = "";
			}
		}

		@Override
		public void onResponse(String response) {
		}

		@Override
		public void onError(String message) {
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
			builder.addFormDataPart("domain", "");
			builder.addFormDataPart("device", "3");
			builder.addFormDataPart("app_id", "0");
			return builder.build();
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onSuccess() {
		}
	};

	/**
	 * onStart turns the player's millisecond duration and position into whole seconds for getBody.
	 * When the player is null, the fields keep their previous values, or the defaults "0", "0" and
	 * "no" on the first run.
	 */
	public HttpRequestTask.RequestCallback completionCallback = new HttpRequestTask.RequestCallback() {
		String duration = "0";
		String paused = "0";
		String videoId = "";
		String isCompleted = "no";
		String channelId = "";
		String time = "";
		String userId = "";

		@Override
		public void onStart() {
			if(mediaPlayer != null){
				// Integer division truncates the value: 299999 ms becomes 299 s.
				long dur = (mediaPlayer.getDuration()/1000);
				long cur = (mediaPlayer.getCurrentPosition()/1000) ;

				duration = String.valueOf(dur);

				// clear completed logic
				isCompleted = "no";
				// Within five seconds of the end counts as completed. With dur 300 and cur 297,
				// the gap is 3, so is_completed is "yes" and paused becomes 300. With cur 200, it
				// stays "no" and paused is 200.
				if((dur - cur ) < 5){
					isCompleted = "yes";
					cur = dur;
				}
				paused = String.valueOf(cur);

				UserProfile currentprofile = MyApplication.getInstance().getHelper().getUserData();
				// Falls back to an empty id when no user profile is stored.
				userId =  currentprofile != null ? currentprofile.id : "";
				videoId = songId;
				channelId = "181";
				time =  AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
			}
		}

		@Override
		public void onResponse(String response) {
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onError(String message) {
			// A failed report stops the progress broadcasts but leaves the player alone.
			progressHandler.removeCallbacks(progressUpdater);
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
			builder.addFormDataPart("is_completed", String.valueOf(isCompleted));
			builder.addFormDataPart("channel_userid", userId);
			builder.addFormDataPart("channelid", channelId);
			builder.addFormDataPart("platform", "Android");
			builder.addFormDataPart("country", countryName);
			builder.addFormDataPart("ip", ipAddress);
			builder.addFormDataPart("app_id", "0");

			return builder.build();
		}

		@Override
		public void onSuccess() {
			// Releases the player only after onDestroy has set released. In on-demand mode,
			// onDestroy leaves the player alive so this report can still read its position, and
			// the release then happens here.
			if (mediaPlayer != null && released) {
				mediaPlayer.release();
				progressHandler.removeCallbacks(progressUpdater);
				mediaPlayer = null;
				heartbeatHandler.removeCallbacks(onlineUpdater);
			}
		}
	};

	/**
	 * Refreshes the live show title every five minutes. It is started and removed in
	 * onStartCommand and removed again in onDestroy.
	 */
	public Runnable liveRefresher = new Runnable() {
		@Override
		public void run() {
			refreshShow();
			refreshHandler.postDelayed(this, 5 * 60 * 1000);
		}
	};

	/**
	 * Cancels any running request and refreshes the geo settings
	 */
	public final void refreshSettings(){
		// Only a task in the RUNNING state is cancelled, with interruption. A PENDING task is left
		// to run. The task may be a playback, settings or show request, because they all share
		// requestTask.
		if(requestTask != null){
			if(requestTask.getStatus() == AsyncTask.Status.RUNNING){
				requestTask.cancel(true);
			}
		}

		String url = "https://admin.videohost.example/analytics/index.php/plus/settings?"
				+ "key=YOUR_API_KEY"
				+ "&app_id=0&user_id=190";

		requestTask = new HttpRequestTask(serviceContext,
				11011,
				url,
				settingsCallback).execute();
	}

	private void refreshShow(){
		String url = "https://admin.videohost.example/analytics/index.php/nand?"
				+ "key=YOUR_API_KEY"
				+ "&app_id=0"
				+ "&user_id=190"
				+"&action=live"
				+"&scope=audio"
				+"&dcm_info=yes"
				+"&app_id=0"
				+"&channel_id=181";
		// Replaces the requestTask reference without cancelling the task it held before.
		requestTask = new HttpRequestTask(
				serviceContext,
				11011,
				url,
				liveCallback).execute();
	}

	/**
	 * Parses every top-level array in the response into AudioItem lists keyed by name, keeps only
	 * the "now" list, and on success takes its first item's title as the new song title.
	 */
	public HttpRequestTask.RequestCallback liveCallback = new HttpRequestTask.RequestCallback() {
		List<ContentItem> items;
		@Override
		public void onStart() {
		}

		@Override
		public void onResponse(String response) {
			// LinkedHashMap keeps the response's key order. Only the "now" entry is read later.
			HashMap<String, List<ContentItem>> map = new LinkedHashMap<>();

			try {
				JSONObject jO = new JSONObject(response);
				Iterator<?> keys = jO.keys();
				while (keys.hasNext()){
					String key = (String) keys.next();
					if (jO.has(key)) {
						// Keys whose value is not an array are skipped.
						if (jO.get(key) instanceof JSONArray) {
							JSONArray array = jO.getJSONArray(key);
							List<ContentItem> tmpItems = new ArrayList<ContentItem>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								AudioItem audioItem = new AudioItem();

								if (jsonObject.has("id")) {
									audioItem.id = jsonObject.getString("id");
								}
								if (jsonObject.has("url")) {
									jsonObject.getString("url");
								}
								if (jsonObject.has("img")) {
									audioItem.image = jsonObject.getString("img");
								}
								if (jsonObject.has("app_img")) {
									jsonObject.getString("app_img");
								}
								if (jsonObject.has("img_wide")) {
									jsonObject.getString("img_wide");
								}
								if (jsonObject.has("title")) {
									jsonObject.getString("title");
								}
								if (jsonObject.has("title")) {
									audioItem.title = jsonObject.getString("title");
								}
								if (jsonObject.has("title_en")) {
									audioItem.titleEn = jsonObject.getString("title_en");
								}
								if (jsonObject.has("description_ar")) {
									jsonObject.getString("description_ar");
								}
								if (jsonObject.has("description_en")) {
									String enDes = jsonObject.getString("description_en");
								}
								if (jsonObject.has("recorder_date")) {
									String recorder_date = jsonObject.getString("recorder_date");
								}
								if (jsonObject.has("meta_keywords")) {
									jsonObject.getString("meta_keywords");
								}
								if (jsonObject.has("first_start")) {
									String first_start = jsonObject.getString("first_start");
								}
								if (jsonObject.has("start_time")) {
									audioItem.startTime = jsonObject.getString("start_time");
								}
								if (jsonObject.has("stop_time")) {
									jsonObject.getString("stop_time");
								}
								if (jsonObject.has("duration")) {
									audioItem.duration = jsonObject.getString("duration");
								}
								if (jsonObject.has("islocked")) {
									jsonObject.getString("islocked");
								}
								if (jsonObject.has("isPage")) {
									String isPage = jsonObject.getString("isPage");
								}
								if (jsonObject.has("isReady")) {
									String isready = jsonObject.getString("isReady");
								}
								if (jsonObject.has("tags")) {
									String tagStr = jsonObject.getString("tags");
								}
								if (jsonObject.has("parent_id")) {
									String parentId = jsonObject.getString("parent_id");
								}
								if (jsonObject.has("bitrates")) {
									jsonObject.getString("bitrates");
								}
								if (jsonObject.has("smil")) {
									jsonObject.getString("smil");
								}
								if (jsonObject.has("youtube_link")) {
									jsonObject.getString("youtube_link");
								}
								if (jsonObject.has("youtube_views")) {
									jsonObject.getString("youtube_views");
								}
								if (jsonObject.has("wowza_views")) {
									jsonObject.getString("wowza_views");
								}
								if (jsonObject.has("today_views")) {
									jsonObject.getString("today_views");
								}
								if (jsonObject.has("publish_time")) {
									jsonObject.getString("publish_time");
								}
								if (jsonObject.has("category_id")) {
									String category_id = jsonObject.getString("category_id");
								}
								if (jsonObject.has("vip")) {
									jsonObject.getString("vip");
								}
								if (jsonObject.has("vod")) {
									jsonObject.getString("vod");
								}
								if (jsonObject.has("catchup")) {
									jsonObject.getString("catchup");
								}
								if (jsonObject.has("edited")) {
									String edited = jsonObject.getString("edited");
								}
								if (jsonObject.has("smartTV")) {
									String smartTV = jsonObject.getString("smartTV");
								}
								if (jsonObject.has("publish")) {
									String publish = jsonObject.getString("publish");
								}
								if (jsonObject.has("featured")) {
									String featured = jsonObject.getString("featured");
								}
								if (jsonObject.has("premium")) {
									String premium = jsonObject.getString("premium");
								}
								if (jsonObject.has("geo_countries")) {
									audioItem.geoCountries = jsonObject.getString("geo_countries");
								}
								if (jsonObject.has("geo_status")) {
									audioItem.geoStatus = jsonObject.getString("geo_status");
								}
								if (jsonObject.has("channel_id")) {
									jsonObject.getString("channel_id");
								}
								if (jsonObject.has("order")) {
									String order = jsonObject.getString("order");
								}
								if (jsonObject.has("schedule")) {
									jsonObject.getString("schedule");
								}
								if (jsonObject.has("eschedule")) {
									String eschedule = jsonObject.getString("eschedule");
								}
								if (jsonObject.has("deleted")) {
									String deleted = jsonObject.getString("deleted");
								}
								if (jsonObject.has("create_time")) {
									String create_time = jsonObject.getString("create_time");
								}
								if (jsonObject.has("update_time")) {
									jsonObject.getString("update_time");
								}
								if (jsonObject.has("user_id")) {
									jsonObject.getString("user_id");
								}
								if (jsonObject.has("geo_zone")) {
									jsonObject.getString("geo_zone");
								}
								if (jsonObject.has("protected")) {
									jsonObject.getString("protected");
								}
								if (jsonObject.has("genre_id")) {
									jsonObject.getString("genre_id");
								}
								if (jsonObject.has("autoplay")) {
									jsonObject.getString("autoplay");
								}
								if (jsonObject.has("external_url")) {
									jsonObject.getString("external_url");
								}
								if (jsonObject.has("meta_keywords")) {
									jsonObject.getString("meta_keywords");
								}
								if (jsonObject.has("author_id")) {
									jsonObject.getString("author_id");
								}
								if (jsonObject.has("production_year")) {
									jsonObject.getString("production_year");
								}
								if (jsonObject.has("language")) {
									jsonObject.getString("language");
								}
								if (jsonObject.has("created_by")) {
									jsonObject.getString("created_by");
								}
								if (jsonObject.has("reporter_id")) {
									String reporter_id = jsonObject.getString("reporter_id");
								}
								if (jsonObject.has("shub_id")) {
									String shub_id = jsonObject.getString("shub_id");
								}
								if (jsonObject.has("group_tags")) {
									String group_tags = jsonObject.getString("group_tags");
								}
								if (jsonObject.has("from_featured")) {
									String from_featured = jsonObject.getString("from_featured");
								}
								if (jsonObject.has("to_featured")) {
									String to_featured = jsonObject.getString("to_featured");
								}
								if (jsonObject.has("featured_schedule")) {
									String featured_schedule = jsonObject.getString("featured_schedule");
								}
								if (jsonObject.has("subtitles")) {
									String subtitles = jsonObject.getString("subtitles");
								}
								if (jsonObject.has("api")) {
									String api = jsonObject.getString("api");
								}
								if (jsonObject.has("mobile_app")) {
									String mobile_app = jsonObject.getString("mobile_app");
								}
								if (jsonObject.has("mango_user_id")) {
									String mango_user_id = jsonObject.getString("mango_user_id");
								}
								if (jsonObject.has("external_playback")) {
									String external_playback = jsonObject.getString("external_playback");
								}
								if (jsonObject.has("cat_id")) {
									String cat_id = jsonObject.getString("cat_id");
								}
								if (jsonObject.has("cat_en")) {
									jsonObject.getString("cat_en");
								}
								if (jsonObject.has("cat_ar")) {
									jsonObject.getString("cat_ar");
								}
								if (jsonObject.has("atv_thumbnail")) {
									String atv_thumbnail = jsonObject.getString("atv_thumbnail");
								}
								if (jsonObject.has("position")) {
									// getInt throws for a value that is not numeric. The catch
									// below then ends the whole parse, and only arrays finished
									// before the failure stay in the map.
									audioItem.position = jsonObject.getInt("position");
								}
								// Falls back to cat_thumbnail when no image was given or the image
								// is the literal string "null".
								if (jsonObject.has("cat_thumbnail") && (audioItem.image == null || audioItem.image.equals("null")) ) {
									audioItem.image = jsonObject.getString("cat_thumbnail");
								}
								if (jsonObject.has("bcm_season_thumbnail")) {
									audioItem.seasonThumbnail = jsonObject.getString("bcm_season_thumbnail");
								}

								tmpItems.add(audioItem);
							}

							map.put(key, tmpItems);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Gets null when the response has no "now" array. items is overwritten on every
			// response, so stale items are not reused.
			items = map.get("now");

		}

		@Override
		public void onError(String message) {
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return null;
		}

		@Override
		public void onSuccess() {
			if(items != null && items.size() > 0) {
				// The cast holds because these lists are built only from AudioItem objects.
				AudioItem item = (AudioItem) items.get(0);
				songTitle = item.title.trim();
				sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_show_changed");
				// Rebuilds the notification so that it shows the new title.
				showNotification();
			}
		}
	};

	/**
	 * Sends an implicit broadcast that carries only the action, which the registered receivers
	 * match on.
	 */
	public static void sendActionBroadcast(SongService service, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		service.sendBroadcast(intent);
	}

	/**
	 * Builds a custom RemoteViews notification with the title, album-art loading, play, pause and
	 * stop buttons, and a tap action that opens MainActivity. It then puts the service in the
	 * foreground. Any exception is swallowed, so a failure leaves the previous notification or
	 * none.
	 */
	@SuppressLint("NewApi")
	public final void showNotification() {
		try {
			//initialising notification
			NotificationManager notificationManager = (NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE);
			@SuppressLint("RemoteViewLayout")
			RemoteViews remoteViews = new RemoteViews(
					serviceContext.getPackageName(),
					R.layout.custom_notification);
			remoteViews.setTextViewText(R.id.textSongName, songTitle);
			remoteViews.setImageViewUri(R.id.imageViewAlbumArt_custom, Uri.parse(""));
			RequestManager requestManager = Glide.with(serviceContext);
			com.bumptech.glide.RequestBuilder<Bitmap> albumArtRequest = requestManager.asBitmap()
					.load("").listener(new AlbumArtListener(remoteViews));
			// Loading is asynchronous, and AlbumArtListener receives the result together with
			// these views.
			albumArtRequest.submit();

			remoteViews.setTextViewText(R.id.text_status, "Playing...");


			// A fixed id, so every call replaces the same notification instead of adding another
			// one.
			final int notificationId = 1111;
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// FLAG_UPDATE_CURRENT reuses one PendingIntent for repeated builds, and FLAG_IMMUTABLE
			// stops receivers from changing it.
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


			// build notification
			NotificationCompat.Builder builder = new NotificationCompat.Builder(serviceContext, (String) null);
			// The channel id is the app name string. On Android O and later, the channel with that
			// id is created below before startForeground.
			builder.setChannelId(serviceContext.getString(R.string.app_name));
			builder.setContent(remoteViews);
			builder.setSmallIcon(R.drawable.ic_notification_icon);
			builder.setWhen(System.currentTimeMillis());
			builder.setVibrate(null);
			builder.setContentIntent(pIntent);
			Notification notification = builder.build();

			// register this pending event on button click
			bindNotificationButtons(remoteViews);

			notification.contentView.setImageViewResource(R.id.btnPlay, R.drawable.ic_play_controller_svg);
			notification.contentView.setImageViewResource(R.id.btnPause, R.drawable.ic_pause_controller_svg);
			notification.contentView.setImageViewResource(R.id.btnStop, R.drawable.ic_stop_svg);
			// Exactly one of play or pause is visible, chosen by the shared PlaybackState.paused
			// flag.
			if(PlaybackState.paused){
				notification.contentView.setViewVisibility(R.id.btnPause, View.INVISIBLE);
				notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
			}else{
				notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
				notification.contentView.setViewVisibility(R.id.btnPlay, View.INVISIBLE);
			}
			notification.contentView = remoteViews;
			// Notification channels exist only from Android O onward. The channel is created with
			// minimum importance and no vibration.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_MIN;
				NotificationChannel notificationChannel = new NotificationChannel(serviceContext.getString(R.string.app_name), serviceContext.getString(R.string.app_name), importance);
				notificationChannel.setVibrationPattern(null);
				notificationChannel.enableVibration(false);
				builder.setChannelId(serviceContext.getString(R.string.app_name));
				notificationManager.createNotificationChannel(notificationChannel);
			}
			notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
			// Promotes the service to the foreground with this notification. Each later call
			// updates it under the same id.
			startForeground(notificationId, notification);
		}catch (Exception e){
		}

	}

	/*
		Register click event
    */
	public final void bindNotificationButtons(RemoteViews remoteViews) {

		Intent previous = new Intent("com.wwwurduflixcom.previous");
		final Intent deleteIntent = new Intent("com.wwwurduflixcom.delete");
		final Intent pauseIntent = new Intent("com.wwwurduflixcom.ic_notification_pause");
		final Intent next = new Intent("com.wwwurduflixcom.next");
		final Intent playIntent = new Intent("com.wwwurduflixcom.ic_notification_play");
		final Intent HomeIntent = new Intent("com.wwwurduflixcom.home");

		// All three buttons use request code 0. They still get distinct PendingIntents, because
		// their intents differ by action. Stop sends the delete action.
		remoteViews.setOnClickPendingIntent(R.id.btnPlay, PendingIntent.getBroadcast(serviceContext,0,playIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		remoteViews.setOnClickPendingIntent(R.id.btnPause, PendingIntent.getBroadcast(serviceContext,0,pauseIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		remoteViews.setOnClickPendingIntent(R.id.btnStop, PendingIntent.getBroadcast(serviceContext,0,deleteIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}




	/**
	 * Gaining focus broadcasts play and starts the player. Any loss, including the duckable one,
	 * broadcasts pause and pauses the player. After a handled change, the notification is redrawn
	 * to match the new state.
	 */
	public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener(){
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_GAIN:
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
					// resume playback
					try {
						if (mediaPlayer == null ) {
							return;
						}else {
							sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_play");

							mediaPlayer.start();
						}
					}catch (Exception e){
						// A player in the wrong state throws here. The handler then ends silently
						// and skips the notification redraw.
						return;
					}
					break;

				case AudioManager.AUDIOFOCUS_LOSS:
					// Lost focus for an unbounded amount of time
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					// Lost focus for a short time, but we have to stop
					// playback. We don't release the media player because playback
					// is likely to resume

					try{
						if (mediaPlayer == null) {
							return;
						}else {
							sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_pause");
							mediaPlayer.pause();
						}
					}catch (Exception e){
						return;
					}
					break;

				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Lost focus for a short time

					try{
						if(mediaPlayer == null){
							return;
						}else {
							sendActionBroadcast(SongService.this, "com.wwwurduflixcom.ic_notification_pause");
							mediaPlayer.pause();
						}
					}catch (Exception e){
						return;
					}
					break;

				default:
					// Unlisted focus changes return early and do not redraw the notification.
					return;
			}
			try {
				showNotification();
			}catch (Exception e){

			}
		}};


	@Override
	public void onDestroy() {
		// Must be set first, because completionCallback.onSuccess checks it to decide whether to
		// release the player.
		released = true;
		refreshHandler.removeCallbacks(liveRefresher);
		if(audioManager != null){
			audioManager.abandonAudioFocus(focusListener);
		}
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			// A live player is released at once. An on-demand player is only paused here, and
			// refreshSettings triggers the completion report, whose success releases it.
			if(isLiveMode){
				mediaPlayer.release();
				progressHandler.removeCallbacks(progressUpdater);
				mediaPlayer = null;
				heartbeatHandler.removeCallbacks(onlineUpdater);
			}else{
				refreshSettings();
			}
			//unregistering our receiver
			try{
				unregisterReceiver(notificationReceiver);
			}catch (Exception e){
			}
			try{
				unregisterReceiver(seekReceiver);
			}catch (Exception e){
			}
		}

		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// Shows a toast naming the error with the extra code appended. Other error codes show
		// nothing.
		switch (what) {
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				Toast.makeText(getApplicationContext(), "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" + extra, Toast.LENGTH_LONG).show();
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				Toast.makeText(getApplicationContext(), "MEDIA_ERROR_SERVER_DIED" + extra, Toast.LENGTH_LONG).show();
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				Toast.makeText(getApplicationContext(), "MEDIA_ERROR_UNKNOWN" + extra, Toast.LENGTH_LONG).show();
				break;

		}
		// Returning false makes MediaPlayer call the completion listener, which then runs
		// refreshSettings.
		return false;
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Stops the service when its task is removed from the recent tasks list, which leads to
		// onDestroy and the release steps there.
		stopSelf();
	}
}
