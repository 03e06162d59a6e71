package app.ui;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;

import java.util.HashMap;

public final class ApiKeyRequestCallback implements HttpRequestTask.RequestCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap();
        headers.put("Accept", "application/json");
        UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
        if (userProfile != null) {
            headers.put("X-API-KEY", userProfile.token);
        }
        return headers;
    }

    @Override
    public final di.x_2 getBody() {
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
