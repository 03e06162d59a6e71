package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.p;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.ProductDetailsListener;
import app.billing.PurchasesQueryListener;
import app.content.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.model.SubscriptionPlan;
import app.model.UserProfile;

import billingcore.BillingLogger;
import billingcore.QueryPurchasesTask;
import billingcore.QueryTimeoutTask;
import billingevents.BillingEventFactory;
import billingutil.BillingLog;
import billingutil.EmptyLists;
import billingutil.ListHolder;
import billingutil.ListHolders;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import httpclient.RequestPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends p {

    public MainActivity activity;
    public String uuid = "";
    public String freeTrial = "no";
    public String planId = "";
    public String price = "", currency = "";
    public boolean purchaseStarted = false;
    public String selectedPackageId = "";

    public UserProfile user;

    public LinearLayout contentLayout;
    public RecyclerView recyclerView;

    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public static final int INITIAL_STATE = 0;

    public AsyncTask<Void, Void, Integer> loadTask;
    public BillingManager billingManager;
    public List<String> pendingIds = null;
    public String pendingTitle = null;
    public PopupWindow popupWindow;
    public SubscriptionPlan selectedPlan = null;
    public String subscriptionGroupId = "";

    @Override
    public void E() {
        // AsyncTask cancellation
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        F = true;
    }

    @Override
    public void G() {
        F = true;
        pageBottomView.setVisibility(View.GONE);
        pageTopView.actionView.setVisibility(View.GONE);
    }

    @Override
    public void z() {
        F = true;
    }

    public SubscriptionFragment() {
    }

    public HttpRequestTask.RequestCallback plansCallback = new HttpRequestTask.RequestCallback() {
        ArrayList<SubscriptionPlan> plans;

        @Override
        public void onResponse(String response) {
            int logLevel = AppUtils.logLevel;
            plans = new ArrayList<>();
            try {
                JSONObject dataObject = new JSONObject(response);
                if (dataObject.has("data") && dataObject.get("data") instanceof JSONArray) {
                    JSONArray dataList = dataObject.getJSONArray("data");
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject planObject = dataList.getJSONObject(i);
                        SubscriptionPlan plan = new SubscriptionPlan();
                        plan.type = "subs";
                        if (planObject.has("id")) {
                            plan.id = planObject.getString("id");
                        }
                        if (planObject.has("name_ar")) {
                            planObject.getString("name_ar");
                        }
                        if (planObject.has("name_en")) {
                            plan.name = planObject.getString("name_en");
                        }
                        if (planObject.has("description")) {
                            plan.description = planObject.getString("description");
                        }
                        if (planObject.has("android_package_id")) {
                            plan.productId = planObject.getString("android_package_id");
                        }
                        if (planObject.has("free_trial")) {
                            plan.freeTrial = planObject.getString("free_trial");
                        }
                        String groupId = subscriptionGroupId;
                        int itemLogLevel = AppUtils.logLevel;
                        if (!TextUtils.isEmpty(groupId) && subscriptionGroupId.equalsIgnoreCase(plan.id)) {
                            selectedPackageId = plan.productId;
                        }
                        if (planObject.has("providers") && planObject.get("providers") instanceof JSONArray) {
                            JSONArray providers = planObject.getJSONArray("providers");
                            if (providers.length() > 0) {
                                JSONObject provider = providers.getJSONObject(0);
                                if (provider.has("prices") && provider.get("prices") instanceof JSONArray) {
                                    JSONArray prices = provider.getJSONArray("prices");
                                    if (prices.length() > 0) {
                                        JSONObject priceObject = prices.getJSONObject(0);
                                        if (priceObject.has("price")) {
                                            priceObject.getString("price");
                                        }
                                        if (priceObject.has("currency")) {
                                            priceObject.getString("currency");
                                        }
                                        plans.add(plan);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                int errorLogLevel = AppUtils.logLevel;
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            int logLevel = AppUtils.logLevel;
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onError(String msg) {
            int logLevel = AppUtils.logLevel;
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(msg);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUserPlans(SubscriptionFragment.this);
                }
            });
        }

        @Override
        public void onSuccess() {
            // query the user's existing subscription purchases
            BillingManager manager = billingManager;
            com.android.billingclient.api.a client = BillingManager.billingClient;
            if (client != null) {
                int logLevel = AppUtils.logLevel;
                com.android.billingclient.api.a billingClient = BillingManager.billingClient;
                PurchasesQueryListener purchasesListener = new PurchasesQueryListener(manager);
                BillingLogger logger;
                int reason;
                com.android.billingclient.api.c_2 result;
                if (!billingClient.T()) {
                    logger = billingClient.h;
                    reason = 2;
                    result = com.android.billingclient.api.f_2.j;
                    logger.log(BillingEventFactory.create(reason, 9, result));
                    ListHolder defaultHolder = ListHolders.DEFAULT;
                    purchasesListener.a(result, EmptyLists.EMPTY);
                } else if (!TextUtils.isEmpty("subs")) {
                    if (billingClient.Z(new QueryPurchasesTask(billingClient, "subs", purchasesListener), 30000L,
                            new QueryTimeoutTask(0, billingClient, purchasesListener), billingClient.V()) == null) {
                        com.android.billingclient.api.c_2 failure = billingClient.X();
                        billingClient.h.log(BillingEventFactory.create(25, 9, failure));
                        ListHolder defaultHolder = ListHolders.DEFAULT;
                        purchasesListener.a(failure, EmptyLists.EMPTY);
                    }
                } else {
                    BillingLog.warn("BillingClient", "Please provide a valid product type.");
                    logger = billingClient.h;
                    reason = 50;
                    result = com.android.billingclient.api.f_2.e;
                    logger.log(BillingEventFactory.create(reason, 9, result));
                    ListHolder defaultHolder = ListHolders.DEFAULT;
                    purchasesListener.a(result, EmptyLists.EMPTY);
                }
            }
            plans.size();
            int logLevel = AppUtils.logLevel;
            ArrayList<SubscriptionPlan> loadedPlans = plans;
            if (loadedPlans != null && loadedPlans.size() > 0) {
                SubscriptionFragment fragment = SubscriptionFragment.this;
                ArrayList<SubscriptionPlan> planList = plans;
                BillingManager detailsManager = fragment.billingManager;
                if (detailsManager != null) {
                    PlansBillingListener billingListener = new PlansBillingListener(fragment, planList);
                    // query the store product details of the loaded plans
                    if (BillingManager.billingClient != null && planList != null && planList.size() > 0) {
                        ArrayList list = new ArrayList<>();
                        for (int index = 0; index < planList.size(); index++) {
                            com.android.billingclient.api.e_2.b_2.a productBuilder =
                                    new com.android.billingclient.api.e_2.b_2.a();
                            String productId = planList.get(index).productId;
                            int itemLogLevel = AppUtils.logLevel;
                            String productType = planList.get(index).type;
                            productBuilder.a = planList.get(index).productId;
                            productBuilder.b = planList.get(index).type;
                            list.add(productBuilder.a());
                        }
                        com.android.billingclient.api.e_2.a paramsBuilder = new com.android.billingclient.api.e_2.a();
                        paramsBuilder.a(list);
                        com.android.billingclient.api.e_2 params = new com.android.billingclient.api.e_2(paramsBuilder);
                        BillingManager.billingClient.U(params, new ProductDetailsListener(detailsManager, billingListener));
                    }
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.messageText.setText(activity.getString(R.string.str_something_went_wrong));
                activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUserPlans(SubscriptionFragment.this);
                    }
                });
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestPayload getBody() {
            return null;
        }
    };

    public HttpRequestTask.RequestCallback userPlansCallback = new HttpRequestTask.RequestCallback() {
        String errorCode = "";

        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = androidx.recyclerview.widget.d_2.i("Accept", "application/json");
            UserProfile localUser = androidx.activity.b_2.e();
            if (localUser != null) {
                headers.put("X-API-KEY", localUser.apiKey);
            }
            return headers;
        }

        @Override
        public RequestPayload getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            int logLevel = AppUtils.logLevel;
            try {
                JSONObject dataObject = new JSONObject(response);

                if (dataObject.has("success")) {
                    String success = dataObject.getString("success");
                }

                if (dataObject.has("error")) {
                    errorCode = dataObject.getString("error");
                }

                if (dataObject.has("data") && dataObject.get("data") instanceof JSONArray) {
                    JSONArray dataList = dataObject.getJSONArray("data");
                    if (dataList.length() > 0) {
                        MyApplication.getInstance().getHelper().setSubscribed(true);
                        JSONObject plansObject = dataList.getJSONObject(0);
                        if (plansObject.has("subscription_group_id")) {
                            subscriptionGroupId = plansObject.getString("subscription_group_id");
                        }
                        if (plansObject.has("active_until")) {
                            String activationDate = plansObject.getString("active_until");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadUserPlans(SubscriptionFragment.this);
                }
            });
        }

        @Override
        public void onSuccess() {
            activity.progressBar.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("INVALID_TOKEN")) {
                String msg = activity.getString(R.string.str_user_name_password_has_changed);
                Dialog dialog = DialogFactory.showSignInDialog(activity, msg);
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            activity.finish();
                        }
                    });
                }
            } else {
                loadPlans(SubscriptionFragment.this);
            }
        }
    };

    public BillingManager.PurchaseCallback billingCallback = new BillingManager.PurchaseCallback() {

        @Override
        public void onBillingServiceConnected() {
            int logLevel = AppUtils.logLevel;
            if (!purchaseStarted) {
                purchaseStarted = true;
            }
        }
    };

    public UserPlanCallback purchaseCallback = new UserPlanCallback(this);

    public static void loadPlans(SubscriptionFragment fragment) {
        int logLevel = AppUtils.logLevel;
        if (fragment.loadTask != null && fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            fragment.loadTask.cancel(true);
        }
        fragment.loadTask = new HttpRequestTask(fragment.activity, 11011,
                "https://admin.media-platform.example/analytics/index.php/endpoint/subscriptions/list_available_plans?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                fragment.plansCallback);
        fragment.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public static void loadUserPlans(SubscriptionFragment fragment) {
        if (MyApplication.getInstance().getHelper().getUser() != null) {
            int logLevel = AppUtils.logLevel;
            new HttpRequestTask(fragment.activity, 11011,
                    "https://admin.media-platform.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                    fragment.userPlansCallback).execute(new Void[0]);
        }
    }

    @Override
    public void v(int requestCode, int resultCode, Intent data) {
        super.v(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        activity = (MainActivity) i();
        if (h_4 != null) {
            String mParam1 = h_4.getString("param1");
            String mParam2 = h_4.getString("param2");
        }
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_packages, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        contentLayout = view.findViewById(R.id.ll_parent);
        TextView titleText = view.findViewById(R.id.text_title);

        recyclerView = view.findViewById(R.id.recycler_main);

        pageTopView = (PageTopView) view.findViewById(R.id.page_top_view);

        pageBottomView = (PageBottomView) view.findViewById(R.id.page_bottom_view);
        pendingTitle = null;

        user = androidx.activity.b_2.e();

        int logLevel = AppUtils.logLevel;
        billingManager = new BillingManager(activity, null);

        activity.progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        new Handler().postDelayed(new DelayedLoadRunnable(this), 1000L);

        return view;
    }
}
