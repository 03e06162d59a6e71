/*
 * Runs the app under Robolectric against the backend held by StartUp, covering offline downloads
 * and the subscription plans screen. Download tests press the player's download button and capture
 * the service intent it starts. They then run DownloadIntentService.onHandleIntent on a worker
 * thread, so the test thread can keep idling the main looper while the download runs, and they
 * read the database through dao on yet another thread. StalledMedia holds back most of a file
 * until released, which lets a test pause or cancel a transfer mid-way and then let the service
 * finish. The main and downloadService fields are set by helpers and read by later steps of the
 * same test.
 */
package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import app.content.DownloadDiffCallback;
import app.home.DownloadListAdapter;
import app.home.SubscriptionAdapter;
import app.model.DownloadItem;
import app.storage.AppDatabaseHolder;
import app.ui.DownloadActionListener;
import app.ui.DownloadListFragment;
import app.ui.DownloadPauseListener;
import app.ui.DownloadSeriesClickListener;
import app.ui.SubscriptionFragment;
import app.ui.VideoPlayerFragment;

import backend.BackendData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.my.tv.urduflix.services.DownloadIntentService;
import com.wwwurduflixcom.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadPlanJobsTest {
    private StartUp startUp;

    @Before
    public void setUp() throws Exception {
        startUp = new StartUp();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, including a failed one, so each test starts from its
        // own StartUp built in setUp.
        startUp.stop();
    }

    @Test
    public void downloadFromThePlayerIsStoredEncryptedListedAndPlayedOffline() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        // A null media URL keeps the video's own media entry from the backend data.
        Intent start = startDownload("101", null);

        runService(start);
        // The query runs on a separate thread through dao, and the test thread blocks until it
        // returns.
        DownloadItem row = dao(() -> new AppDatabaseHolder(RuntimeEnvironment.getApplication()).database.downloadDao().findDownload("101"));
        // 3 is the completed state; the list test below binds a row with status 3 and expects the
        // completion icon.
        assertEquals(3, row.downloadStatus);
        byte[] stored = Files.readAllBytes(new File(row.localPath).toPath());
        // The stored file must be exactly 300 × 1024 = 307200 bytes, yet unequal to the bytes the
        // backend serves for video-101.mp4, so what is kept on disk is not the plain download.
        assertEquals(300 * 1024, stored.length);
        assertFalse(java.util.Arrays.equals(served("video-101.mp4"), stored));

        // req_frag 34 opens the download list.
        MainActivity list = StartUp.startMain(new Intent().putExtra("req_frag", 34));
        assertTrue(list.currentFragment instanceof DownloadListFragment);
        DownloadItem listed = (DownloadItem) ((DownloadListFragment) list.currentFragment).adapter.items.get(0);
        assertEquals("101", listed.mediaId);
        assertEquals(3, listed.downloadStatus);

        // Reopening the player for media 101 once a completed row exists makes it load the local
        // file instead of the stream.
        VideoPlayerFragment offline = (VideoPlayerFragment) StartUp.startMain(
                new Intent().putExtra("req_frag", 7).putExtra("media_id", "101")).currentFragment;
        // Only the paths are compared, because the expected value is built with Uri.fromFile and
        // the player holds its own Uri.
        assertEquals(Uri.fromFile(new File(row.localPath)).getPath(),
                offline.player.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        // The player must receive the row's stored key and IV as base64 strings, matching them
        // exactly.
        assertEquals(row.encryptedKey, offline.player.keyBase64);
        assertEquals(row.encryptedIv, offline.player.ivBase64);
    }

    @Test
    public void pauseFromTheListReachesTheServiceAndMarksTheRowPaused() throws Exception {
        // Closing StalledMedia releases any held response and closes its socket, even when an
        // assertion fails inside.
        try (StalledMedia media = new StalledMedia()) {
            pausedDownload(media);
            assertEquals(2, row().downloadStatus);
        }
    }

    @Test
    public void cancelFromTheListReachesTheServiceAndRemovesTheRowAndFile() throws Exception {
        try (StalledMedia media = new StalledMedia()) {
            Thread service = runningDownload(media);
            DownloadItem running = row();
            // Clicking with the running row cancels it; the row has to vanish while the server
            // still holds back the body.
            new DownloadActionListener(new Dialog(main), main, null, running).onClick(null);
            awaitRow(row -> row == null);
            // Only after the row is gone is the rest of the body sent, so the worker's blocked
            // read can return and the service can end.
            media.release.countDown();
            await(service);
            // The file is checked after the worker has ended, so its removal is not racing the
            // service's last writes.
            assertFalse(new File(running.localPath).exists());
        }
    }

    @Test
    public void aPausedDownloadResumesInTheSameServiceFromAServerThatIgnoresTheRange() throws Exception {
        try (StalledMedia media = new StalledMedia()) {
            pausedDownload(media);

            // Resuming the paused row starts a new service intent, which is fed to the same
            // service instance that ran the paused download.
            new DownloadSeriesClickListener(new Dialog(main), main, null, row()).onClick(null);
            Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread worker = new Thread(() -> downloadService.onHandleIntent(resume));
            worker.start();
            await(worker);
            assertEquals(3, row().downloadStatus);
            // StalledMedia answers every request with status 200 and the whole 256 × 1024 =
            // 262144-byte body whatever Range asks for, so the file must be exactly that long;
            // stacking the restarted body onto bytes kept before the pause would make it longer.
            assertEquals(256 * 1024, new File(row().localPath).length());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theListShowsARowAddedAfterAnEmptyStartKeepsItOnATurnAndStopsPollingWhenLeft() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("req_frag", 34)).setup();
        DownloadListFragment list = (DownloadListFragment) controller.get().currentFragment;
        // firstLoad turns false once the initial, still empty, load has run.
        poll(() -> !list.firstLoad);
        DownloadItem paused = new DownloadItem();
        paused.mediaId = "101";
        paused.mediaName = "Episode 1";
        paused.downloadStatus = 2;
        // The row is inserted behind the screen's back, from another thread, so only the list's
        // own polling can pick it up.
        dao(() -> {
            new AppDatabaseHolder(RuntimeEnvironment.getApplication()).database.downloadDao().insertDownload(paused);
            return null;
        });
        // The adapter only appears after a later poll finds the new row.
        poll(() -> list.adapter != null);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The manifest lets MainActivity handle the turn itself, so it is not recreated.
        controller.get().onConfigurationChanged(turned);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        assertEquals(1, list.adapter.items.size());

        // The row completes, and its speed changes in the same poll.
        DownloadItem running = (DownloadItem) list.adapter.items.get(0);
        // The old item is made to be running at 4096 while the new one with the same uid is
        // complete, so the payload reports a status change and a speed change together.
        running.downloadStatus = 1;
        running.downloadSpeed = 4096;
        DownloadItem done = new DownloadItem();
        done.uid = running.uid;
        done.downloadStatus = 3;
        Object payload = new DownloadDiffCallback(Arrays.asList(done), Arrays.asList(running)).getChangePayload(0, 0);
        list.adapter.items.set(0, done);
        // View type 2 is passed as the test's choice of holder layout for this row.
        DownloadListAdapter.DownloadViewHolder holder =
                (DownloadListAdapter.DownloadViewHolder) list.adapter.createViewHolder(list.recyclerView, 2);
        // A partial bind with the payload must still switch on the completion icon despite the
        // speed change in the same payload.
        list.adapter.onBindViewHolder(holder, 0, Arrays.asList(payload));
        assertEquals(View.VISIBLE, holder.downloadCompleteIcon.getVisibility());

        // After the pause, one more LoadDownloadsTask is run as if it had been in flight; when it
        // finishes it must not queue refreshRunnable again.
        controller.pause();
        AsyncTask<Void, Void, Void> inFlight = list.new LoadDownloadsTask().execute();
        poll(() -> inFlight.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(list.handler.hasCallbacks(list.refreshRunnable));
    }

    @Test
    public void missingMediaMarksTheDownloadFailed() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        // The video is pointed at a .mkv media path that the test expects the backend not to
        // serve.
        runService(startDownload("101", startUp.backend.url() + "/media/video-101.mkv"));
        // 4 is the failed state.
        assertEquals(4, row().downloadStatus);
    }

    @Test
    public void plansScreenListsTheStandInsPlans() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        // The adapter must hold two plans, and the screen's texts must include both plan names and
        // the monthly plan's description.
        assertEquals(2, plans().getItemCount());
        List<String> shown = StartUp.texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Monthly", "All shows, no ads, one month", "Yearly")));
    }

    @Test
    public void buyingWithoutTheBillingServiceLeavesTheUserUnsubscribedAndSaysSo() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        SubscriptionAdapter plans = plans();
        // Registering the billing service component with its bind action lets the billing client
        // resolve a service; the purchase is still expected to fail.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(main.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(main.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        plans.clickListener.onSubscribeClick(0);
        // Gives the billing attempt and its toast 300 ms to arrive.
        StartUp.idle(300);
        assertEquals(main.getString(R.string.str_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getHelper().isVip());
        // An empty uuid shows the screen recorded no purchase.
        assertEquals("", ((SubscriptionFragment) main.currentFragment).uuid);
    }

    @Test
    public void purchaseWithASignatureThatDoesNotVerifyIsRefused() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        plans();
        SubscriptionFragment screen = (SubscriptionFragment) main.currentFragment;
        // 256 bytes from a Random seeded with 7 give the same made-up signature on every run.
        byte[] madeUp = new byte[256];
        new java.util.Random(7).nextBytes(madeUp);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\"vip_monthly\",\"purchaseToken\":\"tok-1\","
                + "\"purchaseState\":0,\"acknowledged\":false}", Base64.encodeToString(madeUp, Base64.NO_WRAP));
        assertFalse(screen.billingManager.verifyPurchase(purchase));

        // Even when it arrives as a successful update, the unverified purchase must leave uuid
        // empty and the user not VIP.
        screen.billingManager.purchasesListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Arrays.asList(purchase));
        StartUp.idle(300);
        assertEquals("", screen.uuid);
        assertFalse(MyApplication.getInstance().getHelper().isVip());
    }

    @Test
    public void subscriberPlaysAVipVideo() throws Exception {
        startUp.signIn("vip@example.com", "karachi456");
        // The splash is run before the player opens, with the VIP account signed in.
        startUp.runSplash(new Intent(Intent.ACTION_MAIN));
        main = StartUp.startMain(new Intent().putExtra("req_frag", 7).putExtra("media_id", "102"));
        VideoPlayerFragment player = (VideoPlayerFragment) main.currentFragment;
        // No dialog at all, whereas the same video 102 shows a sign-up dialog to a user without a
        // subscription.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("102", player.videoInfo.title);
        // A clickable download button shows the player offers downloads to this subscriber.
        assertTrue(player.player.downloadButton.hasOnClickListeners());
    }

    /**
     * Opens the plans screen (req_frag 35) and waits up to 10 s for its adapter, advancing the
     * main looper by 200 ms and idling 50 ms per pass; it returns null if the plans never load.
     */
    private SubscriptionAdapter plans() throws Exception {
        main = StartUp.startMain(new Intent().putExtra("req_frag", 35));
        SubscriptionFragment screen = (SubscriptionFragment) main.currentFragment;
        long end = System.currentTimeMillis() + 10000;
        while (screen.recyclerView.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            StartUp.idle(50);
        }
        return (SubscriptionAdapter) screen.recyclerView.getAdapter();
    }

    /**
     * Set by startDownload and plans; the pause, cancel and resume listeners take it as their
     * activity.
     */
    private MainActivity main;
    /**
     * Kept so the resume test can hand its intent to the same instance that ran the paused
     * download.
     */
    private DownloadIntentService downloadService;

    /** A download of the stalled file from the player, under way in the service, its progress once saved. */
    private Thread runningDownload(StalledMedia media) throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        Intent start = startDownload("101", media.url());
        downloadService = Robolectric.buildService(DownloadIntentService.class, start).create().get();
        Thread worker = new Thread(() -> downloadService.onHandleIntent(start));
        worker.start();
        awaitRow(row -> row != null && row.downloadStatus == 1);
        long end = System.currentTimeMillis() + 10000;
        while (downloadService.pausedModel == null && System.currentTimeMillis() < end) {
            // Each pass moves the main looper clock forward by a second, so delayed main-thread
            // work can run while the test waits for pausedModel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Thread.sleep(50);
        }
        assertNotNull(downloadService.pausedModel);
        return worker;
    }

    /** A running download of the stalled file, paused from the list; returns once its service has stopped reading. */
    private void pausedDownload(StalledMedia media) throws Exception {
        Thread service = runningDownload(media);
        new DownloadPauseListener(main, new Dialog(main)).onClick(null);
        // The server is released only once the row shows paused (2); releasing first could let the
        // download complete instead.
        awaitRow(row -> row != null && row.downloadStatus == 2);
        media.release.countDown();
        await(service);
    }

    /** Presses the player's download button; mediaUrl (null: the stand-in's own) is where the video is fetched. */
    private Intent startDownload(String videoId, String mediaUrl) throws Exception {
        if (mediaUrl != null) {
            video(videoId).addProperty("mediaURL", mediaUrl);
        }
        main = StartUp.startMain(new Intent().putExtra("req_frag", 7).putExtra("media_id", videoId));
        VideoPlayerFragment player = (VideoPlayerFragment) main.currentFragment;
        player.player.downloadButton.performClick();
        Intent start = null;
        long end = System.currentTimeMillis() + 10000;
        while (start == null && System.currentTimeMillis() < end) {
            StartUp.idle(20);
            // getNextStartedService removes the intent it returns, so each started service is seen
            // once.
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        assertEquals(DownloadIntentService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    /**
     * A new service instance is built for each intent, and the call blocks until its worker ends.
     */
    private static void runService(Intent start) throws Exception {
        DownloadIntentService service = Robolectric.buildService(DownloadIntentService.class, start).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        worker.start();
        await(worker);
    }

    /**
     * Waits up to 20 s, idling 20 ms at a time, then fails if the worker is still alive; the
     * thread is not stopped.
     */
    private static void await(Thread worker) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            StartUp.idle(20);
        }
        assertFalse(worker.isAlive());
    }

    /**
     * Advancing the main looper a second per pass lets delayed handler posts, such as the list's
     * refresh, run; the final assertion fails the test after 10 s.
     */
    private static void poll(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            StartUp.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null once row 101 is gone, which is what the cancel test waits for.
     */
    private static DownloadItem row() throws Exception {
        return dao(() -> new AppDatabaseHolder(RuntimeEnvironment.getApplication()).database.downloadDao().findDownloadById("101"));
    }

    /**
     * Re-queries the row about every 20 ms for up to 10 s and fails if the state never holds.
     */
    private static void awaitRow(Predicate<DownloadItem> state) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!state.test(row()) && System.currentTimeMillis() < end) {
            StartUp.idle(20);
        }
        assertTrue(state.test(row()));
    }

    /** A media file on 127.0.0.1 that ignores Range, sending its first quarter, then the rest once released. */
    private static final class StalledMedia implements AutoCloseable {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final CountDownLatch release = new CountDownLatch(1);
        final Thread thread = new Thread(this::serve);

        StalledMedia() throws Exception {
            thread.start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getLocalPort() + "/media/stalled.mp4";
        }

        private void serve() {
            // Closing the socket makes accept throw, and serveOne swallows that, so this loop ends
            // once close runs.
            while (!server.isClosed()) {
                serveOne();
            }
        }

        private void serveOne() {
            byte[] body = new byte[256 * 1024];
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                // Request header lines are read and dropped up to the blank line, so a Range
                // header has no effect.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body, 0, body.length / 4);
                out.flush();
                release.await(20, TimeUnit.SECONDS);
                out.write(body, body.length / 4, body.length - body.length / 4);
                out.flush();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void close() throws Exception {
            // Counting down first frees a connection waiting in await before the socket closes and
            // the thread is joined for up to 5 s.
            release.countDown();
            server.close();
            thread.join(5000);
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

    /**
     * Fetches the raw bytes the backend serves for a media name, to compare with what the download
     * kept on disk.
     */
    private byte[] served(String name) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(startUp.backend.url() + "/media/" + name).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    /**
     * Runs the query on a new thread and blocks in get, which rethrows a failure wrapped in
     * ExecutionException.
     */
    private static <T> T dao(java.util.concurrent.Callable<T> query) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }
}
