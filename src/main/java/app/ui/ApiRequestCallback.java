/*
 * Supplies the parameters of one HTTP request, in one of two modes chosen by whether categoryId is
 * null. With no category, onStart loads the stored user's token and notification token, getHeaders
 * asks for JSON, and getBody posts a device registration form. With a category, the constructor's
 * apiKey is kept and the body carries category_id and fav_type. In the first mode onStart has to
 * run before getBody, or the empty-string defaults are sent.
 */
package app.ui;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.HttpRequestTask;
import app.model.UserProfile;

import com.my.tv.urduflix.MyApplication;

public final class ApiRequestCallback implements HttpRequestTask.RequestCallback {
   public String apiKey = "";
   public final String categoryId;

   public String notificationToken = "";

   public ApiRequestCallback() {
      this.categoryId = null;
   }

   public ApiRequestCallback(String apiKey, String categoryId) {
      this.apiKey = apiKey;
      this.categoryId = categoryId;
   }

   @Override
   public final void onStart() {
      // In category mode the key passed to the constructor is kept, so the stored profile is never
      // read.
      if (categoryId != null) {
         return;
      }
      UserProfile user = MyApplication.getInstance().getHelper().getUserData();
      // With no stored user, apiKey and notificationToken stay "" and getBody sends them empty.
      if (user != null) {
         this.apiKey = user.token;
         this.notificationToken = MyApplication.getInstance().getHelper().prefs.getString("current_notification_token", "");
      }
   }

   @Override
   public final HashMap<String, String> getHeaders() {
      if (categoryId == null) {
         return new HashMap<>(java.util.Collections.singletonMap("Accept", "application/json"));
      }
      // Category mode supplies no headers of its own.
      return null;
   }

   @Override
   public final RequestBody getBody() {
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("X-API-KEY", this.apiKey);
      if (categoryId == null) {
         builder.addFormDataPart("token", this.notificationToken);
         builder.addFormDataPart("device_type", "android");
         builder.addFormDataPart("app_id", "0");
         return builder.build();
      }
      builder.addFormDataPart("category_id", this.categoryId);
      builder.addFormDataPart("fav_type", "0");
      return builder.build();
   }

   @Override
   public final void onSuccess() {
   }

   @Override
   public final void onResponse(String response) {
      // Only category mode looks at the response. A reply that is not valid JSON is caught and its
      // stack trace printed.
      if (categoryId == null) {
         return;
      }
      try {
         JSONObject jsonObject = new JSONObject(response);
         if (!jsonObject.has("error") && jsonObject.has("success")) {
            jsonObject.getString("success");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onError(String error) {
   }
}
