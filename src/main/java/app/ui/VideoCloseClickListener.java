/*
 * Closes the video player from its close control. When the player was opened from a notification
 * it only goes back. Otherwise it finishes the activity, first reopening MainActivity when in
 * picture-in-picture mode.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class VideoCloseClickListener implements View.OnClickListener {
        public final VideoPlayerFragment host;
        public VideoCloseClickListener(VideoPlayerFragment v){
            this.host = v;
        }
        public void onClick(View v) {
            VideoPlayerFragment vpf = this.host;
            // The early return skips finish, which onBackPressed handles in this case.
            if (vpf.activity.fromNotification) {
                vpf.activity.onBackPressed();
                return;
            }
            if (vpf.inPipMode) {
                Intent intent = new Intent(this.host.activity, MainActivity.class);
                intent.putExtra("req_frag", 4);
                this.host.activity.startActivity(intent);
            }
            this.host.activity.finish();
        }
    }
