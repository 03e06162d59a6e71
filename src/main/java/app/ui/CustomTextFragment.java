/*
 * Shows one text page, chosen by the pageType argument, from a single footer-info request that
 * returns all three texts. onCreate stores the activity and pageType, and onCreateView inflates
 * the views and starts an HttpRequestTask with contentCallback. That callback's onStart shows the
 * spinner, onResponse parses the JSON into about, terms and privacy strings, and onSuccess renders
 * the one matching pageType as HTML. onPause unregisters the bottom bar and cancels the load if it
 * is still running.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import app.dialog.HttpRequestTask;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTextFragment extends Fragment{
    public MainActivity activity;

    /**
     * Menu label passed as param1; onSuccess compares it with the terms, privacy and about labels
     * to pick which text to show.
     */
    public String pageType = null;

    public LinearLayout parentLayout;
    public ProgressBar progressBar;
    public TextView infoText;


    public PageTopView topBar;

    public PageBottomView bottomBar;

    /**
     * Kept so onPause can cancel a request that is still in flight.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;

    public CustomTextFragment(){
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom_text, container, false);

        parentLayout = view.findViewById(R.id.ll_parent);
        infoText = view.findViewById(R.id.text_info);
        TextView labelTextView = view.findViewById(R.id.text_label);
        progressBar = view.findViewById(R.id.progressBar);
        topBar =  view.findViewById(R.id.page_top_view);
        bottomBar =  view.findViewById(R.id.page_bottom_view);

        // Lets links inside the rendered HTML be tapped.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        topBar.backButton.setVisibility(View.GONE);
        topBar.profileButton.setVisibility(View.GONE);
        topBar.profileButton.setSelected(true);
        topBar.profileButton.setSelected(true);
        topBar.logoImage.setVisibility(View.VISIBLE);

        String url = "https://api.example/analytics/index.php/api/getFooterInfo";
        // activity was set in onCreate, which the fragment lifecycle runs before onCreateView.
        HttpRequestTask task = new HttpRequestTask(activity, 11011, url, contentCallback);
        loadTask = task.execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        this.activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            this.pageType = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    /**
     * The three strings are filled by onResponse and read by onSuccess, so onResponse must run
     * first for any text to appear.
     */
    public HttpRequestTask.RequestCallback contentCallback = new HttpRequestTask.RequestCallback() {

        // Default to empty so a missing key renders blank text rather than failing.
        public String aboutText = "";
        public String termsText = "";
        public String privacyText = "";
        // Set when the reply is not valid JSON; onStart clears it so each request starts fresh.
        private boolean parseFailed = false;

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            parseFailed = false;
            // Content stays hidden until onSuccess shows it again.
            parentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response) {
            try{
                JSONObject jsonObject = new JSONObject(response);
                // Each key is optional and an absent one keeps its earlier value; for example, a
                // reply with only about_us leaves termsText empty.
                if(jsonObject.has("data")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject.has("about_us")) {
                        aboutText = dataObject.getString("about_us");
                    }
                    if (dataObject.has("terms_text")) {
                        termsText = dataObject.getString("terms_text");
                    }
                    if (dataObject.has("privacy_text")) {
                        privacyText = dataObject.getString("privacy_text");
                    }
                }
            }catch(JSONException ex){
                ex.printStackTrace();
                parseFailed = true;
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> params = null;

            return params;
        }

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);

            // A parse failure shows a fixed message instead of any older text.
            if(parseFailed) {
                infoText.setText("Unable to load content. Please try again later.");
                return;
            }

            // If pageType matches none of the three labels, infoText keeps whatever the layout
            // gave it.
            if(pageType.equals(activity.getString(R.string.menu_terms_condition))) {
                infoText.setText(Html.fromHtml(termsText));
            }else  if(pageType.equals(activity.getString(R.string.menu_privacy_policy))) {
                infoText.setText(Html.fromHtml(privacyText));
            }
            else  if(pageType.equals(activity.getString(R.string.menu_about_us))) {
                infoText.setText(Html.fromHtml(aboutText));
            }
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public RequestBody getBody() {
            return null;
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // bottomBar is null if onCreateView never ran.
        if(bottomBar != null) {
            bottomBar.refreshPlayback();
        }
    }

    @Override
    public void onPause() {
        if(bottomBar != null) {
            bottomBar.unregisterActions();
        }
        // Only a RUNNING task is cancelled; a pending or finished one is left alone.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
        }
        super.onPause();
    }


}
