/*
 * Request callback whose hooks are all no-ops except two: it asks for JSON and sends no body.
 * Subclasses override only the hooks they need.
 */
package app.handlers;

import app.dialog.HttpRequestTask;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.RequestBody;

/* Start-up fetch whose reply HttpRequestTask keeps in its URL cache. */
class CachedFetchCallback implements HttpRequestTask.RequestCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public HashMap<String, String> getHeaders() {
        // A new mutable map is returned on each call, so a caller can add headers without
        // affecting later requests.
        return new HashMap<>(Collections.singletonMap("Accept", "application/json"));
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public RequestBody getBody() {
        return null;
    }

    @Override
    public void onResponse(String result) {
    }
}
