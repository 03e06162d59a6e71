/*
 * Keeps the last purchase-acknowledgement result in a public field; it stays null until the
 * callback runs, and each later call overwrites it.
 */
package listeners;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class ResultHolder implements AcknowledgePurchaseResponseListener {
    public BillingResult result;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        result = billingResult;
    }
}
