/*
 * Pairs an integer code with a payload, either a result payload or a billing result, through two
 * constructors differing in argument order.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import results.ResultPayload;

public final class TaggedValue {
    public final int code;
    public final Object payload;

    public TaggedValue(int code, ResultPayload payload) {
        this.code = code;
        this.payload = payload;
    }

    public TaggedValue(BillingResult result, int code) {
        this.payload = result;
        this.code = code;
    }
}
