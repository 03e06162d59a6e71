/*
 * Toggles the stored episode view preference between grid and detail, then rebuilds the owning
 * VideoPlayerFragment's episode list in the new mode.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

public final class ViewModeToggleListener implements View.OnClickListener {
   public final VideoPlayerFragment owner;
   public final ImageView imageView;

   public ViewModeToggleListener(VideoPlayerFragment owner, ImageView imageView) {
      this.owner = owner;
      this.imageView = imageView;
   }

   @Override
   public final void onClick(View v) {
      // The icon shows the mode a further click would switch to. For example, if grid was on, the
      // preference becomes false and the grid icon appears.
      if (MyApplication.getInstance().getHelper().isEpisodeViewGrid()) {
         MyApplication.getInstance().getHelper().setEpisodeViewGrid(false);
         this.imageView.setImageResource(R.drawable.ic_episode_grid);
      } else {
         MyApplication.getInstance().getHelper().setEpisodeViewGrid(true);
         this.imageView.setImageResource(R.drawable.ic_episode_detail);
      }

      // With no related episodes the rebuild is skipped, but the preference and icon still change.
      if (this.owner.seriesInfo != null && this.owner.seriesInfo.related != null && this.owner.seriesInfo.related.size() > 0) {
         VideoPlayerFragment.setupEpisodeGrid(this.owner, this.owner.seriesInfo.related, this.owner.episodesRecycler);
      }

   }
}
