/*
 * Contact form on top of FormFragment with name, email, optional phone with a code picked from a
 * country list, an inquiry category, a contact-by choice and a message. On view creation it wires
 * click listeners, builds a "terms | privacy" line with two clickable spans, and fetches
 * countries. Sending goes through formCallback, which hides the send button, posts the form and,
 * on success, shows a toast and finishes the activity. showPopupList serves both pickers: a
 * Country item sets the phone code, any other item sets the category.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.dialog.HttpRequestTask;
import app.home.PopupAdapter;
import app.model.Country;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ContactUsFragment extends FormFragment {
    public static final int INITIAL_POSITION = 0;
    public EditText nameInput;
    public EditText emailInput;
    public EditText mobileInput;
    public EditText messageInput;
    public View mobileLayout;
    public TextView phoneCodeText;
    public TextView categoryText;
    public TextView sendButton;
    public ProgressBar progressBar;
    public PopupWindow popupWindow;
    public AsyncTask submitTask;
    /**
     * Replaced as a whole only after a complete parse, so a malformed response keeps the previous
     * list.
     */
    public final ArrayList<Country> countries = new ArrayList<>();

    /**
     * error is per-request state, cleared in onStart so an earlier failure does not affect the
     * next send.
     */
    public HttpRequestTask.RequestCallback formCallback = new HttpRequestTask.RequestCallback() {
        String error;

        @Override
        public void onStart() {
            error = null;
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
        }

        @Override
        public RequestBody getBody() {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("name", nameInput.getText().toString().trim())
                    .addFormDataPart("email", emailInput.getText().toString().trim())
                    .addFormDataPart("phone_code", phoneCodeText.getText().toString())
                    .addFormDataPart("phone", mobileInput.getText().toString().trim())
                    .addFormDataPart("query_type", categoryText.getText().toString())
                    .addFormDataPart("contact_by", isDismissing ? "email" : isFirstLayout ? "mobile" : "")
                    .addFormDataPart("message", messageInput.getText().toString().trim()).build();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                // Success is judged only by the presence of a success key. Without it, the error
                // text is message, then error, then an empty string.
                if (!obj.has("success")) {
                    error = obj.optString("message", obj.optString("error"));
                }
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }

        @Override
        public void onSuccess() {
            // A null error means the response had success. The send button is left hidden because
            // the activity is finished right after.
            if (error != null) {
                onError(error);
                return;
            }
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.str_updated_successfully), Toast.LENGTH_LONG).show();
            activity.finish();
        }

        @Override
        public void onError(String msg) {
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    };

    public HttpRequestTask.RequestCallback countriesCallback = new HttpRequestTask.RequestCallback() {
        String error;

        @Override
        public void onStart() {
            error = null;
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
                // Parses into a temporary list and swaps it in only after the loop, so a failure
                // mid-array leaves countries unchanged.
                JSONArray list = new JSONObject(response).getJSONArray("data");
                ArrayList<Country> loaded = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    Country country = new Country();
                    country.name = list.getJSONObject(i).optString("name");
                    // The response's code goes to flagCode and phone_code goes to code, which is
                    // the value the phone picker displays.
                    country.flagCode = list.getJSONObject(i).optString("code");
                    country.code = list.getJSONObject(i).optString("phone_code");
                    loaded.add(country);
                }
                countries.clear();
                countries.addAll(loaded);
            } catch (JSONException e) {
                e.printStackTrace();
                error = e.getMessage();
            }
        }

        @Override
        public void onSuccess() {
            if (error != null) {
                // Only parse errors reach the user here, as a toast.
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the callbacks and pickers; the cast requires the host to be a MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        nameInput = view.findViewById(R.id.et_contact_name);
        emailInput = view.findViewById(R.id.et_contact_email);
        mobileLayout = view.findViewById(R.id.ll_contact_phone_code);
        phoneCodeText = view.findViewById(R.id.text_contact_phone_code);
        mobileInput = view.findViewById(R.id.et_contact_mobile);
        categoryText = view.findViewById(R.id.text_contact_category);
        messageInput = view.findViewById(R.id.et_contact_message);
        // emailTypeLayout and mobileTypeLayout are fields declared by FormFragment.
        emailTypeLayout = view.findViewById(R.id.btn_contact_by_email);
        mobileTypeLayout = view.findViewById(R.id.btn_contact_by_mobile);
        sendButton = view.findViewById(R.id.btn_contact_send);
        progressBar = view.findViewById(R.id.progress_contact);
        TextView termsText = view.findViewById(R.id.text_contact_terms);

        // Defaults the category to the inquiry string, so query_type has a value before any pick.
        categoryText.setText(activity.getString(R.string.str_inquiry));
        categoryText.setOnClickListener(new InquiryClickListener(this));
        mobileLayout.setOnClickListener(new PopupClickListener(this));
        emailTypeLayout.setOnClickListener(new ToggleClickListener(this));
        mobileTypeLayout.setOnClickListener(new FilterToggleListener(this));
        sendButton.setOnClickListener(new ContactSendClickListener(this));

        String terms = activity.getString(R.string.menu_terms_condition);
        String privacy = activity.getString(R.string.menu_privacy_policy);
        SpannableString links = new SpannableString(terms + " | " + privacy);
        // The terms span covers [0, terms.length()). The separator " | " is three characters, so
        // the privacy span starts at terms.length()+3. Example: "Terms" (5) and "Privacy" (7) give
        // spans [0,5) and [8,15).
        links.setSpan(new ContactUsTermsSpan(this), 0, terms.length(), 0);
        links.setSpan(new ContactUsPrivacySpan(this), terms.length() + 3, links.length(), 0);
        termsText.setText(links);
        // LinkMovementMethod is what lets the spans receive clicks.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        new HttpRequestTask(activity, 11011, "https://admin.streamvendor.example/analytics/index.php/endpoint/auth/english_countries?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", countriesCallback).execute();
        return view;
    }

    public ArrayList loadCountries() {
        // Returns a copy, so callers cannot change the shared list.
        return new ArrayList<>(countries);
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once. Email
     * must match Patterns.EMAIL_ADDRESS, and mobile is required only while isFirstLayout is set.
     */
    public boolean validateForm() {
        boolean valid = true;
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError(activity.getString(R.string.str_fill_the_field));
            valid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            emailInput.setError(activity.getString(R.string.login_enter_valid_email));
            valid = false;
        }
        if (isFirstLayout && mobileInput.getText().toString().trim().isEmpty()) {
            mobileInput.setError(activity.getString(R.string.str_fill_the_field));
            valid = false;
        }
        if (messageInput.getText().toString().trim().isEmpty()) {
            messageInput.setError(activity.getString(R.string.str_fill_the_field));
            valid = false;
        }
        return valid;
    }

    public void showPopupList(final View anchor, final List items) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets a copy of items for display, while a click index is looked up in the
        // original items list.
        recyclerView.setAdapter(new PopupAdapter(activity, new ArrayList(items), new PopupAdapter.PopupClickListener() {
            @Override
            public void onItemClick(int i) {
                Object item = items.get(i);
                if (item instanceof Country) {
                    phoneCodeText.setText(((Country) item).code);
                } else if (!TextUtils.isEmpty(String.valueOf(item))) {
                    categoryText.setText(String.valueOf(item));
                }
                // Reads the popupWindow field at click time, which holds the popup created by the
                // latest call.
                popupWindow.dismiss();
            }
        }));
        // Each call replaces popupWindow; the width matches the anchor's current width.
        popupWindow = new PopupWindow(popupView, anchor.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
}
