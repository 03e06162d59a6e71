/*
 * Once ProgramDetailFragment's player is prepared, unmutes it at full volume and marks the volume
 * button selected with the volume icon. It then hides the loader and poster and shows the cancel
 * and volume controls.
 */
package app.ui;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.wwwurduflixcom.R;

public final class VolumeStateListener implements CustomExoPlayer.OnPreparedListener {
   public final ProgramDetailFragment owner;

   public VolumeStateListener(ProgramDetailFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onPrepared() {
      this.owner.muted = false;
      this.owner.player.setVolume(1.0F);
      this.owner.volumeImage.setSelected(true);
      this.owner.volumeImage.setImageResource(R.drawable.ic_volume_svg);
      ProgramDetailFragment fragment = this.owner;
      fragment.getClass();
      this.owner.videoLoader.setVisibility(View.GONE);
      // INVISIBLE rather than GONE keeps the poster's layout space while the video plays.
      this.owner.posterImage.setVisibility(View.INVISIBLE);
      this.owner.cancelImage.setVisibility(View.VISIBLE);
      this.owner.volumeImage.setVisibility(View.VISIBLE);
   }
}
