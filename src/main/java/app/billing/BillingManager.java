package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import discovery.ServiceBridge;

import com.android.billingclient.api.Purchase;
import com.my.tv.urduflix.MainActivity;

import playbilling.AcknowledgeParams;
import playbilling.AcknowledgeTask;
import playbilling.AcknowledgeTimeout;
import playbilling.BillingServiceConnection;
import playbilling.EventLogger;
import playbilling.PurchaseReceiver;
import playbilling.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ui.SubscriptionFragment.SubscriptionCallback;

import logging.BillingLog;

import events.EventFactory;

import listeners.ResultHolder;

public final class BillingManager {
    public static com.android.billingclient.api.a billingClient;
    public Activity activity;
    public PurchaseCallback callback;
    public boolean initialized =false;
    public BillingManager(MainActivity activity, SubscriptionCallback callback) {
        this.activity = activity;
        this.callback = callback;

        com.android.billingclient.api.a previousClient = billingClient;
        int failureReason = 1;
        // Close the connection of a previously created client before replacing it.
        if (previousClient != null) {
            previousClient.h.logApiCall(EventFactory.createApiCallEvent(12));
            try {
                previousClient.f.unregisterReceiver();
                if (previousClient.j != null) {
                    BillingServiceConnection connection = previousClient.j;
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                if (previousClient.j != null && previousClient.i != null) {
                    BillingLog.debug("BillingClient", "Unbinding from service.");
                    previousClient.g.unbindService(previousClient.j);
                    previousClient.j = null;
                }
                previousClient.i = null;
                ExecutorService executor = previousClient.v;
                if (executor != null) {
                    executor.shutdownNow();
                    previousClient.v = null;
                }
            } catch (Exception e) {
                BillingLog.error("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                previousClient.c = 3;
            }
        }

        PurchasesUpdatedListener listener = purchasesListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        com.android.billingclient.api.a client = new com.android.billingclient.api.a(activity, listener);
        billingClient = client;

        ConnectionStateListener connectionListener = new ConnectionStateListener(this, callback);
        if (client.T()) {
            BillingLog.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.h.logApiCall(EventFactory.createApiCallEvent(6));
            connectionListener.onSetupFinished(com.android.billingclient.api.f_2.i);
        } else {
            EventLogger logger;
            int reason;
            com.android.billingclient.api.c_2 result;
            if (client.c == 1) {
                BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                logger = client.h;
                reason = 37;
                result = com.android.billingclient.api.f_2.d;
            } else {
                if (client.c != 3) {
                    client.c = 1;
                    ServiceBridge bridge = client.f;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    PurchaseReceiver receiver = (PurchaseReceiver) bridge.receiver;
                    Context context = (Context) bridge.context;
                    if (!receiver.registered) {
                        context.registerReceiver((PurchaseReceiver) receiver.bridge.receiver, filter);
                        receiver.registered = true;
                    }
                    BillingLog.debug("BillingClient", "Starting in-app billing setup.");
                    client.j = new BillingServiceConnection(client, connectionListener);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.g.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.d);
                                if (client.g.bindService(bindIntent, client.j, 1)) {
                                    BillingLog.debug("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                BillingLog.warn("BillingClient", "Connection to Billing service is blocked.");
                                failureReason = 39;
                            } else {
                                BillingLog.warn("BillingClient", "The device doesn't have valid Play Store.");
                                failureReason = 40;
                            }
                        }
                    } else {
                        failureReason = 41;
                    }
                    client.c = 0;
                    BillingLog.debug("BillingClient", "Billing service unavailable on device.");
                    EventLogger failureLogger = client.h;
                    com.android.billingclient.api.c_2 unavailable = com.android.billingclient.api.f_2.c;
                    failureLogger.logFailure(EventFactory.createFailureEvent(failureReason, 6, unavailable));
                    connectionListener.onSetupFinished(unavailable);
                    return;
                }
                BillingLog.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                logger = client.h;
                reason = 38;
                result = com.android.billingclient.api.f_2.j;
            }
            logger.logFailure(EventFactory.createFailureEvent(reason, 6, result));
            connectionListener.onSetupFinished(result);
        }
    }

