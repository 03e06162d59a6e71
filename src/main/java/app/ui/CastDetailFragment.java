/*
 * Shows the programs linked to one actor as a grid. onCreate reads the "id" and "data_type"
 * arguments, and onCreateView binds the views, highlights a bottom-bar button for the data type
 * and calls loadCastItems. loadCastItems starts an HttpRequestTask that reports to the shared
 * listener. The listener's onResponse parses the body into its actor field, and onSuccess then
 * uses that field to fill the name and grid or to show the activity's error view, so onSuccess
 * depends on onResponse having stored the result first. A load that is still running is cancelled
 * before a new one starts and when the fragment pauses.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ContentAdapter;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.model.Actor;
import app.model.ContentItem;
import app.content.AppUtils;
import app.content.JsonParser;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CastDetailFragment extends Fragment {

    public PageBottomView pageBottomView;
    public PageTopView pageTopView;
    public TextView castNameView;

    public LinearLayout contentLayout;

    public MainActivity activity;

    public GridSpacingItemDecoration spacingDecoration;

    /**
     * Starts empty; if arguments exist but have no "id" key, Bundle.getString returns null and the
     * request URL then carries the text "null".
     */
    public String id = "";
    /**
     * Stays 0 when no arguments are given, and 0 matches none of the bottom-bar cases below.
     */
    public int dataType;

    public RecyclerView recyclerView;
    public ContentAdapter adapter;

    public CastDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainActivity; any other host makes this cast throw.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            id = getArguments().getString("id");
            dataType = getArguments().getInt("data_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cast_detail, container, false);

        recyclerView = view.findViewById(R.id.recycler_main);
        pageTopView = view.findViewById(R.id.page_top_view);
        pageBottomView = view.findViewById(R.id.page_bottom_view);

        contentLayout = view.findViewById(R.id.ll_parent);

        castNameView = view.findViewById(R.id.tv_cast_name);
        TextView programBtn = view.findViewById(R.id.tv_program);
        TextView seriesBtn = view.findViewById(R.id.tv_series);
        TextView categoryName = view.findViewById(R.id.tv_category_name);

        categoryName.setText("\u0628\u0631\u0627\u0645\u062c \u0648\u0645\u0633\u0644\u0633\u0644\u0627\u062a");

        // Values 4, 3, 2 and 1 map to the home, program, series and live buttons; any other value
        // leaves the bar's selection as it is.
        if(dataType == 4){
            pageBottomView.setSelected(pageBottomView.homeButton);
        }else if(dataType == 3){
            pageBottomView.setSelected(pageBottomView.programButton);
        }else if(dataType == 2){
            pageBottomView.setSelected(pageBottomView.seriesButton);
        }else if(dataType == 1){
            pageBottomView.setSelected(pageBottomView.liveButton);
        }

        pageTopView.parentLayout.setVisibility(View.VISIBLE);

        // Runs on every view creation, so coming back to this fragment fetches the data again.
        loadCastItems();


        return view;
    }

    /**
     * A single instance serves every load; the actor parsed in onResponse is held here until the
     * next onSuccess reads it.
     */
    public HttpRequestTask.RequestCallback listener = new HttpRequestTask.RequestCallback() {

        Actor actor;

        @Override
        public void onStart() {
            // Hides both the content and the error view while the request runs, so only the
            // spinner shows.
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);
            final Actor item = actor;

            if (item != null) {

                contentLayout.setVisibility(View.VISIBLE);

                castNameView.setText(item.fullName);

                // Merges the three lists in a fixed order and skips any that are null; for example
                // 3 shows, no series and 2 items in the last list give 5 cells with the shows
                // first.
                ArrayList<ContentItem> newList = new ArrayList<>();

                if(item.shows != null) newList.addAll(item.shows);
                if(item.series != null) newList.addAll(item.series);
                if(item.natGeo != null) newList.addAll(item.natGeo);

                activity.progressBar.setVisibility(View.GONE);

                if (newList.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);

                    recyclerView.setVisibility(View.VISIBLE);

                    // A float because ContentAdapter takes the column count as a float; the
                    // decoration and the layout manager get it cast to int. Only a tablet with
                    // requestedFragment 3 gets 3 columns, otherwise 2.
                    float columns = 2;

                    if(activity.requestedFragment == 3 && AppUtils.isTablet(activity)){
                        columns = 3;
                        recyclerView.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                    }

                    adapter = new ContentAdapter(activity, newList, columns, true, new ContentItemClickListener(CastDetailFragment.this));

                    int bottomSpace = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);

                    // Removes the spacing added by an earlier load so that repeated loads don't
                    // stack their margins.
                    if(spacingDecoration != null){
                        recyclerView.removeItemDecoration(spacingDecoration);
                    }

                    spacingDecoration = new GridSpacingItemDecoration((int) columns, bottomSpace);
                    recyclerView.addItemDecoration(spacingDecoration);

                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), (int) columns));
                    recyclerView.setAdapter(adapter);
                } else {
                    // An actor with no items shows the "no data" message with the retry button
                    // hidden.
                    recyclerView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));
                    activity.errorView.retryButton.setVisibility(View.GONE);

                }

                MyApplication.getInstance().getHelper();
                castNameView.getText().toString();

            } else {
                // A null actor (nothing parsed) shows the error view with a retry that runs the
                // same load again.
                contentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));

                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCastItems();
                    }
                });
            }
        }

        @Override
        public void onError(String error) {
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));

            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCastItems();
                }
            });
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Both getHeaders and getBody return null, so this request adds no headers and sends
            // no body.
            return null;
        }

        @Override
        public void onResponse(String response) {
            // Runs before onSuccess reads the field; a failed parse that returns null leads
            // onSuccess into its error branch.
            actor = JsonParser.fromJson(response);
        }

        @Override
        public okhttp3.RequestBody getBody() {
            return null;
        }
    };

    /**
     * Holds the latest task so it can be cancelled by a new load or by onPause.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;

    public void loadCastItems(){

        // The actor id is appended into the query, which asks for the first page of up to 100
        // items.
        String url = "https://admin.video-platform.example/analytics/index.php/nand?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0&id="
                + id + "&scope=admc&action=adtv_author&need_shows=yes&need_series=yes&need_natgeo=yes&page=1&limit=100";


        // Only a task in the RUNNING state is cancelled; one still PENDING is left alone.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
        }

        // 11011 is the request code handed to HttpRequestTask along with the URL and the shared
        // listener.
        loadTask = new HttpRequestTask(activity, 11011, url, listener).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // pageBottomView is only set in onCreateView, hence the null check; actions unregistered
        // here pair with refreshPlayback in onResume.
        if(pageBottomView != null){
            pageBottomView.unregisterActions();
        }

        // Stops an in-flight load when the fragment leaves the screen.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(pageBottomView != null){
            pageBottomView.refreshPlayback();
        }
    }
}
