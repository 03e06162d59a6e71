package app.home;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;

import android.view.View;

import app.content.AppUtils;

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
        int logLevel = AppUtils.NONE;
        Objects.toString(adError.getMessage());

        adHolder.itemView.setVisibility(View.GONE);
    }

}
