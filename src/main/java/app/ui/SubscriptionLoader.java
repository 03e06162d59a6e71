/*
 * Runnable that shows a SubscriptionFragment's plan list and handles taps on each plan. run hides
 * the spinner and error view, reveals the content layout, and installs a SubscriptionAdapter
 * carrying the fragment's selected package and pending ids. The inner PlanClickListener looks
 * plans up by adapter position. The info button opens a full-screen popup of plan features. The
 * subscribe button either shows a sign-in dialog or, for a paid plan, asks the billing client for
 * the product's details and passes the result to BillingPurchaseListener. It changes the
 * fragment's popupWindow, selectedPlan and purchaseHandled and touches views, so it must run on
 * the UI thread.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.BillingPurchaseListener;
import app.content.AppUtils;
import app.dialog.DialogFactory;
import app.home.PopupAdapter;
import app.home.SubscriptionAdapter;
import app.model.SubscriptionPlan;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionLoader implements Runnable {

    public final SubscriptionFragment fragment;

    /**
     * The adapter built in run uses this same list, so adapter positions index into it directly.
     */
    public final List plans;

    public final class PlanClickListener implements SubscriptionAdapter.SubscriptionListener {
        public PlanClickListener() {
        }

        @Override // app.home.SubscriptionAdapter.SubscriptionListener
        public final void onInfoClick(SubscriptionAdapter.SubscriptionViewHolder subscriptionViewHolder, int i6) {
            SubscriptionFragment subscriptionFragment = SubscriptionLoader.this.fragment;
            ImageView imageView = subscriptionViewHolder.infoButton;
            final SubscriptionPlan subscriptionPlan = (SubscriptionPlan) SubscriptionLoader.this.plans.get(i6);
            PopupWindow popupWindow = subscriptionFragment.popupWindow;
            // Any popup already open is dismissed first, so only one is ever shown.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The layout is inflated with a null parent because it becomes the root view of the
            // popup.
            View inflate = ((LayoutInflater) subscriptionFragment.activity.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.layout_popup_subscription, null);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_popup);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.btn_cancel);
            ((TextView) inflate.findViewById(R.id.text_title)).setText(subscriptionPlan.title);
            // Cancel dismisses whichever popup the fragment holds at the moment of the click.
            imageView2.setOnClickListener(v -> subscriptionFragment.popupWindow.dismiss());
            // The popup rows are the plan's description followed by three fixed feature strings,
            // in that order.
            ArrayList arrayList = new ArrayList();
            arrayList.add(subscriptionPlan.description);
            arrayList.add(subscriptionFragment.getString(R.string.str_hd_resolution));
            arrayList.add(subscriptionFragment.getString(R.string.str_multi_devices));
            arrayList.add(subscriptionFragment.getString(R.string.str_exclusive_content));
            recyclerView.setLayoutManager(new LinearLayoutManager(subscriptionFragment.activity, 1, false));
            // -1 for both width and height is MATCH_PARENT, so the popup covers the screen; true
            // makes it focusable.
            subscriptionFragment.popupWindow = new PopupWindow(inflate, -1, -1, true);
            PopupAdapter popupAdapter = new PopupAdapter(subscriptionFragment.activity, arrayList, null);
            popupAdapter.contentType = "subInfo";
            recyclerView.setAdapter(popupAdapter);
            // The info button stays selected while the popup is open, and the same view is handed
            // to PopupDismissListener.
            imageView.setSelected(true);
            subscriptionFragment.popupWindow.setOnDismissListener(new PopupDismissListener(imageView));
            PopupWindow popupWindow2 = subscriptionFragment.popupWindow;
            if (popupWindow2 != null) {
                // Gravity 17 is CENTER, so the popup is centred on the window containing the
                // button.
                popupWindow2.showAtLocation(imageView, 17, 0, 0);
            }
        }

        @Override // app.home.SubscriptionAdapter.SubscriptionListener
        public final void onSubscribeClick(int i6) {
            SubscriptionFragment subscriptionFragment = SubscriptionLoader.this.fragment;
            if (subscriptionFragment.user != null) {
                subscriptionFragment.selectedPlan = (SubscriptionPlan) SubscriptionLoader.this.plans.get(i6);
                SubscriptionFragment subscriptionFragment2 = SubscriptionLoader.this.fragment;
                String str = subscriptionFragment2.selectedPlan.productId;
                int i7 = AppUtils.NONE;
                // A plan whose productId matches the free string (case-insensitive) stops here
                // with no billing call.
                if (!str.equalsIgnoreCase(subscriptionFragment2.activity.getString(R.string.str_free))) {
                    SubscriptionFragment subscriptionFragment4 = SubscriptionLoader.this.fragment;
                    // purchaseHandled is reset before a new purchase flow begins.
                    subscriptionFragment4.purchaseHandled = false;
                    // purchases need the Play Store billing service
                    PackageManager packageManager = subscriptionFragment4.activity.getPackageManager();
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // If no service answers the billing bind intent, a long toast asks for the
                    // Play Store and no query is made.
                    List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
                    if (services == null || services.size() <= 0) {
                        Context context = subscriptionFragment4.activity;
                        Toast.makeText(context, context.getString(R.string.str_error_installed_play_store), 1).show();
                    } else {
                        BillingManager billingManager = subscriptionFragment4.billingManager;
                        // If either billingManager or the static billingClient is null, nothing
                        // happens and no message is shown.
                        if (billingManager != null) {
                            String purchaseUserId = subscriptionFragment4.purchaseUserId;
                            if (BillingManager.billingClient != null) {
                                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                                productBuilder.setProductId(str);
                                productBuilder.setProductType("subs");
                                // The query covers exactly one product, of type "subs", keyed by
                                // the plan's productId.
                                paramsBuilder.setProductList(ImmutableList.of(productBuilder.build()));
                                QueryProductDetailsParams params = paramsBuilder.build();
                                // The answer arrives asynchronously at BillingPurchaseListener,
                                // along with the fragment's purchaseUserId.
                                BillingManager.billingClient.queryProductDetailsAsync(params, new BillingPurchaseListener(billingManager, purchaseUserId));
                            }
                        }
                    }
                }
                return;
            }
            SubscriptionFragment subscriptionFragment3 = subscriptionFragment;
            Context context = subscriptionFragment3.activity;
            DialogFactory.showSignInDialog(context, context.getString(R.string.str_no_sign_in));
        }
    }

    public SubscriptionLoader(SubscriptionFragment subscriptionFragment, List list) {
        this.fragment = subscriptionFragment;
        this.plans = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 8 is GONE and 0 is VISIBLE: the spinner and error view are hidden and the content is
        // shown.
        this.fragment.activity.progressBar.setVisibility(8);
        this.fragment.contentLayout.setVisibility(0);
        this.fragment.activity.errorView.setVisibility(8);
        String a3 = MyApplication.getInstance().getHelper().getSavedCountryCode();
        int i6 = AppUtils.NONE;
        // a free plan is prepared for users in Pakistan but not added to the list
        if (a3.equalsIgnoreCase("PK") && this.plans != null) {
            SubscriptionPlan subscriptionPlan = new SubscriptionPlan();
            subscriptionPlan.title = this.fragment.activity.getString(R.string.str_free_subscription);
            subscriptionPlan.productId = this.fragment.activity.getString(R.string.str_free);
            subscriptionPlan.description = this.fragment.activity.getString(R.string.str_free_with_ads);
            subscriptionPlan.price = this.fragment.activity.getString(R.string.str_free);
        }
        SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(this.fragment.activity, this.plans, new PlanClickListener());
        SubscriptionFragment subscriptionFragment = this.fragment;
        // The adapter receives the fragment's selected package id and pending ids at construction
        // time.
        subscriptionAdapter.selectedPackageId = subscriptionFragment.selectedPackageId;
        subscriptionAdapter.pendingIds = subscriptionFragment.pendingIds;
        // The plans are laid out as a vertical list that is not reversed.
        subscriptionFragment.recyclerView.setLayoutManager(new LinearLayoutManager(subscriptionFragment.activity, 1, false));
        this.fragment.recyclerView.setAdapter(subscriptionAdapter);
    }
}
