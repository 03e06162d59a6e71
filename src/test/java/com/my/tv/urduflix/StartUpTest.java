/*
 * Robolectric tests for the app's start-up paths. They cover the splash's choice of the next
 * screen (signed in, signed out by country, deep links, notification extras), refusal on a build
 * tagged with test-keys, the update prompt, push notifications and the info pager. Each test gets
 * a fresh StartUp, which starts the local backend and points HttpRequestTask at it. tearDown waits
 * for running AsyncTask requests, stops the backend and closes the database, so no session or data
 * carries over. Tests that alter backend data do so through BackendData before the splash asks for
 * it.
 */
package com.my.tv.urduflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.ui.HomeFragment;
import app.ui.ProgramDetailFragment;
import app.ui.VideoPlayerFragment;

import backend.BackendData;

import com.google.firebase.messaging.RemoteMessage;
import com.my.tv.urduflix.activities.InfoActivity;
import com.my.tv.urduflix.activities.SplashActivity;
import com.my.tv.urduflix.services.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;
import com.wwwurduflixcom.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown.
     */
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
    public void launcherOfASignedInSubscriberReachesHome() throws Exception {
        // The session must be saved before runSplash, since the splash decides its route from it.
        startUp.signIn("vip@example.com", "karachi456");
        // Only ACTION_MAIN, without the launcher category that StartCommand adds; the splash
        // routes the same way here.
        Intent next = startUp.runSplash(new Intent(Intent.ACTION_MAIN));
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("req_frag", -1));
        // signIn stores only id, email and token, so a last name here shows that the splash
        // fetched the full profile from the backend.
        assertEquals("Farooq", MyApplication.getInstance().getHelper().getUserData().lastName);
        assertTrue(MyApplication.getInstance().getHelper().isVip());

        MainActivity main = StartUp.startMain(next);
        assertTrue(main.currentFragment instanceof HomeFragment);
        // The home list must have loaded at least one item from the backend by the time startMain
        // returns.
        assertTrue(((HomeFragment) main.currentFragment).recyclerView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void signedOutStartDependsOnTheCountryOfTheSettings() throws Exception {
        // No signIn, so this is the signed-out route with the backend's default settings.
        assertEquals(36, startUp.runSplash(new Intent(Intent.ACTION_MAIN)).getIntExtra("req_frag", -1));
        // Edits the backend's settings JSON in place, setting settings.tracking.country.code to
        // "GB", so the second splash run reads the new value and routes differently.
        BackendData.of(startUp.backend).getAsJsonObject("settings").getAsJsonObject("tracking")
                .getAsJsonObject("country").addProperty("code", "GB");
        assertEquals(27, startUp.runSplash(new Intent(Intent.ACTION_MAIN)).getIntExtra("req_frag", -1));
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        // Build tags that contain test-keys make the splash show the root-detected toast and
        // finish, as the asserts check.
        ShadowBuild.setTags("release-keys,test-keys");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The toast may only appear after background work, so the looper is run for up to 5
        // seconds while the test waits for it.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            StartUp.idle(20);
        }
        assertEquals(splash.getString(R.string.str_root_detected), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void outdatedVersionShowsTheUpdatePrompt() throws Exception {
        // With this android_code from the backend, the splash shows a dialog and starts nothing;
        // runSplash stops at the dialog and returns null.
        BackendData.of(startUp.backend).getAsJsonObject("apps_version").addProperty("android_code", 21110043);
        assertNull(startUp.runSplash(new Intent(Intent.ACTION_MAIN)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button with id btn_sign_up starts a market: intent for the app's package,
        // which is the next started activity.
        dialog.findViewById(R.id.btn_sign_up).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.wwwurduflixcom", store.getDataString());
    }

    @Test
    public void deepLinkOpensTheShowItPointsTo() throws Exception {
        // The splash resolves this link to media id 101 and hands on req_frag 6; MainActivity then
        // opens ProgramDetailFragment for that id.
        Intent next = startUp.runSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamsite.example/k7Qm2x")));
        assertEquals(6, next.getIntExtra("req_frag", -1));
        assertEquals("101", next.getStringExtra("media_id"));

        MainActivity main = StartUp.startMain(next);
        assertTrue(main.currentFragment instanceof ProgramDetailFragment);
        assertEquals("101", ((ProgramDetailFragment) main.currentFragment).showId);
    }

    @Test
    public void unknownDeepLinkFallsBackToTheStart() throws Exception {
        startUp.signIn("sara@example.com", "lahore123");
        Intent next = startUp.runSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streamsite.example/nope")));
        // A link that resolves to nothing is not an error: the signed-in user gets req_frag 4, the
        // same as a plain launch.
        assertEquals(4, next.getIntExtra("req_frag", -1));
    }

    @Test
    public void notificationExtrasOpenTheirScreen() throws Exception {
        // Extras as a notification tap carries them; the splash turns video_id into the media_id
        // extra, sets from_notification and picks req_frag 7.
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("user_id", "101").putExtra("video_id", "5001");
        Intent next = startUp.runSplash(tap);
        assertEquals(7, next.getIntExtra("req_frag", -1));
        assertEquals("5001", next.getStringExtra("media_id"));
        assertTrue(next.getBooleanExtra("from_notification", false));

        MainActivity main = StartUp.startMain(next);
        assertTrue(main.currentFragment instanceof VideoPlayerFragment);
        assertEquals("5001", ((VideoPlayerFragment) main.currentFragment).videoId);
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheScreen() throws Exception {
        // setupService creates the service and calls onCreate. onMessageReceived is then called
        // directly, with no Firebase connection.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("channel_id", "12")
                .addData("is_radio", "1").addData("title", "Radio live").addData("body", "Tune in").build());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if none was posted, get(0) throws
        // IndexOutOfBoundsException.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Radio live", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent's saved intent maps channel_id to media_id and is_radio "1" to
        // season_id "1", with req_frag 10.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(10, tap.getIntExtra("req_frag", -1));
        assertEquals("12", tap.getStringExtra("media_id"));
        assertEquals("1", tap.getStringExtra("season_id"));
    }

    @Test
    public void pushMessageWithAPlainHttpImageAndNoBodyShowsItsPicture() throws Exception {
        // A 4x4 PNG encoded in memory and served over plain http on loopback; port 0 lets the
        // system pick a free port.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/poster.png", exchange -> {
            // The declared length equals the body size, so the client reads exactly the PNG bytes.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        images.start();
        try {
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            // The message has no body field and an http image URL. The service still downloads the
            // picture and uses BigPictureStyle, whose class name EXTRA_TEMPLATE holds.
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("show_id", "101").addData("title", "New episode")
                    .addData("image_url", "http://127.0.0.1:" + images.getAddress().getPort() + "/poster.png").build());
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            // Stops at once, with no delay for exchanges in progress; it runs in finally so the
            // port is freed even when an assert fails.
            images.stop(0);
        }
    }

    @Test
    public void infoPagerStartsOnItsLastPageAndSkipOpensMain() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The page count comes from the string array. The adapter must have that many pages and
        // the pager must open on the last one, for example item 3 of 4.
        int pages = info.getResources().getStringArray(R.array.info_main_text_array).length;
        assertEquals(pages, info.viewPager.getAdapter().getCount());
        assertEquals(pages - 1, info.viewPager.getCurrentItem());
        // Clicking skip starts MainActivity and finishes InfoActivity.
        info.skipLayout.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
