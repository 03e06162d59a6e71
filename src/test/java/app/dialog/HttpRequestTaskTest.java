/*
 * Runs HttpRequestTask against a local test backend and checks what reaches the callback. The
 * cases are a GET reply, and replies replayed from cache after the backend stops, for every path
 * but the app-version one. The others are a multipart login whose token opens the profile, and a
 * refused login.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import com.my.tv.urduflix.database.AppDatabase;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private static final String API = "https://admin.example/analytics/index.php";

    private Backend backend;
    private Context context;

    /**
     * Records the reply in response and the outcome in result; both are volatile because the task
     * may call back on a different thread from the test's polling loop.
     */
    static final class Recorder implements HttpRequestTask.RequestCallback {
        final RequestBody body;
        final HashMap<String, String> headers = new HashMap<>();
        volatile String response;
        volatile String result;

        Recorder(RequestBody body) {
            this.body = body;
        }

        public void onStart() { }
        public void onSuccess() { result = "success"; }
        public HashMap<String, String> getHeaders() { return headers; }
        public void onError(String msg) { result = "error: " + msg; }
        public RequestBody getBody() { return body; }
        public void onResponse(String result) { response = result; }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the backend pick a free port, and the system property is how the task is
        // pointed at it.
        backend = Backend.start(0);
        System.setProperty(HttpRequestTask.BACKEND_PROPERTY, backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(HttpRequestTask.BACKEND_PROPERTY);
        // Closing and clearing the database singleton keeps one test's stored state from reaching
        // the next.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /**
     * Starts the task, then idles the main looper every 10 ms until a result arrives or 20 seconds
     * pass, so callbacks posted to the main thread get delivered; on timeout, result stays null.
     */
    private Recorder run(int type, String path, Recorder recorder) throws InterruptedException {
        new HttpRequestTask(context, type, API + path, recorder).execute();
        long end = System.currentTimeMillis() + 20000;
        while (recorder.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    private static RequestBody login(String email, String password) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", email).addFormDataPart("password", password).build();
    }

    @Test
    public void getReachesTheCallbackWithTheReply() throws Exception {
        // The android_code checked is the value the test backend serves for this path.
        Recorder r = run(11011, "/endpoint/general_settings/apps_version?key=k&app_id=0", new Recorder(null));
        assertEquals("success", r.result);
        assertEquals(21110042, new JSONObject(r.response).getJSONObject("data").getInt("android_code"));
    }

    @Test
    public void secondGetIsServedFromCacheExceptListedPaths() throws Exception {
        String countries = "/endpoint/auth/english_countries?key=k";
        String version = "/endpoint/general_settings/apps_version?key=k";
        String first = run(11011, countries, new Recorder(null)).response;
        assertEquals("success", run(11011, version, new Recorder(null)).result);
        // With the backend stopped, only a reply served from cache can succeed.
        backend.stop();

        Recorder cached = run(11011, countries, new Recorder(null));
        assertEquals("success", cached.result);
        assertEquals(first, cached.response);
        // The app-version path is not replayed from cache, so it ends in an error with no reply
        // body.
        Recorder listed = run(11011, version, new Recorder(null));
        assertTrue(listed.result, listed.result.startsWith("error"));
        assertNull(listed.response);
    }

    @Test
    public void multipartLoginCarriesItsFieldsAndTheTokenOpensTheProfile() throws Exception {
        // The task sends the multipart form from the recorder's getBody.
        Recorder r = run(11111, "/endpoint/auth/login", new Recorder(login("sara@example.com", "lahore123")));
        assertEquals("success", r.result);
        String token = new JSONObject(r.response).getJSONObject("data").getString("token");

        Recorder profile = new Recorder(null);
        // The token returned by login is sent as the X-API-KEY header through getHeaders.
        profile.headers.put("X-API-KEY", token);
        run(11011, "/endpoint/auth/profile?key=k", profile);
        assertEquals("Sara", new JSONObject(profile.response).getJSONObject("data").getString("firstname"));
    }

    @Test
    public void refusedLoginHandsOnItsMessage() throws Exception {
        Recorder r = run(11111, "/endpoint/auth/login", new Recorder(login("sara@example.com", "wrong")));
        // A refused login is still a successful exchange; the refusal shows only in the reply's
        // error field.
        assertEquals("success", r.result);
        assertEquals("INVALID_CREDENTIALS", new JSONObject(r.response).getString("error"));
    }
}
