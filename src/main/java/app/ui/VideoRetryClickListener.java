/*
 * Retries a failed load by reloading the fragment's current video id.
 */
package app.ui;

import android.view.View;

public final class VideoRetryClickListener implements View.OnClickListener {
    public final VideoPlayerFragment.VideoLoadTask owner;

    @Override
    public void onClick(View v) {
        // The load task's owner is the fragment that holds the id.
        VideoPlayerFragment fragment = owner.owner;
        fragment.loadVideo(fragment.videoId);
    }

    public VideoRetryClickListener(VideoPlayerFragment.VideoLoadTask videoLoadTask) {
        owner = videoLoadTask;
    }
}
