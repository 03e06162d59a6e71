/*
 * Stand-in for ExoPlayer's IMA extension ads loader (exoplayer-ima is not served).
 * No ad service is reachable here: each ad tag it is started with is reported as failed to load
 * and the content plays without ads, as the extension does when an ad tag cannot be loaded.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        private long adPreloadTimeoutMs = -1L;
        private int vastLoadTimeoutMs = -1;
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) {
            this.adPreloadTimeoutMs = adPreloadTimeoutMs;
            return this;
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            this.vastLoadTimeoutMs = vastLoadTimeoutMs;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    public final long adPreloadTimeoutMs;
    public final int vastLoadTimeoutMs;
    public final AdEvent.AdEventListener adEventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player player;

    private ImaAdsLoader(Builder builder) {
        adPreloadTimeoutMs = builder.adPreloadTimeoutMs;
        vastLoadTimeoutMs = builder.vastLoadTimeoutMs;
        adEventListener = builder.adEventListener;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Stores the player without the library's looper checks, and start here does not require this
     * call first, while the library's start throws when setPlayer was not called.
     */
    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The content types are ignored here, while the library's loader turns them into the ad media
     * MIME types it accepts.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        handler.post(() -> {
            eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(
                    new IOException("No ad service for " + adTagDataSpec.uri)), adTagDataSpec);
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both prepare callbacks do nothing here, while the library marks an ad that fails to prepare
     * as failed in its ad playback state.
     */
    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
