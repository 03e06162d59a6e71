/*
 * Polls the content player once a second on the owner's handler, updating the seek bar, time
 * labels, skip-intro button and next-video prompt, and reporting progress to the listener. It also
 * triggers one mid-roll ad when playback passes owner.lastState seconds: an IMA ad for a
 * doubleclick tag URL, and otherwise a local ad in CustomAdsClass. Polling stops whenever an ad
 * plays or is started here, and resumes when ResumeContentCallback or SkipAdCallback posts
 * progressRunnable again.
 */
package com.my.tv.exoplayermodule.ui;

import util.TimeUtils;

import android.text.TextUtils;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Runnable that periodically updates UI (progress bar and timers) and
 * optionally signals playback updates.
 */
public final class ProgressUpdater implements Runnable {
    public final CustomExoPlayer owner;

    public ProgressUpdater(CustomExoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Returns without reposting, so polling stays stopped until another path posts
        // progressRunnable.
        if (owner.player == null || owner.player.isPlayingAd()) {
            return;
        }


        owner.duration = owner.player.getDuration();
        owner.position = owner.player.getCurrentPosition();
        owner.seekBar.setMax((int) owner.duration);
        owner.seekBar.setProgress((int) owner.position);
        owner.positionText.setText(TimeUtils.formatTime(owner.position));
        owner.durationText.setText(TimeUtils
                .formatTime(owner.duration));


        try {
            if (!owner.player.isPlayingAd() && !TextUtils.isEmpty(owner.skipSeconds) && !owner.skipSeconds.equals("null") &&
                    TextUtils.isDigitsOnly(owner.skipSeconds)) {
                // skipSeconds holds the intro length in seconds; for example "90" gives 90000 ms,
                // so the button shows until 1:30. A value too large for int throws and is caught
                // below, which hides the button.
                int skipSeconds = Integer.parseInt(owner.skipSeconds) * 1000;
                if (owner.position < skipSeconds) {
                    owner.skipIntroButton.setVisibility(View.VISIBLE);
                } else {
                    owner.skipIntroButton.setVisibility(View.GONE);
                }
            } else {
                owner.skipIntroButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            owner.skipIntroButton.setVisibility(View.GONE);
        }


        // Show the next-video prompt once playback passes the configured percentage
        int threshold = (int) (owner.duration * owner.nextVideoCountdown / 100L);

        if (!owner.player.isPlayingAd() && owner.nextVideoVisible && !owner.nextVideoDismissed && owner.position > threshold) {
            owner.nextVideoLayout.setVisibility(View.VISIBLE);
        } else {
            owner.nextVideoLayout.setVisibility(View.GONE);
        }


        // Whole seconds played, compared against the ad trigger second.
        int seconds = (int) (owner.position / 1000);
        if (!owner.player.isPlayingAd() && owner.playbackUpdateListener != null) {
            owner.playbackUpdateListener.onPlaybackUpdate(owner.position, owner.duration);
        }
        // Show an ad once, after the configured number of seconds
        if (owner.lastState != 0) {
            // A lastState of 0 disables ads. With 300, the first tick at 301 s or later fires;
            // pendingAd is set and this method never clears it, so it fires once.
            if (!owner.adMode && !owner.pendingAd && seconds!=0 && seconds>owner.lastState) {
                if (owner.contentTitle != null) {
                    owner.pendingAd = true;
                    // contentTitle carries the ad URL: a doubleclick tag goes to IMA, and anything
                    // else is played as a local video.
                    if(owner.contentTitle.contains("pubads.g.doubleclick.net")) {
                        GoogleAdsClass adsView = owner.googleAdsView;
                        // Builds a fresh loader per request, with AdErrorForwarder resuming
                        // content on load errors and AdsLoadedHandler taking over once the manager
                        // loads.
                        ResumeContentCallback resumeCallback = new ResumeContentCallback(this);
                        adsView.callback = resumeCallback;
                        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
                        adsView.imaFactory = ImaSdkFactory.getInstance();
                        // Pass the container where ads should be displayed
                        adsView.adContainer = adsView.imaFactory.createAdDisplayContainer();
                        adsView.adContainer.setAdContainer(adsView.adUiContainer);
                        adsView.adsLoader = adsView.imaFactory.createAdsLoader(adsView.context, settings, adsView.adContainer);
                        adsView.adsLoader.addAdErrorListener(new AdErrorForwarder(resumeCallback));
                        adsView.adsLoader.addAdsLoadedListener(adsView.new AdsLoadedHandler());
                        // Create ad request
                        AdsRequest request = adsView.imaFactory.createAdsRequest();
                        request.setAdTagUrl(owner.contentTitle);
                        request.setVastLoadTimeout(12000.0f);
                        adsView.adsLoader.requestAds(request);
                        return;
                    }
                    else {
                        // Local ad: selectedIndex becomes the skip countdown in seconds and
                        // trackLabel the click URL; SkipAdCallback resumes content when the ad is
                        // dismissed.
                        owner.adsContainer.setVisibility(View.VISIBLE);
                        owner.googleAdsView.setVisibility(View.GONE);
                        owner.localAdsView.setVisibility(View.VISIBLE);

                        owner.player.setPlayWhenReady(false);
                        // Configure and start the local ad
                        CustomAdsClass adView = owner.localAdsView;
                        adView.sourceUrl = owner.contentTitle;
                        adView.remainingSeconds = owner.selectedIndex;
                        adView.clickUrl = owner.trackLabel;
                        adView.dismissListener = new SkipAdCallback(this);
                        adView.startPlayback();
                        return;
                    }
                }
            }
        }
        // Reached only when no ad was started, keeping the one-second poll going.
        owner.handler.postDelayed(owner.progressRunnable, 1000);
    }
}
