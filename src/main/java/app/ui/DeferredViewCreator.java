/*
 * Runnable that, when run, builds a billing manager from the subscription fragment's activity and
 * billing callback and stores it on the fragment. Each run replaces any earlier manager.
 */
package app.ui;

import app.billing.BillingManager;

public final class DeferredViewCreator implements Runnable {
    public final SubscriptionFragment owner;

    public DeferredViewCreator(SubscriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.billingManager = new BillingManager(owner.activity, owner.billingCallback);
    }
}
