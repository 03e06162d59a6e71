/*
 * Keeps BillingManager.initialized in step with the billing connection. The flag is set true only
 * on an OK setup result and cleared on disconnect.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.ui.SubscriptionFragment.SubscriptionCallback;

public final class ConnectionStateListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final SubscriptionCallback callback;

    public ConnectionStateListener(BillingManager manager, SubscriptionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any non-OK result marks the manager uninitialized and the callback is not told.
        manager.initialized = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (manager.initialized && callback != null) {
            callback.onBillingServiceConnected();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.initialized = false;
    }
}
