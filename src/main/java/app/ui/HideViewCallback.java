package app.ui;

import app.ads.AdEventListener;
import app.ads.AdLoadError;
import app.content.AppUtils;

public final class HideViewCallback extends AdEventListener {

    public final SearchFragment fragment;

    public HideViewCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // app.ads.AdEventListener
    public final void onEvent(AdLoadError error) {
        error.toString();
        int i6 = AppUtils.logLevel;
        this.fragment.topAdContainer.setVisibility(8);
    }
}
