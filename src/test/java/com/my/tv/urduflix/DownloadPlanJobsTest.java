package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.model.DownloadItem;
import app.storage.AppDatabaseHolder;
import app.ui.DownloadListFragment;
import app.ui.VideoPlayerFragment;

import backend.BackendData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.tv.urduflix.services.DownloadIntentService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadPlanJobsTest {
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
    public void downloadFromThePlayerIsStoredEncryptedDoneAndListed() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        video("101").addProperty("mediaURL", startUp.backend.url() + "/media/video-101.mp4");
        Intent start = startDownload("101");

        runService(start);
        DownloadItem row = dao(() -> new AppDatabaseHolder(RuntimeEnvironment.getApplication()).database.downloadDao().findDownload("101"));
        assertEquals(3, row.downloadStatus);
        byte[] stored = Files.readAllBytes(new File(row.localPath).toPath());
        assertEquals(300 * 1024, stored.length);
        assertFalse(java.util.Arrays.equals(served("video-101.mp4"), stored));

        MainActivity list = StartUp.startMain(new Intent().putExtra("req_frag", 34));
        assertTrue(list.currentFragment instanceof DownloadListFragment);
        DownloadItem listed = (DownloadItem) ((DownloadListFragment) list.currentFragment).adapter.items.get(0);
        assertEquals("101", listed.mediaId);
        assertEquals(3, listed.downloadStatus);
    }

    private Intent startDownload(String videoId) throws Exception {
        MainActivity main = StartUp.startMain(new Intent().putExtra("req_frag", 7).putExtra("media_id", videoId));
        VideoPlayerFragment player = (VideoPlayerFragment) main.currentFragment;
        player.player.downloadButton.performClick();
        Intent start = null;
        long end = System.currentTimeMillis() + 10000;
        while (start == null && System.currentTimeMillis() < end) {
            StartUp.idle(20);
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        assertEquals(DownloadIntentService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    private static void runService(Intent start) throws Exception {
        DownloadIntentService service = Robolectric.buildService(DownloadIntentService.class, start).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        worker.start();
        while (worker.isAlive()) {
            StartUp.idle(20);
        }
    }

    /** A video of the stand-in's playback data (its area keeps that data to itself). */
    private JsonObject video(String id) throws Exception {
        java.lang.reflect.Field areas = startUp.backend.getClass().getDeclaredField("areas");
        areas.setAccessible(true);
        Object playback = ((Object[]) areas.get(startUp.backend))[2];
        java.lang.reflect.Field data = playback.getClass().getDeclaredField("data");
        data.setAccessible(true);
        for (JsonElement v : ((JsonObject) data.get(playback)).getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                return v.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private byte[] served(String name) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(startUp.backend.url() + "/media/" + name).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    private static <T> T dao(java.util.concurrent.Callable<T> query) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }
}
