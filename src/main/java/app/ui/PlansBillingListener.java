/*
 * Merges store product details into the subscription plans loaded from the server, then posts a
 * SubscriptionLoader for those plans. Each returned product is matched to plans by productId. A
 * match takes the store name as its title. When offers exist, it also takes the formatted price of
 * the first pricing phase of the first offer.
 */
package app.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.model.SubscriptionPlan;

public final class PlansBillingListener implements BillingManager.BillingListener {
    public final SubscriptionFragment owner;
    public final List<SubscriptionPlan> items;

    public PlansBillingListener(SubscriptionFragment owner, ArrayList<SubscriptionPlan> plans) {
        this.owner = owner;
        items = plans;
    }

    @Override
    public void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetails) {
        if (productDetails != null) {
            for (ProductDetails details : productDetails) {
                for (SubscriptionPlan plan : items) {
                    if (details.getProductId().equals(plan.productId)) {
                        plan.title = details.getName();
                        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                            plan.price = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        }
                    }
                }
            }
        }
        // The loader is posted even when productDetails is null, with the plans left unchanged;
        // runOnUiThread moves the work to the main thread whichever thread delivers this callback.
        owner.activity.runOnUiThread(new SubscriptionLoader(owner, items));
    }
}
