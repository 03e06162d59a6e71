/*
 * Each instance takes one of several roles, chosen by kind and fixed at construction, and keeps
 * that role's state in primary and secondary. The roles shown are a purchase broadcast receiver
 * holder (1), a cached video description (2), a concurrent map with a counter (3), a Base64
 * encoder over a byte buffer (4), an error dispatcher (7), an event interceptor (11), a JSON
 * response parser and a callback detacher. Every interface method casts primary and secondary to
 * the types its own role needs, so it must only be called on an instance built for that role.
 */
package discovery;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.util.JsonReader;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import analytics.CloseClickListener;
import analytics.PasswordFocusListener;

import app.core.AdEventListener;
import app.core.AdLog;
import app.core.CallbackHandle;
import app.core.CallbackOwner;
import app.core.DeferredTask;
import app.core.ErrorEvent;
import app.core.EventSource;
import app.core.ListenerAction;
import app.core.ListenerConsumer;
import app.core.ParsedResponse;
import app.core.RawResponse;
import app.core.ResponseContext;
import app.core.ResponseParseException;
import app.core.ResponseParser;

import billing.EventLogger;
import billing.PurchaseReceiver;
import billing.PurchasesListener;

import billingutil.BillingLog;

import events.ContainerFragment;

import ioutil.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import json.JsonValues;

import org.json.JSONObject;

import video.VideoFragment;

/**
 * Multi-purpose callback; {@code kind} selects the role an instance plays and
 * what {@code primary} and {@code secondary} hold.
 */
public final class ServiceBridge implements ListenerConsumer, ListenerAction, DeferredTask, ResponseParser, PasswordFocusListener {

    public static ServiceBridge instance;
    /**
     * Role selector. Callers must pass a kind whose casts match the objects stored in primary and
     * secondary.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    public ServiceBridge(int kind) {
        this.kind = kind;
        // Kind 3 gets a ConcurrentHashMap and an AtomicInteger starting at 0. Kind 4 gets a byte
        // buffer wrapped by a Base64 stream. Any other kind gets two plain HashMaps.
        if (kind != 3) {
            if (kind != 4) {
                this.primary = new HashMap();
                this.secondary = new HashMap();
            } else {
                // 4096 is only the starting capacity. The buffer grows as encoded bytes are
                // written through secondary.
                this.primary = new ByteArrayOutputStream(4096);
                // flags 10 = Base64.NO_WRAP | Base64.URL_SAFE
                this.secondary = new Base64OutputStream((ByteArrayOutputStream) primary, 10);
            }
        } else {
            this.primary = new ConcurrentHashMap();
            this.secondary = new AtomicInteger(0);
        }
    }

    /**
     * The new receiver gets this bridge as its first argument, and unregisterReceiver later
     * reaches the registered receiver through the receiver's owner.
     */
    public ServiceBridge(Context context, PurchasesListener listener, EventLogger logger) {
        this.kind=1;
        this.primary = context;
        this.secondary = new PurchaseReceiver(this, listener, logger);
    }

    /**
     * The description is read once, here, and cached. On a RemoteException the error is logged and
     * primary stays null, so toString for kind 2 then returns null.
     */
    public ServiceBridge(VideoFragment videoFragment) {
        this.kind=2;
        this.secondary = videoFragment;
        String str;
        try {
            str = videoFragment.getDescription();
        } catch (RemoteException e) {
            AdLog.error("", e);
            str = null;
        }
        this.primary = str;
    }

