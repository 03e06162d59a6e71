/*
 * Wraps one of two deferred jobs as a Callable, chosen by kind. Kind 0 acknowledges a purchase
 * through a BillingClient, logging any exception instead of throwing it, and returns null. Any
 * other kind reads an int from SharedPreferences, using key as the preference name and fallback as
 * the default.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

import listeners.ResultHolder;

import java.util.concurrent.Callable;

public final class AcknowledgeTask implements Callable {
    public final int kind;
    public final Object source;
    public final Object key;
    public final Object fallback;

    public AcknowledgeTask(Object source, Object key, Object fallback, int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
        this.fallback = fallback;
    }

    @Override
    public final Object call() {
        // Each branch casts the untyped fields to its own types, so constructor arguments that
        // don't match the kind make call throw ClassCastException.
        switch (kind) {
            case 0: {
                BillingClient client = (BillingClient) source;
                AcknowledgePurchaseParams params = (AcknowledgePurchaseParams) key;
                ResultHolder listener = (ResultHolder) fallback;
                try {
                    // The listener gets the acknowledgement outcome; a failure thrown here goes
                    // only to the log, so the caller still receives null.
                    client.acknowledgePurchase(params, listener);
                } catch (Exception e) {
                    Log.e("BillingClient", "Error acknowledge purchase!", e);
                }
                return null;
            }
            default:
                return ((SharedPreferences) source).getInt((String) key, ((Integer) fallback).intValue());
        }
    }
}
