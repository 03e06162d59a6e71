package app.ui;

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
}
