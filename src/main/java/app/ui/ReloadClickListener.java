/*
 * Advances the owning VideoPlayerFragment to the next video, when one is known.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
   public final VideoPlayerFragment owner;

   public ReloadClickListener(VideoPlayerFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // Proceeds only when nextId is non-empty and not the literal text "null", which counts as
      // having no next video.
      if (this.owner.videoInfo != null && !TextUtils.isEmpty(this.owner.videoInfo.nextId) && !this.owner.videoInfo.nextId.equals("null")) {
         // Progress updates stop and completion stats are sent for the current video before
         // videoId is replaced and the next video is loaded.
         this.owner.handler.removeCallbacks(this.owner.progressUpdater);
         this.owner.sendCompletionStats();
         VideoPlayerFragment fragment = this.owner;
         fragment.videoId = fragment.videoInfo.nextId;
         this.owner.loadVideo(this.owner.videoId);
      }

   }
}
