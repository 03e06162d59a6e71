/*
 * Shows the signed-in user's profile screen: a menu of buttons that mostly restart MainActivity
 * with a "req_frag" code, plus the current subscription plan and expiry date, fetched again on
 * every resume. The shared subscription callback collects fields in onResponse, and onSuccess
 * renders them; an INVALID_TOKEN error instead shows a sign-in dialog whose dismissal finishes the
 * activity. Logout and account deletion both clear the Analytics cache, sign out of Google and
 * Facebook, store an empty UserProfile and restart MainActivity with req_frag 4 via
 * finishAffinity. Deletion sends either a typed password or, through onActivityResult, a Google ID
 * token.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.MenuIProfileView;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.content.Analytics;
import app.content.AppUtils;
import app.dialog.CancelDialogListener;
import app.dialog.DialogFactory;
import app.dialog.FacebookLoginClickListener;
import app.dialog.GoogleLoginClickListener;
import app.dialog.HttpRequestTask;
import app.dialog.DismissDialogClickListener;
import app.dialog.PasswordConfirmClickListener;
import app.dialog.UiHelper;
import app.model.UserProfile;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements View.OnClickListener so that onCreateView can register every menu button with this
 * fragment, and a single onClick dispatches on the view id.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    public static final int NO_ACTION = 0;
    /**
     * Built in onCreateView with ID-token and email requests; logout and deletion build their own
     * default-option client just to call signOut.
     */
    public GoogleSignInClient googleSignInHelper;
    /**
     * Created in onCreateView; onActivityResult forwards every result except request code 10011 to
     * it without a null check, so it must exist before any result arrives.
     */
    public CallbackManager facebookCallbackManager;
    public LoginButton facebookLoginButton;
    public TextView subscriptionPlanText;
    public TextView expireDateText;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public MainActivity mainActivity;
    public MenuIProfileView favouriteButton, contactUsButton;
    public LinearLayout logoutButton;
    public MenuIProfileView accountButton, accountSettingButton, changePasswordButton, deleteAccountButton, downloadListButton, upgradeNowButton;
    public LinearLayout contentLayout;
    /**
     * Snapshot of the stored user, taken once in onCreateView. Logout, token deletion and
     * deleteAccount check it for null, and deleteAccount reads its email and token.
     */
    public UserProfile userProfile;
    /**
     * A single instance is reused by every loadSubscriptionPlans call and by the retry button. Its
     * fields keep earlier values, because onResponse only overwrites keys that are present. For
     * example, if a later response has an empty data array, the plan name from an earlier response
     * is still shown.
     */
    public HttpRequestTask.RequestCallback subscriptionCallback = new HttpRequestTask.RequestCallback() {
        // Holds the plan end as a Unix time in seconds, in string form; the text "null" is treated
        // like empty.
        String activeUntil = "";
        String error = "";
        String planName = "";
        String freeTrial = "";

        @Override
        public void onStart() {
            // While the request runs, the spinner replaces both the content and any earlier error
            // view.
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            mainActivity.progressBar.setVisibility(View.GONE);
            // On INVALID_TOKEN the content layout stays hidden from onStart; if DialogFactory
            // returns no dialog, nothing else happens and the screen shows neither content nor
            // error.
            if (!TextUtils.isEmpty(error) && error.equalsIgnoreCase("INVALID_TOKEN")) {
                Dialog addDialog = DialogFactory.showSignInDialog(mainActivity, mainActivity.getString(R.string
                        .str_user_name_password_has_changed));
                if (addDialog != null) {
                    addDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mainActivity.finish();
                        }
                    });
                }
            } else {
                mainActivity.progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                mainActivity.errorView.setVisibility(View.GONE);
                // The text "null" is checked because org.json getString turns a JSON null into the
                // string "null".
                if (!TextUtils.isEmpty(planName) && !planName.equalsIgnoreCase("null")) {
                    subscriptionPlanText.setVisibility(View.VISIBLE);
                    subscriptionPlanText.setText(planName);
                } else {
                    subscriptionPlanText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(activeUntil) && !activeUntil.equalsIgnoreCase("null")) {
                    try {
                        // The value is multiplied by 1000 to turn seconds into the milliseconds
                        // formatTimestamp expects; for example, "86400" becomes 86400000.
                        long activeData = Long.parseLong(activeUntil);
                        // active_until is in seconds
                        String dateStr = AppUtils.formatTimestamp("dd MMM yyyy", activeData * 1000L);
                        expireDateText.setVisibility(View.VISIBLE);
                        // The free_trial value "yes", compared without case, selects the trial
                        // wording; any other value gives the plain expiry text.
                        if (freeTrial != null && freeTrial.equalsIgnoreCase("yes")) {
                            expireDateText.setText("Free trial expires on " + dateStr);
                        } else {
                            expireDateText.setText("Expires on " + dateStr);
                        }
                    } catch (Exception ignored) {
                        expireDateText.setVisibility(View.GONE);
                    }
                } else {
                    expireDateText.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onError(String errorMessage) {
            contentLayout.setVisibility(View.GONE);
            mainActivity.errorView.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            // Shows the failure text; retry calls loadSubscriptionPlans, which reuses this same
            // callback and its leftover fields.
            mainActivity.errorView.message.setText(errorMessage);
            mainActivity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSubscriptionPlans();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // The singletonMap is copied into a HashMap because it is immutable, and the put below
            // would otherwise throw.
            HashMap<String, String> headers = new HashMap<>(java.util.Collections.singletonMap("Accept", "application/json"));
            UserProfile currentUser = MyApplication.getInstance().getHelper().getUserData();
            // Without a stored user, only the Accept header is sent.
            if (currentUser != null)
                headers.put("X-API-KEY", currentUser.token);
            return headers;
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            try {
                // Fills the fields that onSuccess renders. A parse failure is printed and leaves
                // those fields as they were, including any earlier error.
                JSONObject obj = new JSONObject(response);
                if (obj.has("success"))
                    obj.getString("success");
                if (obj.has("error"))
                    error = obj.getString("error");
                // The instanceof check makes an object or null "data" value get skipped instead of
                // throwing.
                if (obj.has("data") && obj.get("data") instanceof JSONArray) {
                    JSONArray dataArray = obj.getJSONArray("data");
                    // Only the first plan in the array is read. A non-empty array marks the stored
                    // subscription status true, and nothing here ever sets it back to false.
                    if (dataArray.length() > 0) {
                        MyApplication.getInstance().getHelper().setSubscriptionStatus(true);
                        JSONObject planObj = dataArray.getJSONObject(0);
                        if (planObj.has("subscription_group_id"))
                            planObj.getString("subscription_group_id");
                        if (planObj.has("active_until"))
                            activeUntil = planObj.getString("active_until");
                        if (planObj.has("name_en"))
                            planName = planObj.getString("name_en");
                        if (planObj.has("free_trial"))
                            freeTrial = planObj.getString("free_trial");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    public ApiKeyRequestCallback logoutCallback = new ApiKeyRequestCallback();
    /**
     * Sends the user's API key and the stored notification token as multipart form fields. The API
     * key goes in the body, not in a header. Start, success, error and response all leave the UI
     * untouched.
     */
    public HttpRequestTask.RequestCallback deleteTokenCallback = new HttpRequestTask.RequestCallback() {
        String apiKey = "";
        String token = "";

        @Override
        public void onStart() {
            // The values are captured when the request starts; if no user is loaded, both stay
            // empty strings.
            if (userProfile != null) {
                apiKey = userProfile.token;
                // Reads the token from the "current_notification_token" preference, defaulting to
                // an empty string.
                token = MyApplication.getInstance().getHelper().prefs.getString("current_notification_token", "");
            }
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(java.util.Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("X-API-KEY", apiKey);
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("device_type", "android");
            builder.addFormDataPart("device_type", "android");
            return builder.build();
        }

        @Override
        public void onResponse(String response) {
        }
    };
    /**
     * Filled from the Google account in onActivityResult; nothing else in this class reads it.
     */
    public UserProfile pendingSocialUser;

    @Override
    public final void onPause() {
        super.onPause();
        // Bottom-bar actions are unregistered while the fragment is paused and set up again from
        // onResume.
        if (pageBottomView != null) {
            pageBottomView.unregisterActions();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume marks the profile tab as selected, refreshes playback and reloads the
        // subscription, so the plan stays current after returning from other screens.
        pageBottomView.setSelected(pageBottomView.profileButton);
        if (pageBottomView != null) {
            pageBottomView.refreshPlayback();
        }
        loadSubscriptionPlans();
    }

    public final void loadSubscriptionPlans() {
        // Without a stored user, no request is made and the plan and expiry views keep whatever
        // state they had.
        if (MyApplication.getInstance().getHelper().getUserData() != null) {
            new HttpRequestTask(mainActivity, 11011,
                    "https://admin.video-backend.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID",
                    subscriptionCallback).execute();
        }
    }

    @Override
    public final void onClick(View v) {
        // -1 is the "no navigation" sentinel. Cases that act on their own (delete account,
        // Facebook, logout) leave it at -1, so the block at the end does nothing for them.
        int requestCode = -1;
        String mediaId = null;
        int id = v.getId();
        switch (id) {
            case R.id.btn_account:
                requestCode = 24;
                Bundle bundle = new Bundle();
                break;
            case R.id.btn_change_password:
                requestCode = 25;
                break;
            case R.id.btn_contact_us:
                // Contact us navigates with req_frag 11 and passes the contact page address as
                // media_id for the target screen.
                requestCode = 11;
                mediaId = "https://www.streaming-app.example/contact-us/no_layout";
                break;
            case R.id.btn_delete_account: {
                MainActivity activity = mainActivity;
                // A password typed into the dialog goes to deleteAccount with an empty suffix and
                // token. Whether the password or the social path is used is then decided from the
                // stored email alone.
                LoginFragmentCallback passwordHandler = new LoginFragmentCallback(this) {
                    @Override
                    public void onPasswordEnter(String password, int action, String socialToken) {
                        deleteAccount(password, "", "");
                    }

                    @Override
                    public void onCancelled(int action) {
                    }
                };
                // The password dialog is built here by hand. The Facebook option is hidden, while
                // the Google option stays wired to the same handler.
                Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
                dialog.setContentView(R.layout.dialog_show_password);
                EditText passwordText = dialog.findViewById(R.id.et_view_password);
                TextView positiveButton = dialog.findViewById(R.id.btn_positive);
                TextView negativeButton = dialog.findViewById(R.id.btn_negative);
                ImageView cancelImage = dialog.findViewById(R.id.img_cancel);
                LinearLayout facebookButton = dialog.findViewById(R.id.btn_facebook);
                LinearLayout googleButton = dialog.findViewById(R.id.btn_google);
                facebookButton.setVisibility(View.GONE);
                // Arabic UI types the password right to left
                passwordText.setTextDirection(MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a")
                        ? View.TEXT_DIRECTION_ANY_RTL : View.TEXT_DIRECTION_LTR);
                UserProfile currentUser = MyApplication.getInstance().getHelper().getUserData();
                positiveButton.setOnClickListener(new PasswordConfirmClickListener(passwordText, activity, currentUser, passwordHandler, dialog));
                facebookButton.setOnClickListener(new FacebookLoginClickListener(passwordHandler));
                googleButton.setOnClickListener(new GoogleLoginClickListener(passwordHandler));
                negativeButton.setOnClickListener(new DismissDialogClickListener(dialog));
                cancelImage.setOnClickListener(new CancelDialogListener(dialog));
                // The full-screen window size is set after setContentView and before show, so the
                // dialog opens at full size.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
                break;
            }
            case R.id.btn_download_list:
                requestCode = 34;
                break;
            // Tries to open the page in the Facebook app by pinning the intent's package, and
            // falls back to any browser.
            case R.id.btn_facebook: {
                Context context = mainActivity;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
                intent.setPackage("com.facebook.katana");
                boolean opened = false;
                // Checks that a matching activity exists, since startActivity with no handler
                // throws ActivityNotFoundException.
                if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    context.startActivity(intent);
                    opened = true;
                }
                if (!opened) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://www.facebook.com/"));
                    startActivity(browserIntent);
                }
                break;
            }
            case R.id.btn_favourite:
                requestCode = 21;
                break;
            // Order matters: the cache is cleared, server-side token deletion and logout start
            // while userProfile still holds the token, and only then is the local user replaced
            // and the task restarted.
            case R.id.btn_logout: {
                if (Analytics.cache != null) {
                    Analytics.cache.clear();
                }
                if (userProfile != null) {
                    // Runs on the thread pool so that it does not queue behind serially executed
                    // tasks such as the logout request that follows.
                    new HttpRequestTask(mainActivity, 11111,
                            "https://admin.video-backend.example/analytics/index.php/endpoint/devices_tokens/delete_token?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID",
                            deleteTokenCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // Sign-out failures from either SDK are swallowed, so logout always continues
                    // to clear local data.
                    try {
                        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                        GoogleSignInClient googleSignInHelper = GoogleSignIn.getClient(mainActivity, googleSignInOptions);
                        googleSignInHelper.signOut();
                        LoginManager.getInstance().logOut();
                    } catch (Exception ignored) {
                    }
                }
                if (userProfile != null) {
                    new HttpRequestTask(mainActivity, 11011,
                            "https://admin.video-backend.example/analytics/index.php/endpoint/auth/logout?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID",
                            logoutCallback).execute();
                }
                // An empty UserProfile is stored rather than removing the entry.
                MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
                Bundle bundle1 = new Bundle();
                Intent intent = new Intent(mainActivity, MainActivity.class);
                intent.putExtra("req_frag", 4);
                mainActivity.startActivity(intent);
                // finishAffinity closes this task's activities, so Back cannot return to the
                // signed-in screens.
                mainActivity.finishAffinity();
                break;
            }
            case R.id.btn_upgrade_now:
                requestCode = 35;
                break;

        }

        // Shared navigation: each menu case that set a code restarts MainActivity with req_frag
        // and media_id; media_id stays null for all but contact us.
        if (requestCode != -1) {
            Intent intent = new Intent(mainActivity, MainActivity.class);
            intent.putExtra("req_frag", requestCode);
            intent.putExtra("media_id", mediaId);
            mainActivity.startActivity(intent);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale after any configuration change, so the language
        // setting survives rotation and similar changes.
        UiHelper.setAppLocale(mainActivity);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 10011 are read as Google sign-in results and lead straight
        // into account deletion through the social path.
        if (requestCode == 10011) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                pendingSocialUser = new UserProfile();
                pendingSocialUser.loginType = "gplus";
                pendingSocialUser.socialId = account.getId();
                pendingSocialUser.name = account.getDisplayName();
                // String.valueOf yields the text "null" when the account has no photo.
                pendingSocialUser.photoUrl = String.valueOf(account.getPhotoUrl());
                if (!TextUtils.isEmpty(account.getIdToken()))
                    pendingSocialUser.socialToken = account.getIdToken();
                else pendingSocialUser.socialToken = "";
                // The "@gplus" suffix forces deleteAccount onto the social branch with source
                // google_plus, whatever the stored email is.
                deleteAccount("", "@gplus", account.getIdToken());
            } catch (ApiException e) {
                // On a sign-in ApiException, no deletion request is made.
                e.getStatusCode();
            }
        } else {
            // Every other request code goes to the Facebook SDK, which dispatches to the callback
            // registered on the login button.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be hosted by MainActivity; every other method uses
        // this reference for context and shared views.
        mainActivity = (MainActivity) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        TextView pageNameText = view.findViewById(R.id.text_page_name);
        subscriptionPlanText = view.findViewById(R.id.text_subscription_plan);
        expireDateText = view.findViewById(R.id.text_expire_date);
        pageTopView = view.findViewById(R.id.page_top_view);
        pageBottomView = view.findViewById(R.id.page_bottom_view);
        contentLayout = view.findViewById(R.id.ll_parent);
        accountButton = view.findViewById(R.id.btn_account);
        accountSettingButton = view.findViewById(R.id.btn_account_setting);
        favouriteButton = view.findViewById(R.id.btn_favourite);
        upgradeNowButton = view.findViewById(R.id.btn_upgrade_now);
        changePasswordButton = view.findViewById(R.id.btn_change_password);
        downloadListButton = view.findViewById(R.id.btn_download_list);
        deleteAccountButton = view.findViewById(R.id.btn_delete_account);
        logoutButton = view.findViewById(R.id.btn_logout);
        contactUsButton = view.findViewById(R.id.btn_contact_us);
        facebookLoginButton = view.findViewById(R.id.login_button);

        // Menu items get their icons and localized titles here, and all of them share this
        // fragment as their click listener below.
        accountButton.setTitleAndIcon(R.drawable.ic_proile_icon_profile_page, mainActivity.getString(R.string.str_edit_profile));
        favouriteButton.setTitleAndIcon(R.drawable.ic_add_favourite_svg, mainActivity.getString(R.string.str_my_favourite));
        upgradeNowButton.setTitleAndIcon(R.drawable.ic_add_favourite_svg, mainActivity.getString(R.string.str_upgrade_now));
        changePasswordButton.setTitleAndIcon(R.drawable.ic_change_password_svg, mainActivity.getString(R.string.profile_change_password));
        contactUsButton.setTitleAndIcon(R.drawable.ic_change_password_svg, mainActivity.getString(R.string.str_contact_us));
        deleteAccountButton.setTitleAndIcon(R.drawable.ic_change_password_svg, mainActivity.getString(R.string.str_delete_account));
        downloadListButton.setTitleAndIcon(-1, mainActivity.getString(R.string.str_my_library));
        accountSettingButton.setTitleAndIcon(-1, mainActivity.getString(R.string.profile_change_password));

        accountButton.setOnClickListener(this);
        accountSettingButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        upgradeNowButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        downloadListButton.setOnClickListener(this);

        // The top bar shows only its title.
        pageTopView.topTitle.setVisibility(View.VISIBLE);
        pageTopView.topSubtitle.setVisibility(View.GONE);
        pageTopView.topDivider.setVisibility(View.GONE);

        mainActivity.getResources().getConfiguration();

        // Read once, so later changes to the stored user are not seen until the view is created
        // again.
        userProfile = MyApplication.getInstance().getHelper().getUserData();
        // Social accounts have no password to change
        if (userProfile != null && userProfile.email != null && (userProfile.email.contains("@fb") || userProfile.email.contains("@gplus"))) {
            changePasswordButton.setVisibility(View.GONE);
        }

        // The manager must exist before registerCallback. Login results reach it through
        // onActivityResult and are handled by FacebookMeRequestCallback, with only the email
        // permission requested.
        facebookCallbackManager = CallbackManager.Factory.create();
        List<String> permissions = Arrays.asList("email");
        facebookLoginButton.setPermissions(permissions);
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookMeRequestCallback(this));

        // Default sign-in options that also request an ID token for the backend's client id
        String clientId = getString(R.string.server_client_id);
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId).requestEmail().build();
        googleSignInHelper = GoogleSignIn.getClient(mainActivity, googleSignInOptions);

        return view;
    }

    public final void deleteAccount(String password, String suffix, String socialToken) {
        if (userProfile != null) {
            new HttpRequestTask(mainActivity, 11111,
                    "https://admin.video-backend.example/analytics/index.php/endpoint/auth/delete_profile?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID",
                    new HttpRequestTask.RequestCallback() {
                boolean isSocial = false;
                String source = "";
                ProgressDialog progressDialog;
                String apiKey = "";
                boolean success = false;

                @Override
                public HashMap<String, String> getHeaders() {
                    return new HashMap<>(java.util.Collections.singletonMap("Accept", "application/json"));
                }

                @Override
                public void onStart() {
                    // Requires userProfile.email to be non-null. "@gplus" is tested before "@fb",
                    // so an email containing both is treated as google_plus.
                    if (userProfile.email.contains("@gplus") || suffix.contains("@gplus")) {
                        isSocial = true;
                        source = "google_plus";
                    } else if (userProfile.email.contains("@fb") || suffix.contains("@fb")) {
                        isSocial = true;
                        source = "fb";
                    } else {
                        isSocial = false;
                    }
                    apiKey = userProfile.token;
                    progressDialog = new ProgressDialog(mainActivity);
                    progressDialog.setMessage(mainActivity.getString(R.string.str_deleting));
                    progressDialog.setIndeterminate(true);
                    // The dialog cannot be cancelled, so it stays up until onSuccess or onError
                    // dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                @Override
                public void onSuccess() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Local sign-out happens only when onResponse saw success equal to "yes"; any
                    // other reply just closes the dialog with no message.
                    if (success) {
                        if (Analytics.cache != null) {
                            Analytics.cache.clear();
                        }
                        if (userProfile != null) {
                            try {
                                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                                GoogleSignInClient googleSignInHelper = GoogleSignIn.getClient(mainActivity, googleSignInOptions);
                                googleSignInHelper.signOut();
                                LoginManager.getInstance().logOut();
                            } catch (Exception ignored) {
                            }
                        }
                        MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
                        Intent intent = new Intent(mainActivity, MainActivity.class);
                        intent.putExtra("req_frag", 4);
                        mainActivity.startActivity(intent);
                        mainActivity.finishAffinity();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mainActivity, errorMessage, Toast.LENGTH_LONG).show();
                }

                @Override
                public RequestBody getBody() {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("X-API-KEY", apiKey);
                    String key, value;
                    // The social branch adds source right away, then reuses key and value for
                    // social_token, which the shared addFormDataPart below sends.
                    if (isSocial) {
                        key = "source";
                        value = source;
                        builder.addFormDataPart(key, value);
                        key = "social_token";
                        value = socialToken;
                    } else {
                        key = "password";
                        value = password;
                    }
                    builder.addFormDataPart(key, value);
                    return builder.build();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The comparison ignores case; a missing key or unparseable reply leaves
                        // success false.
                        if (obj.has("success") && obj.getString("success").equalsIgnoreCase("yes")) {
                            success = true;
                        }
                    } catch (JSONException ignored) {

                    }
                }
            }).execute();
        }
    }

    /**
     * Base for the delete-account dialog's handler. It keeps a reference to the owning fragment
     * and leaves onPasswordEnter and onCancelled to subclasses, which here ignore the action
     * argument.
     */
    public abstract static class LoginFragmentCallback implements DialogFactory.DialogMarker, DialogFactory.LoginHandler {
        public final ProfileFragment profileFragment;

        public LoginFragmentCallback(ProfileFragment profileFragment) {
            this.profileFragment = profileFragment;
        }

        public abstract void onPasswordEnter(String password, int action, String socialToken);

        public abstract void onCancelled(int action);
    }
}
