/*
 * When ProgramDetailFragment's player completes, hides the player, its parent container and the
 * cancel and volume controls. It then brings back the poster, top view and detail panels and
 * finally calls stopPlayback, after the visibility changes.
 */
package app.ui;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class PlayerControlsListener implements CustomExoPlayer.OnCompleteListener {
   public final ProgramDetailFragment owner;

   public PlayerControlsListener(ProgramDetailFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onComplete() {
      this.owner.detailLayout.setVisibility(View.VISIBLE);
      this.owner.cancelImage.setVisibility(View.GONE);
      this.owner.volumeImage.setVisibility(View.GONE);
      this.owner.player.setVisibility(View.GONE);
      this.owner.posterImage.setVisibility(View.VISIBLE);
      this.owner.topView.setVisibility(View.VISIBLE);
      this.owner.playerParent.setVisibility(View.GONE);
      this.owner.detailFrame.setVisibility(View.VISIBLE);
      this.owner.stopPlayback();
   }
}
