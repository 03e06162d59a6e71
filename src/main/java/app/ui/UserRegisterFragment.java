/*
 * Registration screen that validates a name, email and password form and posts it as multipart
 * data to a backend register endpoint. onClick runs the checks in order and starts an
 * HttpRequestTask with the shared registerCallback. The callback toggles the button and progress
 * bar and reads either the returned token or the first error message. On success it relaunches
 * MainActivity with request code 26 and the token as media_id.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

import app.dialog.HttpRequestTask;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRegisterFragment extends Fragment implements View.OnClickListener {
    public MainActivity mainActivity;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView errorText;
    public TextView registerButton;
    public ProgressBar progressBar;

    /**
     * One callback object is reused for every attempt. onStart resets apiKey and error, so a
     * previous attempt's result cannot carry into the next.
     */
    public HttpRequestTask.RequestCallback registerCallback = new HttpRequestTask.RequestCallback() {
        String apiKey;
        String error;

        @Override
        public void onStart() {
            apiKey = null;
            error = null;
            errorText.setVisibility(View.GONE);
            // Hiding the button blocks a second submission while the request runs; onError shows
            // it again.
            registerButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public RequestBody getBody() {
            // The password is sent as both fields because onClick has already checked that the
            // confirmation matches.
            String password = passwordInput.getText().toString().trim();
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("firstname", firstNameInput.getText().toString().trim())
                    .addFormDataPart("lastname", lastNameInput.getText().toString().trim())
                    .addFormDataPart("email", emailInput.getText().toString().trim())
                    .addFormDataPart("password", password)
                    .addFormDataPart("password_confirmation", password).build();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("data")) {
                    apiKey = obj.getJSONObject("data").optString("token");
                } else if (obj.has("errors")) {
                    JSONObject errors = obj.getJSONObject("errors");
                    JSONArray first = errors.getJSONArray(errors.keys().next());
                    error = first.getString(0);
                } else {
                    error = obj.optString("message", obj.optString("error"));
                }
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }

        @Override
        public void onSuccess() {
            // apiKey is null when the reply had no data or failed to parse; error then holds the
            // message to show.
            if (apiKey == null) {
                onError(error);
                return;
            }
            progressBar.setVisibility(View.GONE);
            Intent intent = new Intent(mainActivity, MainActivity.class);
            intent.putExtra("req_frag", 26);
            intent.putExtra("media_id", apiKey);
            mainActivity.startActivity(intent);
            // finish closes only this activity, unlike the login screen's finishAffinity.
            mainActivity.finish();
        }

        @Override
        public void onError(String msg) {
            progressBar.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
            errorText.setText(msg);
            errorText.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register, container, false);
        firstNameInput = view.findViewById(R.id.et_register_first_name);
        lastNameInput = view.findViewById(R.id.et_register_last_name);
        emailInput = view.findViewById(R.id.et_register_email);
        passwordInput = view.findViewById(R.id.et_register_password);
        confirmPasswordInput = view.findViewById(R.id.et_register_confirm_password);
        errorText = view.findViewById(R.id.text_register_error);
        registerButton = view.findViewById(R.id.btn_register);
        progressBar = view.findViewById(R.id.progress_register);
        TextView termsText = view.findViewById(R.id.text_register_terms);

        String terms = mainActivity.getString(R.string.menu_terms_condition);
        SpannableString link = new SpannableString(terms);
        // Only the terms link is shown here, and it covers the whole string.
        link.setSpan(new TermsSpan(this), 0, terms.length(), 0);
        termsText.setText(link);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        registerButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: a non-empty first name, the email
        // pattern, the password rule, then the confirmation match. The last name is optional.
        String password = passwordInput.getText().toString().trim();
        if (firstNameInput.getText().toString().trim().isEmpty()) {
            firstNameInput.setError(mainActivity.getString(R.string.str_fill_the_field));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            emailInput.setError(mainActivity.getString(R.string.login_enter_valid_email));
        } else if (!password.matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}")) {
            passwordInput.setError(mainActivity.getString(R.string.login_enter_valid_Password));
        } else if (!password.equals(confirmPasswordInput.getText().toString().trim())) {
            confirmPasswordInput.setError(mainActivity.getString(R.string.str_confirm_password_same));
        } else {
            new HttpRequestTask(mainActivity, 11111, "https://admin.backend.example/analytics/index.php/endpoint/auth/register?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", registerCallback).execute();
        }
    }

    /**
     * Returns false in every case.
     */
    public boolean onBackPressed() {
        return false;
    }
}
