/*
 * Shows a list of favourite items in a grid and lets the user open an item or remove it.
 * onCreateView binds the views, copies the user's token into apiKey and calls loadFavourites,
 * which starts an HttpRequestTask wired to callback. callback's onStart hides the list and shows
 * the activity's spinner, onResponse parses the body into items, and onSuccess hands items to
 * showItems. showItems either builds a two- or three-column grid with a ContentAdapter or shows
 * the activity's error view with a no-data message. The spinner and error view belong to
 * MainActivity, so activity must be set in onCreate before any request starts.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import app.content.Analytics;
import app.content.JsonParser;
import app.dialog.DialogFactory;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.home.ContentAdapter;
import app.model.AudioItem;
import app.model.ContentItem;
import app.model.Show;
import app.model.UserProfile;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.HashMap;
import java.util.List;

public class FavouriteFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public ContentAdapter adapter;
    /**
     * Sent as the X-API-KEY header by getHeaders. It stays empty when onCreateView finds no user
     * profile.
     */
    public String apiKey = "";
    public MainActivity activity;
    /**
     * Receives the events of the request started by loadFavourites. getBody supplies null, so the
     * request carries no body.
     */
    public HttpRequestTask.RequestCallback callback = new HttpRequestTask.RequestCallback() {
        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final okhttp3.RequestBody getBody() {
            return null;
        }

        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final void onStart() {
            // The whole list container and any earlier error are hidden before the spinner
            // appears, so old rows never show behind it.
            FavouriteFragment.this.parentLayout.setVisibility(View.GONE);
            FavouriteFragment.this.activity.errorView.setVisibility(View.GONE);
            FavouriteFragment.this.activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final void onResponse(String str) {
            FavouriteFragment favouriteFragment = FavouriteFragment.this;
            // The parsed list is only stored here. onSuccess renders it later, and
            // onConfigurationChanged reuses it.
            favouriteFragment.items = JsonParser.parseApprovedItems(str);
        }

        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final void onSuccess() {
            FavouriteFragment favouriteFragment = FavouriteFragment.this;
            // A null or empty list leads showItems to the no-data message instead of the grid.
            favouriteFragment.showItems(favouriteFragment.items);
        }

        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final void onError(String str) {
            // The spinner and the grid are hidden, and the server's error text is shown in the
            // activity's shared error view along with a retry button.
            FavouriteFragment.this.activity.progressBar.setVisibility(View.GONE);
            FavouriteFragment.this.activity.errorView.setVisibility(View.VISIBLE);
            FavouriteFragment.this.recyclerView.setVisibility(View.GONE);
            FavouriteFragment.this.activity.errorView.message.setText(str);
            FavouriteFragment.this.activity.errorView.retryButton.setVisibility(View.VISIBLE);
            // Retry calls loadFavourites, which cancels any request still running before it starts
            // a new one.
            FavouriteFragment.this.activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    FavouriteFragment favouriteFragment = FavouriteFragment.this;
                    int flag = FavouriteFragment.DEFAULT_FLAG;
                    favouriteFragment.loadFavourites();
                }
            });
        }

        @Override // app.dialog.HttpRequestTask.RequestCallback
        public final HashMap<String, String> getHeaders() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Accept", "application/json");
            hashMap.put("X-API-KEY", FavouriteFragment.this.apiKey);
            return hashMap;
        }
    };
    /**
     * Holds the last parsed list. It is null until the first response arrives, which is why
     * onConfigurationChanged checks for null.
     */
    public List<ContentItem> items;
    /**
     * Kept so that loadFavourites can cancel a request that is still running before it starts
     * another.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;
    public LinearLayout parentLayout;
    public PageBottomView pageBottomView;
    public PageTopView pageTopView;
    public RecyclerView recyclerView;
    /**
     * The bottom-margin decoration added by the last showItems call. It is remembered so the next
     * call can remove it instead of adding spacing on top of spacing.
     */
    public GridSpacingItemDecoration spacingDecoration;

    @Override // androidx.fragment.app.p
    public final void onResume() {
        super.onResume();
        PageBottomView pageBottomView = this.pageBottomView;
        pageBottomView.setSelected(pageBottomView.profileButton);
        PageBottomView pageBottomView2 = this.pageBottomView;
        if (pageBottomView2 != null) {
            pageBottomView2.refreshPlayback();
        }
    }

    /**
     * Renders the list or the empty state. f is the column count: 2 on phones and 3 on tablets.
     * The same value sets the grid span, the spacing decoration and the adapter. For example, on a
     * tablet f is 3.0f, which gives a GridLayoutManager with 3 spans and a
     * GridSpacingItemDecoration(3, bottom margin).
     */
    public final void showItems(List<ContentItem> list) {
        // The spinner is hidden on both the list path and the empty path.
        this.activity.progressBar.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            this.parentLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
            float f = 2.0f;
            if (AppUtils.isTablet(this.activity)) {
                int orientation = this.activity.getResources().getConfiguration().orientation;
                // On tablets the recycler gets zero horizontal padding.
                this.recyclerView.setPadding(AppUtils.dpToPx(0), 0, AppUtils.dpToPx(0), 0);
                f = 3.0f;
            }
            // The card bottom margin comes from a dimension resource and is truncated to whole
            // pixels by the int cast.
            int dimension = (int) this.activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);
            GridSpacingItemDecoration gridSpacingItemDecoration = this.spacingDecoration;
            // On a repeat call, such as after a configuration change, the previous decoration is
            // removed first.
            if (gridSpacingItemDecoration != null) {
                this.recyclerView.removeItemDecoration(gridSpacingItemDecoration);
                this.recyclerView.addItemDecoration(new GridSpacingItemDecoration((int) f, 0));
            }
            GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration((int) f, dimension);
            this.spacingDecoration = gridSpacingItemDecoration2;
            this.recyclerView.addItemDecoration(gridSpacingItemDecoration2);
            ContentAdapter contentAdapter = new ContentAdapter(this.activity, list, f, true, new ContentAdapter.ItemClickListener() {
                // removes the item from the user's favourites
                @Override // app.home.ContentAdapter.ItemClickListener
                public final void onCancelClick(ContentAdapter.MediaHolder mediaHolder, int i8, ContentItem contentItem) {
                    FavouriteFragment favouriteFragment = FavouriteFragment.this;
                    int flag = FavouriteFragment.DEFAULT_FLAG;
                    String itemId;
                    String str;
                    // A null item is ignored: no request is sent and no dialog is shown.
                    if (contentItem != null) {
                        // For a Show, a missing profile shows the sign-in dialog and returns
                        // before any removal. With a profile, a details request for the show
                        // (request code 11011) goes to ShowsLoadCallback, and then the code goes
                        // on to remove the show from "favorite_shows".
                        if (contentItem instanceof Show) {
                            Show show = (Show) contentItem;
                            itemId = show.id;
                            UserProfile user = MyApplication.getInstance().getHelper().getUserData();
                            if (user != null) {
                                // The URL is built by appending the show id and the user id. For
                                // example, show id "42" and user id "7" give
                                // "...show_id=42&season=...&channel_userid=7".
                                String showUrl = new StringBuilder("https://admin.mangomolo.com/analytics/index.php/plus/show?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&show_id=")
                                        .append(show.id)
                                        .append("&season=&cast=yes&need_channels=yes&order_ended=yes&all_fav_type_on_show_videos=yes&need_trailer=yes&channel_userid=")
                                        .append(user.id).toString();
                                new HttpRequestTask(favouriteFragment.activity, 11011, showUrl, new ShowsLoadCallback(favouriteFragment)).execute(new Void[0]);
                            } else {
                                Context context = favouriteFragment.activity;
                                DialogFactory.showSignInDialog(context, context.getString(R.string.str_no_sign_in));
                                return;
                            }
                            str = "favorite_shows";
                        } else if (contentItem instanceof AudioItem) {
                            // For audio items, the removal targets the "favorite_audios" list.
                            itemId = ((AudioItem) contentItem).id;
                            str = "favorite_audios";
                        } else {
                            // For any other item type, the id stays empty and "audio_id" becomes
                            // the endpoint segment.
                            itemId = "";
                            str = "audio_id";
                        }
                        // The profile is read again here, because audio and other items have not
                        // checked it yet. A null profile leads to the sign-in dialog instead of a
                        // request.
                        UserProfile currentUser = MyApplication.getInstance().getHelper().getUserData();
                        if (currentUser != null) {
                            String str2 = currentUser.token;
                            // The list name becomes the last path segment; for a Show this gives
                            // ".../channel_users/favorite_shows?key=...". The item id is not part
                            // of the URL; it travels to RemoveFavouriteCallback together with the
                            // token.
                            String removeUrl = "https://admin.mangomolo.com/analytics/index.php/endpoint/channel_users/"
                                    + str + "?key=" + "YOUR_API_KEY&app_id=0" + "&user_id=" + "YOUR_USER_ID"
                                    + "&app_id=" + "0";
                            // The cache entry is set to FALSE before the request is sent, so
                            // anything reading Analytics.cache sees the item as not favourite at
                            // once, whatever the request's outcome.
                            Analytics.cache.put(itemId, Boolean.FALSE);
                            new HttpRequestTask(favouriteFragment.activity, 11111, removeUrl, new RemoveFavouriteCallback(favouriteFragment, contentItem, str2, itemId)).execute(new Void[0]);
                            return;
                        }
                        Context context = favouriteFragment.activity;
                        DialogFactory.showSignInDialog(context, context.getString(R.string.str_no_sign_in));
                    }
                }

                @Override // app.home.ContentAdapter.ItemClickListener
                public final void onItemClick(RecyclerView.ViewHolder viewHolder, int i8, ContentItem contentItem) {
                    MainActivity mainActivity = FavouriteFragment.this.activity;
                    // The item opens through UiHelper, using the fragment the activity currently
                    // has as requested.
                    UiHelper.openMedia(mainActivity, contentItem, mainActivity.requestedFragment);
                }
            });
            this.adapter = contentAdapter;
            contentAdapter.viewMode = "h";
            // The span count comes from the same f as the decoration and the adapter.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), (int) f));
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        // Empty state: the same error view shows the no-data text, but unlike onError the retry
        // button is hidden.
        this.recyclerView.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.errorView.setVisibility(View.VISIBLE);
        MainActivity mainActivity = this.activity;
        mainActivity.errorView.message.setText(mainActivity.getString(R.string.str_no_data_found));
        this.activity.errorView.retryButton.setVisibility(View.GONE);
    }

    @Override // androidx.fragment.app.p
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (AppUtils.isTablet(this.activity) && this.items != null) {
            showItems(this.items);
        }
    }

    @Override // androidx.fragment.app.p
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast means this fragment must be hosted by MainActivity; any other host throws a
        // ClassCastException here.
        this.activity = (MainActivity) getActivity();
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override // androidx.fragment.app.p
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_favourite, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_main);
        this.pageTopView = (PageTopView) inflate.findViewById(R.id.page_top_view);
        this.pageBottomView = (PageBottomView) inflate.findViewById(R.id.page_bottom_view);
        this.parentLayout = (LinearLayout) inflate.findViewById(R.id.ll_parent);
        // The profile tab is marked as selected, matching what onResume does.
        this.pageBottomView.setSelected(this.pageBottomView.profileButton);
        this.pageTopView.logoImage.setVisibility(View.VISIBLE);
        this.pageTopView.profileButton.setVisibility(View.GONE);
        this.pageTopView.backButton.setVisibility(View.VISIBLE);
        // The signed-in user's token becomes apiKey before the first load starts.
        UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
        if (userProfile != null) {
            this.apiKey = userProfile.token;
        }
        // The load starts only after the views are bound, because callback.onStart uses
        // parentLayout and onError uses recyclerView.
        loadFavourites();
        return inflate;
    }

    @Override // androidx.fragment.app.p
    public final void onPause() {
        // The bottom bar's registered actions are released while the page is paused.
        PageBottomView pageBottomView = this.pageBottomView;
        if (pageBottomView != null) {
            pageBottomView.unregisterActions();
        }
        super.onPause();
    }

    /**
     * Only a task in the RUNNING state is cancelled, with interruption allowed. The new request
     * asks for page 1 with limit=15, and this code never requests further pages.
     */
    public final void loadFavourites() {
        AsyncTask<Void, Integer, Integer> asyncTask = this.loadTask;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new HttpRequestTask(this.activity, 11011, "https://admin.mangomolo.com/analytics/index.php/endpoint/channel_users/favorite_shows?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0&fav_type=0&need_filter_by_type=yes&is_radio=0&need_channel_info=yes&need_labels=yes&need_top_10=yes&need_category=&need_dubbing_and_subtitling=&need_trailer=&need_season_count=yes&p=1&limit=15&need_labels=yes&need_top_10=yes&need_category=yes&need_genre=yes", this.callback).execute(new Void[0]);
    }
}
