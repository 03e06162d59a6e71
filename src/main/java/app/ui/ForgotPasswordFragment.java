/*
 * Lets a user request a login code by email. onClick validates the address and starts an
 * HttpRequestTask with forgotCallback. Its onStart swaps the send button for a spinner, locks the
 * field and captures the trimmed email; getBody posts that email as a multipart form, and
 * onResponse records either an error string or a code. Without an error, onSuccess restarts
 * MainActivity carrying the code and email; an error or request failure restores the form and
 * shows a toast.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.EditTextWithImage;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener{
    public MainActivity activity;

    /**
     * Custom input whose inner editField holds the text read by onClick and onStart.
     */
    public EditTextWithImage emailField;
    public TextView pageNameView;
    public TextView sendButton;
    public ProgressBar progressBar;
    public FrameLayout adContainer;

    public PageTopView pageTopView;


    public ForgotPasswordFragment(){
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        emailField = view.findViewById(R.id.et_view_email);
        sendButton = view.findViewById(R.id.btn_send);
        progressBar = view.findViewById(R.id.progressBar);
        pageNameView = view.findViewById(R.id.page_name);
        adContainer = view.findViewById(R.id.ad_view);
        pageTopView =  view.findViewById(R.id.page_top_view);
        PageBottomView pageBottomView =  view.findViewById(R.id.page_bottom_view);

        UiHelper.underlineText(sendButton);
        UiHelper.underlineText(pageNameView);

        emailField.setHintAndLabel("name@example.com",activity.getString(R.string.str_email));

        sendButton.setOnClickListener(this);

        pageTopView.backButton.setVisibility(View.GONE);
        pageTopView.profileButton.setVisibility(View.GONE);
        pageTopView.logoImage.setVisibility(View.VISIBLE);
        pageTopView.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses activity to look up strings.
        this.activity = (MainActivity) getActivity();
        if ( getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }



    /**
     * Fields carry state between steps: email is captured in onStart for getBody, while
     * errorMessage and code are set in onResponse for onSuccess.
     */
    public HttpRequestTask.RequestCallback forgotCallback = new HttpRequestTask.RequestCallback() {
        // Null means success; onStart resets it so an earlier failure does not block a retry.
        public String errorMessage = null;
        public String code = null;
        public String email = "";

        @Override
        public void onStart() {
            errorMessage = null;
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
            emailField.setEnabled(false);

            // Captured after onClick has validated the field, so getBody sends this same trimmed
            // value.
            email = emailField.editField.getText().toString().trim();

            boolean isEnglish = MyApplication.getInstance().getHelper().getShowLanguage().equals("EN");


        }

        @Override
        public void onResponse(String response) {
            try{
                JSONObject jsonObject = new JSONObject(response);
                // An error key takes precedence over code; if neither is present, errorMessage
                // stays null and onSuccess goes ahead with a null code.
                if(jsonObject.has("error")){
                    errorMessage = jsonObject.getString("error");
                }else if(jsonObject.has("code")){
                    code = jsonObject.getString("code");
                }
            }catch(JSONException ex){
                ex.printStackTrace();
                // String.valueOf turns a null message into the text null, so errorMessage is never
                // null here and onSuccess takes the failure branch.
                errorMessage = String.valueOf(ex.getMessage());
            }
        }


        @Override
        public void onSuccess() {
            if(errorMessage == null){
                // Restarts MainActivity with the code as media_id, the email as season_id and
                // req_frag 23, then finishes the current activity.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("media_id", code);
                intent.putExtra("season_id", email);
                intent.putExtra("req_frag",  23);
                activity.startActivity(intent);
                activity.finish();
                Toast.makeText(activity, activity.getString(R.string.login_code_sent), Toast.LENGTH_LONG).show();
            }else {
                // Unsuccessful
                sendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                sendButton.requestFocus();
                emailField.setEnabled(true);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        // A request failure restores the same form state as the unsuccessful branch of onSuccess.
        @Override
        public void onError(String error) {
            sendButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            sendButton.requestFocus();
            emailField.setEnabled(true);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Copies into a HashMap because singletonMap is immutable and the return type needs a
            // HashMap.
            HashMap<String, String> params = new HashMap<>(Collections.singletonMap("Accept", "application/json"));

            return params;
        }

        @Override
        public RequestBody getBody() {
            // Sends the email captured in onStart; before onStart runs, the value is the empty
            // string.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("email", email);
            return builder.build();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_send) {
            boolean isValid = true;
            String email = emailField.editField.getText().toString().trim();
            // Fails on empty input or text that does not match Android's email pattern; the error
            // appears on the field and no request starts.
            if(email.length() <=0 || !Patterns.EMAIL_ADDRESS.matcher(emailField.editField.getText().toString()).matches()){
                emailField.editField.setError(activity.getString(R.string.login_enter_valid_email));
                isValid = false;
            }

            if(isValid) {
                Bundle stats = new Bundle();
                String url = "https://api.example/analytics/index.php/apps/send_forget_password_code?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID";
                // A new task is created for each valid tap; once onStart hides the button, it
                // cannot be tapped again until a result restores it.
                new HttpRequestTask(activity, 11111, url, forgotCallback).execute();
            }
        }
    }
}
