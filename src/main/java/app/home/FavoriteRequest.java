/*
 * Callback for a favourite request: getBody builds a multipart form with the key, user id, API
 * key, audio id and favourite type, and onResponse reads the JSON reply. A body without an "error"
 * key but with a "success" key is taken as success; parse failures are passed on to onError.
 */
package app.home;

import app.dialog.HttpRequestTask;


import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteRequest implements HttpRequestTask.RequestCallback {

    public final String apiKey;
    public final String audioId;

    public FavoriteRequest(String apiKey, String audioId) {
        this.apiKey = apiKey;
        this.audioId = audioId;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResponse(String response) {


        // A reply that is not valid JSON throws JSONException, which is caught below.
        try {

            JSONObject object = new JSONObject(response);

            if (!object.has("error")) {

                if (object.has("success")) {

                    String message = object.getString("success");

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message goes to this object's own onError.
            onError(e.getMessage());
        }
    }

    @Override
    public final void onError(String errorMsg) {

    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final okhttp3.RequestBody getBody() {

        // Form type is multipart/form-data; the part names are the field names the server reads.
        okhttp3.MultipartBody.Builder build = new okhttp3.MultipartBody.Builder();
        build.setType(okhttp3.MultipartBody.FORM);
        build.addFormDataPart("key", "YOUR_API_KEY&app_id=0");
        build.addFormDataPart("user_id", "190");
        // The API key travels as a form field here, not as a header.
        build.addFormDataPart("X-API-KEY", apiKey);
        build.addFormDataPart("audio_id", audioId);
        build.addFormDataPart("fav_type", "1");
        build.addFormDataPart("ignore_editing", "yes");
        return build.build();
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        return null;
    }
}
