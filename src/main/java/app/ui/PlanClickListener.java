/*
 * Subscription-list listener that reacts only to subscribe taps. When the tapped plan's action
 * equals the paid-subscription string, it relaunches MainActivity with request code 35. Info taps
 * do nothing.
 */
package app.ui;

import android.content.Intent;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.util.List;

import app.home.SubscriptionAdapter;
import app.model.SubscriptionPlan;

public final class PlanClickListener implements SubscriptionAdapter.SubscriptionListener {
    public final SubscriptionPackagesFragment fragment;
    public final List<SubscriptionPlan> plans;

    public PlanClickListener(SubscriptionPackagesFragment fragment, List<SubscriptionPlan> plans) {
        this.fragment = fragment;
        this.plans = plans;
    }

    @Override
    public void onInfoClick(SubscriptionAdapter.SubscriptionViewHolder holder, int position) {
    }

    @Override
    public void onSubscribeClick(int position) {
        // Calling equals on the resource string means a null action simply fails the match.
        // position must be a valid index into plans.
        if (fragment.activity.getString(R.string.str_paid_subscription).equals(plans.get(position).action)) {
            Intent intent = new Intent(fragment.activity, MainActivity.class);
            intent.putExtra("req_frag", 35);
            fragment.activity.startActivity(intent);
        }
    }
}
