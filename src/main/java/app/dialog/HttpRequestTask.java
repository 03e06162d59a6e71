/*
 * Runs one HTTP GET or POST off the main thread with OkHttp and reports through a RequestCallback.
 * onStart runs first, then onResponse receives the body text on the background thread, then
 * onSuccess or onError follows on completion. Each response body is stored per URL in a local
 * database table. For requestType 11011 and URLs outside an exclusion list, a stored body is
 * replayed instead of calling the network. doInBackground records the outcome in resultCode and
 * errorMessage, which onPostExecute reads; the returned Integer plays no part.
 */
package app.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.model.UrlModel;
import app.storage.AppDatabaseHolder;

import com.wwwurduflixcom.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpRequestTask extends AsyncTask<Void, Integer, Integer> {
    public interface RequestCallback {
        void onStart();
        void onSuccess();
        HashMap<String, String> getHeaders();
        void onError(String msg);
        RequestBody getBody();
        void onResponse(String result);
    }

    public interface CancelListener { void onCancel(); }

    public static final String BACKEND_PROPERTY = "backend.url";

    public final Context context;
    public WeakReference<Context> contextRef;
    public final int requestType;
    public final String url;
    public final View progressView;
    public final RequestCallback callback;
    public String errorMessage = "";
    /**
     * doInBackground sets this to 1 on success and to 0 on failure, along with errorMessage.
     */
    public int resultCode;

    public CancelListener cancelListener;
    public HashMap<String, String> requestHeader;
    public RequestBody requestBody;

    public HttpRequestTask(Context context, int requestType, String url, RequestCallback callback) {
        this.context = context;
        this.requestType = requestType;
        this.url = url;
        // progressView is always null with this constructor, so the visibility changes in
        // onPreExecute and onPostExecute are skipped.
        this.progressView = null;
        this.callback = callback;
        contextRef = new WeakReference(context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        if (callback != null) callback.onStart();

    }

    @Override
    public final Integer doInBackground(Void... params) {
        try {
            // When url is null, lacks "http", or requestType is -1, nothing is fetched.
            // onPostExecute then calls onError with the empty default message.
            if (url != null && requestType != -1 && url.contains("http")) {
                AppDatabaseHolder dbHelper = new AppDatabaseHolder(context);
                UrlModel row = dbHelper.database.urlDao().getByUrl(url);
                // Cached replies are read only for type 11011 and URLs outside this list. Excluded
                // URLs still go to the network, but their responses are stored later like any
                // other.
                if (row != null && requestType == 11011 && !url.contains("endpoint/subscriptions/list_user_plans") && !url.contains("search_result") && !url.contains("plus/getchanneldetails") && !url.contains("endpoint/dynamic_content/home_banner") && !url.contains("endpoint/channel_users/favorite_shows") && !url.contains("nand/getResumeVideos") && !url.contains("endpoint/channel_users/resume_watching_grouped") && !url.contains("plus/show") && !url.contains("plus/getchanneldetails") && !url.contains("endpoint/auth/profile") && !url.contains("nand/fullVideo") && !url.contains("plus/settings") && !url.contains("endpoint/general_settings/apps_version") && !url.contains("endpoint/shorten_url/generate")) {
                    // A lastUpdated of -1 means there is no timestamp. For example, a row saved
                    // 120000 ms ago is replayed, while one saved 180000 ms or more ago is fetched
                    // again.
                    long lastUpdated = row.last_updated_time;
                    String cachedStr = row.label;
                    // Serve the cached response while it is less than three minutes old
                    if (!(lastUpdated == -1 || System.currentTimeMillis() - lastUpdated >= 180000 || cachedStr == null)) {
                        if (this.callback != null) {
                            this.callback.onResponse(cachedStr);
                        }
                        int resultCodes = 1;

                        this.resultCode = resultCodes;
                        return null;
                    }
                }

                // The body and headers are requested only after a cache miss, on the background
                // thread.
                if (this.callback != null) {
                    this.requestBody = this.callback.getBody();
                }

                if (this.callback != null) {
                    this.requestHeader = this.callback.getHeaders();
                }

                Request.Builder requestBuilder = new Request.Builder();
                String backend = System.getProperty(BACKEND_PROPERTY);
                requestBuilder.url(backend == null ? this.url : this.url.replaceFirst("^https?://[^/]+", backend));
                // Type 11111 posts the callback's body; every other type sends a GET.
                if (this.requestType == 11111) {
                    requestBuilder.method("POST", this.requestBody);
                } else {
                    requestBuilder.method("GET", null);
                }

                if (this.requestHeader != null) {
                    for (String key : this.requestHeader.keySet()) {
                        String value = this.requestHeader.get(key);
                        // Header entries with null values are dropped.
                        if (value != null) {
                            requestBuilder.addHeader(key, value);
                        }
                    }
                }

                final Request request = requestBuilder.build();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // A new client is built for each request, with one-minute connect, read and write
                // timeouts and header-level logging.
                TimeUnit timeUnit = TimeUnit.MINUTES;

                clientBuilder.connectTimeout(1, timeUnit);
                clientBuilder.readTimeout(1, timeUnit);
                clientBuilder.writeTimeout(1, timeUnit);

                clientBuilder.addInterceptor(loggingInterceptor);
                OkHttpClient client = clientBuilder.build();

                Response response = client.newCall(request).execute();
                Response rawResponse = response.networkResponse();
                // A response with no network part or no body is reported with the unknown-error
                // message.
                if (rawResponse == null || response.body() == null) {
                    if (response.body() != null) response.close();
                    this.resultCode = 0;
                    this.errorMessage = this.context.getString(R.string.str_error_unknown);
                    return -1;
                }

                int httpCode = rawResponse.code();
                // 403 and 422 are handled like 200: their bodies reach onResponse, are stored, and
                // end in onSuccess. Any other code is reported with the no-internet message.
                if (httpCode != 200 && httpCode != 403 && httpCode != 422) {
                    response.close();
                    this.resultCode = 0;
                    this.errorMessage = this.context.getString(R.string.str_error_no_internet);
                    return -1;
                }

                ResponseBody responseBody = response.body();
                // Read the body as text in its declared charset, always closing the source
                String respStr = responseBody.string();

                // An empty body is neither delivered nor stored, and it produces the json-null
                // error.
                if (!respStr.equalsIgnoreCase("")) {
                    if (this.callback != null) {
                        this.callback.onResponse(respStr);
                    }
                    // URLs containing "1000" anywhere are never stored. Other URLs are saved with
                    // the current time, which the freshness check compares against.
                    if (!url.contains("1000")) {
                        UrlModel urlModel = new UrlModel();
                        urlModel.url = url;
                        urlModel.label = respStr;
                        urlModel.last_updated_time = System.currentTimeMillis();
                        new AppDatabaseHolder(context).database.urlDao().insertSystemUpdate(urlModel);
                    }
                    responseBody.close();
                    this.resultCode = 1;
                    return -1;
                }

                this.resultCode = 0;
                this.errorMessage = this.context.getString(R.string.str_error_json_null);
            }
        } catch (Exception e3) {
            this.resultCode = 0;
            e3.printStackTrace();
            this.errorMessage = this.context.getString(R.string.str_error_internal_server_error);
        }
        return -1;
    }

    @Override
    public final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Nothing is reported once the context behind contextRef has been collected.
        if (contextRef.get() == null) return;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (callback != null) {
            if (resultCode == 1) {
                callback.onSuccess();
            } else if (resultCode == 0) {
                callback.onError(errorMessage);
            } else {
                // Any resultCode other than 0 or 1 is reported with the unknown-error message.
                errorMessage = context.getString(R.string.str_error_unknown);
                callback.onError(errorMessage);
            }
        }
    }

    @Override
    public final void onCancelled() {
        // Lets the owner react to cancellation. After cancel, AsyncTask skips onPostExecute, so
        // neither onSuccess nor onError is called.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        super.onCancelled();
    }
}
