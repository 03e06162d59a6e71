/*
 * Runnable that loads subscription plans for a fragment. When the app helper holds saved user data
 * it loads the per-user plans, and otherwise the general plan list.
 */
package app.ui;

import com.my.tv.urduflix.MyApplication;

public final class DelayedLoadRunnable implements Runnable {
    public final SubscriptionFragment fragment;

    public DelayedLoadRunnable(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (MyApplication.getInstance().getHelper().getUserData() != null) {
            SubscriptionFragment.loadUserPlans(fragment);
        } else {
            SubscriptionFragment.loadPlans(fragment);
        }
    }
}
