/*
 * Runs the launch screen: it checks for root on a background thread, routes link and notification
 * intents, plays a splash video and then walks a chain of server requests before opening
 * MainActivity. The chain runs from video completion to the version check in VersionCheckCallback,
 * then loadProfile and ProfileCallback, then checkSubscription and SubscriptionCallback, and
 * finally openMainActivity. A missing stored profile or a failed request skips ahead to the next
 * step. The shared handlingIntent flag stops the version result and openMainActivity from acting
 * once a link or notification is being handled. Settings, country lists, Firebase messaging and
 * dynamic links are requested alongside, each handled by its own callback.
 */
package com.my.tv.urduflix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.content.AppUtils;
import app.dialog.DialogOpenListener;
import app.dialog.DismissDialogClickListener;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.model.UserProfile;

import app.links.AuthSuccessListener;
import app.messaging.TokenCompleteListener;
import app.tasks.EventFactory;
import app.tasks.SubscribeCompleteListener;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import okhttp3.RequestBody;

import app.base.BaseActivity;

import app.handlers.ArabicCountriesCallback;
import app.handlers.DeepLinkCallback;
import app.handlers.EnglishCountriesCallback;
import app.handlers.SettingsCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.results.ResultHolder;

import app.security.RootDetector;

public class SplashActivity extends BaseActivity {

	/**
	 * Assigned in onCreate; the inner callbacks, the root-check thread and checkSubscription use
	 * it as their context and to reach the progress bar.
	 */
	public SplashActivity host;

	public VideoView videoView;
	public ProgressBar progressBar;

	/**
	 * Set to true when the activity was opened by a VIEW link or a notification carrying user_id,
	 * and never set back to false here. Once it is true, VersionCheckCallback.onSuccess and
	 * openMainActivity do nothing.
	 */
	public boolean handlingIntent = false;

	/**
	 * One instance of each callback lives as long as the activity, so any field a callback stores
	 * stays set between requests.
	 */
	public VersionCheckCallback versionCallback = new VersionCheckCallback();
	public ProfileCallback profileCallback = new ProfileCallback();
	public SubscriptionCallback subscriptionCallback = new SubscriptionCallback();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		host = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Tablets may rotate freely; phones are held in portrait.
		if (AppUtils.isTablet(host)) {
			host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}


		setContentView(R.layout.activity_splash_screen);

		UiHelper.setAppLocale(host);

		progressBar = findViewById(R.id.progressBar);


		// The root check runs on a plain background thread, so the rest of onCreate goes on
		// without waiting for its result.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					RootDetector antiEmulator = new RootDetector(host);


