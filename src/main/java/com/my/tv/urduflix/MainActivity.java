/*
 * Hosts one screen fragment, chosen in onCreate from the integer "req_frag" code and the other
 * extras of the launching intent, and attaches it to the fragment container. After that, the
 * activity forwards back presses, key events, picture-in-picture triggers, window focus changes
 * and activity results to whatever currentFragment holds, dispatching on its runtime type. The app
 * locale is applied on create, on resume and after every configuration change. On Android 13 and
 * later it also asks once per launch for the notification permission if that permission is not yet
 * granted.
 */
package com.my.tv.urduflix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.my.tv.urduflix.views.ErrorView;
import com.wwwurduflixcom.R;

import app.base.BaseActivity;
import app.ui.AccountFragment;
import app.ui.CastDetailFragment;
import app.ui.CategoryFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ContactUsFragment;
import app.ui.CustomTextFragment;
import app.ui.DownloadListFragment;
import app.ui.FavouriteFragment;
import app.ui.ForgotPasswordFragment;
import app.ui.HomeFragment;
import app.ui.LiveChannelsFragment;
import app.ui.LiveTvFragment;
import app.ui.LoginFragment;
import app.ui.LoginParentFragment;
import app.ui.ProfileFragment;
import app.ui.ProgramDetailFragment;
import app.ui.ResetPasswordFragment;
import app.ui.ScheduleFragment;
import app.ui.SearchFragment;
import app.ui.SubscriptionFragment;
import app.ui.SubscriptionPackagesFragment;
import app.ui.UserRegisterFragment;
import app.ui.VerificationFragment;
import app.ui.VideoPlayerFragment;
import app.ui.WebFragment;
import app.dialog.UiHelper;

public class MainActivity extends BaseActivity {
    /**
     * Self reference set at the start of onCreate and used as the Context in lambdas and launches;
     * it is null before onCreate runs.
     */
    public MainActivity activity;
    /**
     * Set in onCreate to either the newly built fragment or the one restored into the container;
     * every forwarding callback below checks its type, and nothing in this class changes it
     * afterwards.
     */
    public Fragment currentFragment;
    /**
     * Screen code read from "req_frag", defaulting to 4; onBackPressed compares it with 4 to
     * decide whether back should relaunch the home screen.
     */
    public int requestedFragment;
    /**
     * mediaId is normalised to "" when the extra is absent, but seasonId keeps null and is passed
     * on as null in that case.
     */
    public String mediaId, seasonId;
    /**
     * Read from "data_type"; it is -1 when the extra is missing.
     */
    public int dataType;
    public boolean fromNotification;
    public static final int NONE = 0;
    /**
     * The four view references are looked up in onCreate and stay null until then.
     */
    public ProgressBar progressBar;
    public FrameLayout fullScreenContainer;
    public ErrorView errorView;

