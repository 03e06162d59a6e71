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
        ja.j manager = ja.b_2.d(this.owner.activity).c();
        if (manager != null) {
            manager.b(true);
        }
        Intent intent = new Intent(this.owner.activity, SongService.class);
        this.owner.activity.startService(intent);
    }
}
