package app.ui;

import app.content.AppUtils;
import app.dialog.HttpRequestTask;
import app.model.UserProfile;
import app.net.Request2;
import app.net.RequestBuilder;

import com.my.tv.urduflix.MyApplication;

import java.util.HashMap;

public final class ApiRequestCallback implements HttpRequestTask.RequestCallback {

    public String apiKey = "";

    public String notificationToken = "";

    public ApiRequestCallback() {
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final Request2 getBody() {
        RequestBuilder.Builder builder = new RequestBuilder.Builder();
        builder.setType(RequestBuilder.FORM_TYPE);
        builder.addFormField("X-API-KEY", this.token);
        builder.addFormField("token", this.notificationToken);
        builder.addFormField("device_type", "android");
        builder.addFormField("app_id", "0");
        return builder.build();
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final HashMap<String, String> getHeaders() {
        return new HashMap<>(java.util.Collections.singletonMap("Accept", "application/json"));
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onError(String str) {
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onResponse(String str) {
        int i6 = AppUtils.NONE;
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onStart() {
        UserProfile user = MyApplication.getInstance().getHelper().getUserData();
        if (user != null) {
            this.token = user.token;
            this.notificationToken = MyApplication.getInstance().getHelper().prefs.getString("current_notification_token", "");
            int i6 = AppUtils.NONE;
        }
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onSuccess() {
    }
}
