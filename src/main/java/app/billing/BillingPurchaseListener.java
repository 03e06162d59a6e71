/*
 * Receives the product-details reply for one purchase and launches the billing flow for the first
 * product returned. It uses that product's first subscription offer when one exists and tags the
 * purchase with the account id. A failed query, an empty reply or a failed launch is each reported
 * through the manager's callback as an error.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import java.util.List;

import app.ui.SubscriptionFragment.SubscriptionCallback;

public final class BillingPurchaseListener implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final String accountId;

    public BillingPurchaseListener(BillingManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        // A non-OK code, a null list and an empty list are all treated as errors, and nothing is
        // launched.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetails == null || productDetails.isEmpty()) {
            if (manager.callback != null) {
                ((SubscriptionCallback) manager.callback).onError();
            }
            return;
        }
        // Only the first product is bought; any others in the reply are ignored.
        ProductDetails details = productDetails.get(0);
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // A product with no subscription offers gets no offer token. When offers exist, only the
        // first is used.
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(product.build()));
        // A null or empty account id leaves the purchase untagged.
        if (!TextUtils.isEmpty(accountId)) {
            params.setObfuscatedAccountId(accountId);
        }
        // Only the immediate launch result is checked here.
        BillingResult launched = BillingManager.billingClient.launchBillingFlow(manager.activity, params.build());
        if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK && manager.callback != null) {
            ((SubscriptionCallback) manager.callback).onError();
        }
    }
}
