/*
 * Hides an ad row when its ad request fails: the ad SDK calls onAdFailedToLoad, and the listener
 * sets the held row's whole item view to GONE.
 */
package app.home;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;

import android.view.View;


import java.util.Objects;

public final class CardAdListener extends AdListener {

    public final ContentAdapter.AdHolder adHolder;

    public CardAdListener(int i, ContentAdapter.AdHolder holder) {

        this.adHolder = holder;

    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.

        adError.toString();
        Objects.toString(adError.getMessage());

        // GONE rather than INVISIBLE, so the failed row takes no space in the list.
        adHolder.itemView.setVisibility(View.GONE);
    }

}
