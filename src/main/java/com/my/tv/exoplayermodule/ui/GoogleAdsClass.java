/*
 * Hosts an IMA ad in a container view and drives it through its lifecycle. ProgressUpdater builds
 * the loader and registers AdsLoadedHandler. When the AdsManager arrives, the handler wires error
 * and event listeners, initializes the manager and starts the ad on LOADED. Content pause and
 * resume events reach the player through callback, which must be a ResumeContentCallback because
 * both paths cast it to reach the CustomExoPlayer.
 */
package com.my.tv.exoplayermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.wwwurduflixcom.R;

import listeners.PlayPauseListener;

public class GoogleAdsClass extends RelativeLayout {
    public ImaSdkFactory imaFactory;
    public ViewGroup adUiContainer;
    public ImageView playPauseButton;
    public AdsLoader adsLoader;
    public AdsManager adsManager;
    public AdDisplayContainer adContainer;
    public ProgressBar loadingBar;
    /**
     * Set per ad request by ProgressUpdater; when it is null, ad events still drive the ad view
     * but never touch the content player.
     */
    public AdCallback callback; // Callback to notify the player
    public Context context;

    // Interface for callback
    public interface AdCallback {

    }

    public GoogleAdsClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // Handle ad loading
    public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
        @Override
        public final void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            // Stored on the view so the event listener and the ALL_ADS_COMPLETED cleanup act on
            // the same manager.
            adsManager = adsManagerLoadedEvent.getAdsManager(); // assign to class-level field

            loadingBar.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);

            // Attach error listener
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    // Any playback error hands control back to the content through resumeContent.
                    if (callback != null) {
                        ((ResumeContentCallback) callback).resumeContent();
                    }
                }
            });

            // Attach event listener
            adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {

                    // Events arrive in IMA order: LOADED starts the ad, CONTENT_PAUSE_REQUESTED
                    // pauses content, STARTED hides the spinner and CONTENT_RESUME_REQUESTED
                    // returns to content.
                    switch (adEvent.getType()) {
                        case LOADED:
                            // Start the ad
                            adsManager.start();
                            break;
                        case CONTENT_PAUSE_REQUESTED:
                            loadingBar.setVisibility(View.VISIBLE);
                            if (callback != null) {
                                // Pause content while the ad plays
                                CustomExoPlayer owner = ((ResumeContentCallback) callback).progressUpdater.owner;
                                owner.handler.removeCallbacks(owner.progressRunnable);
                                owner.adMode = true;
                                owner.adsContainer.setVisibility(View.VISIBLE);
                                owner.googleAdsView.setVisibility(View.VISIBLE);
                                owner.localAdsView.setVisibility(View.GONE);
                                owner.player.setPlayWhenReady(false);
                            }
                            break;

                        case CONTENT_RESUME_REQUESTED:
                            // Ad finished or skipped
                            if (callback != null) {
                                ((ResumeContentCallback) callback).resumeContent(); // Notify player to resume content
                            }
                            break;
                        case STARTED:
                            loadingBar.setVisibility(View.GONE);
                            break;
                        case PAUSED:
                            // Show play button to allow resuming
                            playPauseButton.setVisibility(View.VISIBLE);
                            adsManager.pause();
                            break;
                        case RESUMED:
                            playPauseButton.setVisibility(View.GONE);
                            break;
                        case ALL_ADS_COMPLETED:
                            if (adsManager != null) {
                                // Destroys and drops the manager once every ad in the response has
                                // played; the null check makes a second call harmless.
                                adsManager.destroy();
                                adsManager = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            // Initialize adsManager with settings
            AdsRenderingSettings renderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
            // Preloading lets the SDK buffer ad media ahead of playback; the load-video timeout is
            // 12000 milliseconds.
            renderingSettings.setEnablePreloading(true);
            renderingSettings.setLoadVideoTimeout(12000);
            // Listeners are registered before init so that events fired after it, including
            // LOADED, are received.
            adsManager.init(renderingSettings);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, then added below as this view's child; adUiContainer is what
        // ProgressUpdater hands to the ad display container.
        View root = inflater.inflate(R.layout.player_custom_ad_surface_ima, this, false);

        // Get the container
        adUiContainer = root.findViewById(R.id.adUiContainer);
        loadingBar = root.findViewById(R.id.progressBar1);
        playPauseButton = root.findViewById(R.id.play_pause_btn1);
        playPauseButton.setOnClickListener(new PlayPauseListener(this));

        addView(root);
        setKeepScreenOn(true); // <<< Prevents the device from sleeping

    }
}
