/*
 * Ad listener that hides the search screen's top ad container when the ad fails to load, so no
 * empty slot is left on screen.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class TopAdListener extends AdListener {
    public final SearchFragment owner;

    public TopAdListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.topAdContainer.setVisibility(View.GONE);
    }
}
