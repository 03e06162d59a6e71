/*
 * Hides the owning CategoryFragment's ad container when an ad fails to load, so no empty ad slot
 * stays visible.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailedListener extends AdListener {
    public final CategoryFragment owner;

    public AdFailedListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.adContainer.setVisibility(View.GONE);
    }
}
