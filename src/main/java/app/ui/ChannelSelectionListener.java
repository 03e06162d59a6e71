/*
 * Reacts to a pick in the live channel list by writing the chosen position and channel into the
 * owning live TV fragment, then hiding the list and showing the play button. Playback restarts
 * only when the channel actually changes. Every piece of state it touches lives on the owner, and
 * recyclerContainer and playButton are used without null checks, so both must exist before the
 * adapter delivers a selection.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.home.ChannelAdapter;
import app.model.Channel;
import app.model.ContentItem;
import com.my.tv.urduflix.MainActivity;

public final class ChannelSelectionListener implements ChannelAdapter.ChannelListener {
    public final LiveTvFragment owner;

    public ChannelSelectionListener(LiveTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChannelSelected(int position, ContentItem item) {
        owner.selectedIndex = position;
        owner.recyclerContainer.setVisibility(View.GONE);
        owner.playButton.setVisibility(View.VISIBLE);
        Channel channel = (Channel) item;
        // Reload happens only when a name is already stored and differs from the new id, ignoring
        // case. The old player is released first, then loadChannelDetails fetches the new channel.
        if (owner.selectedChannelName != null && !owner.selectedChannelName.equalsIgnoreCase(channel.id)) {
            owner.selectedChannelName = channel.id;
            if (owner.player != null) {
                owner.player.releasePlayer();
            }
            owner.loadChannelDetails();
        }
        // firstLoad is cleared here, so this block runs once per owner until something sets the
        // flag true again.
        if (owner.firstLoad) {
            Bundle bundle = new Bundle();
            bundle.putString("broadcast_channel", channel.titleAr);
            MainActivity activity = owner.activity;
            owner.firstLoad = false;
        }
        if (owner.player != null) {
            owner.player.setAutoHideController(true);
        }
    }
}
