/*
 * Account verification screen that either sends a verification token to the server or lets the
 * user request a new code. onCreate reads param1 into apiKey and param2 into token. onCreateView
 * binds the views, adapts them to those two values and may start the verify request. Button clicks
 * start the resend request or open sign-in. Each of the two RequestCallback fields parses JSON in
 * onResponse, keeps the outcome in its own fields and acts on it in onSuccess.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.dialog.HttpRequestTask.RequestCallback;
import app.dialog.UiHelper;
import app.model.UserProfile;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationFragment extends Fragment implements View.OnClickListener {

    public MainActivity activity;
    /**
     * Serves as the X-API-KEY header for resend and, when it equals the password-email-sent
     * string, as the message shown.
     */
    public String apiKey;
    /**
     * A non-empty token hides the resend button. The literal "yes" sends nothing, while any other
     * value is posted to the verify endpoint.
     */
    public String token;
    public TextView infoText;
    public TextView signInButton;
    public TextView resendButton;
    public TextView headerText;
    public ImageView closeImage;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public FrameLayout adView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A host that is not MainActivity makes this cast throw; the verify callback relies on
        // that activity's progressBar.
        this.activity = (MainActivity) getActivity();
        // Without arguments both fields stay null, so no verify request runs and a resend click is
        // ignored.
        if (getArguments() != null) {
            this.apiKey = getArguments().getString("param1");
            this.token = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_verification, container, false);
        this.infoText = rootView.findViewById(R.id.text_info);
        this.signInButton = rootView.findViewById(R.id.btn_sign_in);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.resendButton = rootView.findViewById(R.id.btn_resend);
        this.adView = rootView.findViewById(R.id.ad_view);
        UiHelper.underlineText(this.infoText);
        UiHelper.underlineText(this.signInButton);
        UiHelper.underlineText(this.resendButton);
        this.closeImage = rootView.findViewById(R.id.image_cancel);
        this.contentLayout = rootView.findViewById(R.id.ll_parent);
        this.headerText = rootView.findViewById(R.id.text_header);

        this.closeImage.setOnClickListener((v) ->
        {
            this.activity.finish();
        });


        this.signInButton.setOnClickListener(this);
        this.resendButton.setOnClickListener(this);

        MyApplication.getInstance().getHelper().getUserData();
        // This is reset-password mode: the info text shows that message and the resend button is
        // relabelled as sign in. The real sign-in button is hidden.
        if (!TextUtils.isEmpty(apiKey) && apiKey.equals(activity.getString(R.string.str_rest_password_email_sent)))
        {
            infoText.setText(apiKey);
            resendButton.setText(activity.getString(R.string.user_sign_in));
            // The replacement listener calls onClick with the hidden sign-in button, so the switch
            // below takes the sign-in branch.
            resendButton.setOnClickListener((v) -> onClick(signInButton));
            signInButton.setVisibility(View.GONE);
        }
        // Each time the view is created, whatever user data was stored is overwritten with a new
        // UserProfile.
        MyApplication.getInstance().getHelper().saveUserData(new UserProfile());
        if (!TextUtils.isEmpty(token))
        {
            headerText.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            // When the token is "yes", the header is shown without contacting the server.
            if (!token.equals("yes") && !TextUtils.isEmpty(token))
            {
                HttpRequestTask requestTask =
                        new HttpRequestTask(activity, 11111, "https://admin.videoplatform.example/analytics/index.php/api/auth/verify_user", verifyCallback);
                requestTask.execute();
            }
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resend:

                    // Without an API key the click does nothing and no spinner appears.
                    if (apiKey != null) {
                        HttpRequestTask requestTask =
                                new HttpRequestTask(activity, 11111, "https://admin.videoplatform.example/analytics/index.php/endpoint/auth/send_verification_code?user_id=YOUR_USER_ID&key=YOUR_API_KEY&app_id=YOUR_APP_ID", resendCallback);
                        requestTask.execute();
                    }


                break;
            case R.id.btn_sign_in:
                // Opens a new MainActivity with req_frag 19 and finishes this one, so going back
                // does not return to this screen.
                Intent loginIntent = new Intent(activity, MainActivity.class);
                loginIntent.putExtra("req_frag", 19);
                activity.startActivity(loginIntent);
                activity.finish();
                break;
        }
    }

    /**
     * Drives the resend request: onStart swaps the button for the spinner and onResponse records
     * the outcome. onSuccess or onError then restores the button and tells the user what happened.
     */
    public RequestCallback resendCallback = new RequestCallback()
    {
        // Both fields are written by onResponse and read by onSuccess. They are reset at the start
        // of each response, so an earlier request's result is not reused.
        public String status = "";
        public String parseError = null;

        @Override
        public void onStart() {

            resendButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("X-API-KEY", apiKey);

            return headers;
        }

        @Override
        public void onResponse(String response) {
            this.status = "";
            this.parseError = null;
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Any error key counts as a refusal and is recorded as "no". A body with neither
                // key leaves status empty, which onSuccess handles like a success.
                if (jsonObject.has("error")) {
                    String err = jsonObject.getString("error");
                    this.status = "no";

                } else {
                    if (jsonObject.has("success")) {
                        String success = jsonObject.getString("success");
                        this.status = success;
                    }

                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // onSuccess reports a parse failure through onError as a toast instead of showing
                // a dialog.
                this.parseError = String.valueOf(e.getMessage());
            }

        }

        @Override
        public void onError(String errMsg) {
            resendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            resendButton.requestFocus();
            Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            if (this.parseError != null) {
                onError(this.parseError);
                return;
            }
            // A body with an error key gives "no" and the wait dialog. A body with a success
            // value, or an empty status, gives the code-sent dialog.
            if (this.status.equalsIgnoreCase("no")) {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DialogFactory.showToastDialog(activity, activity.getString(R.string.str_wait_for_two_minute), new ResendWaitDialogAction());
            } else {
                resendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resendButton.requestFocus();
                DialogFactory.showToastDialog(activity, activity.getString(R.string.str_new_varification_code_sent_successfully), new ResendSentDialogAction());
            }
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The form carries a single id field.
            builder.addFormDataPart("id", "");

            return builder.build();
        }
    };
    /**
     * Posts the token from the arguments and, if no error comes back, shows a verified dialog that
     * leads to the sign-in screen.
     */
    public RequestCallback verifyCallback = new RequestCallback() {
        public String verifyError = null;

        // Hides the whole form and uses the activity's progress bar rather than this fragment's.
        @Override
        public void onStart() {
            contentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");

            return headers;
        }

        @Override
        public void onResponse(String response) {
            // Reset so that an error from a previous response cannot fail a later one.
            this.verifyError = null;
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Only an error key marks failure. A success key, any other body, or one that
                // fails to parse leaves verifyError null, and onSuccess then treats the account as
                // verified.
                if (jsonObject.has("error")) {
                    String err = jsonObject.getString("error");
                    this.verifyError = err;

                } else if (jsonObject.has("success")) {


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String errMsg) {
            // Shows the form again with resend hidden; the error text itself is not displayed.
            contentLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            if (this.verifyError != null) {
                onError(this.verifyError);
                return;
            }
            contentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            // Confirming opens a new MainActivity with req_frag 19 and finishes this one.
            Dialog dialog = DialogFactory.showToastDialog(activity, activity.getString(R.string.str_account_verified), new app.dialog.DialogFactory.SingleActionCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("req_frag", 19);
                    activity.startActivity(intent);
                    activity.finish();

                }
            });
            // Dismissing the dialog in any way leads to the same sign-in screen as confirming it.
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("req_frag", 19);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }
        }

        @Override
        public RequestBody getBody() {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // Sends the token from param2 as a form field; this request carries no API key header.
            builder.addFormDataPart("token", token);

            return builder.build();
        }
    };
}
