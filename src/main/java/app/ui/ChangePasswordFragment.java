/*
 * Screen for changing the signed-in user's password through two HTTP requests. When the view is
 * created and a user is stored, a profile request refreshes the saved profile and caches the API
 * token and stored password. An INVALID_TOKEN reply clears the stored user and sends the user back
 * through a relaunched MainActivity. The reset button validates the three fields and starts the
 * change-password request, whose callback reads the stored profile and the typed passwords in
 * onStart, posts the token plus old and new password as a multipart form, saves the returned
 * profile and ends in a result dialog. Both callbacks share the fragment's views, apiToken,
 * oldPassword and the profile stored through MyApplication's helper.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.content.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.model.UserProfile;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the signed-in user change the account password.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Hosting activity, cast in onCreate; both request callbacks use it for toasts, dialogs,
     * strings and its own progress bar.
     */
    public MainActivity mainActivity;
    public EditText confirmPasswordField;
    public EditText passwordField,oldPasswordField;
    public TextView resetButton;
    /**
     * Progress bar inside this layout, shown while the change-password request runs; the profile
     * request uses the activity's progress bar instead.
     */
    public ProgressBar progressBar;
    public TextView pageTitle;
    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    /**
     * Both containers are hidden together while the profile request runs and shown again when it
     * succeeds or fails.
     */
    public ViewGroup contentContainer,formParent;
    /**
     * Profile read from storage in onCreateView; when it is null no profile request is sent and
     * getBody cannot fall back to its token.
     */
    public UserProfile currentUser;
    /**
     * Sent as old_password; first filled from the stored profile after a valid profile reply, then
     * replaced by the typed value in changePasswordCallback.onStart.
     */
    public String oldPassword="";
    /**
     * Token for the X-API-KEY form part, set from the stored profile after a valid profile reply;
     * while it stays null getBody falls back to currentUser.token.
     */
    public String apiToken;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type, and both callbacks depend on this reference.
        mainActivity=(MainActivity)getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view= inflater.inflate(R.layout.fragment_change_password, container, false);
        confirmPasswordField=(EditText)view.findViewById(R.id.et_view_confirm_password);
        passwordField=(EditText)view.findViewById(R.id.et_view_password);
        oldPasswordField=(EditText)view.findViewById(R.id.et_view_old_password);
        resetButton=(TextView)view.findViewById(R.id.btn_reset);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        pageTitle=(TextView)view.findViewById(R.id.page_name);
        pageTopView=(PageTopView)view.findViewById(R.id.page_top_view);
        pageBottomView=(PageBottomView)view.findViewById(R.id.page_bottom_view);
        contentContainer=(ViewGroup)view.findViewById(R.id.fl_reset_button);
        formParent=(ViewGroup)view.findViewById(R.id.ll_parent);
        passwordField.addTextChangedListener(new PasswordErrorClearWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordErrorClearWatcher(this));
        // Right-to-left layout is applied only when the stored display-language setting equals the
        // given language name, ignoring case; any other value gives left-to-right.
        formParent.setLayoutDirection(MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي") ?
                View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        UiHelper.underlineText(resetButton);
        UiHelper.underlineText(pageTitle);
        resetButton.setOnClickListener(this);

        // The top bar shows only the back button on this screen; logo and title are hidden.
        pageTopView.logoImage.setVisibility(View.GONE);
        pageTopView.topTitle.setVisibility(View.GONE);
        pageTopView.backButton.setVisibility(View.VISIBLE);
        pageTopView.topTitle.setSelected(true);

        currentUser= MyApplication.getInstance().getHelper().getUserData();
        // Only a stored user triggers the profile request; with none, the form stays visible and
        // apiToken and oldPassword keep their initial values.
        if(currentUser!=null)
        new HttpRequestTask(mainActivity,11011, "https://admin.backend.example/analytics/index.php/endpoint/auth/profile?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",profileCallback).execute();
        return  view;
    }
    /**
     * Callback for the profile refresh: hides the form behind the activity's progress bar while
     * loading, rebuilds the stored profile from the reply, then either caches token and password
     * or forces a fresh sign-in.
     */
    public HttpRequestTask.RequestCallback profileCallback=new HttpRequestTask.RequestCallback() {
        // Cleared when the reply's error is INVALID_TOKEN; onSuccess reads it to choose between
        // caching the token and showing the re-sign-in dialog.
        boolean tokenValid=true;
        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String,String> headers=new HashMap<>();
            headers.put("Accept","application/json");
            // The stored user's token goes in the X-API-KEY header; with no stored user that
            // header is left out.
            if(currentUser!=null)
                headers.put("X-API-KEY",currentUser.token);
            return headers;
        }

        @Override
        public void onResponse(String response) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response);
                // An INVALID_TOKEN error, in any letter case, replaces the saved profile with an
                // empty one right away, before onSuccess shows its dialog.
                if(jObject.has("error") && jObject.getString("error").equalsIgnoreCase("INVALID_TOKEN")){
                    tokenValid=false;
                    MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
                }
                // A data object rebuilds the profile from scratch: only the keys checked below are
                // copied, absent keys keep UserProfile defaults, and password and token are
                // carried over from the stored profile so the rebuild does not lose them.
                if (jObject.has("data")) {
                    UserProfile oldUser = MyApplication.getInstance().getHelper().getUserData();
                    UserProfile userNow = new UserProfile();
                    JSONObject sub = jObject.getJSONObject("data");
                    userNow.password = oldUser.password;
                    userNow.token = oldUser.token;
                    if (sub.has("id")) {
                        userNow.id = sub.getString("id");
                    }
                    if (sub.has("username")) {
                        userNow.username = sub.getString("username");
                    }
                    if (sub.has("firstname")) {
                        userNow.firstName = sub.getString("firstname");
                    }
                    if (sub.has("lastname")) {
                        userNow.lastName = sub.getString("lastname");
                    }
                    if (sub.has("email")) {
                        userNow.email = sub.getString("email");
                    }
                    if (sub.has("gender")) {
                        userNow.gender = sub.getString("gender");
                    }
                    if (sub.has("country")) {
                        userNow.country = sub.getString("country");
                    }
                    if (sub.has("mobile")) {
                        userNow.mobile = sub.getString("mobile");
                    }
                    if (sub.has("birthday")) {
                        userNow.birthday = sub.getString("birthday");
                    }
                    if (sub.has("phone_code")) {
                        userNow.phoneCode = sub.getString("phone_code");
                    }
                    if (sub.has("birthday")) {
                        userNow.birthday = sub.getString("birthday");
                    }
                    if (sub.has("country_code")) {
                        userNow.countryCode = sub.getString("country_code");
                    }
                    if (sub.has("city")) {
                        userNow.city = sub.getString("city");
                    }
                    MyApplication.getInstance().getHelper().saveUserData(userNow);
                }

            } catch (JSONException e) {
                // A parse failure is only logged here; nothing is shown to the user from this
                // step.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Restores the form hidden by onStart and reports the error text in a long toast.
            formParent.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);
            Toast.makeText(mainActivity,error,Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart() {
            // Hiding the form and reset area keeps the fields out of reach until the profile reply
            // has been handled.
            formParent.setVisibility(View.GONE);
            contentContainer.setVisibility(View.GONE);
            mainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            formParent.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setVisibility(View.GONE);

            // With an invalid token, confirming clears the stored user again and relaunches
            // MainActivity with a req_frag extra of 19; finishAffinity then closes this activity
            // and those below it that share its affinity.
            if(!tokenValid){
                DialogFactory.showToastDialog(mainActivity, mainActivity.getString(R.string.str_user_name_password_has_changed), new DialogFactory.SingleActionCallback() {
                    @Override
                    public void onConfirm() {
                        MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
                        Intent intent=new Intent(mainActivity,MainActivity.class);
                        intent.putExtra("req_frag",19);
                        mainActivity.startActivity(intent);
                        mainActivity.finishAffinity();
                    }
                });
            }
            else{
                // Caches the stored token and password; getBody sends this token, while
                // oldPassword is replaced by the typed value before sending.
                UserProfile userProfile= MyApplication.getInstance().getHelper().getUserData();
                if(userProfile!=null){
                    apiToken= userProfile.token;
                    oldPassword=userProfile.password;
                }
            }
        }

    };

    /**
     * Callback for the password change: onStart reads the stored profile and typed passwords,
     * getBody sends them, onResponse turns the reply into errorMessage or a new stored profile,
     * and onSuccess picks the dialog from errorMessage.
     */
    public HttpRequestTask.RequestCallback changePasswordCallback=new HttpRequestTask.RequestCallback() {
        String username="",gender="", birthday="",countryCode="", country="",password="",firstName="",phoneCode="",mobile="",email="",lastName;//user info at this step
        // Controls whether the old_password and new_password parts are added; onStart sets it true
        // before each request, and onSuccess reads it when choosing the success dialog.
        boolean includeOldPassword=true;
        String avatar="";
        // True until onStart runs; onSuccess reads it together with includeOldPassword when
        // choosing the success dialog.
        boolean idle=true;
        // The literal string "null" marks no error; onStart resets it and onResponse overwrites it
        // with any server or parse error.
        String errorMessage="null";
        @Override
        public RequestBody getBody() {
            // profile fields are collected here as well, only the password fields are sent
            HashMap<String, String> params = new HashMap<>();
            params.put("email",email);
            params.put("name",firstName);
            params.put("last_name",lastName);
            params.put("birthday",birthday);
            params.put("gender",gender);
            params.put("country",country);
            params.put("country_code",countryCode.toUpperCase());
            params.put("phone",mobile);
            params.put("phone_code",phoneCode);
            params.put("X-API-KEY",apiToken);
            params.put("password",password);
            params.put("password_confirmation",password);
            params.put("user_name",username);
            MultipartBody.Builder builder=new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // Token fallback order is apiToken, then the stored user's token from onCreateView,
            // then an empty string; for example apiToken null and currentUser.token "abc" sends
            // "abc", and both null send "".
            builder.addFormDataPart("X-API-KEY",apiToken!=null?apiToken:(currentUser!=null && currentUser.token!=null?currentUser.token:""));
            // Both parts carry the trimmed values read in onStart, so getBody depends on onStart
            // having run before it.
            if(includeOldPassword) {
                builder.addFormDataPart("old_password",oldPassword);
                builder.addFormDataPart("new_password",password);
            }
            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String,String> headers=new HashMap<>();
            // Unlike the profile request, this request sends the token as a form part rather than
            // a header.
            headers.put("Accept","application/json");
            return headers;
        }

        @Override
        public void onResponse(String response) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(response);
                // Error order: a top-level error string wins, then the first email message under
                // errors, then the first password message, then the errors object's JSON text; for
                // example {"errors":{"password":["too short"]}} yields "too short". A reply with
                // none of the checked keys leaves errorMessage at "null", which onSuccess reports
                // as success.
                if (jObject.has("error")) {
                    errorMessage = jObject.getString("error");
                }
                else if(jObject.has("errors")){
                    Object value;
                    JSONObject subTemp = jObject.getJSONObject("errors");
                    if (subTemp.has("email") && subTemp.get("email") instanceof JSONArray) {
                        value = subTemp.getJSONArray("email").get(0);
                       errorMessage=  (String)value;
                    }
                    else if(subTemp.has("password") && subTemp.get("password") instanceof JSONArray){
                        value = subTemp.getJSONArray("password").get(0);
                       errorMessage=  (String)value;
                    }
                    else {
                        errorMessage = subTemp.toString();
                    }
                }
              else if (jObject.has("success") && jObject.has("data")) {
                    UserProfile userProfile=new UserProfile();
                    JSONObject sub = jObject.getJSONObject("data");
                    userProfile.password=password;
                    userProfile.avatar=avatar;
                    if(sub.has("id")){
                        userProfile.id=sub.getString("id");
                    }
                    if(sub.has("username")){
                        userProfile.username=sub.getString("username");
                    }
                    if(sub.has("firstname")){
                        userProfile.firstName=sub.getString("firstname");
                    }
                    if(sub.has("lastname")){
                        userProfile.lastName=sub.getString("lastname");
                    }
                    if(sub.has("email")){
                        userProfile.email=sub.getString("email");
                    }
                    if(sub.has("gender")){
                        userProfile.gender=sub.getString("gender");
                    }
                    if(sub.has("country")){
                        userProfile.country=sub.getString("country");
                    }
                    if(sub.has("mobile")){
                        userProfile.mobile=sub.getString("mobile");
                    }
                    if(sub.has("birthday")){
                        userProfile.birthday=sub.getString("birthday");
                    }
                    if(sub.has("phone_code")){
                        userProfile.phoneCode=sub.getString("phone_code");
                    }
                    if(sub.has("birthday")){
                        userProfile.birthday=sub.getString("birthday");
                    }
                    if(sub.has("country_code")){
                        userProfile.countryCode=sub.getString("country_code");
                    }
                    if(sub.has("token")){
                        userProfile.token=sub.getString("token");
                    }
                    if(sub.has("city")){
                        userProfile.city=sub.getString("city");
                    }
                    MyApplication.getInstance().getHelper().saveUserData(userProfile);
                }
            } catch (JSONException e) {
                // The exception text becomes the error message, so onSuccess shows it in the error
                // dialog.
                e.printStackTrace();
                errorMessage = String.valueOf(e.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            // Brings the reset button back, focuses it and hides the local progress bar so the
            // user can retry; the error text goes to a long toast.
            resetButton.setVisibility(View.VISIBLE);
            resetButton.requestFocus();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(mainActivity, error, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onStart() {
            // Resetting the marker here keeps an error from an earlier attempt from carrying into
            // this one.
            errorMessage="null";
            resetButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
            // The stored profile is read without a null check, so a saved profile must exist
            // whenever this request starts.
            UserProfile userProfile=MyApplication.getInstance().getHelper().getUserData();//get user saved in app

            lastName=userProfile.lastName;
            email=userProfile.email;
            mobile=userProfile.mobile;
            phoneCode=userProfile.phoneCode;
            firstName=userProfile.firstName;

            // Both passwords are trimmed before sending; the new one matches the trimmed value
            // onClick validated.
            password=passwordField.getText().toString().trim();
            oldPassword=oldPasswordField.getText().toString().trim();
            country=userProfile.country;
            countryCode=userProfile.countryCode;
            birthday=userProfile.birthday;
            gender=userProfile.gender;
            username=userProfile.username;
            avatar=userProfile.avatar;

            // Set before each request so getBody includes the password parts; idle false marks
            // that a request has started.
            includeOldPassword=true;
            idle=false;
        }

        @Override
        public void onSuccess() {
            MainActivity activity;
            String message;
            DialogFactory.SingleActionCallback callback;
            // errorMessage still being "null" means success; the confirm action then depends on
            // includeOldPassword and idle, and with includeOldPassword true confirming finishes
            // the activity.
            if (errorMessage.equals("null")) {
                if (!includeOldPassword && !idle) {
                    resetButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    activity = mainActivity;
                    message = activity.getString(R.string.str_updated_successfully);
                    callback = new PasswordUpdatedCallback();
                } else {
                    activity = mainActivity;
                    message = activity.getString(R.string.str_updated_successfully);
                    callback = new DialogFactory.SingleActionCallback() {
                        @Override
                        public void onConfirm() {
                            mainActivity.finish();
                        }
                    };
                }
            } else if (errorMessage != null && errorMessage.equalsIgnoreCase("Old password wrong")) {
                activity = mainActivity;
                message = errorMessage;
                callback = new OldPasswordWrongCallback();
            } else {
                // Any other error restores and focuses the reset button; INVALID_TOKEN is swapped
                // for a localized message, and only in that case does confirming clear the stored
                // user and relaunch MainActivity with req_frag 19.
                resetButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resetButton.requestFocus();
                final boolean tokenInvalid = errorMessage != null && errorMessage.equalsIgnoreCase("INVALID_TOKEN");
                if (tokenInvalid) {
                    errorMessage = mainActivity.getString(R.string.str_user_name_password_has_changed);
                }
                activity = mainActivity;
                message = errorMessage;
                callback = new DialogFactory.SingleActionCallback() {
                    @Override
                    public void onConfirm() {
                        if (!tokenInvalid) return;
                        MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
                        Intent intent=new Intent(mainActivity,MainActivity.class);
                        intent.putExtra("req_frag",19);
                        // NEW_TASK together with CLEAR_TASK discards the existing task, so the
                        // relaunched MainActivity starts as the only activity in it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainActivity.startActivity(intent);
                        mainActivity.finish();
                    }
                };
            }
            // Every branch ends in one dialog built from the activity, message and confirm
            // callback chosen above.
            DialogFactory.showToastDialog(activity, message, callback);
        }

    };
    @Override
    public void onClick(View v) {
        // Only the reset button is handled; clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.btn_reset:
                // Every check runs even after one fails, so several fields can show errors at
                // once; the request starts only when none failed.
                boolean hasError = false;
                // Only a completely empty old-password field is flagged; this check does not trim
                // the text.
                if (oldPasswordField.getText().toString().length() <= 0) {
                    oldPasswordField.setError(mainActivity.getString(R.string.str_fill_the_field));
                    hasError = true;
                }
                // The whole trimmed text must contain a digit, a lowercase and an uppercase
                // letter, no whitespace, and at least 8 characters; "Abcdefg1" passes, while
                // "abcdefg1" fails for lacking an uppercase letter.
                if (!passwordField.getText().toString().trim().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}")) {
                    passwordField.setError(mainActivity.getString(R.string.login_enter_valid_Password));
                    hasError = true;
                }
                // The confirmation field must pass the same rule on its own.
                if (!confirmPasswordField.getText().toString().trim().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}")) {
                    confirmPasswordField.setError(mainActivity.getString(R.string.login_enter_valid_Password));
                    hasError = true;
                }
                // A mismatch is reported by toast rather than as a field error, and is checked
                // even when either field already failed the rule above.
                if ((!confirmPasswordField.getText().toString().trim().equals(passwordField.getText().toString().trim()))) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.str_confirm_password_same), Toast.LENGTH_LONG).show();
                    hasError = true;
                }
                if (!hasError) {
                    AppUtils.hideKeyboard(mainActivity,v);
                    new HttpRequestTask(mainActivity, 11111, "https://admin.backend.example/analytics/index.php/endpoint/auth/change_my_password?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",changePasswordCallback).execute();
                }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Marks the profile button as selected each time the screen resumes; refreshPlayback here
        // and unregisterActions in onPause tie the bottom bar's actions to the time this fragment
        // is resumed.
        pageBottomView.setSelected(pageBottomView.profileButton);
        if (pageBottomView != null)
            pageBottomView.refreshPlayback();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (pageBottomView != null)
            pageBottomView.unregisterActions();
    }
}
