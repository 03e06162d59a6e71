/*
 * Builds a vertical list of subscription plans, but only when the saved country code is "PK",
 * compared case-insensitively; for any other code the list gets no adapter and stays empty. The
 * two plans, free with ads and paid without ads, are filled from string resources. They go to a
 * SubscriptionAdapter together with a PlanClickListener that holds the same list. onResume hides
 * both the bottom and the top bars while this screen shows.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.Analytics;
import app.home.SubscriptionAdapter;
import app.model.SubscriptionPlan;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.ArrayList;

public class SubscriptionPackagesFragment extends Fragment {

    public PageBottomView pageBottomView;
    public PageTopView pageTopView;

    public MainActivity activity;

    public RecyclerView recyclerView;
    /**
     * Never changes from empty in the shown code; it is copied onto the adapter.
     */
    public String id = "";

    public SubscriptionPackagesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The host must be a MainActivity, or this cast throws.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription_packages_pakistan, container, false);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        LinearLayout mainLayout = view.findViewById(R.id.ll_parent);
        TextView textTitle = view.findViewById(R.id.text_title);
        recyclerView = view.findViewById(R.id.recycler_main);
        pageTopView = view.findViewById(R.id.page_top_view);
        pageBottomView = view.findViewById(R.id.page_bottom_view);

        // Runs on every view creation, not only once for the fragment.
        Analytics.initialize();

        ArrayList<SubscriptionPlan> plans = new ArrayList<>();
        // "pk" and "Pk" match as well, since the comparison ignores case.
        if(MyApplication.getInstance().getHelper().getSavedCountryCode().equalsIgnoreCase("PK") ){
            SubscriptionPlan plan = new SubscriptionPlan();
            // The free plan uses the same str_free string for both its price and its action label.
            plan.title = activity.getString(R.string.str_free_subscription);
            plan.price = activity.getString(R.string.str_free);
            plan.description = activity.getString(R.string.str_free_with_ads);
            plan.action = activity.getString(R.string.str_free);
            plans.add(plan);

            plan = new SubscriptionPlan();
            plan.title = activity.getString(R.string.str_paid_subscription);
            // The paid plan reuses its title string as both price and action label.
            plan.price = activity.getString(R.string.str_paid_subscription);
            plan.description = activity.getString(R.string.str_paid_without_ads);
            plan.action = activity.getString(R.string.str_paid_subscription);
            plans.add(plan);

            // The listener gets the same plans list object the adapter shows.
            SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(activity, plans, new PlanClickListener(SubscriptionPackagesFragment.this, plans));
            subscriptionAdapter.id = id;
            subscriptionAdapter.clickListener = null;

            // Vertical and not reversed, so the free plan appears above the paid one.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(subscriptionAdapter);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView has set both bar fields, so they are non-null here; they are
        // hidden again on every resume.
        pageBottomView.setVisibility(View.GONE);
        pageTopView.parentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
