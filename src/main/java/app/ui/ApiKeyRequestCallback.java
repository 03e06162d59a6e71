/*
 * Builds the headers for an HTTP request task and does nothing else. Every request asks for JSON,
 * and when the application helper returns stored user data, that profile's token is sent as
 * X-API-KEY. The body is null and every lifecycle hook is empty.
 */
package app.ui;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;

import com.my.tv.urduflix.MyApplication;

import java.util.HashMap;

import okhttp3.RequestBody;

public final class ApiKeyRequestCallback implements HttpRequestTask.RequestCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap();
        headers.put("Accept", "application/json");
        UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
        // Without stored user data the request goes out with only the Accept header.
        if (userProfile != null) {
            headers.put("X-API-KEY", userProfile.token);
        }
        return headers;
    }

    @Override
    public final RequestBody getBody() {
        return null;
    }

    @Override
    public final void onResponse(String str) {
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onSuccess() {
    }
}
