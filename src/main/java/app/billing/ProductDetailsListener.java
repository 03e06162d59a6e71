/*
 * Forwards a product-details reply unchanged to the BillingListener it was given. With a null
 * listener the reply is dropped.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final BillingManager.BillingListener listener;

    public ProductDetailsListener(BillingManager manager, BillingManager.BillingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        if (listener != null) {
            // The result code is not checked here, so the listener itself handles failures and a
            // null list.
            listener.onProductDetails(billingResult, productDetails);
        }
    }
}
