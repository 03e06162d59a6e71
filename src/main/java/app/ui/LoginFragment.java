/*
 * Login screen that signs a user in by email and password, Google Sign-In or Facebook login, and
 * posts the result to a backend auth endpoint. onCreateView binds the views, builds the terms and
 * privacy links, and creates a Google client. onClick routes taps to the social flows or validates
 * the form. onActivityResult reads the Google account or forwards the result to the Facebook
 * callback manager. The email and Google paths end in sendUser, which posts a multipart form and
 * parses the returned user JSON. On success it saves the user through the app helper and
 * relaunches MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * activity and mainActivity hold the same host, both set in onCreate.
     */
    public MainActivity activity;
    public MainActivity mainActivity;
    public EditText emailInput;
    public EditText passwordInput;
    public View passwordParentLayout;
    public TextView errorText;
    public TextView loginButton;
    public ProgressBar progressBar;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager facebookCallbackManager;
    /**
     * Filled from the Google account in onActivityResult; registerSocialUser does nothing while it
     * is null.
     */
    public UserProfile socialUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainActivity host; any other host throws ClassCastException.
        activity = (MainActivity) getActivity();
        mainActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        emailInput = view.findViewById(R.id.et_login_email);
        passwordInput = view.findViewById(R.id.et_login_password);
        passwordParentLayout = view.findViewById(R.id.ll_login_password);
        errorText = view.findViewById(R.id.text_login_error);
        loginButton = view.findViewById(R.id.btn_login);
        progressBar = view.findViewById(R.id.progress_login);
        TextView termsText = view.findViewById(R.id.text_login_terms);

        passwordInput.setOnFocusChangeListener(new FocusSelectionListener(this));
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.btn_google).setOnClickListener(this);
        view.findViewById(R.id.btn_facebook).setOnClickListener(this);

        String terms = getString(R.string.menu_terms_condition);
        String privacy = getString(R.string.menu_privacy_policy);
        // Both links share one string, and the privacy span starts after the terms plus the
        // three-character separator. For example, terms of length 5 gives a terms span of 0..5 and
        // a privacy span from 8 to the end.
        SpannableString links = new SpannableString(terms + " | " + privacy);
        links.setSpan(new TermsClickSpan(this), 0, terms.length(), 0);
        links.setSpan(new PrivacyPolicySpan(this), terms.length() + 3, links.length(), 0);
        termsText.setText(links);
        // Without LinkMovementMethod the spans would not receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // The ID token requested here becomes socialUser.socialToken, and requestEmail is what
        // fills account.getEmail().
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id)).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(activity, options);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_google) {
            // Request code 10011 is what onActivityResult matches to pick out the Google result.
            startActivityForResult(googleSignInClient.getSignInIntent(), 10011);
            return;
        }
        if (v.getId() == R.id.btn_facebook) {
            FacebookProfileCallback callback = new FacebookProfileCallback(this);
            try {
                // A fresh callback manager is created on each tap; onActivityResult forwards every
                // non-Google result to it.
                facebookCallbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookCallbackManager, callback);
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
            } catch (FacebookException e) {
                // Synchronous SDK failures go to the same error handler the Facebook callback
                // uses.
                callback.onError(e);
            }
            return;
        }
        // Email path: the email must be non-empty and match the platform email pattern, and the
        // password must only be non-empty after trimming. The first failing check shows its error
        // and stops.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.login_enter_valid_email));
        } else if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.login_enter_valid_Password));
        } else {
            login(email, password);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, and its
                // message is then shown in errorText.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                socialUser = new UserProfile();
                socialUser.loginType = "gplus";
                socialUser.socialId = account.getId();
                socialUser.email = account.getEmail();
                socialUser.firstName = account.getDisplayName();
                // A null ID token is sent as an empty string.
                socialUser.socialToken = account.getIdToken() == null ? "" : account.getIdToken();
                registerSocialUser();
            } catch (ApiException e) {
                errorText.setText(e.getMessage());
                errorText.setVisibility(View.VISIBLE);
            }
        } else if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The trimmed password is passed along so that the saved profile keeps it.
     */
    public final void login(final String email, final String password) {
        sendUser("https://admin.backend.example/analytics/index.php/endpoint/auth/login?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                new String[]{"email", email, "password", password}, password);
    }

    public final void registerSocialUser() {
        if (socialUser == null) {
            return;
        }
        // On the Google path lastName is never set; getBody sends null values as empty strings. An
        // empty password is stored for social users.
        sendUser("https://admin.backend.example/analytics/index.php/endpoint/auth/social_login?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                new String[]{"source", socialUser.loginType, "social_id", socialUser.socialId, "email", socialUser.email,
                        "firstname", socialUser.firstName, "lastname", socialUser.lastName, "social_token", socialUser.socialToken}, "");
    }

    /**
     * Shared request for both login endpoints. fields is a flat key/value array: each even index
     * holds a form name and the next index its value, so the length must be even. The anonymous
     * callback keeps user and error between onResponse and onSuccess.
     */
    private void sendUser(String url, final String[] fields, final String password) {
        new HttpRequestTask(activity, 11111, url, new HttpRequestTask.RequestCallback() {
            UserProfile user;
            String error;

            @Override
            public void onStart() {
                // The button is disabled while the request runs to block a second submission.
                errorText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loginButton.setEnabled(false);
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
            }

            @Override
            public RequestBody getBody() {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (int i = 0; i < fields.length; i += 2) {
                    builder.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
                }
                return builder.build();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A data object means a user was returned. Any other reply sets error from
                    // message, falling back to error, then to an empty string.
                    if (obj.has("data")) {
                        JSONObject sub = obj.getJSONObject("data");
                        user = new UserProfile();
                        user.password = password;
                        user.id = sub.optString("id");
                        user.username = sub.optString("username");
                        user.firstName = sub.optString("firstname");
                        user.lastName = sub.optString("lastname");
                        user.email = sub.optString("email");
                        user.country = sub.optString("country");
                        user.countryCode = sub.optString("country_code");
                        user.mobile = sub.optString("mobile");
                        user.token = sub.optString("token");
                        // Social requests start with source, so fields[1] holds the login type
                        // such as gplus; email logins are tagged email.
                        user.loginType = fields[0].equals("source") ? fields[1] : "email";
                    } else {
                        error = obj.optString("message", obj.optString("error"));
                    }
                } catch (JSONException e) {
                    error = e.getMessage();
                }
            }

            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                loginButton.setEnabled(true);
                // A missing or empty id counts as failure even when data was present.
                if (user == null || TextUtils.isEmpty(user.id)) {
                    onError(error);
                    return;
                }
                // The user is saved before MainActivity is relaunched with request code 4.
                // finishAffinity then closes this activity and those below it in the task that
                // share its affinity.
                MyApplication.getInstance().getHelper().saveUserData(user);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("req_frag", 4);
                activity.startActivity(intent);
                activity.finishAffinity();
            }

            @Override
            public void onError(String msg) {
                progressBar.setVisibility(View.GONE);
                loginButton.setEnabled(true);
                // An empty message falls back to the wrong-password string, for example when the
                // reply had neither message nor error.
                errorText.setText(TextUtils.isEmpty(msg) ? getString(R.string.str_wrong_password) : msg);
                errorText.setVisibility(View.VISIBLE);
            }
        }).execute();
    }
}
