/*
 * Moves live TV to the next channel in the fragment's list, wrapping at the end. It then releases
 * the current player, loads the new channel's details, and redraws the channel list with the new
 * selected name.
 */
package app.ui;

import android.view.View;

import app.home.ChannelAdapter;
import app.model.Channel;

public final class NextChannelClickListener implements View.OnClickListener
{
    public final LiveTvFragment fragment;

    public NextChannelClickListener(LiveTvFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        try
        {
            if(fragment.channelList != null)
            {
                // Wraps from the last entry to the first: with 5 channels, index 4 becomes 0, and
                // any other index advances by one.
                if (fragment.selectedIndex == fragment.channelList.size() - 1)
                {
                    fragment.selectedIndex = 0;
                }
                else
                {
                    fragment.selectedIndex++;
                }
                Channel item = (Channel) fragment.channelList.get(fragment.selectedIndex);
                fragment.selectedChannelName = item.id;
                if (fragment.player != null)
                {
                    fragment.player.releasePlayer();
                }
                fragment.loadChannelDetails();
                ChannelAdapter adapter = fragment.channelAdapter;
                // The adapter keeps its own copy of the selected name, so that copy is updated
                // before notifyDataSetChanged redraws the rows.
                adapter.selectedChannelName = fragment.selectedChannelName;
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
        }
    }
}
