/*
 * Drives CustomExoPlayer through its playback paths: a plain stream with a resume seek, replay
 * after release, prerolls through either the IMA loader or a local ad view, and a midroll started
 * from the progress runnable. setUp builds the view, runs onFinishInflate so its child views
 * exist, registers media info for the local ad with ShadowMediaPlayer and creates the player.
 * tearDown releases the player and ads loader through the view, then the ExoPlayer instance
 * itself.
 */
package com.my.tv.exoplayermodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CustomExoPlayerTest {
    private static final String STREAM = "http://127.0.0.1:9/videos/episode.mp4";
    private static final String LOCAL_AD = "http://127.0.0.1:9/ads/local.mp4";
    private static final String IMA_AD = "https://pubads.g.doubleclick.net/gampad/ads?iu=/1/preroll";

    private Activity activity;
    private CustomExoPlayer view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CustomExoPlayer(activity, null);
        view.onFinishInflate();
        // ShadowMediaPlayer must know a data source before it can be prepared; the local ad gets a
        // 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(LOCAL_AD)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        view.initPlayer();
    }

    @After
    public void tearDown() {
        view.releasePlayer();
        view.releaseAdsLoader();
        if (view.player != null) {
            view.player.release();
        }
    }

    @Test
    public void playVideoPreparesTheStreamAndSeeksToTheResumePosition() {
        // Empty ad tags select the plain path, so the media item has no ads configuration and
        // adMode stays off.
        view.playVideo(Uri.parse(STREAM), "", "");
        view.seekTo(95 * 1000);

        assertNotNull(view.player);
        MediaItem item = view.player.getCurrentMediaItem();
        assertEquals(Uri.parse(STREAM), item.localConfiguration.uri);
        assertNull(item.localConfiguration.adsConfiguration);
        assertEquals(95000L, view.player.getCurrentPosition());
        assertTrue(view.player.getPlayWhenReady());
        assertFalse(view.adMode);

        // releasePlayer keeps the ExoPlayer instance but empties its items and clears
        // play-when-ready, which is why tearDown also calls player.release().
        view.releasePlayer();
        assertEquals(0, view.player.getMediaItemCount());
        assertFalse(view.player.getPlayWhenReady());
    }

    @Test
    public void anotherStreamAfterReleasePlaysOnTheSameView() {
        Uri next = Uri.parse("http://127.0.0.1:9/live/channel-2.m3u8");
        view.playVideo(Uri.parse(STREAM), "", "");
        view.releasePlayer();
        // After release the same view plays a new stream on its kept player.
        view.playVideo(next, "", "");

        assertEquals(next, view.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(view.player.getPlayWhenReady());
    }

    @Test
    public void prerollAdTagsTakeTheImaOrTheLocalAdPath() {
        // A non-empty IMA tag becomes the media item's ad tag URI, and the ads loader is bound to
        // that same player.
        view.playVideo(Uri.parse(STREAM), IMA_AD, "");

        MediaItem item = view.player.getCurrentMediaItem();
        assertEquals(Uri.parse(IMA_AD), item.localConfiguration.adsConfiguration.adTagUri);
        assertNotNull(view.adsLoader);
        assertSame(view.player, view.adsLoader.getPlayer());
        assertEquals(View.GONE, view.adsContainer.getVisibility());

        // Player and loader are fully released and the player re-created, so the local-ad half
        // starts without the IMA loader.
        view.releasePlayer();
        view.releaseAdsLoader();
        view.player.release();
        view.initPlayer();
        // With no IMA tag, adTagUrl, adRequestType and adTagParams lead to the local ad: content
        // is held paused and the local ad view is shown.
        view.adTagUrl = LOCAL_AD;
        view.adRequestType = 5;
        view.adTagParams = "https://example.invalid/landing";
        view.playVideo(Uri.parse(STREAM), "", "");

        assertTrue(view.adMode);
        assertFalse(view.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, view.adsContainer.getVisibility());
        assertEquals(View.VISIBLE, view.localAdsView.getVisibility());
        assertEquals(LOCAL_AD, view.localAdsView.sourceUrl);
        assertEquals(5, view.localAdsView.remainingSeconds);
        assertTrue(view.localAdsView.dismissListener instanceof PlayerAdDismissCallback);

        // Dismissing through PlayerAdDismissCallback leaves ad mode and resumes content.
        view.localAdsView.dismissListener.onAdDismissed();
        assertFalse(view.adMode);
        assertTrue(view.player.getPlayWhenReady());
    }

    @Test
    public void midrollAdStartsOnceItsSecondIsPassed() {
        // contentTitle holds the URL the local ad view later plays, and lastState holds 30, which
        // lies between the two seeks below.
        view.contentTitle = LOCAL_AD;
        view.lastState = 30;
        view.selectedIndex = 4;
        view.playVideo(Uri.parse(STREAM), "", "");

        view.seekTo(20 * 1000);
        // The progress runnable is run by hand rather than through the looper; at 20 s it must not
        // set the pending ad flag.
        view.progressRunnable.run();
        assertFalse(view.pendingAd);
        assertTrue(view.player.getPlayWhenReady());

        // Past 30 s the same runnable pauses content and shows the local ad with a SkipAdCallback.
        view.seekTo(31 * 1000);
        view.progressRunnable.run();
        assertTrue(view.pendingAd);
        assertFalse(view.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, view.localAdsView.getVisibility());
        assertEquals(LOCAL_AD, view.localAdsView.sourceUrl);
        assertTrue(view.localAdsView.dismissListener instanceof SkipAdCallback);

        view.localAdsView.dismissListener.onAdDismissed();
        // Dismissing resumes content at 33000 ms, two seconds past the 31 s where the ad started,
        // and hides the ads container.
        assertEquals(33000L, view.player.getCurrentPosition());
        assertTrue(view.player.getPlayWhenReady());
        assertEquals(View.GONE, view.adsContainer.getVisibility());
    }
}
