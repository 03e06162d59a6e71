/*
 * Shows a web page whose address arrives in the "req_url" argument, inside a WebView framed by the
 * app's top and bottom bars. onCreate reads the address. onCreateView either loads it with the
 * configured settings or, if it is null or empty, hides the WebView and shows an error text.
 * UrlHandlingWebViewClient shows and hides the progress bar as pages start and finish. It sends
 * some links to other apps and loads every other link in the same WebView.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

public class WebFragment extends Fragment {
    private static final String ARG_PARAM1 = "req_url";
    public MainActivity activity;
    public PageBottomView pageBottomView;
    public PageTopView pageTopView;
    public ProgressBar progressBar;
    /**
     * Stays null when the fragment has no arguments; onCreateView then shows the error text.
     */
    public String url;

    public WebView webView;

    public final class UrlHandlingWebViewClient extends WebViewClient {
        public UrlHandlingWebViewClient() {
        }

        @Override // android.webkit.WebViewClient
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            WebFragment.this.progressBar.setVisibility(View.GONE);
        }

        @Override // android.webkit.WebViewClient
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // The progress bar appears at each page start and is hidden again when that page
            // finishes.
            WebFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (str != null) {
                if (str.contains("whatsapp")) {
                    // share the link as text, falling back to opening it directly
                    Context context = WebFragment.this.activity;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setPackage("");
                    intent.putExtra("android.intent.extra.TITLE", "aaa");
                    intent.putExtra("android.intent.extra.TEXT", str);
                    intent.setType("text/plain");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } catch (ActivityNotFoundException e2) {
                        }
                    }
                    // After the hand-off, the current page is reloaded.
                    WebFragment.this.webView.reload();
                    return true;
                }
                if (str.contains("https://www.instagram.com/videoappofficial")) {
                    // These two exact profile links open in an external viewer; any failure to
                    // start it is swallowed.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(str));
                        WebFragment.this.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                if (str.contains("https://facebook.com/videoappofficial")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(str));
                        WebFragment.this.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Any URL containing "mailto" goes to a SENDTO chooser titled "Send Email".
                if (str.contains("mailto")) {
                    try {
                        Intent intent = new Intent("android.intent.action.SENDTO");
                        intent.setData(Uri.parse(str));
                        WebFragment.this.activity.startActivity(Intent.createChooser(intent, "Send Email"));
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            // Every other non-null URL loads in this WebView, so navigation stays inside the app;
            // a null URL falls through to the default handling.
            if (str != null) {
                webView.loadUrl(str);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override // androidx.fragment.app.p
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = (MainActivity) getActivity();
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // The address is read under ARG_PARAM1 ("req_url").
            this.url = arguments.getString(ARG_PARAM1);
        }
    }

    @Override // androidx.fragment.app.p
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);
        this.webView = (WebView) inflate.findViewById(R.id.webView);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        TextView textView = (TextView) inflate.findViewById(R.id.text_error);
        this.pageTopView = (PageTopView) inflate.findViewById(R.id.page_top_view);
        this.pageBottomView = (PageBottomView) inflate.findViewById(R.id.page_bottom_view);
        PageTopView pageTopView = this.pageTopView;
        pageTopView.backButton.setVisibility(View.VISIBLE);
        pageTopView.logoImage.setVisibility(View.GONE);
        // The home tab is marked as selected in the bottom bar.
        this.pageBottomView.setSelected(this.pageBottomView.homeButton);
        String str = this.url;
        if (!TextUtils.isEmpty(str) && (str.equalsIgnoreCase("https://www.videoapp.example/privacy-policy/no_layout") || str.equalsIgnoreCase("https://www.videoapp.example/terms-and-conditions/no_layout") || str.equalsIgnoreCase("https://www.videoapp.example/about-us/no_layout") || str.equalsIgnoreCase("https://www.videoapp.example/contact-us/no_layout"))) {
            str = str + "";
        }
        // A null or empty address leads to the else branch: the WebView and spinner are hidden and
        // the error text is shown.
        if (str != null && !str.equalsIgnoreCase("")) {
            this.webView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.webView.loadUrl(str);
            // JavaScript is off. Wide viewport combined with overview mode fits the page width to
            // the screen, and DOM storage is enabled.
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            WebSettings settings = this.webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setAllowContentAccess(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            // A default WebChromeClient is installed alongside the link-handling client.
            this.webView.setWebChromeClient(new WebChromeClient());
            this.webView.setWebViewClient(new UrlHandlingWebViewClient());
        } else {
            this.webView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override // androidx.fragment.app.p
    public final void onPause() {
        // Pausing does nothing beyond the default Fragment behaviour.
        super.onPause();
    }
}
