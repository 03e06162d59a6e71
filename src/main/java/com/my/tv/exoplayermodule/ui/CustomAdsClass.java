/*
 * Plays a local video ad with MediaPlayer onto a TextureView and dismisses it on skip, completion
 * or error. The caller sets sourceUrl, remainingSeconds, clickUrl and dismissListener before
 * calling startPlayback. Once the player is prepared, countdownTask ticks once a second on the
 * shared handler, and when the countdown reaches zero the skip label becomes clickable. Tapping
 * the video opens clickUrl, and a paused start shows a play button that resumes or restarts
 * playback.
 */
package com.my.tv.exoplayermodule.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wwwurduflixcom.R;

import java.io.IOException;

public class CustomAdsClass extends FrameLayout implements View.OnClickListener, TextureView.SurfaceTextureListener {
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public TextureView videoTexture;
    public Handler handler = new Handler();
    public String sourceUrl;
    public String clickUrl;
    /**
     * Seconds before skipping is allowed; countdownTask decrements it once per tick, and a value
     * of 0 shows the skip label at once.
     */
    public int remainingSeconds;
    /**
     * True from onPrepared until dismissal; lets the surface callback and the play button act on
     * the player.
     */
    public boolean prepared = false;
    public ProgressBar loadingSpinner;
    public Context context;
    public TextView skipText;
    public ImageView playButton;
    /**
     * When set, playback is paused right after preparation and the play button is shown instead.
     */
    public boolean startPaused = false;
    public static final int ZERO = 0;

    public CustomAdsClass.AdDismissListener dismissListener;

    // Interface to notify when ad is dismissed
    public interface AdDismissListener {
        void onAdDismissed();
    }

    public CustomAdsClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.player_custom_ad_surface, this, false);

        videoTexture = root.findViewById(R.id.ads_texture);
        loadingSpinner = root.findViewById(R.id.progressBar123);
        skipText = root.findViewById(R.id.text_skip);
        playButton = root.findViewById(R.id.btn_play);
        // A prepared player is resumed with its countdown; otherwise, including after dismissAd
        // cleared prepared, a new player is built.
        playButton.setOnClickListener(v -> {
            playButton.setVisibility(GONE);
            if (mediaPlayer != null && prepared) {
                // Resume the already prepared player
                startPaused = false;
                mediaPlayer.start();
                handler.post(countdownTask);
            } else {
                // Start fresh playback
                startPlayback();
            }
        });

        // Set click listener
        videoTexture.setOnClickListener(this);
        skipText.setOnClickListener(this);


        addView(root);
        setKeepScreenOn(true); // <<< Prevents the device from sleeping

    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ads_texture) {
            // Opens the click target only for a non-empty value that is not the literal text null
            // and contains http; any failure to start the viewer is swallowed.
            if(clickUrl !=null && !TextUtils.isEmpty(clickUrl) &&
                    !clickUrl.equalsIgnoreCase("null")) {
                if (clickUrl.contains("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(clickUrl));
                        context.startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            }

        }
        else if (v.getId() == R.id.text_skip) {
            // Handle skip button click
            skipAd();
        }
    }

    public final void skipAd() {
        // The label reads the skip string only after the countdown reaches zero, so taps while it
        // shows a number do nothing.
        if(skipText.getText().toString().equalsIgnoreCase(context.getString(R.string.str_skip_ads))) {
            dismissAd();
        }
    }

    private void dismissAd() {
        if(mediaPlayer != null) {
            // Stops the countdown and clears prepared before notifying the listener, then releases
            // the player; with no player, nothing happens and the listener is not called.
            handler.removeCallbacks(countdownTask);
            prepared = false;
            if (dismissListener != null) {
                dismissListener.onAdDismissed();
            }
            mediaPlayer.release();
        }
    }

    public final void startPlayback() {
        // Each call creates a new player; registering the texture listener lets
        // onSurfaceTextureAvailable supply the surface if the texture is not ready yet.
        mediaPlayer = new MediaPlayer();
        prepared = false;
        videoTexture.setSurfaceTextureListener(this);
        if (surface == null && videoTexture.isAvailable()) {
            surface = new Surface(videoTexture.getSurfaceTexture());
        }
        loadingSpinner.setVisibility(VISIBLE); // Show spinner

        try {
            mediaPlayer.reset();
            // A source without http gets an https prefix, so a bare host-and-path value is loaded
            // over HTTPS.
            if (sourceUrl != null && !sourceUrl.contains("http")) {
                sourceUrl = "https://"+sourceUrl;
            }
            mediaPlayer.setDataSource(context, Uri.parse(sourceUrl));
            mediaPlayer.prepareAsync();

            // Attaches the surface if one exists, starts playback and the countdown, then
            // immediately pauses both when startPaused is set.
            mediaPlayer.setOnPreparedListener(mp -> {
                if(mediaPlayer == null) {
                    skipAd();
                    return;
                }
                prepared = true;
                loadingSpinner.setVisibility(GONE); // Hide spinner when ready
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.start();
                handler.post(countdownTask);
                if (startPaused) {
                    handler.removeCallbacks(countdownTask);
                    mediaPlayer.pause();
                    playButton.setVisibility(VISIBLE);
                }
            });

            mediaPlayer.setOnCompletionListener(mp -> dismissAd());

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and dismissAd runs once for the error.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                dismissAd();
                return true;
            });

            // Shows the spinner while the player buffers; returning false leaves the info event
            // unhandled.
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingSpinner.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadingSpinner.setVisibility(GONE);
                }
                return false;
            });

        } catch (IOException e) {
            e.printStackTrace();
            loadingSpinner.setVisibility(GONE);
            dismissAd();
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        // When the texture arrives after preparation, the new surface is attached here; before
        // preparation, onPrepared attaches it instead.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture st) {

    }

    /**
     * Trace with remainingSeconds 5: the ticks show 5, 4, 3, 2 and 1 one second apart, and the
     * sixth tick shows the skip label without reposting. Any exception from the reads or the label
     * updates ends the countdown silently.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = mediaPlayer;
            if (mp == null) {
                return;
            }
            try {
                mp.getDuration();
                mediaPlayer.getCurrentPosition();
                if(remainingSeconds!=0) {
                    skipText.setVisibility(VISIBLE);
                    skipText.setText(""+remainingSeconds);
                    remainingSeconds--;
                    // Post again
                    handler.postDelayed(this, 1000);
                }
                else{
                    skipText.setVisibility(VISIBLE);
                    skipText.setText(context.getText(R.string.str_skip_ads));
                }
            } catch (Exception e) {
                // In case mediaPlayer is released while reading
            }
        }
    };

}
