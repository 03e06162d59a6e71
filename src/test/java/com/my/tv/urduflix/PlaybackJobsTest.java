package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.model.UserProfile;
import app.ui.VideoPlayerFragment;

import com.google.android.exoplayer2.MediaItem;
import com.wwwurduflixcom.R;

import java.util.concurrent.ThreadPoolExecutor;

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
        post("/nand/setResumePosition", new FormBody.Builder()
                .add("position", "95").add("video_id", "101").add("channel_userid", user.id).build());

        VideoPlayerFragment fragment = (VideoPlayerFragment) StartUp.startMain(video("101")).currentFragment;

        MediaItem item = fragment.player.player.getCurrentMediaItem();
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
        fragment.player.progressRunnable.run();

        fragment.player.backButton.performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        settle();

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
        assertNull(fragment.player.player);
    }

    private static Intent video(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("req_frag", 7);
        intent.putExtra("media_id", id);
        return intent;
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

    private JSONObject get(String path) throws Exception {
        return call(new Request.Builder().url(startUp.backend.url() + "/analytics/index.php" + path).build());
    }

    private JSONObject post(String path, FormBody form) throws Exception {
        return call(new Request.Builder().url(startUp.backend.url() + "/analytics/index.php" + path).post(form).build());
    }

    private static JSONObject call(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
