/*
 * Passes a purchases-query result to the manager's purchases listener, but only when the query
 * succeeded.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingManager manager;

    public PurchasesQueryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // A failed query or a null manager drops the result silently. The purchase list is passed
        // on as given.
        if (manager != null && billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            manager.purchasesListener.onPurchasesUpdated(billingResult, purchases);
        }
    }
}
