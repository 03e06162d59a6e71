/*
 * Requests a shortened share link for the live channel currently shown, and hands the reply to the
 * fragment's shareCallback.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.dialog.HttpRequestTask;

public final class ShareLinkClickListener implements View.OnClickListener
{
    public final LiveTvFragment fragment;

    public ShareLinkClickListener(LiveTvFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        fragment.getClass();

        if(fragment.currentLiveChannel != null)
        {
            // A request still running is cancelled, and the new task takes its place in
            // detailsTask so a later tap can cancel it in turn.
            if(fragment.detailsTask != null && fragment.detailsTask.getStatus() == AsyncTask.Status.RUNNING)
            {
                fragment.detailsTask.cancel(true);
            }

            fragment.detailsTask = new HttpRequestTask(fragment.activity,
                    11111, "https://admin.video-backend.example/analytics/index.php/endpoint/shorten_url/generate?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID&app_id=0",
                    fragment.shareCallback).execute();
        }
    }
}
