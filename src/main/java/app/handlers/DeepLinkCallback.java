/*
 * Reads the full URL from the backend's JSON reply, then picks a MainActivity screen from the
 * URL's path and opens it, finishing the splash screen. Any URL it cannot map sends the user to
 * the normal main screen.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;

import app.dialog.HttpRequestTask;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.activities.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/* Opens the screen behind a short link once the backend has resolved it to its full URL. */
public final class DeepLinkCallback implements HttpRequestTask.RequestCallback {
    public final SplashActivity activity;
    public String fullUrl = "";

    public DeepLinkCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
    }

    @Override
    public RequestBody getBody() {
        return null;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject mainObj = new JSONObject(result);
            // If there is no "data" object or no "full_url", or the JSON fails to parse, fullUrl
            // stays "" and onSuccess takes the error path.
            if (mainObj.has("data") && mainObj.get("data") instanceof JSONObject) {
                JSONObject data = mainObj.getJSONObject("data");
                if (data.has("full_url")) {
                    fullUrl = data.getString("full_url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        // show/tv/<id>/<slug>, video/<id>/<slug>, live/tv/<id>/<slug>, live/radio/<id>/<slug>
        List<String> segments = Uri.parse(fullUrl).getPathSegments();
        int reqFrag = -1;
        String seasonId = "";
        // Each path needs enough segments for its id: "video" needs 2 and the others need 3. For
        // example, /video/42/x gives screen 7, and a bare /video gives the error path.
        if (segments.size() >= 2 && segments.get(0).equals("video")) {
            reqFrag = 7;
        } else if (segments.size() >= 3 && segments.get(0).equals("show")) {
            reqFrag = 6;
        } else if (segments.size() >= 3 && segments.get(0).equals("live")) {
            // Any live path other than radio is treated as TV. For example, /live/radio/5/x gives
            // screen 10 with season "1", and /live/tv/5/x gives screen 1 with an empty season.
            reqFrag = segments.get(1).equals("radio") ? 10 : 1;
            seasonId = segments.get(1).equals("radio") ? "1" : "";
        }
        if (reqFrag == -1) {
            onError(fullUrl);
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // Video URLs carry the id in the second segment, the others in the third. For example,
        // /show/tv/42/name gives media_id "42".
        intent.putExtra("media_id", segments.get(reqFrag == 7 ? 1 : 2));
        intent.putExtra("season_id", seasonId);
        intent.putExtra("req_frag", reqFrag);
        intent.putExtra("data_type", 4);
        // CLEAR_TOP brings an existing MainActivity to the front with these extras instead of
        // stacking a second one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String msg) {
        // The failure message is ignored. The flag is cleared first so the splash screen opens the
        // main screen as on a normal start.
        activity.handlingIntent = false;
        activity.openMainActivity();
    }
}
