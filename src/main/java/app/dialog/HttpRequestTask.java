package app.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.model.UrlModel;
import app.storage.AppDatabaseHolder;

import com.wwwurduflixcom.R;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class HttpRequestTask extends AsyncTask<Void, Integer, Integer> {
    public interface RequestCallback {
        void onStart();
        void onSuccess();
        HashMap<String, String> getHeaders();
        void onError(String msg);
        di.x_2 getBody();
        void onResponse(String result);
    }

    public interface CancelListener { void onCancel(); }

    public final Context context;
    public WeakReference<Context> contextRef;
    public final int requestType;
    public final String url;
    public final View progressView;
    public final RequestCallback callback;
    public String errorMessage = "";
    public int resultCode;

    public CancelListener cancelListener;
    public HashMap<String, String> requestHeader;
    public di.x_2 requestBody;

    public HttpRequestTask(Context context, int requestType, String url, RequestCallback callback) {
        this.context = context;
        this.requestType = requestType;
        this.url = url;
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
            if (url != null && requestType != -1 && url.contains("http")) {
                AppDatabaseHolder dbHelper = new AppDatabaseHolder(context);
                UrlModel row = dbHelper.database.urlDao().getByUrl(url);
                if (row != null && requestType == 11011 && !url.contains("endpoint/subscriptions/list_user_plans") && !url.contains("search_result") && !url.contains("plus/getchanneldetails") && !url.contains("endpoint/dynamic_content/home_banner") && !url.contains("endpoint/channel_users/favorite_shows") && !url.contains("nand/getResumeVideos") && !url.contains("endpoint/channel_users/resume_watching_grouped") && !url.contains("plus/show") && !url.contains("plus/getchanneldetails") && !url.contains("endpoint/auth/profile") && !url.contains("nand/fullVideo") && !url.contains("plus/settings") && !url.contains("endpoint/general_settings/apps_version") && !url.contains("endpoint/shorten_url/generate")) {
                    long lastUpdated = row.lastUpdatedTime;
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

                if (this.callback != null) {
                    this.requestBody = this.callback.getBody();
                }

                if (this.callback != null) {
                    this.requestHeader = this.callback.getHeaders();
                }

                di.v_2.a requestBuilder = new di.v_2.a();
                requestBuilder.d(this.url);
                if (this.requestType == 11111) {
                    requestBuilder.c("POST", this.requestBody);
                } else {
                    requestBuilder.c("GET", null);
                }

                if (this.requestHeader != null) {
                    for (String key : this.requestHeader.keySet()) {
                        String value = this.requestHeader.get(key);
                        if (value != null) {
                            requestBuilder.b(key, value);
                        }
                    }
                }

                final di.v_2 request = requestBuilder.a();
                pi.b_2 loggingInterceptor = new pi.b_2();
                loggingInterceptor.a_4 = 2;
                di.t_2.a clientBuilder = new di.t_2.a();
                TimeUnit timeUnit = TimeUnit.MINUTES;

                clientBuilder.r = ei.c_2.b(timeUnit);
                clientBuilder.s = ei.c_2.b(timeUnit);
                clientBuilder.t = ei.c_2.b(timeUnit);

                clientBuilder.c.add(loggingInterceptor);
                di.t_2 client = new di.t_2(clientBuilder);
                hi.e_2 call = new hi.e_2(client, request, false);

                di.y_2 response = call.c();
                di.y_2 rawResponse = response.i;
                if (rawResponse == null || response.h == null) {
                    this.resultCode = 0;
                    this.errorMessage = this.context.getString(R.string.str_error_unknown);
                    return -1;
                }

                int httpCode = rawResponse.e;
                if (httpCode != 200 && httpCode != 403 && httpCode != 422) {
                    this.resultCode = 0;
                    this.errorMessage = this.context.getString(R.string.str_error_no_internet);
                    return -1;
                }

                di.a0_2 responseBody = response.h;
                qi.g_2 source = responseBody.c();
                String respStr;
                // Read the body as text in its declared charset, always closing the source
                try {
                    di.r mediaType = responseBody.b();
                    Charset charset;
                    if (mediaType == null || (charset = mediaType.a(vh.a.b)) == null) {
                        charset = vh.a.b;
                    }
                    respStr = source.J(ei.c_2.q(source, charset));
                } catch (Throwable t) {
                    a5.e_2.f(source, t);
                    throw t;
                }
                a5.e_2.f(source, null);

                if (!respStr.equalsIgnoreCase("")) {
                    if (this.callback != null) {
                        this.callback.onResponse(respStr);
                    }
                    if (!url.contains("1000")) {
                        UrlModel urlModel = new UrlModel();
                        urlModel.url = url;
                        urlModel.label = respStr;
                        urlModel.lastUpdatedTime = System.currentTimeMillis();
                        new AppDatabaseHolder(context).database.urlDao().insertSystemUpdate(urlModel);
                    }
                    response.h.close();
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
                errorMessage = context.getString(R.string.str_error_unknown);
                callback.onError(errorMessage);
            }
        }
    }

    @Override
    public final void onCancelled() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        super.onCancelled();
    }
}
