/*
 * Toggles a show's favorite state on click: it flips the owning fragment's favourite button and
 * label, updates show.favoriteId in place, records the new state in Analytics.cache under the show
 * id, and sends a background request whose form body FavoriteRequestCallback builds from the
 * user's token and the show id. A null show does nothing; with no signed-in profile a sign-in
 * dialog is shown instead.
 */
package app.ui;

import com.my.tv.urduflix.MyApplication;

import android.view.View;

import app.content.Analytics;
import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.model.Show;
import app.model.UserProfile;
import com.wwwurduflixcom.R;

public final class FavoriteClickListener implements View.OnClickListener {
    public final HomeSliderFragment owner;
    public final Show showData;

    public FavoriteClickListener(HomeSliderFragment homeSliderFragment, Show show) {
        this.owner = homeSliderFragment;
        this.showData = show;
    }

    @Override
    public final void onClick(View view) {
        HomeSliderFragment homeSliderFragment = this.owner;
        Show show = this.showData;
        int defaultPosition = HomeSliderFragment.DEFAULT_POSITION;
        if (show != null) {
            UserProfile profile = MyApplication.getInstance().getHelper().getUserData();
            if (profile != null) {
                String apiKey = profile.token;
                String showId = show.id;
                String favoriteId = show.favoriteId;
                Boolean favorite;
                // Both null and the literal string "null" mean not yet a favorite, so this branch
                // adds it; the else branch removes it by writing back "null", which keeps later
                // clicks on this same test.
                if (favoriteId == null || favoriteId.equals("null")) {
                    homeSliderFragment.favouriteButton.setSelected(true);
                    homeSliderFragment.favouriteButton.setText(homeSliderFragment.activity.getString(R.string.str_remove_from_favorites));
                    // Any value other than null or "null" counts as a favorite, so copying the
                    // show id is enough for the test above to see it as added.
                    show.favoriteId = show.id;
                    favorite = Boolean.valueOf(true);
                } else {
                    homeSliderFragment.favouriteButton.setSelected(false);
                    homeSliderFragment.favouriteButton.setText(homeSliderFragment.activity.getString(R.string.str_add_to_favorite));
                    show.favoriteId = "null";
                    favorite = Boolean.valueOf(false);
                }
                // The button, favoriteId and cache all change before the request is sent, and the
                // request callback does nothing that reverts them.
                Analytics.cache.put(showId, favorite);
                HttpRequestTask httpRequestTask = new HttpRequestTask(homeSliderFragment.activity, 11111, "https://admin.example/analytics/index.php/endpoint/channel_users/favorite_shows?key=YOUR_API_KEY&app_id=0&user_id=190", new FavoriteRequestCallback(apiKey, showId));
                httpRequestTask.execute(new Void[0]);
            } else {
                DialogFactory.showSignInDialog(homeSliderFragment.activity, homeSliderFragment.activity.getString(R.string.str_no_sign_in));
            }
        }
        Show detailItem = this.owner.detailItem;
    }
}
