package app.dispatch;

public final class TaggedValue {
    public final int code;
    public final Object payload;

    public TaggedValue(int code, results.ResultPayload payload) {
        this.code = code;
        this.payload = payload;
    }

    public TaggedValue(com.android.billingclient.api.c_2 result, int code) {
        this.payload = result;
        this.code = code;
    }
}
