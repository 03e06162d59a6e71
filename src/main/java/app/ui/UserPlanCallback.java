package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;

import app.content.AppUtils;
import app.dialog.HttpRequestTask;
import app.model.UserProfile;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import httpclient.RequestBuilder;
import httpclient.RequestPayload;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPlanCallback implements HttpRequestTask.RequestCallback {
    public ProgressDialog progressDialog;
    public final SubscriptionFragment owner;

    @Override
    public final void onStart() {
        progressDialog = new ProgressDialog(owner.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(owner.u(R.string.str_processing));
        progressDialog.show();
        if (owner.user != null) {
            int logLevel = AppUtils.logLevel;
        }

        String deviceInfo = AppConfig.deviceInfo;
        int logLevel = AppUtils.logLevel;
        String release = Build.VERSION.RELEASE;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = androidx.recyclerview.widget.d_2.i("Accept", "application/json");
        UserProfile localUser = androidx.activity.b_2.e();
        if (localUser != null) {
            headers.put("X-API-KEY", localUser.apiKey);
        }
        return headers;
    }

    @Override
    public final RequestPayload getBody() {
        RequestBuilder.Builder payloadBuilder = new RequestBuilder.Builder();
        payloadBuilder.setType(RequestBuilder.FORM);
        payloadBuilder.addField("id", owner.planId);
        payloadBuilder.addField("active", "yes");
        payloadBuilder.addField("free_trial", owner.freeTrial);
        payloadBuilder.addField("uuid", owner.uuid);
        payloadBuilder.addField("type", "Android Store");
        payloadBuilder.addField("price", owner.price);
        payloadBuilder.addField("currency", owner.currency);
        return payloadBuilder.build();
    }

    @Override
    public final void onResponse(String json) {
        int logLevel = AppUtils.logLevel;
        try {
            JSONObject dataObject = new JSONObject(json);
            if (dataObject.has("error")) {
                String error = dataObject.getString("error");
            }

            if (dataObject.has("data") && dataObject.get("data") instanceof JSONObject) {
                JSONObject dataElement = dataObject.getJSONObject("data");
                MyApplication.getInstance().getHelper().setSubscribed(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess() {
        int logLevel = AppUtils.logLevel;
        MyApplication.getInstance().getHelper().setSubscribed(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    public final void onError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    public UserPlanCallback(SubscriptionFragment fragment) {
        owner = fragment;
    }
}
