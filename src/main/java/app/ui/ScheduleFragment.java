/*
 * Shows a channel's program schedule or its catch-up episodes in a RecyclerView, one date group at
 * a time, with a drop-down of group names for switching between them. showSchedule and showCatchup
 * reset the shared groupedItems map and layoutMode, cancel a load that is still running and start
 * an HttpRequestTask with the matching callback. Each callback hides the list while loading, fills
 * groupedItems from the response, then passes one group to showItems or shows an error view whose
 * retry button repeats the same mode. Tapping the date row builds a popup from the keys of
 * groupedItems in insertion order, and onDestroy cancels a load that is still running.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.Analytics;
import app.content.AppUtils;
import app.content.JsonParser;
import app.dialog.HttpRequestTask;
import app.dialog.MarginItemDecoration;
import app.home.PopupAdapter;
import app.home.ScheduleAdapter;
import app.model.AudioItem;
import app.model.ContentItem;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.views.ErrorView;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handler serves the date row and both tab buttons, telling them apart by view id.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreate and used as the context for adapters, layout managers and string lookups, so
     * it must be set before any load is started.
     */
    public MainActivity activity;
    /**
     * Holds only the most recent load so that a new tab switch or onDestroy can cancel it; earlier
     * tasks are no longer referenced.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ErrorView errorView;

    /**
     * Kept so that tapping the date row again dismisses the previous popup before a new one is
     * built, leaving at most one open.
     */
    public PopupWindow dateWindow;
    public RelativeLayout dateLayout;
    public TextView dateText;

    public TextView scheduleButton;
    public TextView catchupButton;

    /**
     * Maps a date label to that date's items. Each load replaces it, and both the popup and the
     * callbacks' onSuccess read it, so its key order decides which group is shown first and the
     * order of the drop-down entries.
     */
    public HashMap<String, List<ContentItem>> groupedItems;

    public static final int NO_ID = 0;

    /**
     * 1 selects a single-column list in showItems and any other value a two-column grid;
     * showSchedule sets 1 and showCatchup sets 2.
     */
    public int layoutMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycler_main);
        PageTopView topView = view.findViewById(R.id.page_top_view);
        PageBottomView bottomView = view.findViewById(R.id.page_bottom_view);
        LinearLayout llParent = view.findViewById(R.id.ll_parent);
        errorView = view.findViewById(R.id.error_view);
        dateLayout = view.findViewById(R.id.rl_date);
        dateText = view.findViewById(R.id.text_date);
        scheduleButton = view.findViewById(R.id.btn_schedule);
        catchupButton = view.findViewById(R.id.btn_catchup);

        // All three views share this fragment as their listener; onClick chooses the action by id.
        dateLayout.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        catchupButton.setOnClickListener(this);

        // Added once per view creation because item decorations accumulate; adding it again in
        // showItems would stack a new 50 margin on every load.
        recyclerView.addItemDecoration(new MarginItemDecoration(50));
        // Loads the schedule tab by default. It must come after the findViewById calls because
        // showSchedule and its callback change the buttons, progress bar and list.
        showSchedule();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the three ids above are ignored.
        int id = v.getId();
        if (id == R.id.btn_schedule) {
            showSchedule();
        } else if (id == R.id.btn_catchup) {
            showCatchup();
        } else if (id == R.id.rl_date) {
            // The null check means nothing opens while there is no map. After showSchedule or
            // showCatchup the map exists but may be empty, which gives an empty popup.
            final HashMap<String, List<ContentItem>> groups = groupedItems;
            if (groups != null) {

                // The keys are copied into a list in map order so that a row position in the popup
                // can be turned back into a date key by index.
                Set<String> groupSet = groups.keySet();
                ArrayList<String> list = new ArrayList<>();
                list.addAll(groupSet);

                // Dismissing first means repeated taps do not leave several popups stacked on
                // screen.
                if (dateWindow != null) {
                    dateWindow.dismiss();
                }

                //inflate the popup layout
                LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent ignores the layout attributes of the popup root;
                // the size comes from the PopupWindow constructor below.
                View popupView = inflater.inflate(R.layout.layout_popup, null);
                RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // The popup takes the clicked row's width, wraps its height to the list, and is
                // focusable so that it takes input focus while shown.
                dateWindow = new PopupWindow(popupView,
                        v.getWidth(),
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        true
                );
                // The adapter and the selection listener receive the same list instance, so a
                // position the adapter reports indexes the same key the user saw.
                recyclerView.setAdapter(
                        new PopupAdapter(activity, list,
                                new ScheduleDateSelectionListener(this, list)
                        )
                );

                if (dateWindow != null) {
                    // Anchors the popup directly below the date row with no x or y offset.
                    dateWindow.showAsDropDown(v, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here covers a request still running when the fragment is destroyed.
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
        // onPostExecute.
        super.onDestroy();
        // Only a RUNNING task is cancelled; a task that is PENDING or FINISHED is left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * @param fragment        Fragment whose recycler shows the items.
     * @param items           Schedule Items to be shown in recycler.
     */
    public static void showItems(ScheduleFragment fragment, final List<ContentItem> items) {
        // The progress bar is hidden in both branches, because a load always ends here or in an
        // error path.
        fragment.progressBar.setVisibility(View.GONE);
        // Both null and an empty list take the no-data branch. For example, an empty catch-up list
        // for today shows the "no data" message instead of a blank list.
        if (items != null && items.size() > 0) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.dateLayout.setVisibility(View.VISIBLE);
            // Each call builds a new adapter, so switching dates replaces the whole list rather
            // than updating it in place.
            ScheduleAdapter adapter = new ScheduleAdapter(fragment.activity, items,
                                                          new MediaSelectionListener(fragment));
            // layoutMode 1, set by showSchedule, gives one column. Any other value, such as the 2
            // from showCatchup, gives a grid of two columns.
            if (fragment.layoutMode == 1) {
                fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            } else {
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 2));
            }
            fragment.recyclerView.setAdapter(adapter);
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.VISIBLE);
            // The retry button is hidden because an empty result is not a request failure, so
            // repeating the request would not help. dateLayout keeps whatever visibility it had
            // before.
            fragment.errorView.message.setText(fragment.activity.getString(
                    R.string.str_no_data_found));
            fragment.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    public void showSchedule() {
        // The map is replaced before the request, so while this load runs the popup offers no
        // groups left over from the other tab.
        groupedItems = new LinkedHashMap<>();
        layoutMode = 1;
        // The selected state marks which tab is active. The two buttons are always set to opposite
        // states.
        scheduleButton.setSelected(true);
        catchupButton.setSelected(false);
        Analytics.initialize();
        // Cancelling the running task keeps an older request from being the one whose results
        // arrive last.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The task is stored in loadTask so that the next tab switch or onDestroy can cancel it.
        // It reports through scheduleCallback.
        loadTask = new HttpRequestTask(activity, 11011,
                                       "https://admin.mangomolo.com/analytics/index.php/plus/GetSchedule?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID&dcm_info=yes&channel_id=",
                                       scheduleCallback).execute();
    }

    public void showCatchup() {
        // Mirrors showSchedule but uses the grid layout mode, the catch-up address and
        // catchupCallback.
        groupedItems = new LinkedHashMap<>();
        layoutMode = 2;
        scheduleButton.setSelected(false);
        catchupButton.setSelected(true);
        Analytics.initialize();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The task is stored in loadTask so that it can be cancelled like a schedule load.
        loadTask = new HttpRequestTask(activity, 11011,
                                       "https://admin.mangomolo.com/analytics/index.php/nand?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID&scope=awaan&action=ChannelCatchup&channel_id=",
                                       catchupCallback).execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Inner, non-static class, so it reads and writes the enclosing fragment's views and its
     * groupedItems directly.
     */
    class ScheduleCallback implements HttpRequestTask.RequestCallback {

        @Override
        public void onStart() {
            // The list and date row are hidden while loading. showItems makes them visible again
            // when it gets items.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // Reads the map that onResponse left in groupedItems. If onResponse found no non-empty
            // arrays, the map is still empty and the else branch runs.
            if (groupedItems != null && !groupedItems.isEmpty()) {
                Set<String> groupSet = groupedItems.keySet();
                ArrayList<String> list = new ArrayList<>();
                list.addAll(groupSet);
                // The first key in insertion order is shown. For example, keys ["Mon", "Tue"] show
                // the Mon items and put "Mon" in the date label. The get cannot return an empty
                // list, because onResponse stores only non-empty groups.
                showItems(ScheduleFragment.this, groupedItems.get(String.valueOf(list.get(0))));
                dateText.setText(String.valueOf(list.get(0)));
            } else {
                // The dateLayout stays hidden from onStart, so there is no popup to open for an
                // empty result.
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                errorView.message.setText(activity.getString(
                        R.string.str_no_data_found));
                errorView.retryButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String message) {
            // Unlike the empty-result case, a failed request shows the message and a retry button.
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorView.message.setText(message);
            errorView.retryButton.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so retry always repeats the mode
            // whose request failed last.
            errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry goes through showSchedule, so it also resets groupedItems and
                    // layoutMode and cancels any running load.
                    showSchedule();
                }
            });
        }

        @Override
        public void onResponse(String response) {

            // The map is built locally and assigned to groupedItems only at the end, so it is
            // never seen half-built from the shared field.
            HashMap<String, List<ContentItem>> groupedHashMap = new LinkedHashMap<>();
            try {
                JSONObject rootJson = new JSONObject(response);
                // Each top-level key is a group name, and keys are visited in the order
                // rootJson.keys() yields them. LinkedHashMap keeps that order for the popup and
                // for the choice of the first group.
                Iterator<String> keys = rootJson.keys();
                while (keys.hasNext()) {
                    String keyValue = (String) keys.next();
                    // Keys whose values are not arrays are skipped. For example,
                    // {"Mon":[{...},{...}],"Tue":[],"note":"x"} produces only Mon with two items,
                    // because Tue is dropped below for being empty.
                    if (rootJson.has(keyValue) && rootJson.get(keyValue) instanceof JSONArray) {
                        JSONArray childArray = rootJson.getJSONArray(keyValue);

                        ArrayList<ContentItem> listOfChildren = new ArrayList<>();
                        for (int i = 0; i < childArray.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // which ends the whole parse at the catch below.
                            JSONObject jsonObject = childArray.getJSONObject(i);

                            // Each array element becomes one AudioItem. A field is copied only
                            // when its key exists, so a missing key leaves that field as AudioItem
                            // initialises it.
                            AudioItem item = new AudioItem();

                            if (jsonObject.has("id")) {
                                item.id = jsonObject.getString("id");
                            }
                            if (jsonObject.has("url")) {
                                jsonObject.getString("url");
                            }
                            if (jsonObject.has("img")) {
                                item.img = jsonObject.getString("img");
                            }
                            if (jsonObject.has("app_img")) {
                                jsonObject.getString("app_img");
                            }
                            if (jsonObject.has("img_wide")) {
                                jsonObject.getString("img_wide");
                            }
                            if (jsonObject.has("title")) {
                                jsonObject.getString("title");
                            }
                            if (jsonObject.has("title")) {
                                item.title = jsonObject.getString("title");
                            }
                            if (jsonObject.has("title_en")) {
                                item.titleEn = jsonObject.getString("title_en");
                            }
                            if (jsonObject.has("description_ar")) {
                                jsonObject.getString("description_ar");
                            }
                            if (jsonObject.has("description_en")) {
                                jsonObject.getString("description_en");
                            }
                            if (jsonObject.has("recorder_date")) {
                                jsonObject.getString("recorder_date");
                            }
                            if (jsonObject.has("meta_keywords")) {
                                jsonObject.getString("meta_keywords");
                            }
                            if (jsonObject.has("first_start")) {
                                jsonObject.getString("first_start");
                            }
                            if (jsonObject.has("start_time")) {
                                item.startTime = jsonObject.getString("start_time");
                            }
                            if (jsonObject.has("stop_time")) {
                                jsonObject.getString("stop_time");
                            }
                            if (jsonObject.has("duration")) {
                                item.duration = jsonObject.getString("duration");
                            }
                            if (jsonObject.has("islocked")) {
                                jsonObject.getString("islocked");
                            }
                            if (jsonObject.has("isPage")) {
                                jsonObject.getString("isPage");
                            }
                            if (jsonObject.has("isReady")) {
                                jsonObject.getString("isReady");
                            }
                            if (jsonObject.has("tags")) {
                                jsonObject.getString("tags");
                            }
                            if (jsonObject.has("parent_id")) {
                                jsonObject.getString("parent_id");
                            }
                            if (jsonObject.has("bitrates")) {
                                jsonObject.getString("bitrates");
                            }
                            if (jsonObject.has("smil")) {
                                jsonObject.getString("smil");
                            }
                            if (jsonObject.has("youtube_link")) {
                                jsonObject.getString("youtube_link");
                            }
                            if (jsonObject.has("youtube_views")) {
                                jsonObject.getString("youtube_views");
                            }
                            if (jsonObject.has("wowza_views")) {
                                jsonObject.getString("wowza_views");
                            }
                            if (jsonObject.has("today_views")) {
                                jsonObject.getString("today_views");
                            }
                            if (jsonObject.has("publish_time")) {
                                jsonObject.getString("publish_time");
                            }
                            if (jsonObject.has("category_id")) {
                                jsonObject.getString("category_id");
                            }
                            if (jsonObject.has("vip")) {
                                jsonObject.getString("vip");
                            }
                            if (jsonObject.has("vod")) {
                                jsonObject.getString("vod");
                            }
                            if (jsonObject.has("catchup")) {
                                jsonObject.getString("catchup");
                            }
                            if (jsonObject.has("edited")) {
                                jsonObject.getString("edited");
                            }
                            if (jsonObject.has("smartTV")) {
                                jsonObject.getString("smartTV");
                            }
                            if (jsonObject.has("publish")) {
                                jsonObject.getString("publish");
                            }
                            if (jsonObject.has("featured")) {
                                jsonObject.getString("featured");
                            }
                            if (jsonObject.has("premium")) {
                                jsonObject.getString("premium");
                            }
                            if (jsonObject.has("geo_countries")) {
                                item.geoCountries = jsonObject.getString("geo_countries");
                            }
                            if (jsonObject.has("geo_status")) {
                                item.geoStatus = jsonObject.getString("geo_status");
                            }
                            if (jsonObject.has("channel_id")) {
                                jsonObject.getString("channel_id");
                            }
                            if (jsonObject.has("order")) {
                                jsonObject.getString("order");
                            }
                            if (jsonObject.has("schedule")) {
                                jsonObject.getString("schedule");
                            }
                            if (jsonObject.has("eschedule")) {
                                jsonObject.getString("eschedule");
                            }
                            if (jsonObject.has("deleted")) {
                                jsonObject.getString("deleted");
                            }
                            if (jsonObject.has("create_time")) {
                                jsonObject.getString("create_time");
                            }
                            if (jsonObject.has("update_time")) {
                                jsonObject.getString("update_time");
                            }
                            if (jsonObject.has("user_id")) {
                                jsonObject.getString("user_id");
                            }
                            if (jsonObject.has("geo_zone")) {
                                jsonObject.getString("geo_zone");
                            }
                            if (jsonObject.has("protected")) {
                                jsonObject.getString("protected");
                            }
                            if (jsonObject.has("genre_id")) {
                                jsonObject.getString("genre_id");
                            }
                            if (jsonObject.has("autoplay")) {
                                jsonObject.getString("autoplay");
                            }
                            if (jsonObject.has("external_url")) {
                                jsonObject.getString("external_url");
                            }
                            if (jsonObject.has("meta_keywords")) {
                                jsonObject.getString("meta_keywords");
                            }
                            if (jsonObject.has("author_id")) {
                                jsonObject.getString("author_id");
                            }
                            if (jsonObject.has("production_year")) {
                                jsonObject.getString("production_year");
                            }
                            if (jsonObject.has("language")) {
                                jsonObject.getString("language");
                            }
                            if (jsonObject.has("created_by")) {
                                jsonObject.getString("created_by");
                            }
                            if (jsonObject.has("reporter_id")) {
                                jsonObject.getString("reporter_id");
                            }
                            if (jsonObject.has("shub_id")) {
                                jsonObject.getString("shub_id");
                            }
                            if (jsonObject.has("group_tags")) {
                                jsonObject.getString("group_tags");
                            }
                            if (jsonObject.has("from_featured")) {
                                jsonObject.getString("from_featured");
                            }
                            if (jsonObject.has("to_featured")) {
                                jsonObject.getString("to_featured");
                            }
                            if (jsonObject.has("featured_schedule")) {
                                jsonObject.getString("featured_schedule");
                            }
                            if (jsonObject.has("subtitles")) {
                                jsonObject.getString("subtitles");
                            }
                            if (jsonObject.has("api")) {
                                jsonObject.getString("api");
                            }
                            if (jsonObject.has("mobile_app")) {
                                jsonObject.getString("mobile_app");
                            }
                            if (jsonObject.has("mango_user_id")) {
                                jsonObject.getString("mango_user_id");
                            }
                            if (jsonObject.has("external_playback")) {
                                jsonObject.getString("external_playback");
                            }
                            if (jsonObject.has("cat_id")) {
                                jsonObject.getString("cat_id");
                            }
                            if (jsonObject.has("cat_en")) {
                                jsonObject.getString("cat_en");
                            }
                            if (jsonObject.has("cat_ar")) {
                                jsonObject.getString("cat_ar");
                            }
                            if (jsonObject.has("atv_thumbnail")) {
                                jsonObject.getString("atv_thumbnail");
                            }
                            if (jsonObject.has("position")) {
                                // getInt throws JSONException if position cannot be read as a
                                // number, which stops parsing at the catch below.
                                item.position = jsonObject.getInt("position");
                            }
                            if (jsonObject.has("cat_thumbnail")) {
                                // The category thumbnail is a fallback only. It fills img when img
                                // was never set or holds the text "null", and a real img read
                                // earlier is kept.
                                if (item.img == null || item.img.equals("null"))
                                    item.img = jsonObject.getString("cat_thumbnail");
                            }

                            //|||||| SEASON LEVEL ||||||||
                            if (jsonObject.has("bcm_season_id")) {
                                // Season fields are copied onto the same item as the episode
                                // fields below, so one item can carry show, season and episode
                                // data together.
                                item.bcmSeasonId = jsonObject.getString("bcm_season_id");
                            }
                            if (jsonObject.has("bcm_season_show_id")) {
                                item.bcmSeasonShowId = jsonObject.getString("bcm_season_show_id");
                            }
                            if (jsonObject.has("bcm_season_title_ar")) {
                                item.bcmSeasonTitleAr = jsonObject.getString("bcm_season_title_ar");
                            }
                            if (jsonObject.has("bcm_season_title_en")) {
                                jsonObject.getString("bcm_season_title_en");
                            }
                            if (jsonObject.has("bcm_season_description_ar")) {
                                jsonObject.getString("bcm_season_description_ar");
                            }
                            if (jsonObject.has("bcm_season_description_en")) {
                                jsonObject.getString("bcm_season_description_en");
                            }
                            if (jsonObject.has("bcm_season_parent_id")) {
                                jsonObject.getString("bcm_season_parent_id");
                            }
                            if (jsonObject.has("bcm_season_cover")) {
                                jsonObject.getString("bcm_season_cover");
                            }
                            if (jsonObject.has("bcm_season_thumbnail")) {
                                item.bcmSeasonThumbnail = jsonObject.getString("bcm_season_thumbnail");
                            }
                            if (jsonObject.has("bcm_season_icon")) {
                                jsonObject.getString("bcm_season_icon");
                            }
                            if (jsonObject.has("bcm_season_icon_cat")) {
                                jsonObject.getString("bcm_season_icon_cat");
                            }
                            if (jsonObject.has("bcm_season_bg")) {
                                jsonObject.getString("bcm_season_bg");
                            }

                            //|||||| EPISODE LEVEL ||||||||
                            if (jsonObject.has("episode_number")) {
                                item.episodeNumber = jsonObject.getString("episode_number");
                            }
                            if (jsonObject.has("bcm_show_title_ar")) {
                                item.bcmShowTitleAr = jsonObject.getString("bcm_show_title_ar");
                            }
                            if (jsonObject.has("episode_title")) {
                                item.episodeTitle = jsonObject.getString("episode_title");
                            }
                            if (jsonObject.has("show_genre_id")) {
                                item.showGenreId = jsonObject.getString("show_genre_id");
                            }

                            // Items are kept in the array's order, which becomes the row order in
                            // showItems.
                            listOfChildren.add(item);
                        }

                        //add the list into the hashmap
                        if (listOfChildren.size() > 0) {
                            // Only non-empty groups are stored, so every key in the map has at
                            // least one item.
                            groupedHashMap.put(keyValue, listOfChildren);
                        }
                    }
                }

            } catch (JSONException ex) {
                // The exception is printed and swallowed. Groups already put before the failing
                // element are kept, and the group being parsed is lost.
                ex.printStackTrace();
            }
            // Assigned even after a parse error, so onSuccess sees whatever groups were completed,
            // possibly none.
            groupedItems = groupedHashMap;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Returns null, so this callback supplies no extra headers.
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            // Returns null, so this callback supplies no request body.
            return null;
        }
    }

    /**
     * Builds three fixed groups (today, yesterday and the day before) instead of taking group
     * names from the response keys.
     */
    class CatchupCallback implements HttpRequestTask.RequestCallback {

        /**
         * Kept on the callback so that onSuccess can show today's list. They are overwritten by
         * each onResponse.
         */
        public ArrayList<ContentItem> todayItems;
        public ArrayList<ContentItem> yesterdayItems;
        public ArrayList<ContentItem> beforeYesterdayItems;

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // The first shown group is always today's list, even when it is empty. In that case
            // showItems shows the no-data view, although yesterday may have items in the popup.
            progressBar.setVisibility(View.GONE);
            String msg = AppUtils.NONE + ", DATA(" + todayItems.size() + ","
                    + yesterdayItems.size() + "," + beforeYesterdayItems.size() + ")";
            // The date label is set before showItems, so it reads "today" even when the no-data
            // view appears.
            dateText.setText(activity.getString(R.string.day_today));
            showItems(ScheduleFragment.this, todayItems);
        }

        @Override
        public void onError(String message) {
            // Same error display as the schedule callback, except that retry reruns the catch-up
            // request.
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.message.setText(message);
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through showCatchup resets groupedItems, sets layoutMode back to 2 and
                    // cancels any running load before retrying.
                    showCatchup();
                }
            });
        }

        @Override
        public void onResponse(String response) {
            groupedItems = new LinkedHashMap<>(); //linked map keeps the day order

            // Each day is parsed from its own key in the same response text. The three localized
            // labels then become map keys in today, yesterday, day-before order. If two labels
            // were the same string, the later put would replace the earlier entry.
            todayItems = JsonParser.parseEpisodes(response, "today_catch");
            yesterdayItems = JsonParser.parseEpisodes(response, "yesterday");
            beforeYesterdayItems = JsonParser.parseEpisodes(response, "b4yesterday");

            //save today
            groupedItems.put(activity.getString(R.string.day_today), todayItems);

            //save yesterday
            groupedItems.put(activity.getString(R.string.day_yesterday), yesterdayItems);

            //save day b4 yesterday
            groupedItems.put(activity.getString(R.string.day_before_yesterday), beforeYesterdayItems);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Returns null, so no extra headers are added for the catch-up request.
            return null;
        }

        @Override
        public okhttp3.RequestBody getBody() {
            // Returns null, so no request body is sent for the catch-up request.
            return null;
        }
    }

    /**
     * Field initializers run when the fragment is constructed, before onCreateView, so
     * showSchedule and showCatchup always find these callbacks. The same two objects are reused
     * for every request.
     */
    public CatchupCallback catchupCallback = new CatchupCallback();
    public ScheduleCallback scheduleCallback = new ScheduleCallback();
}
