/*
 * Click handler that ends any current Cast session, stopping playback on the receiver, and then
 * starts SongService from the owning fragment's activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.services.SongService;

public final class PlaySongClickListener implements View.OnClickListener {
    public final LiveChannelsFragment owner;

    public PlaySongClickListener(LiveChannelsFragment liveChannelsFragment) {
        this.owner = liveChannelsFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Whatever RuntimeException this block throws is caught, so the service below still
            // starts.
            com.google.android.gms.cast.framework.SessionManager manager = com.google.android.gms.cast.framework.CastContext.getSharedInstance(this.owner.activity).getSessionManager();
            if (manager != null) {
                manager.endCurrentSession(true);
            }
        } catch (RuntimeException e) {
            // no Cast module on this device: no session to end
        }
        Intent intent = new Intent(this.owner.activity, SongService.class);
        this.owner.activity.startService(intent);
    }
}
