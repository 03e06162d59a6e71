/*
 * Request callback that sends the favourite fragment's API key as the X-API-KEY header with no
 * request body. It parses the reply into show with JsonParser.parseMedia, using the fragment's
 * activity. The start, success and error hooks do nothing.
 */
package app.ui;

import java.util.HashMap;

import app.content.JsonParser;
import app.dialog.HttpRequestTask;
import app.model.PageInfo;

public final class ShowsLoadCallback implements HttpRequestTask.RequestCallback {
    public final FavouriteFragment fragment;
    /**
     * Null until onResponse runs.
     */
    public PageInfo show;

    public ShowsLoadCallback(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(String response) {
        show = JsonParser.parseMedia(fragment.activity, response);
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final okhttp3.RequestBody getBody() {
        return null;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-API-KEY", fragment.apiKey);
        return headers;
    }
}
