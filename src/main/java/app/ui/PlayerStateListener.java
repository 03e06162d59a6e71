/*
 * When HomeSliderFragment's player completes, hides the player and its cancel and volume buttons,
 * shows the thumbnail and detail layout, pauses playback and then sets completionSent.
 */
package app.ui;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class PlayerStateListener implements CustomExoPlayer.OnCompleteListener {
   public final HomeSliderFragment owner;

   public PlayerStateListener(HomeSliderFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onComplete() {
      this.owner.detailLayout.setVisibility(View.VISIBLE);
      this.owner.cancelButton.setVisibility(View.GONE);
      this.owner.volumeButton.setVisibility(View.GONE);
      this.owner.playerView.setVisibility(View.GONE);
      this.owner.thumbnailImage.setVisibility(View.VISIBLE);
      this.owner.pausePlayback();
      this.owner.completionSent = true;
   }
}
