/*
 * Subscription screen that loads the user's plan state and the available plans, then links them to
 * store billing. loadUserPlans asks for the user's current plans; on success userPlansCallback
 * either shows a sign-in dialog for an invalid token or calls loadPlans. plansCallback parses the
 * available plans, queries existing purchases, and requests product details, which
 * PlansBillingListener merges in. subscriptionGroupId is written by the user-plans response and
 * read while the plans are parsed, so the user plans must load first for selectedPackageId to be
 * set.
 */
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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.ProductDetailsListener;
import app.billing.PurchasesQueryListener;
import app.content.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.model.SubscriptionPlan;
import app.model.UserProfile;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends Fragment {

    public MainActivity activity;
    /**
     * Order id of the last completed purchase; UserPlanCallback.getBody sends it as "uuid".
     */
    public String uuid = "";
    /**
     * freeTrial, planId, price and currency are the form values UserPlanCallback posts; unless set
     * elsewhere they stay "no" or empty.
     */
    public String freeTrial = "no";
    public String planId = "";
    public String price = "", currency = "";
    /**
     * Set to true the first time the billing service reports a connection.
     */
    public boolean purchaseStarted = false;
    /**
     * productId of the available plan whose id equals subscriptionGroupId, ignoring case.
     */
    public String selectedPackageId = "";

    public UserProfile user;

    public LinearLayout contentLayout;
    public RecyclerView recyclerView;

    public PageTopView pageTopView;
    public PageBottomView pageBottomView;
    public static final int INITIAL_STATE = 0;

    /**
     * Only the available-plans request is kept here; the request started by loadUserPlans is not
     * stored, so onPause cannot cancel it.
     */
    public AsyncTask<Void, Integer, Integer> loadTask;
    public BillingManager billingManager;
    public List<String> pendingIds = null;
    public String pendingTitle = null;
    public PopupWindow popupWindow;
    public SubscriptionPlan selectedPlan = null;
    /**
     * Group id of the user's first active plan, taken from the user-plans response.
     */
    public String subscriptionGroupId = "";
    public boolean purchaseHandled = false;
    public String purchaseUserId;

    /**
     * Billing events for this screen; onPurchaseSuccess receives the store order id that becomes
     * uuid.
     */
    public interface SubscriptionCallback extends BillingManager.PurchaseCallback {
        void onError();

        void onPurchaseSuccess(String productId, String orderId, String purchaseToken);
    }

    @Override
    public void onPause() {
        // AsyncTask cancellation
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Only a running plans load is cancelled when the fragment pauses; a finished or
            // pending task is left alone.
            loadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared top and bottom bars each time this screen resumes.
        pageBottomView.setVisibility(View.GONE);
        pageTopView.parentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public SubscriptionFragment() {
    }

    /**
     * onResponse fills plans and onSuccess reads it, so plans is the state passed from one to the
     * other within a single request.
     */
    public HttpRequestTask.RequestCallback plansCallback = new HttpRequestTask.RequestCallback() {
        ArrayList<SubscriptionPlan> plans;

        @Override
        public void onResponse(String response) {
            int logLevel = AppUtils.NONE;
            // A fresh list on each response, so a retry does not add to earlier results.
            plans = new ArrayList<>();
            try {
                JSONObject dataObject = new JSONObject(response);
                if (dataObject.has("data") && dataObject.get("data") instanceof JSONArray) {
                    JSONArray dataList = dataObject.getJSONArray("data");
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject planObject = dataList.getJSONObject(i);
                        SubscriptionPlan plan = new SubscriptionPlan();
                        // Every plan is later queried as the subscription product type "subs".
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
                        int itemLogLevel = AppUtils.NONE;
                        // Example: with subscriptionGroupId "7", the plan whose id is "7" supplies
                        // its android_package_id as selectedPackageId; an empty group id never
                        // matches.
                        if (!TextUtils.isEmpty(groupId) && subscriptionGroupId.equalsIgnoreCase(plan.id)) {
                            selectedPackageId = plan.productId;
                        }
                        // A plan is added only if it has a non-empty providers array whose first
                        // provider has a non-empty prices array; plans without these are left out
                        // of the list.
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
                int errorLogLevel = AppUtils.NONE;
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            int logLevel = AppUtils.NONE;
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void onError(String msg) {
            int logLevel = AppUtils.NONE;
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.message.setText(msg);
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
            // Existing subscription purchases are queried only when the static billing client
            // exists; the results go to PurchasesQueryListener for this manager.
            BillingClient client = BillingManager.billingClient;
            if (client != null) {
                int logLevel = AppUtils.NONE;
                BillingClient billingClient = BillingManager.billingClient;
                PurchasesQueryListener purchasesListener = new PurchasesQueryListener(manager);
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), purchasesListener);
            }
            plans.size();
            int logLevel = AppUtils.NONE;
            ArrayList<SubscriptionPlan> loadedPlans = plans;
            // An empty plan list shows the generic error with a retry instead of querying the
            // store.
            if (loadedPlans != null && loadedPlans.size() > 0) {
                SubscriptionFragment fragment = SubscriptionFragment.this;
                ArrayList<SubscriptionPlan> planList = plans;
                BillingManager detailsManager = fragment.billingManager;
                // When billingManager or the client is null, no details query is made and the
                // loading state from onStart remains.
                if (detailsManager != null) {
                    PlansBillingListener billingListener = new PlansBillingListener(fragment, planList);
                    // query the store product details of the loaded plans
                    if (BillingManager.billingClient != null && planList != null && planList.size() > 0) {
                        ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
                        // One product entry per plan, built from its productId and type; for
                        // example, two plans give a list of two products in one query.
                        for (int index = 0; index < planList.size(); index++) {
                            QueryProductDetailsParams.Product.Builder productBuilder =
                                    QueryProductDetailsParams.Product.newBuilder();
                            String productId = planList.get(index).productId;
                            int itemLogLevel = AppUtils.NONE;
                            String productType = planList.get(index).type;
                            productBuilder.setProductId(planList.get(index).productId);
                            productBuilder.setProductType(planList.get(index).type);
                            list.add(productBuilder.build());
                        }
                        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                        paramsBuilder.setProductList(list);
                        QueryProductDetailsParams params = paramsBuilder.build();
                        // ProductDetailsListener passes the store's answer to
                        // PlansBillingListener, which updates these same plan objects.
                        BillingManager.billingClient.queryProductDetailsAsync(params, new ProductDetailsListener(detailsManager, billingListener));
                    }
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.message.setText(activity.getString(R.string.str_something_went_wrong));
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
            // This request sends no custom headers and no body.
            return null;
        }

        @Override
        public RequestBody getBody() {
            return null;
        }
    };

    public HttpRequestTask.RequestCallback userPlansCallback = new HttpRequestTask.RequestCallback() {
        // errorCode persists between requests on this callback and changes only when a response
        // carries an "error" key.
        String errorCode = "";

        @Override
        public void onStart() {
            activity.progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Accept asks for JSON; X-API-KEY carries the stored user's token and is left out when
            // no user is stored.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            UserProfile localUser = MyApplication.getInstance().getHelper().getUserData();
            if (localUser != null) {
                headers.put("X-API-KEY", localUser.token);
            }
            return headers;
        }

        @Override
        public RequestBody getBody() {
            return null;
        }

        @Override
        public void onResponse(String response) {
            int logLevel = AppUtils.NONE;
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
                    // A non-empty data array marks the user as subscribed and takes the group id
                    // from the first entry only.
                    if (dataList.length() > 0) {
                        MyApplication.getInstance().getHelper().setSubscriptionStatus(true);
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
            activity.errorView.message.setText(error);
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

            // INVALID_TOKEN is compared ignoring case; closing the sign-in dialog finishes the
            // whole activity.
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
                // loadPlans runs only after the user plans succeed, so subscriptionGroupId is
                // already set when the plans are parsed.
                loadPlans(SubscriptionFragment.this);
            }
        }
    };

    public SubscriptionCallback billingCallback = new SubscriptionCallback() {

        @Override
        public void onBillingServiceConnected() {
            int logLevel = AppUtils.NONE;
            if (!purchaseStarted) {
                purchaseStarted = true;
            }
        }

        @Override
        public void onError() {
            Toast.makeText(activity, activity.getString(R.string.str_purchase_failed), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPurchaseSuccess(String productId, String orderId, String purchaseToken) {
            uuid = orderId;
            // The order id is stored first so that it is available to UserPlanCallback, then the
            // user plans are reloaded from the server.
            loadUserPlans(SubscriptionFragment.this);
        }
    };

    /**
     * Posts the purchase record built from this fragment's planId, freeTrial, uuid, price and
     * currency fields.
     */
    public UserPlanCallback purchaseCallback = new UserPlanCallback(this);

    public static void loadPlans(SubscriptionFragment fragment) {
        int logLevel = AppUtils.NONE;
        // A running load is cancelled before a new one starts, so loadTask always refers to the
        // newest request.
        if (fragment.loadTask != null && fragment.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            fragment.loadTask.cancel(true);
        }
        fragment.loadTask = new HttpRequestTask(fragment.activity, 11011,
                "https://admin.media-platform.example/analytics/index.php/endpoint/subscriptions/list_available_plans?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                fragment.plansCallback);
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        fragment.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public static void loadUserPlans(SubscriptionFragment fragment) {
        // Without a stored user nothing is requested, and the loading state shown by onCreateView
        // stays on screen.
        if (MyApplication.getInstance().getHelper().getUserData() != null) {
            int logLevel = AppUtils.NONE;
            new HttpRequestTask(fragment.activity, 11011,
                    "https://admin.media-platform.example/analytics/index.php/endpoint/subscriptions/list_user_plans?key=YOUR_API_KEY&app_id=0&user_id=YOUR_USER_ID",
                    fragment.userPlansCallback).execute(new Void[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MainActivity; any other host makes this cast throw.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_packages, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        contentLayout = view.findViewById(R.id.ll_parent);
        TextView titleText = view.findViewById(R.id.text_title);

        recyclerView = view.findViewById(R.id.recycler_main);

        pageTopView = (PageTopView) view.findViewById(R.id.page_top_view);

        pageBottomView = (PageBottomView) view.findViewById(R.id.page_bottom_view);
        pendingTitle = null;

        user = MyApplication.getInstance().getHelper().getUserData();

        int logLevel = AppUtils.NONE;
        // A new BillingManager is created each time the view is built, and billingCallback
        // receives its events.
        billingManager = new BillingManager(activity, billingCallback);

        // The loading state is shown at once, before the delayed start below.
        activity.progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        // DelayedLoadRunnable runs after one second on the looper of the thread that built the
        // view.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 1000L);

        return view;
    }
}
