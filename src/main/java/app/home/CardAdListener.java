package app.home;

import android.view.View;

import app.content.AppUtils;

import java.util.Objects;

public final class CardAdListener extends i9.c_2 {

    public final ContentAdapter.AdHolder adHolder;

    public CardAdListener(int i, ContentAdapter.AdHolder holder) {

        this.adHolder = holder;

    }

    @Override
    public final void d(i9.j adError) {
        // Code to be executed when an ad request fails.

        adError.toString();
        int logLevel = AppUtils.logLevel;
        Objects.toString(adError.e);

        adHolder.a_4.setVisibility(View.GONE);
    }

}
