/*
 * Hides the search screen's bottom ad container when an ad fails to load, removing it from layout;
 * other ad events keep the AdListener defaults.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BottomAdListener extends AdListener {
    public final SearchFragment owner;

    public BottomAdListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.bottomAdContainer.setVisibility(View.GONE);
    }
}