    /**
     * The caller supplies objects that fit the kind's casts. Dispatch with kind 7 needs an
     * ErrorEvent and a Throwable, parseResponse needs a JSONObject and a ResponseContext, and
     * detach needs a CallbackOwner and a CallbackHandle.
     */
    public ServiceBridge(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ServiceBridge(AppMeasurementDynamiteService appMeasurementDynamiteService, ContainerFragment containerFragment) {
        kind=11;
        this.secondary = appMeasurementDynamiteService;
        this.primary = containerFragment;
    }

    @Override
    public final void dispatch(Object obj) {
        // Only kind 7 acts. It hands the stored event's source and message, plus the stored
        // Throwable, to the listener's onError. Every other kind ignores the listener.
        switch (kind) {
            case 7:
                ((AdEventListener) obj).onError((EventSource) ((ErrorEvent) this.primary).source, ((ErrorEvent) this.primary).message, (Throwable) this.secondary);
                break;
            case 8:
                // nothing to do for this kind
                break;
            default:
                break;
        }
    }

    @Override
    public final void interceptEvent(long j, Bundle bundle, String str, String str2) {
        // A remote failure is logged through the service's listener when one is set and is dropped
        // otherwise. It never reaches the caller.
        try {
            ((ContainerFragment) this.primary).handleEvent(j, bundle, str, str2);
        } catch (RemoteException e) {
            CloseClickListener l = ((AppMeasurementDynamiteService) this.secondary).b;
            if (l != null) {
                l.getLog().error.log(e, "Event interceptor threw exception");
            }
        }
    }

    @Override
    public final String toString() {
        // For kind 4 this call finishes the encoding and returns the text. Any kind other than 2
        // or 4 uses Object's default string.
        switch (kind) {
            case 2:
                return (String)this.primary;
            case 4:
                // The Base64 stream must be closed before the buffer is read. Closing writes the
                // final partial group of input into the buffer, and without it the tail of the
                // data would be missing.
                try {
                    ((Base64OutputStream)secondary).close();
                } catch (IOException e) { AdLog.error("HashManager: Unable to convert to Base64.", e);}
                // If reading the buffer fails, the result falls back to an empty string.
                String str = "";
                try {
                    ((ByteArrayOutputStream)primary).close();
                    // The encoded output is ASCII, so converting the buffer with the default
                    // charset gives the Base64 text unchanged.
                    return ((ByteArrayOutputStream)primary).toString();
                } catch (IOException e2) { AdLog.error("HashManager: Unable to convert to Base64.", e2);}
                finally {
                    // Both fields are cleared on every path, which makes the encoder one-shot. A
                    // second toString call on kind 4 finds null streams.
                    this.primary = null;
                    this.secondary = null;
                }
                return str;
            default:
                return super.toString();
        }
    }

    @Override
    public final Object parseResponse(Object obj) throws ResponseParseException {
        // The stream must hold one JSON object. Its keys "response", "body", "latency" and
        // "headers" are read, and the reader is closed on every path.
        InputStream inputStream = (InputStream) obj;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        RawResponse b;
        try {
            JsonReader jsonReader = new JsonReader(inputStreamReader);
            Map hashMap = new HashMap();
            // These are the defaults when a key is absent: status 0, empty body and latency -1.
            String str2 = "";
            int n = 0;
            long i = -1L;
            String str;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                str = jsonReader.nextName();
                if ("response".equals(str)) {
                    n = jsonReader.nextInt();
                } else if ("body".equals(str)) {
                    str2 = jsonReader.nextString();
                } else if ("latency".equals(str)) {
                    i = jsonReader.nextLong();
                } else if ("headers".equals(str)) {
                    // Each header value is read with JsonValues.read. A repeated "headers" key
                    // replaces the earlier map instead of merging with it.
                    Map hashMap2 = new HashMap(); jsonReader.beginObject();
                    while (jsonReader.hasNext()) { hashMap2.put(jsonReader.nextName(), JsonValues.read(jsonReader)); }
                    jsonReader.endObject();
                    hashMap = hashMap2;
                } else {
                    // Unknown keys are skipped, so extra fields in the payload are tolerated.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            b = new RawResponse();
            b.statusCode = n;
            if (str2 != null) { b.body = str2; }
            b.latency = i;
            b.headers = hashMap;
        } catch (IOException | IllegalStateException | NumberFormatException | AssertionError e) {
            throw new ResponseParseException("Unable to parse Response", e);
        } finally {
            Closeables.closeQuietly(inputStreamReader);
        }
        // The parsed response is paired with the request JSON and the context that were stored at
        // construction.
        return new ParsedResponse(b, (JSONObject) this.primary, (ResponseContext) this.secondary);
    }

    @Override
    public final void detach() {
        ((CallbackOwner) this.primary).target.unregister((CallbackHandle) this.secondary);
    }

    /**
     * Kind 1 only. After a successful unregister the flag is cleared, so a repeated call just logs
     * a warning instead of asking the context again.
     */
    public final void unregisterReceiver() {
        if (! ((PurchaseReceiver) secondary).registered) {
            BillingLog.warn("BillingBroadcastManager", "Receiver is not registered.");
        } else {
            ((Context) this.primary).unregisterReceiver((PurchaseReceiver) ((PurchaseReceiver) secondary).owner.secondary);
            ((PurchaseReceiver) secondary).registered = false;
        }
    }
}