    /**
     * Gives the current fragment the first chance to consume back; the order matters because a
     * fragment that consumes it stops the notification relaunch and the default behaviour below.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {

        // Register, video player and program detail fragments return true when they handled back
        // internally, and the method then stops.
        if (currentFragment instanceof UserRegisterFragment) {
            if (((UserRegisterFragment) currentFragment).onBackPressed()) {
                return;
            }
        }
        if(currentFragment instanceof VideoPlayerFragment) {
            if(((VideoPlayerFragment)currentFragment).onBackPressed()) {
                return;
            }
        }
        // Live TV always consumes back, so while it is shown neither the notification relaunch nor
        // super.onBackPressed is ever reached.
        if(currentFragment instanceof LiveTvFragment) {
            ((LiveTvFragment)currentFragment).handleBackPress();
            return;
        }
        if(currentFragment instanceof ProgramDetailFragment) {
            if (((ProgramDetailFragment) currentFragment).onBackPressed()) {
                return;
            }
        }
        // When the activity was opened from a notification on a screen other than home, back
        // starts a fresh instance on code 4 (home) and finishes this one instead of leaving the
        // app; e.g. a notification opening code 7 leads back to home. The != 4 check lets the home
        // screen itself exit normally instead of relaunching itself forever.
        if (fromNotification && requestedFragment != 4) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("req_frag", 4);
            activity.startActivity(intent);
            finish();
            return;
        }
        // Falls through to the default back handling, which pops the back stack or finishes the
        // activity.
        super.onBackPressed();
    }

    /**
     * Reads all launch extras, maps the screen code to a fragment with its argument bundle and an
     * optional analytics title, and then attaches that fragment unless one was restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Applies the app locale before any fragment is created, so the fragment is built under
        // that locale.
        UiHelper.setAppLocale(this);
        //initialize the helper
        MyApplication.getInstance().getHelper().getUserData();

        ImageView ivRamadan = findViewById(R.id.iv_ramadan);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.error_view);
        fullScreenContainer = findViewById(R.id.fl_full_screen_video);

        // The default 4 selects the home screen when the intent carries no code.
        requestedFragment = getIntent().getIntExtra("req_frag", 4);
        mediaId = getIntent().getStringExtra("media_id");
        seasonId = getIntent().getStringExtra("season_id");
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        dataType = getIntent().getIntExtra("data_type", -1);
        // May be null; it is only forwarded for codes 20 and 28.
        Parcelable parcelable = getIntent().getParcelableExtra("parcebleModel");

        // Normalising to "" keeps the mediaId.equals calls in case 29 from throwing when the extra
        // is absent.
        if (mediaId == null) {
            mediaId = "";
        }

        // An empty title means no analytics screen report is scheduled below.
        String title = "";
        // Maps the screen code to a fragment. Any code without a case leaves currentFragment null,
        // so nothing is added to the container. Most screens receive mediaId and seasonId as
        // "param1"/"param2", but several use their own keys, so the key must match what the target
        // fragment reads.
        switch (requestedFragment) {
            case 31:
            case 4:
            case 3:
            case 2:
                currentFragment = HomeFragment.newInstance(mediaId, seasonId);
                // Codes 4, 3 and 2 each get their own title, while 31 falls through to "" and is
                // therefore not reported to analytics.
                title = requestedFragment == 4 ? "الرئيسية" : requestedFragment == 3 ? "البرامج" :
                        requestedFragment == 2 ? "المسلسلات" : "";
                break;
            case 1:
                currentFragment = new LiveTvFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", mediaId);
                bundle.putString("param2", seasonId);
                currentFragment.setArguments(bundle);
                title = "البث المباشر";
                break;
            // Here mediaId is passed under "show_schedule" rather than "param1".
            case 10:
                currentFragment = new  LiveChannelsFragment();
                bundle = new Bundle();
                bundle.putString("show_schedule", mediaId);
                bundle.putString("param2", seasonId);
                currentFragment.setArguments(bundle);
                title = "live channels";
                break;
            case 5:
                currentFragment = new ScheduleFragment();
                Bundle args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "Schedule";
                break;
            // Passes the id together with dataType, which is -1 if the intent lacked it.
            case 9:
                currentFragment = new CastDetailFragment();
                bundle = new Bundle();
                bundle.putString("id", mediaId);
                bundle.putInt("data_type", dataType);
                currentFragment.setArguments(bundle);
                break;
            // Treats mediaId as the page address under "req_url"; code 33 below builds the same
            // fragment in the same way.
            case 11:
                currentFragment = new WebFragment();
                bundle = new Bundle();
                bundle.putString("req_url", mediaId);
                currentFragment.setArguments(bundle);
                break;
            case 35:
                currentFragment = new SubscriptionFragment();
                bundle = new Bundle();
                bundle.putString("param1", mediaId);
                bundle.putString("param2", seasonId);
                currentFragment.setArguments(bundle);
                break;
            case 19:
                currentFragment = new LoginFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "تسجيل الدخول";
                break;
            case 20:
                currentFragment = new UserRegisterFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                // The parcelable is forwarded as-is, and it is null when the intent did not carry
                // "parcebleModel".
                args.putParcelable("param3", parcelable);
                currentFragment.setArguments(args);
                title = "إنشاء حساب";
                break;
            case 8:
                currentFragment = new SearchFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "البحث";
                break;
            case 18:
                currentFragment = new ProfileFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "حسابي";
                break;
            case 21:
                currentFragment = new FavouriteFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "قائمتي";
                break;
            case 34:
                currentFragment = new DownloadListFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                break;
            case 22:
                currentFragment = new ForgotPasswordFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "نسيت كلمة المرور";
                break;
            case 23:
                currentFragment = new ResetPasswordFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                break;
            case 25:
                currentFragment = new ChangePasswordFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "تغيير كلمة السر";
                break;
            case 26:
                currentFragment = new VerificationFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                break;
            case 30:
                currentFragment = new ContactUsFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "اتصل بنا";
                break;
            case 27:
                currentFragment = new LoginParentFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "البداية";
                break;
            // Uses the keys "show_id", "season_id" and "data_type" instead of the param keys.
            case 6:
                currentFragment = new ProgramDetailFragment();
                args = new Bundle();
                args.putString("show_id", mediaId);
                args.putString("season_id", seasonId);
                args.putInt("data_type", dataType);
                currentFragment.setArguments(args);
                break;
            case 7:
                currentFragment = new VideoPlayerFragment();
                args = new Bundle();
                args.putString("id", mediaId);
                args.putInt("data_type", dataType);
                currentFragment.setArguments(args);
                break;
            case 29:
                currentFragment = new CustomTextFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                // The title is chosen by comparing mediaId with three menu strings; any other
                // value leaves the title empty, so no screen report is made.
                if(mediaId.equals(activity.getString(R.string.menu_terms_condition)))
                    title = "الشروط و الأحكام";
                else if(mediaId.equals(activity.getString(R.string.menu_privacy_policy)))
                    title = "بيان الخصوصية";
                else if(mediaId.equals(activity.getString(R.string.menu_about_us)))
                    title = "من نحن";
                break;
            // The only case that forwards both dataType ("param3") and the parcelable ("param4").
            case 28:
                currentFragment = new CategoryFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                args.putInt("param3", dataType);
                args.putParcelable("param4", parcelable);
                currentFragment.setArguments(args);
                break;
            case 32:
                // Builds the same HomeFragment as codes 2 to 31; only the reported title differs.
                currentFragment = HomeFragment.newInstance(mediaId, seasonId);
                title = "الأفلام";
                break;
            case 24:
                currentFragment = new AccountFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                title = "حسابي";
                break;
            case 33:
                currentFragment = new WebFragment();
                bundle = new Bundle();
                bundle.putString("req_url", mediaId);
                currentFragment.setArguments(bundle);
                break;
            case 36:
                currentFragment = new SubscriptionPackagesFragment();
                args = new Bundle();
                args.putString("param1", mediaId);
                args.putString("param2", seasonId);
                currentFragment.setArguments(args);
                break;
        }

        // A null fragment here means an unknown code, and in that case the title report, the
        // attach step and the restore check are all skipped.
        if (currentFragment != null) {
            if (!TextUtils.isEmpty(title)) {
                // A fixed prefix is added to the title; the delayed post runs on the main thread's
                // looper 2000 ms later, using the activity as the context.
                String finalTitle = "StreamBox - " + title;
                // report the screen title once the fragment is shown
                new Handler().postDelayed(() -> FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, finalTitle, null), 2000);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // On recreation, such as rotation or process restore, the FragmentManager has already
            // re-added the previous fragment. In that case the freshly built one is dropped and
            // currentFragment points at the restored one, because adding again would stack two
            // fragments in the container.
            Fragment restoredFragment = savedInstanceState != null
                    ? fragmentManager.findFragmentById(R.id.fragment_container) : null;
            if (restoredFragment != null) {
                currentFragment = restoredFragment;
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment is tagged with its class name, so it can later be found with
                // findFragmentByTag.
                fragmentTransaction.add(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions it is not requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS);
            if(checkPermission != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The callback is empty, so a denial changes nothing in
     * this class.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> { });

    /**
     * Reapplies the app locale after every configuration change, as onCreate and onResume do.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiHelper.setAppLocale(activity);
    }

    /**
     * The video player sees key events first, and a true result consumes the event before the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment instanceof VideoPlayerFragment) {
            if (((VideoPlayerFragment) currentFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode,event);
    }

    /**
     * Called when the user leaves the activity, for example with the home key; only the video and
     * live screens are switched into picture-in-picture.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if(currentFragment instanceof VideoPlayerFragment) {
            ((VideoPlayerFragment)currentFragment).enterPipMode();
        } else if(currentFragment instanceof LiveTvFragment) {
            (((LiveTvFragment)currentFragment)).enterPipMode();
        }
    }

    /**
     * Relays results to the login, profile and register fragments, which are called directly
     * because they are not the original requesters; any other fragment gets nothing beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (currentFragment instanceof LoginFragment) {
            ((LoginFragment) currentFragment).onActivityResult(requestCode, resultCode, intent);
        } else if (currentFragment instanceof ProfileFragment) {
            (((ProfileFragment) currentFragment)).onActivityResult(requestCode, resultCode, intent);
        } else if (currentFragment instanceof UserRegisterFragment) {
            (((UserRegisterFragment) currentFragment)).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        UiHelper.setAppLocale(activity);
    }

    /**
     * Only the two player fragments are told about focus changes; the boolean itself is not passed
     * on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(currentFragment instanceof VideoPlayerFragment) {
            ((VideoPlayerFragment)currentFragment).onWindowFocusChanged();
        } else if(currentFragment instanceof LiveTvFragment) {
            (((LiveTvFragment)currentFragment)).onWindowFocusChanged();
        }
    }
}
