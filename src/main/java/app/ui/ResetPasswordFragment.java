/*
 * Lets a user finish a password reset by entering the emailed code and a new password twice, and
 * can ask the server to resend the code. Both buttons go through one click handler, which
 * validates the input and starts an HttpRequestTask with one of two callback objects. Each
 * callback copies its form values in onStart, builds a multipart form body from them and records
 * the parsed JSON outcome in onResponse. In onSuccess or onError it restores the button and
 * spinner and shows a toast. A successful reset restarts MainActivity and finishes the current
 * one.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.content.AppUtils;
import app.dialog.HttpRequestTask;
import app.dialog.HttpRequestTask.RequestCallback;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener
{
    public EditText confirmPasswordInput;
    public EditText passwordInput;
    public ProgressBar progressBar;
    public ProgressBar resendProgressBar;
    public TextView resendButton;
    public TextView resetButton;
    /**
     * Set from the fragment arguments in onCreate. The resend button does nothing while this is
     * null or empty.
     */
    public String email;
    /**
     * Comes from argument param1 and is overwritten with the code returned by a successful resend.
     * The reset request itself sends the typed code, not this field.
     */
    public String verificationCode;
    public PageBottomView pageBottomView;
    public PageTopView pageTopView;
    public LinearLayout rootLayout;
    public EditText codeInput;
    /**
     * Used by both callbacks for strings, toasts and navigation.
     */
    public MainActivity activity;
    @Override
    public final void onStart()
    {
        // pageBottomView is assigned in onCreateView, which runs before onStart, so it is set by
        // this point.
        super.onStart();
        pageBottomView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case  R.id.btn_reset:

                // The checks form an else-if chain, so only the first failing one is reported. For
                // example, an empty code marks just the code field even if both passwords are also
                // invalid.
                boolean isValid = true;

                // Password: at least 8 characters with a digit, a lower-case and an upper-case letter, no whitespace
                if (codeInput.getText().toString().trim().length() <= 0)
                {
                    codeInput.setError(activity.getString(R.string.enter_reset_code));
                    isValid = false;
                }
                else if (!passwordInput.getText().toString().trim().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}"))
                {
                    passwordInput.setError(activity.getString(R.string.login_enter_valid_Password));
                    isValid = false;
                }
                else if (!confirmPasswordInput.getText().toString().trim().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}"))
                {
                    confirmPasswordInput.setError(activity.getString(R.string.login_enter_valid_Password));
                    isValid = false;
                }
                else if (!passwordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim()))
                {
                    isValid = false;
                    Toast.makeText(activity, activity.getString(R.string.str_confirm_password_same), Toast.LENGTH_LONG).show();
                }

                if(isValid)
                {
                    AppUtils.hideKeyboard(activity, resetButton);
                    // resetPasswordCallback reads the code and password fields itself, so nothing
                    // is passed in here.
                    new HttpRequestTask(activity, 11111, "https://admin.video-backend.example/analytics/index.php/endpoint/auth/change_password?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", resetPasswordCallback).execute();
                }

                break;

            case R.id.btn_resend:

                // Resend relies on the email from the arguments, since no input field here
                // supplies one.
                if(!TextUtils.isEmpty(email))
                {
                    AppUtils.hideKeyboard(activity, resetButton);
                    new HttpRequestTask(activity, 11111, "https://admin.video-backend.example/analytics/index.php/apps/send_forget_password_code?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", resendCodeCallback).execute();
                }

                break;
        }
    }

    /**
     * A single instance is kept for the fragment's lifetime and reused on every resend. Its fields
     * therefore carry over between requests unless onStart clears them.
     */
    public RequestCallback resendCodeCallback = new RequestCallback()
    {
        public String email = "";
        public String errorMessage = null;
        public String code = null;

        @Override
        public void onStart()
        {
            resendButton.setVisibility(View.INVISIBLE);
            resendProgressBar.setVisibility(View.VISIBLE);
            // Copies the fragment's email for getBody, and clears the previous attempt's results
            // so an old error or code cannot leak into this one.
            email = ResetPasswordFragment.this.email;
            errorMessage = null;
            code = null;
        }

        @Override
        public HashMap<String,String> getHeaders()
        {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public void onResponse(String response)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);

                // An error key takes precedence over a code key. If the body is not valid JSON,
                // both stay null and onSuccess takes the code-sent path.
                if(jsonObject.has("error"))
                {
                    errorMessage = jsonObject.getString("error");
                }
                else if (jsonObject.has("code"))
                {
                    code = jsonObject.getString("code");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg)
        {
            // Restores the button and hides the small spinner so the user can try again.
            resendButton.setVisibility(View.VISIBLE);
            resendProgressBar.setVisibility(View.GONE);
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getBody()
        {

            // A form body with the single field email.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email).build();
        }

        @Override
        public void onSuccess()
        {
            // The toast defaults to the server's error text. With no error, the returned code
            // replaces verificationCode, which becomes null if the response held neither key.
            String message = errorMessage;

            if(errorMessage == null)
            {
                verificationCode = code;
                resendButton.setVisibility(View.VISIBLE);
                resendProgressBar.setVisibility(View.GONE);
                message = activity.getString(R.string.login_code_sent);
            }
            else
            {
                resendButton.setVisibility(View.VISIBLE);
                resendProgressBar.setVisibility(View.GONE);
            }

            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Like resendCodeCallback, this instance is reused across taps. onStart overwrites password
     * and token each time, and onResponse resets errorMessage.
     */
    public RequestCallback resetPasswordCallback = new RequestCallback()
    {
        public String password = "";
        public String token = null;
        public String errorMessage = null;

        @Override
        public void onStart()
        {
            resetButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
            password = passwordInput.getText().toString().trim();
            // The token sent is whatever has been typed into the code field.
            token = codeInput.getText().toString().trim();
        }

        @Override
        public HashMap<String,String> getHeaders()
        {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public void onResponse(String response)
        {
            // Starting from the raw body means any reply without an error or success key,
            // including non-JSON text, counts as a failure, and its text is shown.
            errorMessage = response;

            try
            {
                JSONObject jsonObject = new JSONObject(response);

                if(jsonObject.has("error"))
                {
                    errorMessage = jsonObject.getString("error");
                }
                else if (jsonObject.has("success"))
                {
                    errorMessage = null;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg)
        {
            resetButton.setVisibility(View.VISIBLE);
            // Also hides the host activity's own progress bar, not only this fragment's.
            activity.progressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            resetButton.requestFocus();
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getBody()
        {
            // A two-field form, password and token, both taken in onStart.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("password", password)
                    .addFormDataPart("token", token).build();
        }

        @Override
        public void onSuccess()
        {
            String message = errorMessage;

            if (errorMessage == null)
            {
                // Restarts MainActivity with req_frag set to 19 and finishes the current activity.
                // The success toast is still shown afterwards.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("req_frag", 19);
                activity.startActivity(intent);
                activity.finish();
                message = activity.getString(R.string.login_password_changed_successfully);
            }
            else
            {
                resetButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resetButton.requestFocus();

                // The two token errors map to a wrong-code message. Any other server text is shown
                // as received.
                if(errorMessage.equals("INVALID_TOKEN") || errorMessage.equals("TOKEN_NOT_MATCH"))
                {
                    message = activity.getString(R.string.login_wrong_verification_code);
                }
            }

            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The host must be MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity)getActivity();

        if (getArguments() != null)
        {
            // param1 is the code and param2 the email. Without arguments, both stay null.
            verificationCode = getArguments().getString("param1");
            email = getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_reset_password, container, false);

        codeInput = view.findViewById(R.id.et_view_code);
        passwordInput = view.findViewById(R.id.et_view_password);
        confirmPasswordInput = view.findViewById(R.id.et_view_confirm_password);
        resetButton = view.findViewById(R.id.btn_reset);
        resendButton = view.findViewById(R.id.btn_resend);
        TextView titleTextView = (TextView) view.findViewById(R.id.page_name);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pageTopView = view.findViewById(R.id.page_top_view);
        pageBottomView = view.findViewById(R.id.page_bottom_view);
        rootLayout = view.findViewById(R.id.ll_parent);
        resendButton = view.findViewById(R.id.btn_resend);
        resendProgressBar = view.findViewById(R.id.progressBar_resend);
        // Left-to-right is set first so the layout has a fixed direction when the language check
        // below does not match.
        rootLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        // Right-to-left layout when Arabic is the selected language
        if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي")) {
            rootLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        }

        // Both buttons call onClick, which tells them apart by view id.
        resetButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // The shared top bar shows only its back button on this screen.
        pageTopView.profileButton.setVisibility(View.GONE);
        pageTopView.searchButton.setVisibility(View.GONE);
        pageTopView.backButton.setVisibility(View.VISIBLE);
        return view;
    }
}
