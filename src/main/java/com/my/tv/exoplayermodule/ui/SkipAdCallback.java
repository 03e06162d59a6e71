/*
 * Repeats ResumeContentCallback's resume steps as the local ad's dismiss listener: jumps 2000 ms
 * beyond the recorded position, hides the ads, plays, clears ad mode and posts progressRunnable to
 * restart polling.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

public final class SkipAdCallback implements CustomAdsClass.AdDismissListener {
    public final ProgressUpdater progressUpdater;

    public SkipAdCallback(ProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    @Override
    public final void onAdDismissed() {
        progressUpdater.owner.player.seekTo(progressUpdater.owner.position + 2000);
        progressUpdater.owner.adsContainer.setVisibility(View.GONE);
        progressUpdater.owner.player.setPlayWhenReady(true);
        progressUpdater.owner.adMode = false;
        progressUpdater.owner.handler.post(progressUpdater.owner.progressRunnable);
    }
}
