/*
 * Request callback for the favorite toggle: it supplies a multipart form body carrying the API
 * key, the category id and a fixed fav_type, adds no extra headers, and on a response parses the
 * JSON and reads its success field when no error field is present.
 */
package app.ui;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.HttpRequestTask;

public final class FavoriteRequestCallback implements HttpRequestTask.RequestCallback {
    public final String apiKey;
    /**
     * FavoriteClickListener passes the show id here, and it is sent as the category_id form field.
     */
    public final String categoryId;

    public FavoriteRequestCallback(String apiKey, String categoryId) {
        this.apiKey = apiKey;
        this.categoryId = categoryId;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onResponse(String response) {
        try {
            // A response that is not valid JSON throws JSONException, which is printed and
            // otherwise swallowed.
            JSONObject json = new JSONObject(response);
            if (!json.has("error") && json.has("success")) {
                json.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final okhttp3.RequestBody getBody() {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        builder.addFormDataPart("X-API-KEY", this.apiKey);
        builder.addFormDataPart("category_id", this.categoryId);
        builder.addFormDataPart("fav_type", "0");
        return builder.build();
    }
}
