/*
 * Posts a record of the user's store purchase to the server, then restarts MainActivity. onStart
 * shows a progress dialog, getHeaders sends the stored user's token, and getBody builds a
 * multipart form from the owner fragment's purchase fields. Both onSuccess and onError close the
 * dialog, start a new MainActivity and finish the current one.
 */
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPlanCallback implements HttpRequestTask.RequestCallback {
    public ProgressDialog progressDialog;
    public final SubscriptionFragment owner;

    @Override
    public final void onStart() {
        progressDialog = new ProgressDialog(owner.activity);
        // The dialog cannot be cancelled, so the user cannot leave the screen while the request is
        // running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(owner.getString(R.string.str_processing));
        progressDialog.show();
        if (owner.user != null) {
            int logLevel = AppUtils.NONE;
        }

        String deviceInfo = Build.MODEL;
        int logLevel = AppUtils.NONE;
        String release = Build.VERSION.RELEASE;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        UserProfile localUser = MyApplication.getInstance().getHelper().getUserData();
        if (localUser != null) {
            headers.put("X-API-KEY", localUser.token);
        }
        return headers;
    }

    @Override
    public final RequestBody getBody() {
        MultipartBody.Builder payloadBuilder = new MultipartBody.Builder();
        payloadBuilder.setType(MultipartBody.FORM);
        // Values are read from the fragment when the body is built, so planId, uuid, price and
        // currency must be set before the request runs; "active" and "type" are fixed.
        payloadBuilder.addFormDataPart("id", owner.planId);
        payloadBuilder.addFormDataPart("active", "yes");
        payloadBuilder.addFormDataPart("free_trial", owner.freeTrial);
        payloadBuilder.addFormDataPart("uuid", owner.uuid);
        payloadBuilder.addFormDataPart("type", "Android Store");
        payloadBuilder.addFormDataPart("price", owner.price);
        payloadBuilder.addFormDataPart("currency", owner.currency);
        return payloadBuilder.build();
    }

    @Override
    public final void onResponse(String json) {
        int logLevel = AppUtils.NONE;
        try {
            JSONObject dataObject = new JSONObject(json);
            if (dataObject.has("error")) {
                String error = dataObject.getString("error");
            }

            // A JSON object under "data" marks the user as subscribed.
            if (dataObject.has("data") && dataObject.get("data") instanceof JSONObject) {
                JSONObject dataElement = dataObject.getJSONObject("data");
                MyApplication.getInstance().getHelper().setSubscriptionStatus(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess() {
        int logLevel = AppUtils.NONE;
        // The flag is set again here without checking the response, so any request that reaches
        // onSuccess marks the user as subscribed.
        MyApplication.getInstance().getHelper().setSubscriptionStatus(true);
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

        // The error path also restarts the activity, but it does not set the subscription flag.
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    public UserPlanCallback(SubscriptionFragment fragment) {
        owner = fragment;
    }
}
