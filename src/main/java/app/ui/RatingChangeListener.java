/*
 * Sends the user's show rating one second after they change the rating bar; changes not made by
 * the user are ignored. Each change posts its own delayed task, so quick successive changes can
 * each send a request. The task reads the owner's show and user only when it runs: no show does
 * nothing, no user shows the sign-in dialog, otherwise a rate request goes out with the user's
 * token, the show's summary as id and the rating as text, for example 3.5 as "3.5".
 */
package app.ui;

import android.os.Handler;
import android.widget.RatingBar;

import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.model.PageInfo;
import app.model.UserProfile;

import com.wwwurduflixcom.R;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ProgramDetailFragment owner;

    public RatingChangeListener(ProgramDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        if (fromUser) {
            Handler waitForSelectionHandle = new Handler();
            waitForSelectionHandle.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final PageInfo tmpShow = owner.show;
                    final String rate = String.valueOf(rating);
                    if (tmpShow != null) {
                        final UserProfile tmpUser = owner.user;
                        if (tmpUser != null) {

                            final String token = tmpUser.token;
                            final String id = tmpShow.summary;
                            new HttpRequestTask(owner.activity, 11111,
                                    "https://admin.backend.example/analytics/index.php/endpoint/channel_users/rate?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID", new RatingRequestCallback(owner, token, id, rate)).execute();
                        } else {
                            DialogFactory.showSignInDialog
                                    (owner.activity, owner.activity.getString(R.string.str_no_sign_in));
                        }
                    }
                }
            }, 1000);
        }
    }
}
