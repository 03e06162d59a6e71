/*
 * Closes the slider's inline preview: pauses playback, marks completionSent true, and swaps the
 * player and its cancel and volume buttons for the detail layout and thumbnail image.
 */
package app.ui;

import android.view.View;


public final class ControlsClickListener implements View.OnClickListener {
        public final HomeSliderFragment host;
        public ControlsClickListener(HomeSliderFragment  f){
            this.host = f;
        }
        public void onClick(View v){
            host.pausePlayback();
            host.completionSent = true;
            host.detailLayout.setVisibility(View.VISIBLE);
            host.cancelButton.setVisibility(View.GONE);
            host.volumeButton.setVisibility(View.GONE);
            host.playerView.setVisibility(View.GONE);
            host.thumbnailImage.setVisibility(View.VISIBLE);
        }
    }
