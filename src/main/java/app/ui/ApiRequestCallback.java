package app.ui;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.content.AppUtils;
import app.dialog.HttpRequestTask;

public final class ApiRequestCallback implements HttpRequestTask.RequestCallback {
   public final String apiKey;
   public final String categoryId;

   public ApiRequestCallback(String apiKey, String categoryId) {
      this.token = apiKey;
      this.categoryId = categoryId;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final HashMap<String, String> getHeaders() {
      return null;
   }

   @Override
   public final RequestBody getBody() {
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("X-API-KEY", this.token);
      builder.addFormDataPart("category_id", this.categoryId);
      builder.addFormDataPart("fav_type", "0");
      return builder.build();
   }

   @Override
   public final void onSuccess() {
   }

   @Override
   public final void onResponse(String response) {
      int level = AppUtils.NONE;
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
