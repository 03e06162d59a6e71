/*
 * Resumes content after a local ad is dismissed: leaves ad mode, resumes playback, hides the ad
 * container, and shows the buffering spinner if the player is still buffering. Unlike
 * SkipAdCallback, it neither seeks nor restarts progress polling.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

public final class PlayerAdDismissCallback implements CustomAdsClass.AdDismissListener {
    public final CustomExoPlayer player;

    public PlayerAdDismissCallback(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAdDismissed() {
        // Resume content after local ad
        player.adMode = false;
        player.player.setPlayWhenReady(true);
        player.adsContainer.setVisibility(View.GONE);
        if(player.isBuffering)
        {
            player.progressBar.setVisibility(View.VISIBLE);

        }
        else {
            player.player.setPlayWhenReady(true);
        }
    }
}
