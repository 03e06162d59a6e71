/*
 * Ad listener for SearchFragment. When an ad fails to load, it hides the fragment's top ad
 * container so no empty ad slot is left on screen.
 */
package app.ui;

import android.view.View;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class HideViewCallback extends AdListener {

    public final SearchFragment fragment;

    public HideViewCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        error.toString();
        this.fragment.topAdContainer.setVisibility(View.GONE);
    }
}
