/*
 * Runs when the slider's player is prepared. It turns autoplay off, sets the volume to full and
 * marks the volume button selected with the volume icon. It sizes the player to 16:9 of the screen
 * width, so a 1080-pixel-wide screen gives 1080*9/16 = 607 after integer division. Finally it
 * swaps the thumbnail and spinner for the cancel and volume buttons.
 */
package app.ui;

import android.view.View;

import app.content.AppUtils;
import app.model.ContentItem;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.wwwurduflixcom.R;

public final class PlayerReadyListener implements CustomExoPlayer.OnPreparedListener {
    public final HomeSliderFragment fragment;
    public final ContentItem item;

    public PlayerReadyListener(HomeSliderFragment homeSliderFragment, ContentItem contentItem) {
        this.fragment = homeSliderFragment;
        this.item = contentItem;
    }

    @Override
    public final void onPrepared() {
        this.fragment.autoPlayEnabled = false;
        this.fragment.playerView.setVolume(1.0f);
        this.fragment.volumeButton.setSelected(true);
        this.fragment.volumeButton.setImageResource(R.drawable.ic_volume_svg);
        // 16:9 player height based on screen width
        this.fragment.playerView.getLayoutParams().height = (AppUtils.getScreenWidth(this.fragment.activity) * 9) / 16;
        this.fragment.thumbnailImage.setVisibility(View.GONE);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.cancelButton.setVisibility(View.VISIBLE);
        this.fragment.volumeButton.setVisibility(View.VISIBLE);
    }
}