    public interface PurchaseCallback {
    }

    public interface BillingListener {
    }


    public PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        public void onPurchasesUpdated(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {


            if (billingResult == null) {
                return;
            }
            switch (billingResult.a_4) {
                case 0:
                    if (list != null) {

                        for (int i = 0; i < list.size(); i++) {
                            if (!handlePurchase(list.get(i))) {
                                return;
                            }
                        }
                    }
                    return;
                case 1:
                    if (callback != null) {
                        ((SubscriptionCallback) callback).onError();
                        return;
                    }
                    return;
                case 6:
                    if (callback != null) {
                        ((SubscriptionCallback) callback).onError();
                        return;
                    }
                    break;
                case 7:
                    return;
            }
            if (callback != null) {
                ((SubscriptionCallback) callback).onError();
            }
        }
    };

    // Returns false when the signature check fails, which stops handling of the remaining purchases.
    private boolean handlePurchase(Purchase purchase) {


        int state;
        state = purchase.c.optInt("purchaseState", 1);
        // Pending purchases (state 4) are skipped; every other state counts as purchased.
        if (state == 4) {
            return true;
        }

        verifyPurchase(purchase);
        if (!verifyPurchase(purchase)) {
            return false;
        }

        if (!purchase.c.optBoolean("acknowledged", true)) {
            String purchaseToken = purchase.b();

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {

                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = purchaseToken;
                com.android.billingclient.api.a client = billingClient;
                ResultHolder resultListener = new ResultHolder();
                if (!client.T()) {
                    client.h.logFailure(EventFactory.createFailureEvent(2, 3, com.android.billingclient.api.f_2.j));
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                    client.h.logFailure(EventFactory.createFailureEvent(26, 3, com.android.billingclient.api.f_2.g));
                } else if (client.n) {
                    if (client.Z(new AcknowledgeTask(client, params, resultListener, 0), 30000L,
                            new AcknowledgeTimeout(0, client, resultListener), client.V()) == null) {
                        com.android.billingclient.api.c_2 result = client.X();
                        client.h.logFailure(EventFactory.createFailureEvent(25, 3, result));
                    }
                } else {
                    client.h.logFailure(EventFactory.createFailureEvent(27, 3, com.android.billingclient.api.f_2.b));
                }
            }

        }
        if (callback != null) {
            try {
                ((SubscriptionCallback) callback).onPurchaseSuccess((String) purchase.a().get(0), (purchase.c.optString("orderId", "").isEmpty())?purchase.b():purchase.c.optString("orderId", ""), purchase.b());
            } catch (Exception e) {
            }
        }
        return true;
    }

    public final boolean verifyPurchase(Purchase purchase) {

        String signedData = purchase.a;
        String signature = purchase.b;
        String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm03jsoVgEG89F5o7e573ZUYrUsUwbkgP8XrRP7qXWkybzRc63jDhIIZxGPAN5u2ewZ/OpI0/itkM07c17GAbvXwmOIO1r96F4AifwrpCw9C5PDFkyLMZe4s5+z7WGPHFjj408PkcHJEOgRZseFFVtKL/3VtkgBrY9DMDE5L43AhZO2P4a4+v0YKE04H0d9eRIo+pT0r6HmApn1eHnN89A1rmNK4kbUTGXOg85+4wPL8msvQ3V2ZckXQSaIKY18xtq3xhoVQbAqmxaeTpZLv5JirWNTz6lI0Cwrwtze4QYrFiDZaX8xSlh/bALGReVDdD2cjAnOSzRRShVMsEvB7AWwIDAQAB";
        if ((TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature))) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }

        try {
            return EventFactory.verifySignature(EventFactory.decodePublicKey(base64Key), signedData, signature);

        } catch (IOException e) {
            Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());

        }
        return false;
    }
}
