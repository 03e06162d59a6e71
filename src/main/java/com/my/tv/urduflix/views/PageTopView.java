/*
 * Builds the app's top bar from an inflated layout and sends each click either to MainActivity
 * navigation or to a channel-switch popup. Navigation works by starting MainActivity with a
 * "req_frag" page number and extras, while the language toggle stores the new choice, applies the
 * locale and restarts the whole task. The channel popup is inflated on each tap, then filled by
 * one shared request callback, which shows a spinner, keeps the parsed channels and binds them to
 * a list. Choosing a channel reopens MainActivity on page 1 for that channel and finishes the
 * current activity.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;

import app.home.ChannelAdapter;

import app.dialog.UiHelper;
import app.dialog.UserPreferences;
import app.dialog.HttpRequestTask;

import app.model.Channel;
import app.model.ContentItem;

import app.content.JsonParser;

public class PageTopView extends RelativeLayout implements View.OnClickListener {

    //Window
    public PopupWindow channelPopup;
    //Views
    public ImageView searchButton, backButton, profileButton, logoImage;
    public RelativeLayout channelButton;
    public FrameLayout parentLayout;
    public ProgressBar loadingBar;
    public RecyclerView channelList;
    public TextView languageText;
    public TextView topTitle, topSubtitle;
    public View topDivider;
    //App
    public MainActivity activity;
    //Tasks
    public AsyncTask<Void, Integer, Integer> channelTask;

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hosting context must be a MainActivity, or this cast throws ClassCastException; the
        // click handlers rely on its fields and navigation.
        activity = (MainActivity) context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with attachToRoot false and added only after every view is looked up and wired,
        // so the layout root becomes one child of this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_view, this, false);
        searchButton = root.findViewById(R.id.btn_search);
        backButton = root.findViewById(R.id.btn_back);
        channelButton = root.findViewById(R.id.rl_change_channel);
        parentLayout = root.findViewById(R.id.fl_parent);
        profileButton = root.findViewById(R.id.btn_profile);
        logoImage = root.findViewById(R.id.image_logo);
        languageText = root.findViewById(R.id.languageChange);
        topTitle = root.findViewById(R.id.text_top_title);
        topSubtitle = root.findViewById(R.id.text_top_subtitle);
        topDivider = root.findViewById(R.id.view_top_divider);

        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        channelButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        languageText.setOnClickListener(this);
        // The label names the other language: a stored "عربي" shows "EN", and any other value
        // shows "عربي".
        languageText.setText(MyApplication.getInstance().getHelper().getShowLanguage().equals("عربي") ? "EN" : "عربي");

        addView(root);
    }

    @Override
    public final void onClick(View view) {
        //Fragment to open in MainActivity, -1 for none
        int fragment = -1;
        // Only the profile case puts anything in this bundle; it is merged into the navigation
        // intent after the switch.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_change_channel:
                PageTopView.this.performChannelPopupClick();
                return;
            case R.id.btn_search:
                //Search page
                fragment = 8;
                break;
            case R.id.btn_back:
                activity.onBackPressed();
                return;
            case R.id.image_logo:
                //Home page
                fragment = 4;
                break;
            case R.id.btn_profile:
                // No stored user data means no signed-in user, so the login page opens with
                // click_to set to "login".
                if (MyApplication.getInstance().getHelper().getUserData() == null) {
                    bundle.putString("click_to", "login");
                    //Login page
                    fragment = 19;
                } else {
                    //Already on the account page
                    if (activity.requestedFragment == 18) {
                        return;
                    } else {
                        bundle.putString("click_to", "my-account");
                        //Account page
                        fragment = 18;
                    }
                }
                break;
            case R.id.languageChange:
                UserPreferences userPreferences = MyApplication.getInstance().getHelper();
                String language = "عربي";
                // Toggles the setting: a stored "عربي" becomes "EN", and any other value,
                // including "EN", becomes "عربي".
                if (MyApplication.getInstance().getHelper().getShowLanguage().equals("عربي")) {
                    language = "EN";
                }
                // Committed before the locale call and the restart, so the recreated activity
                // starts from the new setting.
                userPreferences.editor.putString("key_show_language_selection", language);
                userPreferences.editor.commit();
                languageText.setText(language);

                UiHelper.setAppLocale(activity);

                // Restarts MainActivity with the current media, season, page and data type, so the
                // same screen can be rebuilt under the new locale.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("media_id", activity.mediaId);
                intent.putExtra("season_id", activity.seasonId);
                intent.putExtra("req_frag", activity.requestedFragment);
                intent.putExtra("data_type", activity.dataType);
                intent.putExtra("from_notification", true);
                activity.startActivity(intent);
                // finishAffinity closes this activity and the ones below it in its task, leaving
                // the new instance.
                activity.finishAffinity();
                return;
            default:
                return;
        }

        // Only cases that break reach this point, and each of them has set a page number.
        if (fragment != -1) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.putExtra("req_frag", fragment);
            mainIntent.putExtras(bundle);
            activity.startActivity(mainIntent);
        }
    }

    private void performChannelPopupClick() {
        FrameLayout parentLayout = this.parentLayout;
        // An earlier popup is dismissed first, so repeated taps leave a single popup on screen.
        if (channelPopup != null) {
            channelPopup.dismiss();
        }
        // Inflated with a null parent, so the root's layout params are not applied; the
        // PopupWindow size below sets the dimensions instead.
        LayoutInflater channelInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = channelInflater.inflate(R.layout.layout_popup_switch_channel, null);
        channelList = layout.findViewById(R.id.recycler_channel_list);
        loadingBar = layout.findViewById(R.id.progressBar);

        //Create popup as wide as the top bar
        channelPopup = new PopupWindow(layout, parentLayout.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);

        // A request from an earlier tap that is still running is cancelled, since both tasks would
        // report to the one shared channelListener and its single channels field.
        if (channelTask != null && channelTask.getStatus() == AsyncTask.Status.RUNNING) {
            channelTask.cancel(true);
        }

        // Starts the channel request with code 11011 and the shared callback; execute runs it as
        // an AsyncTask.
        channelTask = new HttpRequestTask(activity, 11011,
                "https://admin.ott-platform.example/analytics/index.php/plus/live_channels?key=YOUR_API_KEY&app_id=0&user_id=190&mixed=true&info=true&need_playback=yes&app_id=0",
                channelListener).execute();

        //Show below the top bar
        if (channelPopup != null) {
            int y = parentLayout.getHeight();
            // Anchored under the lower-left corner of parentLayout with zero offsets.
            channelPopup.showAsDropDown(parentLayout, 0, 0);
        }
    }

    /**
     * One callback serves every channel request: onStart shows the spinner, onResponse keeps the
     * parsed list, and onSuccess or onError hides the spinner again.
     */
    public HttpRequestTask.RequestCallback channelListener = new HttpRequestTask.RequestCallback() {
        // Written by onResponse and read by onSuccess; null until a response has been parsed.
        private ArrayList channels;

        @Override
        public void onStart() {
            loadingBar.setVisibility(VISIBLE);
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onResponse(String body) {
            channels = JsonParser.parseChannels(body);
        }

        @Override
        public void onError(String msg) {
            // On failure the list is left unchanged and the message is shown as a long toast.
            loadingBar.setVisibility(GONE);
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            loadingBar.setVisibility(GONE);
            // The adapter receives whatever list onResponse last stored.
            ChannelAdapter channelAdapter = new ChannelAdapter(activity, channels, new ChannelAdapter.ChannelListener() {
                @Override
                public void onChannelSelected(int requested, ContentItem item) {
                    // Items are cast to Channel, so the adapter must hand back only Channel items
                    // or this throws ClassCastException.
                    Channel channel = (Channel) item;
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("media_id", channel.id);
                    // Opens page 1 for the chosen channel's id, dismissing the popup before the
                    // start and finishing this activity after it.
                    intent.putExtra("req_frag", 1);
                    if (channelPopup != null) {
                        channelPopup.dismiss();
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            // A vertical, non-reversed layout manager and a new adapter are set on every
            // successful response.
            channelList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            channelList.setAdapter(channelAdapter);
        }
    };
}
