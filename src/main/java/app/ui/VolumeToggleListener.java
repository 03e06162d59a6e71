/*
 * Toggles the slider player's sound. autoPlayEnabled serves as the mute flag: when it is true, a
 * click unmutes to full volume and shows the volume icon; otherwise it mutes and shows the mute
 * icon.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.wwwurduflixcom.R;

public final class VolumeToggleListener implements View.OnClickListener {
        public final HomeSliderFragment host;
        public VolumeToggleListener(HomeSliderFragment f){
            this.host = f;
        }
        public void onClick(View v) {
            HomeSliderFragment h = this.host;
            if (h.autoPlayEnabled) {
                h.autoPlayEnabled = false;
                h.playerView.setVolume(1.0f);
                // The button stays selected in both states; only the icon changes.
                h.volumeButton.setSelected(true);
                ImageView imageView = h.volumeButton;
                imageView.setImageResource(R.drawable.ic_volume_svg);
                return;
            }
            h.autoPlayEnabled = true;
            h.playerView.setVolume(0.0f);
            h.volumeButton.setSelected(true);
            h.volumeButton.setImageResource(R.drawable.ic_volume_mute);
        }
    }
