/*
 * Request callback that removes one item from the user's favourites. getBody posts the API key,
 * the item id under an audio or category field with a matching fav_type, and delete=yes.
 * onResponse marks success when the JSON has success and no error, and onSuccess then drops the
 * item from the fragment's list and redraws it. Parse failures and error callbacks leave the list
 * unchanged.
 */
package app.ui;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.HttpRequestTask;
import app.model.AudioItem;
import app.model.ContentItem;

public final class RemoveFavouriteCallback implements HttpRequestTask.RequestCallback {
    public final FavouriteFragment fragment;
    public final ContentItem item;
    public final String apiKey;
    public final String itemId;
    /**
     * Set by onResponse and read by onSuccess; it stays false when the reply cannot be parsed.
     */
    public boolean removed;

    public RemoveFavouriteCallback(FavouriteFragment fragment, ContentItem item, String apiKey, String itemId) {
        this.fragment = fragment;
        this.item = item;
        this.apiKey = apiKey;
        this.itemId = itemId;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply that carries both error and success counts as failure.
            removed = !json.has("error") && json.has("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess() {
        if (removed && fragment.items != null) {
            // List.remove drops only the first element equal to item.
            fragment.items.remove(item);
            fragment.showItems(fragment.items);
        }
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final okhttp3.RequestBody getBody() {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        builder.addFormDataPart("X-API-KEY", apiKey);
        // For example, an AudioItem sends audio_id with fav_type 1, and any other item sends
        // category_id with fav_type 0.
        if (item instanceof AudioItem) {
            builder.addFormDataPart("audio_id", itemId);
            builder.addFormDataPart("fav_type", "1");
        } else {
            builder.addFormDataPart("category_id", itemId);
            builder.addFormDataPart("fav_type", "0");
        }
        builder.addFormDataPart("delete", "yes");
        return builder.build();
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        return null;
    }
}
