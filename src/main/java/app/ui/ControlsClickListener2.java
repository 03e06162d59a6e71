package app.ui;

import android.view.View;

public final class ControlsClickListener2 implements View.OnClickListener {
    public final VideoPlayerFragment.VideoLoadTask owner;

    @Override
    public void onClick(View v) {
        VideoPlayerFragment fragment = owner.owner;
        fragment.loadVideo(fragment.videoId);
    }

    public ControlsClickListener2(VideoPlayerFragment.VideoLoadTask videoLoadTask) {
        owner = videoLoadTask;
    }
}
