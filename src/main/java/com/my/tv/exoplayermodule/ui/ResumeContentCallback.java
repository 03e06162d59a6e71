/*
 * Returns from an ad to content: seeks 2000 ms past the position recorded before the ad (for
 * example, 301500 becomes 303500), hides the ad container, resumes playback, leaves ad mode and
 * restarts progress polling.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

public final class ResumeContentCallback implements GoogleAdsClass.AdCallback {
    public final ProgressUpdater progressUpdater;

    public ResumeContentCallback(ProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    public final void resumeContent() {
        progressUpdater.owner.player.seekTo(progressUpdater.owner.position + 2000);
        progressUpdater.owner.adsContainer.setVisibility(View.GONE);
        progressUpdater.owner.player.setPlayWhenReady(true);
        progressUpdater.owner.adMode = false;
        progressUpdater.owner.handler.post(progressUpdater.owner.progressRunnable);
    }
}
