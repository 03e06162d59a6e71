/*
 * Click listener that records a show as the slider fragment's detailItem. It then starts an HTTP
 * request whose results go to the fragment's shareCallback.
 */
package app.ui;

import android.view.View;

import app.dialog.HttpRequestTask;
import app.model.Show;

public final class GenerateShortUrlClickListener implements View.OnClickListener {
    public final HomeSliderFragment fragment;
    public final Show show;

    public GenerateShortUrlClickListener(HomeSliderFragment homeSliderFragment, Show show) {
        this.fragment = homeSliderFragment;
        this.show = show;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.detailItem = this.show;
        // A listener built with a null show clears detailItem and sends no request.
        if (this.fragment.detailItem != null) {
            HttpRequestTask requestTask = new HttpRequestTask(this.fragment.activity, 11111, "https://admin.videoplatform.example/analytics/index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&app_id=YOUR_APP_ID&user_id=YOUR_USER_ID&app_id=YOUR_APP_ID", this.fragment.shareCallback);
            requestTask.execute();
        }
    }
}