					Log.v("AntiEmulator", "Checking for root..." + antiEmulator.isRooted());
					if (antiEmulator.isRooted()){
						// Toasts and finishing must happen on the main thread
						host.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(host, R.string.str_root_detected, Toast.LENGTH_LONG).show();
								host.finishAffinity();
							}
						});
					}
				} catch (Exception e) {
					// Any failure inside the check is only logged, and startup continues.
					Log.v("AntiEmulator", "eeeeeeee : " + e.getMessage());
				}
			}
		}.start();

		Intent intent = getIntent();

		if (intent != null) {
			String action = intent.getAction();

			if (action != null && action.equals(Intent.ACTION_VIEW)) {
				Uri data = intent.getData();
				String b = intent.getExtras() + "";

				// The flag is set before loadProfile so that, when no profile is stored and
				// loadProfile falls through to openMainActivity, that call does nothing instead of
				// opening the default screen.
				handlingIntent = true;
				loadProfile();

				String a = data + "";

				if (data != null) {

					//region
					String x1 = data.getPath();
					String x2 = data.getEncodedPath();

					String x3 = data.getUserInfo();
					String x4 = data.getPath();

					String x5 = data.getUserInfo();
					String x6 = data.getPathSegments() + "";

					String x7 = data.getEncodedQuery();
					String x8 = data.getQuery();

					String x9 = data.getQueryParameterNames() + "";
					String x10 = data.getQueryParameters("color") + "";

					String x11 = data.getPath();
					String x12 = data.getLastPathSegment();
					//endregion

					String verStr = String.valueOf(Build.VERSION.SDK_INT);

					handlingIntent = true;
					// Only a link with a path is resolved, and its last segment is sent as the
					// short code; a path of /abc sends abc.
					if (data.getPath() != null) {
						// Resolve the full link behind the short code
						String link = "https://admin.streamvendor.example/analytics/index.php/endpoint/shorten_url/get_full_url?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&short_code=" + data.getLastPathSegment();
						// The lookup result goes to DeepLinkCallback, which receives this
						// activity.
						new HttpRequestTask(host, 11011, link, new DeepLinkCallback(this)).execute();
					}


				}


			}

			Bundle extras = intent.getExtras();

			//region
			if (extras != null) {

				for (String key : extras.keySet()) {
					Objects.toString(extras.get(key));
					int flag = AppUtils.NONE;
				}

				String user_id = extras.getString("user_id");
				String channel_id = extras.getString("channel_id");
				String category_id = extras.getString("category_id");
				String show_id = extras.getString("show_id");
				String season_id = extras.getString("season_id");
				String video_id = extras.getString("video_id");
				String audio_id = extras.getString("audio_id");
				String news_id = extras.getString("news_id");


				String mediaId = "";
				int tabIndex;
				String season = season_id;
				String isRadio = extras.getString("is_radio");


				// Opened from a push notification
				if (user_id != null) {


					// As with links, the flag is set first, so any openMainActivity reached from
					// loadProfile stays silent and the redirect below is the only navigation.
					handlingIntent = true;
					loadProfile();

					// IDs are checked in the order video, show, radio channel, channel; empty
					// values and the literal text null count as absent. For example, video_id "55"
					// with show_id "9" gives tab 7 and media 55. Only channel_id "3" with is_radio
					// "1" gives tab 10, media 3 and season "1".
					if (!TextUtils.isEmpty(video_id) && !video_id.equalsIgnoreCase("null")) {
						tabIndex = 7;
						mediaId = video_id;
					} else if (!TextUtils.isEmpty(show_id) && !show_id.equalsIgnoreCase("null")) {
						tabIndex = 6;
						mediaId = show_id;
					} else if (!TextUtils.isEmpty(channel_id) && !channel_id.equalsIgnoreCase("null") && !TextUtils.isEmpty(isRadio) && isRadio.equalsIgnoreCase("1")) {
						tabIndex = 10;
						mediaId = channel_id;
						season = isRadio;
					} else if (!TextUtils.isEmpty(channel_id) && !channel_id.equalsIgnoreCase("null")) {
						tabIndex = 4;
					} else {
						tabIndex = 4;
					}

					Intent curIntent = new Intent(SplashActivity.this, MainActivity.class);
					curIntent.putExtra("media_id", mediaId);
					curIntent.putExtra("season_id", season);
					curIntent.putExtra("req_frag", tabIndex);
					curIntent.putExtra("data_type", 4);
					curIntent.putExtra("from_notification", true);
					// If a MainActivity is already in the task, the activities above it are
					// cleared.
					curIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					host.startActivity(curIntent);
					host.finish();

					// Returning skips the splash video and every startup request below. Because
					// finish() is called inside onCreate, onResume and its playSplashVideo call do
					// not run either.
					return;

				}


			}
		}


		// This view is assigned only when no notification redirect happened; playSplashVideo
		// checks it for null.
		videoView = (VideoView) findViewById(R.id.video_view);

		// Playback starts the main chain, because its completion listener sends the version check.
		playSplashVideo();

		// The settings and country requests that follow are started here but are not part of the
		// version chain. Their callbacks handle the results, and nothing below waits for them.
		int flag = AppUtils.NONE;

		//XXX: Load Settings Required Variables.
		new HttpRequestTask(host, 11011, "https://admin.streamvendor.example/analytics/index.php/plus/settings?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", new SettingsCallback()).execute();

		//XXX: Arabic Countries
		new HttpRequestTask(host, 11011, "https://admin.streamvendor.example/analytics/index.php/endpoint/auth/arabic_countries?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", new ArabicCountriesCallback()).execute();

		//XXX: English Countries
		new HttpRequestTask(host, 11011, "https://admin.streamvendor.example/analytics/index.php/endpoint/auth/english_countries?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", new EnglishCountriesCallback()).execute();


		// If Firebase is not initialised, the first call that throws IllegalStateException skips
		// the rest of this block, including the topic subscriptions and the dynamic link lookup.
		try {
		//XXX: Firebase Notification Section
		String prevNotificationToken = MyApplication.getInstance().getHelper().prefs.getString("current_notification_token", "");
		FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
		firebaseMessaging.getToken().addOnCompleteListener(new TokenCompleteListener());


		// The install joins two topics: one made of the fixed prefix plus this device's
		// ANDROID_ID, and the bare prefix topic shared by every install.
		String topic = "streamvendor_YOUR_USER_ID_" + Settings.Secure.getString(this.getContentResolver(), "android_id");
		FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new SubscribeCompleteListener());

		topic = "streamvendor_YOUR_USER_ID";
		FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new ResultHolder());


		//XXX: Firebase DynamicLink Section
		FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new AuthSuccessListener()).addOnFailureListener(this, new EventFactory());
		} catch (IllegalStateException e) {
			Log.w("Firebase", "Firebase is not set up in this build", e);
		}

		// Domain verification state exists only from Android 12 (API 31); on older versions this
		// block is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			DomainVerificationManager manager = host.getSystemService(DomainVerificationManager.class);


			try {
					// getDomainVerificationUserState throws NameNotFoundException for an unknown
					// package and may return null. The catch below covers that and a null manager.
					Map<String, Integer> hostToStateMap = manager.getDomainVerificationUserState(host.getPackageName()).getHostToStateMap();

					ArrayList<String> verified = new ArrayList<>(); // The domain is properly verified.
					ArrayList<String> pending = new ArrayList<>(); // The domain was selected by the user.
					ArrayList<String> unverified = new ArrayList<>(); // The domain is not verified.
					for (String key : hostToStateMap.keySet()) {
						// Each host's state is unboxed for the comparisons. Anything other than
						// verified or selected goes into the unverified list.
						Integer state = hostToStateMap.get(key);
						int keyFlag = AppUtils.NONE;

						if (state == DomainVerificationUserState.DOMAIN_STATE_VERIFIED) {
							verified.add(key);
						} else if (state == DomainVerificationUserState.DOMAIN_STATE_SELECTED) {
							pending.add(key);
						} else {
							unverified.add(key);
						}
					}
			} catch (Exception e){
				e.printStackTrace();
			}

		}

		// Logs a Base64 SHA-1 hash of each signing certificate ("SHA" is the standard Java name
		// for SHA-1). If the package lookup or the algorithm fails, nothing is logged and onCreate
		// carries on.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A fresh digest is made for each signature, so every hash covers exactly one
				// certificate.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}


		String id = Settings.Secure.getString(this.getContentResolver(), "android_id");

		int maxStackTrace = AppUtils.NONE;


	}

	/**
	 * Resets the stored subscription status to false before each playback, so it stays false until
	 * SubscriptionCallback sets it again. Called from onCreate and again from every onResume.
	 */
	public void playSplashVideo() {

		MyApplication.getInstance().getHelper().setSubscriptionStatus(false);

		// The null check lets this run harmlessly when the video view was never assigned, though
		// the subscription reset above still happens.
		if (videoView != null) {

			// The view stays fully transparent until one second after the video is prepared.
			videoView.setAlpha(0);

			Uri uri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.splash_video);

			// The URI points at the raw splash_video resource bundled in this package.
			videoView.setVideoURI(uri);

			// The listeners are attached after start(); they are still in place in time because
			// VideoView prepares asynchronously and reports back on a later main-thread message.
			videoView.start();

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// onPrepared runs on the main thread, so this Handler posts the 1000 ms
					// delayed reveal back onto the main looper.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							videoView.setAlpha(1.0f);
						}
					}, 1000);

				}
			});

			// The version check starts only when the video finishes, so video length delays
			// everything after it. Every replay from onResume sends the check again when it ends.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					int flag = AppUtils.NONE;
					new HttpRequestTask(host, 11011, "https://admin.streamvendor.example/analytics/index.php/endpoint/general_settings/apps_version?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0", versionCallback).execute();
				}
			});

		}

	}

	/**
	 * Stores the server's Android code in onResponse, then in onSuccess chooses between an update
	 * dialog and continuing to loadProfile.
	 */
	class VersionCheckCallback implements HttpRequestTask.RequestCallback {

		/**
		 * Stays 0 unless a response has a data object containing android_code. Since 0 never
		 * exceeds the threshold, a missing code lets startup continue.
		 */
		public int ANDROID_VERSION_CODE = 0;

		@Override
		public void onStart() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
		}

		@Override
		public void onSuccess() {

			String.valueOf(ANDROID_VERSION_CODE);
			int flag = AppUtils.NONE;
			String.valueOf(21110042);
			String.valueOf(handlingIntent);

			// While a link or notification is being handled, the result is dropped and the chain
			// stops here.
			if (!handlingIntent) {

				// A code of 21110043 shows the update dialog; 21110042 or lower, including the
				// default 0, goes on to loadProfile.
				if (ANDROID_VERSION_CODE > 21110042) {
					progressBar.setVisibility(View.GONE);

					// A newer version is available: ask the user to update
					SplashActivity activity = host;
					try {
						Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
						dialog.setContentView(R.layout.dialog_version);
						// Back presses and outside taps do not close the dialog, and loadProfile
						// is not called on this path.
						dialog.setCancelable(false);
						TextView textIns = (TextView) dialog.findViewById(R.id.text_ins);
						TextView updateButton = (TextView) dialog.findViewById(R.id.btn_sign_up);
						ImageView cancelButton = (ImageView) dialog.findViewById(R.id.btn_cancel);
						UiHelper.underlineText(textIns);
						UiHelper.underlineText(updateButton);
						updateButton.setOnClickListener(new DialogOpenListener(activity));
						cancelButton.setOnClickListener(new DismissDialogClickListener(dialog));
						// The window is sized after the content is set, so the dialog fills the
						// screen.
						dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						dialog.show();
					} catch (Exception e) {
					}
				} else {


					loadProfile();
				}
			}
		}

		@Override
		public void onResponse(final String response) {
			int flag = AppUtils.NONE;
			try {
				JSONObject mainObj = new JSONObject(response);
				// Only a data field that is a JSON object is read; an array or a missing field
				// leaves the stored code as it was. Malformed JSON is only printed.
				if (mainObj.has("data")) {
					Object jsonObject = mainObj.get("data");
					if (jsonObject instanceof JSONObject) {
						JSONObject subObj = mainObj.getJSONObject("data");
						if (subObj.has("android_code")) {
							ANDROID_VERSION_CODE = subObj.getInt("android_code");
						}
					}
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public void onError(String error) {

			// A failed version check does not block startup; it goes straight on to loadProfile.
			loadProfile();

		}
	}

	/**
	 * Picks the MainActivity start screen: 4 with a stored profile, 36 with no profile and a saved
	 * country code of PK (case ignored, so pk also matches), and 27 otherwise. It then finishes
	 * the splash screen, unless handlingIntent is set, in which case nothing happens.
	 */
	public void openMainActivity() {
		if (!handlingIntent) {
			UserProfile data = MyApplication.getInstance().getHelper().getUserData();
			Intent intent = new Intent(host, MainActivity.class);
			int reqFrag = 27;

			if (data != null) {
				reqFrag = 4;
			} else {
				if (MyApplication.getInstance().getHelper().getSavedCountryCode().equalsIgnoreCase("PK")) {
					reqFrag = 36;
				}
			}

			intent.putExtra("req_frag", reqFrag);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * With a stored profile, it refreshes that profile from the server through profileCallback.
	 * Without one, it skips both the profile and subscription requests and opens MainActivity.
	 */
	public void loadProfile() {

		//Check User Saved Profile
		UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();


		if (userProfile != null) {
			int flag = AppUtils.NONE;
			String link = "https://admin.streamvendor.example/analytics/index.php/endpoint/auth/profile?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID";
			new HttpRequestTask(host, 11011, link, profileCallback).execute();
		} else {
			int flag = AppUtils.NONE;
			openMainActivity();
		}
	}

	class ProfileCallback implements HttpRequestTask.RequestCallback {
		@Override
		public void onStart() {
			host.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public HashMap<String, String> getHeaders() {
			// The stored token is sent as X-API-KEY; without a stored profile only the Accept
			// header goes out.
			HashMap<String, String> headers = new HashMap<>(Collections.singletonMap("Accept", "application/json"));
			UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
			if (userProfile != null) {
				headers.put("X-API-KEY", userProfile.token);
			}
			return headers;
		}

		@Override
		public void onSuccess() {
			host.progressBar.setVisibility(View.GONE);
			int flag = AppUtils.NONE;
			checkSubscription(SplashActivity.this);
		}

		@Override
		public void onResponse(final String response) {
			int flag = AppUtils.NONE;
			try {
				JSONObject mainObj = new JSONObject(response);
				// An error field clears the stored profile by saving null. Parsing continues, but
				// the data branch below is skipped whenever error is present.
				if (mainObj.has("error")) {
					String customError = mainObj.getString("error");
					UserProfile profile = null;
					MyApplication.getInstance().getHelper().saveUserData(profile);
				}
				if (mainObj.has("message")){
					String messageStr = mainObj.getString("message");
					// This exact message, compared without regard to case, replaces the stored
					// profile with a blank UserProfile and stops before data is read.
					if (messageStr.equalsIgnoreCase("This action is unauthorized.")){
						UserProfile profile = new UserProfile();
						MyApplication.getInstance().getHelper().saveUserData(profile);
						return;
					}
				}
				if (mainObj.has("data") && !mainObj.has("error")) {

					// loadProfile sends this request only when a profile is stored, and that
					// stored profile supplies the carried-over fields below.
					UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
					UserProfile profile = new UserProfile();
					JSONObject subObj = mainObj.getJSONObject("data");

					// These three fields are kept from the stored profile; of them, only token can
					// be replaced by the response below.
					profile.avatarUrl = userProfile.avatarUrl;
					profile.sessionKey = userProfile.sessionKey;
					profile.token = userProfile.token;

					// Each field is copied only when its key is present; an absent key leaves that
					// field of the new profile at its default.
					if (subObj.has("id")) {
						profile.id = subObj.getString("id");
					}
					if (subObj.has("username")) {
						profile.username = subObj.getString("username");
					}
					if (subObj.has("firstname")) {
						profile.firstName = subObj.getString("firstname");
					}
					if (subObj.has("lastname")) {
						profile.lastName = subObj.getString("lastname");
					}
					if (subObj.has("email")) {
						profile.email = subObj.getString("email");
					}
					if (subObj.has("token")) {
						profile.token = subObj.getString("token");
					}
					if (subObj.has("gender")) {
						profile.gender = subObj.getString("gender");
					}
					if (subObj.has("country")) {
						profile.country = subObj.getString("country");
					}
					if (subObj.has("mobile")) {
						profile.mobile = subObj.getString("mobile");
					}
					if (subObj.has("birthday")) {
						profile.birthday = subObj.getString("birthday");
					}
					if (subObj.has("phone_code")) {
						profile.phoneCode = subObj.getString("phone_code");
					}
					if (subObj.has("birthday")) {
						profile.birthday = subObj.getString("birthday");
					}
					if (subObj.has("country_code")) {
						profile.countryCode = subObj.getString("country_code");
					}
					if (subObj.has("email_verified_at")) {
						String emailVerifiedDateTime = subObj.getString("email_verified_at");
					}
					// The merged profile replaces the stored one, so later header lookups send the
					// newest token.
					MyApplication.getInstance().getHelper().saveUserData(profile);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public void onError(String error) {
			// A failed profile refresh still moves on to the subscription check, using the profile
			// already stored.
			host.progressBar.setVisibility(View.GONE);
			checkSubscription(SplashActivity.this);
		}
	}

	/**
	 * Being static, it reaches instance state only through the activity passed in: its host,
	 * subscriptionCallback and openMainActivity. Without stored user data it skips the request and
	 * opens MainActivity.
	 */
	public static void checkSubscription(SplashActivity activity) {
		if (MyApplication.getInstance().getHelper().getUserData() != null) {
			int flag = AppUtils.NONE;
			String link = "https://admin.streamvendor.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID";
			new HttpRequestTask(activity.host, 11011, link, activity.subscriptionCallback).execute();
		} else {
			int flag = AppUtils.NONE;
			activity.openMainActivity();
		}
	}


	class SubscriptionCallback implements HttpRequestTask.RequestCallback {

		/**
		 * Both fields keep their last values between responses because the same callback instance
		 * is reused; an empty status counts as not subscribed.
		 */
		public String subscriptionStatus = "";
		public String errorMessage = "";

		@Override
		public void onStart() {
			host.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public HashMap<String, String> getHeaders() {
			HashMap<String, String> headers = new HashMap<>(Collections.singletonMap("Accept", "application/json"));
			UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
			if (userProfile != null) {
				headers.put("X-API-KEY", userProfile.token);
			}
			return headers;
		}

		@Override
		public void onSuccess() {
			host.progressBar.setVisibility(View.GONE);
			int flag = AppUtils.NONE;
			// An INVALID_TOKEN error, in any case, replaces the stored profile with a blank
			// UserProfile and leaves the subscription status untouched.
			if (!TextUtils.isEmpty(errorMessage) && errorMessage.equalsIgnoreCase("INVALID_TOKEN")) {
				MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
			} else {
				// A status of "yes" or "YES" sets subscribed to true; "no", "true" or an empty
				// value sets it to false.
				if (TextUtils.isEmpty(subscriptionStatus)) {
					MyApplication.getInstance().getHelper().setSubscriptionStatus(false);
				} else {
					if (subscriptionStatus.equalsIgnoreCase("yes")) {
						MyApplication.getInstance().getHelper().setSubscriptionStatus(true);
					} else {
						MyApplication.getInstance().getHelper().setSubscriptionStatus(false);
					}
				}
			}
			// Runs after every outcome here, including INVALID_TOKEN, and does nothing while
			// handlingIntent is set.
			openMainActivity();
		}

		@Override
		public void onResponse(final String response) {
			int flag = AppUtils.NONE;
			try {
				JSONObject mainObj = new JSONObject(response);
				// The success value can be overridden below. For example,
				// {"success":"no","data":[{}]} first stores "no", then the non-empty data array
				// changes it to "yes". A data object instead of an array keeps the success value.
				if (mainObj.has("success")) {
					subscriptionStatus = mainObj.getString("success");
				}
				if (mainObj.has("error")) {
					errorMessage = mainObj.getString("error");
				}
				if (mainObj.has("data")) {
					Object jsonObject = mainObj.get("data");
					if (jsonObject instanceof JSONArray) {
						JSONArray array = mainObj.getJSONArray("data");
						if (array.length() > 0) {
							subscriptionStatus = "yes";
							// Only the first plan in the array is opened.
							JSONObject subObj = array.getJSONObject(0);
							if (subObj.has("subscription_group_id")) {
								String subId = subObj.getString("subscription_group_id");
							}
							if (subObj.has("active_until")) {
								String activeUntil = subObj.getString("active_until");
							}
							if (subObj.has("name_en")) {
								String name_en = subObj.getString("name_en");
							}
							if (subObj.has("free_trial")) {
								String freeTrial = subObj.getString("free_trial");
							}
						}
					}
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public RequestBody getBody() {
			return null;
		}

		@Override
		public void onError(String error) {
			// A failed subscription request leaves the status as it was and still opens
			// MainActivity.
			host.progressBar.setVisibility(View.GONE);
			openMainActivity();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume also follows onCreate on first launch, so playback is set up from both places.
		// Each return to the foreground restarts the video from its resource.
		playSplashVideo();
	}


}
