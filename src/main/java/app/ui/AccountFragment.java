/*
 * Shows and edits the signed-in user's profile. On view creation it loads the stored profile and
 * closes the host activity if there is none or it has no token; otherwise it fills the inputs and
 * fetches a country list into countryCodes. Clicks either reveal the country list, open a date
 * picker seeded from birthday, or submit the form. Submission goes through updateCallback, which
 * swaps the save button for a spinner, turns the response into a new UserProfile, saves it and
 * shows a toast. The country, countryCode and birthday fields are sent as they stand, separately
 * from the inputs.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountFragment extends Fragment implements View.OnClickListener {
    public MainActivity activity;
    public UserProfile user;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText mobileInput;
    public EditText countryText;
    public TextView birthDateText;
    public TextView saveButton;
    public ProgressBar progressBar;
    public RecyclerView countryList;
    public AsyncTask task;
    /**
     * Maps country name to code, filled by countriesCallback. A later entry with the same name
     * replaces an earlier one.
     */
    public final HashMap<String, String> countryCodes = new HashMap<>();
    /**
     * These start empty rather than null, and onCreateView again turns null profile values into
     * empty strings, so the form parts always get a string.
     */
    public String country = "";
    public String countryCode = "";
    public String birthday = "";

    /**
     * Expects an object whose data array holds name/code pairs. Entries are put into countryCodes
     * one by one, so a parse failure partway keeps those added before it and only prints the
     * trace.
     */
    public HttpRequestTask.RequestCallback countriesCallback = new HttpRequestTask.RequestCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONArray list = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < list.length(); i++) {
                    countryCodes.put(list.getJSONObject(i).optString("name"), list.getJSONObject(i).optString("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * updated and error are per-request state. onStart clears them so a previous attempt's outcome
     * cannot carry into the next one.
     */
    public HttpRequestTask.RequestCallback updateCallback = new HttpRequestTask.RequestCallback() {
        UserProfile updated;
        String error;

        @Override
        public void onStart() {
            updated = null;
            error = null;
            saveButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public RequestBody getBody() {
            // Values are read when the body is built, with text inputs trimmed. The X-API-KEY part
            // carries the stored token, while country, countryCode and birthday come from the
            // fields, not from the views.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("X-API-KEY", user.token)
                    .addFormDataPart("name", firstNameInput.getText().toString().trim())
                    .addFormDataPart("last_name", lastNameInput.getText().toString().trim())
                    .addFormDataPart("phone", mobileInput.getText().toString().trim())
                    .addFormDataPart("country", country)
                    .addFormDataPart("country_code", countryCode)
                    .addFormDataPart("birthday", birthday).build();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                // A data object means success. Otherwise the error text is message, falling back
                // to error, and then to an empty string when both are missing; for example
                // {"error":"x"} gives "x" and {} gives "".
                if (obj.has("data")) {
                    JSONObject sub = obj.getJSONObject("data");
                    updated = new UserProfile();
                    // The response is not read for token, password and loginType; they are copied
                    // from the current profile so the saved copy keeps them.
                    updated.token = user.token;
                    updated.password = user.password;
                    updated.loginType = user.loginType;
                    // optString returns an empty string for missing keys, so absent fields become
                    // empty rather than null. Note the response keys firstname/lastname differ
                    // from the request's name/last_name.
                    updated.id = sub.optString("id");
                    updated.username = sub.optString("username");
                    updated.firstName = sub.optString("firstname");
                    updated.lastName = sub.optString("lastname");
                    updated.email = sub.optString("email");
                    updated.mobile = sub.optString("mobile");
                    updated.phoneCode = sub.optString("phone_code");
                    updated.country = sub.optString("country");
                    updated.countryCode = sub.optString("country_code");
                    updated.birthday = sub.optString("birthday");
                    updated.gender = sub.optString("gender");
                    updated.city = sub.optString("city");
                } else {
                    error = obj.optString("message", obj.optString("error"));
                }
            } catch (JSONException e) {
                // A parse failure is reported through the same error path as a server message.
                error = e.getMessage();
            }
        }

        @Override
        public void onSuccess() {
            // A null updated means onResponse found no data object or could not parse the
            // response, so control goes to the error path with its text.
            if (updated == null) {
                onError(error);
                return;
            }
            // The new profile is persisted first, then replaces user, so later saves send the
            // carried-over token.
            MyApplication.getInstance().getHelper().saveUserData(updated);
            user = updated;
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.str_updated_successfully), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(String msg) {
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because the callbacks and click handlers all use it; the cast requires the host
        // to be a MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        firstNameInput = view.findViewById(R.id.et_account_first_name);
        lastNameInput = view.findViewById(R.id.et_account_last_name);
        TextView emailText = view.findViewById(R.id.text_account_email);
        mobileInput = view.findViewById(R.id.et_account_mobile);
        countryText = view.findViewById(R.id.et_account_country);
        countryList = view.findViewById(R.id.recycler_account_country);
        birthDateText = view.findViewById(R.id.text_account_birthday);
        saveButton = view.findViewById(R.id.btn_account_save);
        progressBar = view.findViewById(R.id.progress_account);

        user = MyApplication.getInstance().getHelper().getUserData();
        // Without a stored profile or token there is nothing to edit or authorize, so the host is
        // finished and the bare view is returned with no listeners attached and no request
        // started.
        if (user == null || TextUtils.isEmpty(user.token)) {
            activity.finish();
            return view;
        }
        firstNameInput.setText(user.firstName);
        lastNameInput.setText(user.lastName);
        emailText.setText(user.email);
        mobileInput.setText(user.mobile);
        country = user.country == null ? "" : user.country;
        countryCode = user.countryCode == null ? "" : user.countryCode;
        birthday = user.birthday == null ? "" : user.birthday;
        countryText.setText(country);
        birthDateText.setText(birthday);

        countryText.addTextChangedListener(new CountrySearchWatcher(this));
        countryText.setOnClickListener(this);
        birthDateText.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The country list is requested again on every view creation.
        new HttpRequestTask(activity, 11011, "https://admin.streamvendor.example/analytics/index.php/endpoint/auth/english_countries?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", countriesCallback).execute();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_account_country) {
            // Clicking the country field only makes the list visible.
            countryList.setVisibility(View.VISIBLE);
        } else if (id == R.id.text_account_birthday) {
            Calendar calendar = Calendar.getInstance();
            // birthday is read as year-month-day. The month is 1-based in the string but 0-based
            // in Calendar, hence the -1; for example 1990-05-17 sets year 1990, month 4, day 17.
            // Any other shape leaves the picker on today's date.
            String[] parts = birthday.split("-");
            if (parts.length == 3) {
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            }
            new DatePickerDialog(activity, new BirthDateSetListener(this), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.btn_account_save) {
            // Only the first name is required; the other inputs may be empty when sent.
            if (firstNameInput.getText().toString().trim().isEmpty()) {
                firstNameInput.setError(activity.getString(R.string.str_fill_the_field));
            } else {
                new HttpRequestTask(activity, 11111, "https://admin.backend.example/analytics/index.php/endpoint/auth/update_profile?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", updateCallback).execute();
            }
        }
    }
}
