/*
 * Plays videos, live channels, radio and ads through MainActivity under Robolectric against
 * StartUp's backend, checking what the players receive and what the app saves. Screens open from
 * intents built by screen, which carry req_frag and media_id. get and post call the backend's
 * analytics endpoints directly with OkHttp, to set up or read resume positions outside the app.
 * Waiting is done by polling StartUp.idle until a condition holds or 20 s pass; waitFor never
 * fails on its own and leaves that to the following assertions.
 */
package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.ChannelAdapter;
import app.model.UserProfile;
import app.ui.LiveChannelsFragment;
import app.ui.LiveTvFragment;
import app.ui.VideoPlayerFragment;

import com.google.android.exoplayer2.MediaItem;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.urduflix.services.SongService;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import player.PlaybackState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    private StartUp startUp;

    @Before
    public void setUp() throws Exception {
        startUp = new StartUp();
    }

    @After
    public void tearDown() throws Exception {
        startUp.stop();
    }

    @Test
    public void openingAVideoPlaysItsStreamFromTheKeptPosition() throws Exception {
        UserProfile user = startUp.signIn("sara@example.com", "lahore123");
        // The backend keeps position 95 in seconds; the player must start at 95 × 1000 = 95000 ms.
        post("/nand/setResumePosition", new FormBody.Builder()
                .add("position", "95").add("video_id", "101").add("channel_userid", user.id).build());

        VideoPlayerFragment fragment = (VideoPlayerFragment) StartUp.startMain(video("101")).currentFragment;

        MediaItem item = fragment.player.player.getCurrentMediaItem();
        // The expected stream URL is the backend's base address with "http" turned into "https",
        // followed by the HLS path.
        assertEquals(startUp.backend.url().replace("http", "https") + "/hls/video-101.m3u8",
                item.localConfiguration.uri.toString());
        assertEquals(95000L, fragment.player.player.getCurrentPosition());
        assertTrue(fragment.player.player.getPlayWhenReady());
    }

    @Test
    public void leavingAVideoSavesThePositionReached() throws Exception {
        UserProfile user = startUp.signIn("sara@example.com", "lahore123");
        ActivityController<MainActivity> controller = open(video("101"));
        VideoPlayerFragment fragment = (VideoPlayerFragment) controller.get().currentFragment;
        fragment.player.player.seekTo(130000L);
        // Running progressRunnable once records the 130000 ms position without waiting for its
        // schedule.
        fragment.player.progressRunnable.run();

        fragment.player.backButton.performClick();
        assertTrue(controller.get().isFinishing());
        // The lifecycle is driven to destroy by hand, then settle waits for the app's requests to
        // reach the backend before it is read.
        controller.pause().stop().destroy();
        settle();

        // 130000 ms must come back as 130 seconds.
        assertEquals(130, get("/nand/fullVideo?id=101&channel_userid=" + user.id)
                .getJSONObject("resume_position").getInt("position"));
    }

    @Test
    public void vipVideoForAnUnsubscribedUserShowsTheSignUpDialogInsteadOfPlaying() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        VideoPlayerFragment fragment = (VideoPlayerFragment) StartUp.startMain(video("102")).currentFragment;

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_sign_up));
        // The player is never built when the sign-up dialog is shown instead.
        assertNull(fragment.player.player);
    }

    @Test
    public void aLiveChannelPlaysItsStreamAndShowsItsNowAndNext() throws Exception {
        LiveTvFragment fragment = (LiveTvFragment) StartUp.startMain(screen(1, "1")).currentFragment;
        // Waits for the channel data and for the now-and-next lines to be added.
        waitFor(() -> fragment.channelInfo != null && fragment.player.liveNameLayout.getChildCount() > 0);

        assertEquals(startUp.backend.url().replace("http", "https") + "/live/channel-1.m3u8",
                fragment.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        LinearLayout lines = fragment.player.liveNameLayout;
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals("Now showing: Morning News", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("Next: Desert Stars", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void aChannelPickedFromTheTopBarsListOpensThatChannel() throws Exception {
        MainActivity main = StartUp.startMain(screen(1, "1"));
        PageTopView top = main.findViewById(R.id.page_top_view);
        top.channelButton.performClick();
        waitFor(() -> top.channelList.getAdapter() != null);

        ChannelAdapter channels = (ChannelAdapter) top.channelList.getAdapter();
        // View type 0 and position 1 bind the list's second channel, which must open req_frag 1
        // with media id "2".
        ChannelAdapter.ChannelHolder second = channels.createViewHolder(top.channelList, 0);
        channels.bindViewHolder(second, 1);
        second.channelImage.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("req_frag", -1));
        assertEquals("2", opened.getStringExtra("media_id"));
    }

    @Test
    public void aSharedLiveChannelLinkOpensThatChannel() throws Exception {
        LiveTvFragment fragment = (LiveTvFragment) StartUp.startMain(screen(1, "1")).currentFragment;
        waitFor(() -> fragment.channelInfo != null);
        fragment.player.shareLiveButton.performClick();
        // Gives the share action a second to build its link before the chooser is read.
        StartUp.idle(1000);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the send intent, and the link is the first line of its text.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).split("\n")[0];

        // Clears Robolectric's record of dialogs shown so far before the splash run.
        ShadowDialog.reset();
        Intent next = startUp.runSplash(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(1, next.getIntExtra("req_frag", -1));
        assertEquals("1", next.getStringExtra("media_id"));
    }

    @Test
    public void theRadioTileStartsSongServiceOnTheChannelsStreamWithItsNotificationAndMiniPlayer() throws Exception {
        String stream = startUp.backend.url().replace("http", "https") + "/live/radio-181.mp3";
        // Registers a one-hour stream with no preparation delay, so ShadowMediaPlayer can prepare
        // and play this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // req_frag 10 opens the live channels screen, and the empty media id selects no channel.
        LiveChannelsFragment fragment = (LiveChannelsFragment) Robolectric.buildActivity(MainActivity.class, screen(10, ""))
                .setup().get().currentFragment;
        waitFor(() -> fragment.radioName.getText().length() > 0);
        assertEquals("Radio One", fragment.radioName.getText().toString());

        fragment.radioLayout.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SongService.class.getName(), started.getComponent().getClassName());
        // The captured intent is delivered by hand through create and startCommand, because
        // Robolectric does not run started services by itself.
        SongService service = Robolectric.buildService(SongService.class, started).create().startCommand(0, 1).get();
        waitFor(() -> service.mediaPlayer.isPlaying());

        assertEquals(DataSource.toDataSource(stream), shadowOf(service.mediaPlayer).getDataSource());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(View.VISIBLE, fragment.pageBottomView.playerContainer.getVisibility());
        assertEquals("Radio One", fragment.pageBottomView.nowPlayingName.getText().toString());

        fragment.pageBottomView.playPauseButton.performClick();
        StartUp.idle(100);
        assertFalse(service.mediaPlayer.isPlaying());
        // The mini player's button must pause the service's player and set the shared paused flag.
        assertTrue(PlaybackState.paused);
    }

    @Test
    public void aLocalMidRollAdPlaysInTheAppsOwnAdPlayerWhileTheVideoWaits() throws Exception {
        // The ad URL keeps plain http, and a 15000 ms media info lets the ad view's MediaPlayer
        // play it.
        String ad = startUp.backend.url() + "/ads/midroll-m1.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad), new ShadowMediaPlayer.MediaInfo(15000, 0));
        CustomExoPlayer player = ((VideoPlayerFragment) StartUp.startMain(video("103")).currentFragment).player;

        // Video 103 carries the mid-roll ad as its media item's ad tag, played in the app's own
        // view while the video's playWhenReady stays false.
        assertEquals(Uri.parse(ad), player.player.getCurrentMediaItem().localConfiguration.adsConfiguration.adTagUri);
        assertEquals(View.VISIBLE, player.adsContainer.getVisibility());
        assertEquals(View.VISIBLE, player.localAdsView.getVisibility());
        assertEquals(DataSource.toDataSource(ad), shadowOf(player.localAdsView.mediaPlayer).getDataSource());
        assertTrue(player.localAdsView.mediaPlayer.isPlaying());
        assertFalse(player.player.getPlayWhenReady());

        // Six seconds of main looper time pass before skip is pressed; afterwards the ad container
        // must be gone and the video set to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        player.localAdsView.skipText.performClick();
        assertEquals(View.GONE, player.adsContainer.getVisibility());
        assertTrue(player.player.getPlayWhenReady());
    }

    private static Intent video(String id) {
        return screen(7, id);
    }

    /**
     * Builds an explicit MainActivity intent; req_frag 7 is the video player, as used by video
     * above.
     */
    private static Intent screen(int reqFrag, String mediaId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("req_frag", reqFrag);
        intent.putExtra("media_id", mediaId);
        return intent;
    }

    /**
     * Polls every 50 ms for up to 20 s and returns without failing when the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            StartUp.idle(50);
        }
    }

    /** StartUp.startMain, keeping the controller for the activity's later life. */
    private static ActivityController<MainActivity> open(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 20000;
        do {
            StartUp.idle(50);
        } while (controller.get().progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        StartUp.idle(300);
        return controller;
    }

    /** Lets the app's requests under way reach the stand-in. */
    private static void settle() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet + 1 : 0;
            StartUp.idle(30);
        }
    }

    /**
     * Both helpers prefix the path with the backend's /analytics/index.php endpoint.
     */
    private JSONObject get(String path) throws Exception {
        return call(new Request.Builder().url(startUp.backend.url() + "/analytics/index.php" + path).build());
    }

    private JSONObject post(String path, FormBody form) throws Exception {
        return call(new Request.Builder().url(startUp.backend.url() + "/analytics/index.php" + path).post(form).build());
    }

    /**
     * Parses the whole response body as one JSON object; the response is closed by the try block.
     */
    private static JSONObject call(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
