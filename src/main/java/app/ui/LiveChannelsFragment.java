/*
 * Shows the live entry screen with one TV tile and one radio tile, filled from the live channels
 * endpoint. loadChannels starts an HttpRequestTask whose callback parses the response into
 * channels in onResponse. In onSuccess it then fills whichever tile matches each channel's radio
 * flag. The task is cancelled on pause and restarted on resume if it was cancelled. On tablets
 * both tiles are moved between the portrait and landscape containers whenever the orientation
 * changes, and tapping a tile hands off to PlaySongClickListener or OpenTvChannelsClickListener.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.HttpRequestTask;
import app.model.Channel;
import com.bumptech.glide.Glide;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.SongService;
import com.my.tv.urduflix.views.ErrorView;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveChannelsFragment extends Fragment {
    public static final int NO_POSITION = 0;

    public MainActivity activity;
    public PageBottomView pageBottomView;
    public ProgressBar progressBar;
    public String mediaType;
    public LinearLayout contentLayout;
    public ErrorView errorView;
    public ImageView tvImage;
    public TextView tvName;
    public ImageView radioImage;
    public TextView radioName;
    public LinearLayout tvLayout;
    public LinearLayout radioLayout;
    public ViewGroup portraitLayout;
    public ViewGroup tvPortraitLayout;
    public ViewGroup radioPortraitLayout;
    public ViewGroup landscapeLayout;
    public ViewGroup tvLandscapeLayout;
    public ViewGroup radioLandscapeLayout;
    /**
     * Holds the most recent channel request. It is kept so a running request can be cancelled
     * before a new one starts, and so onResume can tell whether onPause cancelled it.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;
    /**
     * onSuccess reads the list that onResponse stored, so the response must be parsed before the
     * success step for the tiles to fill.
     */
    public HttpRequestTask.RequestCallback loadCallback = new HttpRequestTask.RequestCallback() {
        // Raw list of Channel objects. It is null until a response is parsed, and while it is null
        // onSuccess skips filling the tiles.
        public ArrayList channels;

        @Override
        public final void onStart() {
            // Loading state shows the spinner and hides both the content and the error view.
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }

        @Override
        public final void onSuccess() {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // Each channel overwrites its tile, so with several radio or TV channels the last one
            // of each kind is what shows. Tiles are only ever made visible here, never hidden.
            if (channels != null) {
                int count = channels.size();
                for (int index = 0; index < channels.size(); ++index) {
                    Channel channel = (Channel) channels.get(index);
                    // The radio flag is compared as text against "1". Any other value, "0"
                    // included, sends the channel to the TV tile.
                    if (channel.isRadio.equalsIgnoreCase("1")) {
                        radioLayout.setVisibility(View.VISIBLE);
                        if (MyApplication.getInstance().getHelper().getShowLanguage().equals("عربي")) {
                            radioName.setText(channel.titleAr);
                        } else {
                            radioName.setText(channel.titleEn);
                        }
                        // A relative path such as logo.png gains the fixed https prefix. An
                        // address that has no "https" but starts with http: gets its scheme
                        // replaced by https:.
                        String logoUrl = channel.thumbnail;
                        if (logoUrl != null && !logoUrl.contains("http")) {
                            logoUrl = "https://cdn.video-platform.example/analytics/" + logoUrl;
                        }
                        if (logoUrl != null && !logoUrl.contains("https") && logoUrl.contains("http")) {
                            logoUrl = logoUrl.replaceFirst("^http:", "https:");
                        }
                        // Glide loads the logo asynchronously into the radio image, using the
                        // options returned by AppUtils.createLoadingDialog.
                        Glide.with(activity).load(logoUrl).apply(AppUtils.createLoadingDialog()).into(radioImage);
                    } else {
                        // Same name and logo handling as the radio branch, aimed at the TV tile.
                        tvLayout.setVisibility(View.VISIBLE);
                        if (MyApplication.getInstance().getHelper().getShowLanguage().equals("عربي")) {
                            tvName.setText(channel.titleAr);
                        } else {
                            tvName.setText(channel.titleEn);
                        }
                        String logoUrl = channel.thumbnail;
                        if (logoUrl != null && !logoUrl.contains("http")) {
                            logoUrl = "https://cdn.video-platform.example/analytics/" + logoUrl;
                        }
                        if (logoUrl != null && !logoUrl.contains("https") && logoUrl.contains("http")) {
                            logoUrl = logoUrl.replaceFirst("^http:", "https:");
                        }
                        Glide.with(activity).load(logoUrl).apply(AppUtils.createLoadingDialog()).into(tvImage);
                    }
                }
            }
            // When the fragment was opened with param2 equal to "1", ignoring case, the song
            // service is started once the channels have loaded.
            String type = mediaType;
            boolean fromNotif = activity.fromNotification;
            if (!TextUtils.isEmpty(type) && mediaType.equalsIgnoreCase("1")) {
                Intent intent = new Intent(activity, SongService.class);
                activity.startService(intent);
            }
        }

        @Override
        public final void onError(String s) {
            // Error state hides the spinner and shows the message in the error view. Retry calls
            // loadChannels, which cancels any running request first.
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            errorView.message.setText(s);
            errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int position = NO_POSITION;
                    loadChannels();
                }
            });
        }

        @Override
        public final void onResponse(String s) {
            // Every response replaces the previous list, so onSuccess always sees the latest
            // parse.
            channels = JsonParser.parseChannels(s);
        }

        @Override
        public final HashMap<String, String> getHeaders() {
            // No headers or body are supplied for this request.
            return null;
        }

        @Override
        public final okhttp3.RequestBody getBody() {
            return null;
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        // A request still running when the fragment pauses is cancelled with interruption.
        // onResume then sees isCancelled and starts a new one.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts only when the last request was cancelled. A request that finished normally is
        // not fetched again on resume.
        if (loadTask != null && loadTask.isCancelled()) {
            loadChannels();
        }
        // The bottom bar is refreshed and its live button re-selected on every resume.
        if (pageBottomView != null) {
            pageBottomView.refreshPlayback();
            PageBottomView pageButtons = pageBottomView;
            pageButtons.setSelected(pageButtons.liveButton);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Android calls this only when the activity handles configuration changes itself instead
        // of being recreated, so the tiles must be moved here.
        updateLayoutForOrientation(config);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = (MainActivity) getActivity();
        // mediaType comes from the param2 argument. Without arguments it stays null, and the song
        // service is then never started.
        if (getArguments() != null) {
            String showSchedule = getArguments().getString("show_schedule");
            mediaType = getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_channels, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        PageTopView pageTop = (PageTopView) view.findViewById(R.id.page_top_view);
        pageBottomView = (PageBottomView) view.findViewById(R.id.page_bottom_view);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        tvImage = (ImageView) view.findViewById(R.id.image_tv);
        tvName = (TextView) view.findViewById(R.id.text_tv);
        radioImage = (ImageView) view.findViewById(R.id.image_radio);
        radioName = (TextView) view.findViewById(R.id.text_radio);
        tvLayout = (LinearLayout) view.findViewById(R.id.ll_tv);
        radioLayout = (LinearLayout) view.findViewById(R.id.ll_radio);
        portraitLayout = (ViewGroup) view.findViewById(R.id.ll_portrait);
        tvPortraitLayout = (ViewGroup) view.findViewById(R.id.ll_tv_portrait);
        radioPortraitLayout = (ViewGroup) view.findViewById(R.id.ll_radio_portrait);
        landscapeLayout = (ViewGroup) view.findViewById(R.id.ll_landscape);
        tvLandscapeLayout = (ViewGroup) view.findViewById(R.id.ll_tv_landscape);
        radioLandscapeLayout = (ViewGroup) view.findViewById(R.id.ll_radio_landscape);

        // On phones both images take the screen width minus 20 dp at a 16:9 ratio. For example, a
        // 1080 px screen at 3 px per dp gives a width of 1020 and a height of 1020*1080/1920 = 573
        // after integer division.
        if (!AppUtils.isTablet(activity)) {
            int itemWidth = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(20);
            int itemHeight = (itemWidth * 1080) / 1920;
            radioImage.getLayoutParams().height = itemHeight;
            radioImage.getLayoutParams().width = itemWidth;
            tvImage.getLayoutParams().height = itemHeight;
            tvImage.getLayoutParams().width = itemWidth;
        }
        radioLayout.setOnClickListener(new PlaySongClickListener(this));
        tvLayout.setOnClickListener(new OpenTvChannelsClickListener(this));

        // Places the tiles for the current orientation (this does nothing on phones), marks the
        // live button selected, and then starts the first load.
        updateLayoutForOrientation(activity.getResources().getConfiguration());
        PageBottomView pageButtons = pageBottomView;
        pageButtons.setSelected(pageButtons.liveButton);
        loadChannels();
        return view;
    }

    public final void loadChannels() {
        // Only one request is kept. A running one is cancelled before the field is replaced by the
        // new task.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new HttpRequestTask(activity, 11011,
                "https://admin.video-platform.example/analytics/index.php/plus/live_channels?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&mplayer=true&is_radio=all&mixed=true&info=true&need_playback=yes&need_labels=yes&app_id=0",
                loadCallback).execute();
    }

    public final void updateLayoutForOrientation(Configuration config) {
        // Phones keep the single layout set up in onCreateView; only tablets move tiles between
        // containers.
        if (AppUtils.isTablet(activity)) {
            // Configuration orientation 2 is landscape; any other value takes the portrait branch.
            if (config.orientation == 2) {
                landscapeLayout.setVisibility(View.VISIBLE);
                portraitLayout.setVisibility(View.GONE);
                ((ViewGroup) tvLayout.getParent()).removeView(tvLayout);
                // The tile was detached from its old parent just above, because Android refuses to
                // add a view that still has a parent. The radio tile is handled the same way.
                tvLandscapeLayout.addView(tvLayout);
                ((ViewGroup) radioLayout.getParent()).removeView(radioLayout);
                radioLandscapeLayout.addView(radioLayout);
                // The width comes from the landscape dimension and the height keeps 16:9. For
                // example, 960 px wide gives 960*1080/1920 = 540 px.
                int dimension = (int) activity.getResources().getDimension(R.dimen.landscape_tv_channels_width);
                int height = (dimension * 1080) / 1920;
                radioImage.getLayoutParams().height = height;
                radioImage.getLayoutParams().width = dimension;
                tvImage.getLayoutParams().height = height;
                tvImage.getLayoutParams().width = dimension;
            } else {
                landscapeLayout.setVisibility(View.GONE);
                portraitLayout.setVisibility(View.VISIBLE);
                ((ViewGroup) tvLayout.getParent()).removeView(tvLayout);
                tvPortraitLayout.addView(tvLayout);
                ((ViewGroup) radioLayout.getParent()).removeView(radioLayout);
                radioPortraitLayout.addView(radioLayout);
                // Portrait uses its own width dimension with the same 16:9 height rule.
                int dimension = (int) activity.getResources().getDimension(R.dimen.portrait_tv_channels_width);
                int height = (dimension * 1080) / 1920;
                radioImage.getLayoutParams().height = height;
                radioImage.getLayoutParams().width = dimension;
                tvImage.getLayoutParams().height = height;
                tvImage.getLayoutParams().width = dimension;
            }
        }
    }
}
