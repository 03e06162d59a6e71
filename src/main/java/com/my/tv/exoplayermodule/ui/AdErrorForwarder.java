/*
 * Forwards IMA ad-loader errors to the player: any error resumes content through the wrapped
 * ResumeContentCallback, which the constructor requires, so the cast in onAdError always holds.
 */
package com.my.tv.exoplayermodule.ui;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class AdErrorForwarder implements AdErrorEvent.AdErrorListener {
    public final GoogleAdsClass.AdCallback callback;

    public AdErrorForwarder(ResumeContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        adErrorEvent.getError().getMessage();
        if (callback != null) {
            ((ResumeContentCallback) callback).resumeContent();
        }
    }
}
