/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the reported status,
 * so startup never waits on ad initialization.
 */
package com.my.tv.urduflix;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // nothing to do when initialization completes
    }
}
