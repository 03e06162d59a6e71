/*
 * Posts a user's rating for an item and shows the returned average. getBody sends the item id, the
 * rating value, fixed app and rate-type fields and the API key as a multipart form, and getHeaders
 * sends the key again with a JSON Accept header. onResponse keeps data.ratings_avg, and onSuccess
 * writes it to the owner's rating bar and text.
 */
package app.ui;

import android.text.TextUtils;


import app.dialog.HttpRequestTask;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RatingRequestCallback implements HttpRequestTask.RequestCallback {
        public final ProgramDetailFragment owner;
        public final String apiKey;
        public final String ratedId;
        public final String ratingValue;
        public String ratingsAvg;
        public RatingRequestCallback(ProgramDetailFragment parent, String apiKey, String itemId, String ratingValue) {
            owner = parent;
            this.apiKey = apiKey;
            ratedId = itemId;
            this.ratingValue = ratingValue;
            // Stays empty when the reply lacks ratings_avg or is not JSON, in which case onSuccess
            // changes nothing.
            ratingsAvg = "";
        }
        public void onStart() {
        }
        public void onResponse(String s) {
            try {
                JSONObject jSONObject = new JSONObject(s);
                if (jSONObject.has("data")) {
                    JSONObject dataObject = jSONObject.getJSONObject("data");
                    if (dataObject.has("ratings_avg")) {
                        this.ratingsAvg = dataObject.getString("ratings_avg");
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        public void onSuccess() {
            try {
                // getString turns a JSON null into the text null, so that value is skipped too.
                // For 3.75 the bar shows 3.75 and the text 3.8; Locale.US keeps a dot as the
                // separator.
                if (!TextUtils.isEmpty(this.ratingsAvg) && !this.ratingsAvg.equalsIgnoreCase("null")) {
                    // A value that is not a number throws here and is swallowed, leaving the UI
                    // unchanged.
                    this.owner.ratingBar.setRating(Float.parseFloat(this.ratingsAvg));
                    this.owner.ratingText.setText(String.format(Locale.US, "%.01f", new Object[]{Float.valueOf(Float.parseFloat(this.ratingsAvg))}));
                }
            } catch (Exception ex) {
            }
        }
        public void onError(String s) {
        }
        public okhttp3.RequestBody getBody() {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("rated_id", this.ratedId);
            builder.addFormDataPart("rate_value", this.ratingValue);
            builder.addFormDataPart("app_id", "0");
            builder.addFormDataPart("rate_type", "1");
            builder.addFormDataPart("X-API-KEY", this.apiKey);
            return builder.build();
        }
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Accept", "application/json");
            headerMap.put("X-API-KEY", this.apiKey);
            return headerMap;
        }
    }
