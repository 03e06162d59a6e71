/*
 * Requests a short share link for the current video when the share control is tapped, and keeps
 * the player controls on screen. The HttpRequestTask result goes to the fragment's shareCallback.
 * The fragment has a single currentTask field, so a request still running is cancelled before the
 * new one replaces it.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.dialog.HttpRequestTask;

public final class ShortUrlClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;

    public ShortUrlClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Without video info no request is made, but the controls below are still shown with
        // auto-hide off.
        if (fragment.videoInfo != null) {
            if (fragment.currentTask != null && fragment.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.currentTask.cancel(true);
            }
            fragment.currentTask = new HttpRequestTask(fragment.activity, 11111,
                    "https://admin.video-platform.example/analytics/index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0",
                    fragment.shareCallback).execute();
        }

        if (fragment.player != null) {
            fragment.player.controllerView.setVisibility(View.VISIBLE);
            fragment.player.setAutoHideController(false);
        }
    }
}
