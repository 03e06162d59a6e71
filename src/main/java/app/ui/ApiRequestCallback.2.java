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
        builder.addFormField("X-API-KEY", this.apiKey);
        builder.addFormField("token", this.notificationToken);
        builder.addFormField("device_type", "android");
        builder.addFormField("app_id", "0");
        return builder.build();
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final HashMap<String, String> getHeaders() {
        return androidx.recyclerview.widget.d_2.i("Accept", "application/json");
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onError(String str) {
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onResponse(String str) {
        int i6 = AppUtils.logLevel;
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onStart() {
        UserProfile user = androidx.activity.b_2.e();
        if (user != null) {
            this.apiKey = user.apiKey;
            this.notificationToken = MyApplication.getInstance().getHelper().preferences.getString("current_notification_token", "");
            int i6 = AppUtils.logLevel;
        }
    }

    @Override // app.dialog.HttpRequestTask.RequestCallback
    public final void onSuccess() {
    }
}
