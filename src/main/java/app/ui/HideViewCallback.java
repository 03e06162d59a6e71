package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.content.AppUtils;

public final class HideViewCallback extends AdListener {

    public final SearchFragment fragment;

    public HideViewCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        error.toString();
        int i6 = AppUtils.NONE;
        this.fragment.topAdContainer.setVisibility(8);
    }
}
