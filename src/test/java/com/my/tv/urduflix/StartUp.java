package com.my.tv.urduflix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;

import backend.Backend;

import com.facebook.internal.FacebookInitProvider;
import com.my.tv.urduflix.activities.SplashActivity;
import com.my.tv.urduflix.database.AppDatabase;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start-up on the host: the backend stand-in, a signed-in user, the splash followed to MainActivity. */
final class StartUp {
    final Backend backend;

    StartUp() throws Exception {
        backend = Backend.start(0);
        System.setProperty(HttpRequestTask.BACKEND_PROPERTY, backend.url());
        // An installed app is signed; the host's package record has no certificate until given one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
    }

    /** Lets the app's requests still under way finish before the stand-in goes. */
    void stop() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet + 1 : 0;
            idle(30);
        }
        backend.stop();
        System.clearProperty(HttpRequestTask.BACKEND_PROPERTY);
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /** Android creates the manifest's providers at process start; Robolectric only on first use. */
    static void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.wwwurduflixcom.FacebookInitProvider");
    }

    /** Logs the stand-in's user in and keeps the session as the app does after its log-in screen. */
    UserProfile signIn(String email, String password) throws Exception {
        Request request = new Request.Builder().url(backend.url() + "/analytics/index.php/endpoint/auth/login")
                .post(new FormBody.Builder().add("email", email).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            UserProfile profile = new UserProfile();
            profile.id = data.getString("id");
            profile.email = data.getString("email");
            profile.token = data.getString("token");
            MyApplication.getInstance().getHelper().saveUserData(profile);
            return profile;
        }
    }

    /** Starts the splash with the intent, lets its video end and returns the intent it hands on (null: none, or a dialog shows). */
    Intent runSplash(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        VideoView video = splash.findViewById(R.id.video_view);
        if (!splash.isFinishing()) {
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            idle(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    static MainActivity startMain(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        do {
            idle(50);
        } while (main.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        idle(300);
        return main;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The texts of the shown text views, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
