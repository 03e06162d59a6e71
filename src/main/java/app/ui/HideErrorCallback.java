/*
 * Ad listener for the program detail screen: when an ad fails to load, it hides the owner's ad
 * parent layout so no empty ad area remains visible.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class HideErrorCallback extends AdListener {
    public final ProgramDetailFragment owner;
    public HideErrorCallback(ProgramDetailFragment pdf) {
        owner = pdf;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adLoadAdError) {
        adLoadAdError.toString();
        owner.adParentLayout.setVisibility(View.GONE);
    }
}
