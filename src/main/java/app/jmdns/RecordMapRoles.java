/*
 * Adapts one wrapped object, held in target, to several unrelated callback and provider
 * interfaces. Each constructor stores the object, and each role method casts target to the type
 * that role needs before reading from it or forwarding to it. Nothing records which role an
 * instance was built for, so calling a method whose cast does not match the stored object throws
 * ClassCastException. All logging methods go through logInternal, which writes to Logcat and, for
 * priority 5 and above, also writes to the tracker of the record map reached through a w_2 target.
 */
package app.jmdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.leanback.widget.t_2;

import ca.s_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;

import text.NameUtils;

import app.core.b9_2;
import app.core.dg1;
import app.core.f9_2;
import app.core.n30;
import app.core.p30;

import app.media.a0_2;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import cast.g1_2;
import cast.g2_2;
import cast.i6_2;
import cast.t4_2;
import cast.y_2;

import oa.e0_2;
import oa.z_2;

import qb.gc_2;
import qb.la_2;
import qb.m0_2;
import qb.ma_2;
import qb.ph_2;
import qb.qa_2;
import qb.rh_2;
import qb.v_2;

import sb.d1_2;
import sb.l0_2;
import sb.t0_2;
import sb.u_2;
import sb.w_2;
import sb.z0;

import ta.r;

/**
 * The roles merged into the first commit's RecordMap other than its record map, which stands in
 * RecordMap.
 */
public class RecordMapRoles implements t6.b_2, n9.a, b9_2, OnSuccessListener, la_2, ph_2, v_2 {

    /**
     * The single wrapped object. Its expected type depends on which method is called. It may be
     * null only for logInternal, which then logs to Logcat alone.
     */
    public Object target;

    public RecordMapRoles(Object target) {
        this.target = target;
    }

    public RecordMapRoles(n6.d_2 target) {
        this.target = target;
    }

    public RecordMapRoles(rh_2 target) {
        this.target = target;
    }

    /**
     * Unlike the other constructors, this one passes the target through va.o_2.i before storing
     * it.
     */
    public RecordMapRoles(w_2 target) {
        va.o_2.i(target);
        this.target = target;
    }

    /**
     * Joins the non-empty parts: the message is followed by ": ", and later parts are separated by
     * ", ". For example, ("Failed", 42, null, "x") gives "Failed: 42, x", and an empty message
     * with first part "a" gives just "a".
     */
    public static String formatMessage(String message, Object obj, Object obj2, Serializable serializable) {
        String first = stringify(obj);
        String second = stringify(obj2);
        String third = stringify(serializable);
        StringBuilder builder = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
            separator = ": ";
        }
        if (!TextUtils.isEmpty(first)) {
            builder.append(separator);
            builder.append(first);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(second)) {
            builder.append(separator);
            builder.append(second);
            separator = ", ";
        }
        if (!TextUtils.isEmpty(third)) {
            builder.append(separator);
            builder.append(third);
        }
        return builder.toString();
    }

    /**
     * Null becomes the empty string, so formatMessage drops that part instead of printing "null".
     */
    public static String stringify(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Boolean) {
            return obj == Boolean.TRUE ? "true" : "false";
        } else if (obj instanceof Throwable) {
            return ((Throwable) obj).toString();
        } else {
            return obj.toString();
        }
    }

    /**
     * Getters for a w_2 target. The first three pass their field through a helper before returning
     * it; the rest return the field or the result of b() as is.
     */
    public final s_2 getConfig() {
        w_2 target = (w_2) this.target;
        va.o_2.i(target.f);
        return target.f;
    }

    public final sb.s_2 getOptions() {
        w_2 target = (w_2) this.target;
        w_2.c(target.g);
        return target.g;
    }

    public final d1_2 getTracker() {
        w_2 target = (w_2) this.target;
        w_2.c(target.j);
        return target.j;
    }

    public final Context getContext() {
        return ((w_2) this.target).a;
    }

    public final ab.b_2 getTimer() {
        return ((w_2) this.target).c;
    }


    public final l0_2 getLogSettings() {
        return ((w_2) this.target).d;
    }

    public final z0 getMonitor() {
        return ((w_2) this.target).b();
    }

    /**
     * Each wrapper fixes an Android Log priority (2 verbose, 3 debug, 5 warning, 6 error). The
     * three-argument logWarning passes its Serializable in the second object slot, not the last.
     */
    public final void logDebug(Object obj, String str) {
        logInternal(3, str, obj, null, null);
    }

    public final void logError(String str) {
        logInternal(6, str, null, null, null);
    }

    public final void logError(Object obj, String str) {
        logInternal(6, str, obj, null, null);
    }

    public final void logVerbose(String str) {
        logInternal(2, str, null, null, null);
    }

    public final void logVerbose(Object obj, String str) {
        logInternal(2, str, obj, null, null);
    }

    public final void logWarning(String str) {
        logInternal(5, str, null, null, null);
    }

    public final void logWarning(Object obj, String str) {
        logInternal(5, str, obj, null, null);
    }

    public final void logWarning(Object obj, Serializable serializable, String str) {
        logInternal(5, str, obj, serializable, null);
    }

    /**
     * The record map comes from the w_2 target's e field. With no target or no map, the message
     * only goes to Logcat under the tag from t0_2.b. Otherwise the same Logcat write happens, and
     * priorities of 5 and above are also formatted into a tracker line.
     */
    public final void logInternal(int i, String str, Object obj, Object obj2, Serializable serializable) {
        RecordMap recordMap = null;
        w_2 service = (w_2) this.target;
        if (service != null) {
            recordMap = service.e;
        }
        if (recordMap != null) {
            String tag = (String) t0_2.b.b();
            if (Log.isLoggable(tag, i)) {
                Log.println(i, tag, formatMessage(str, obj, obj2, serializable));
            }
            // Priorities below 5 stop at Logcat.
            if (i >= 5) {
                // Locking the record map makes concurrent callers build and hand off their tracker
                // lines one at a time.
                synchronized (recordMap) {
                    va.o_2.i(str);
                    String str2 = "c";
                    // The case of this letter reflects the b() flag of the map's log settings: "C"
                    // when it is set, "c" otherwise.
                    if (recordMap.getLogSettings().b()) {
                        recordMap.getLogSettings();
                        str2 = "C";
                    } else {
                        recordMap.getLogSettings();
                    }
                    // The character at the priority's index goes into the line; for example,
                    // priority 5 picks 'W' and priority 6 picks 'E'.
                    String str3 = "01VDIWEA?";
                    char charAt = str3.charAt(i);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("3");
                    sb2.append(charAt);
                    sb2.append(str2);
                    sb2.append(u_2.a);
                    sb2.append(":");
                    // For the tracker, each argument is first passed through z0.d0; the Logcat
                    // line uses the raw values.
                    sb2.append(formatMessage(str, z0.d0(obj), z0.d0(obj2), z0.d0(serializable)));
                    String message = sb2.toString();
                    // Longer lines are cut to their first 1024 characters, so a 1500-character
                    // line loses its last 476.
                    if (message.length() > 1024) {
                        message = message.substring(0, 1024);
                    }
                    // The line is sent only when the tracker exists and its c flag is true;
                    // otherwise it is dropped.
                    d1_2 tracker = ((w_2) recordMap.target).j;
                    if (tracker != null) {
                        if (!tracker.c) {
                            tracker = null;
                        }
                    } else {
                        tracker = null;
                    }
                    if (tracker != null) {
                        tracker.g.a(message);
                    }
                    ((z0) recordMap).getClass();
                }
            }
            return;
        }
        String tag = (String) t0_2.b.b();
        if (Log.isLoggable(tag, i)) {
            Log.println(i, tag, formatMessage(str, obj, obj2, serializable));
        }
    }

    /**
     * Forwards the event unchanged to a p30 target.
     */
    @Override
    public final void b(f9_2 event) {
        ((p30) this.target).b(event);
    }

    /**
     * Recovers a shared secret from an encapsulated key with an n30 target. A key exchange between
     * the copied private key and the encapsulated key feeds an extract step labelled "eae_prk". An
     * expand step labelled "shared_secret" then uses a context built from the encapsulated key and
     * the public key.
     */
    @Override
    public final byte[] c(byte[] encapsulatedKey, ma_2 keyPair) throws GeneralSecurityException {
        byte[] privateKey = (byte[]) keyPair.zza().a.clone();
        byte[] dhSharedSecret = qd.b_2.v(privateKey, encapsulatedKey);
        byte[] publicKey = (byte[]) keyPair.zzb().a.clone();
        byte[] kemContext = cb.a.J(encapsulatedKey, publicKey);
        byte[] kemId = qa_2.b;
        byte[] suiteId = cb.a.J(qa_2.m, kemId);
        n30 kdf = (n30) this.target;
        // The MAC length of the algorithm named in kdf.b sets how many bytes the expand step
        // returns.
        int macLength = Mac.getInstance(kdf.b).getMacLength();
        return kdf.b(macLength,
                kdf.c(cb.a.J(qa_2.o, suiteId, "eae_prk".getBytes(gc_2.a), dhSharedSecret), null),
                qa_2.c("shared_secret", kemContext, suiteId, macLength));
    }

    /**
     * Runs when a ja.b_2 target's flag bundle arrives. If neither the session nor the
     * feature-usage analytics flag is set, nothing is created, including the t4_2.p instance.
     */
    @Override
    public final void onSuccess(Object obj) {
        ja.b_2 owner = (ja.b_2) this.target;
        Bundle bundle = (Bundle) obj;
        Context context = owner.a_4;
        e0_2 client = owner.f;
        ja.j options = owner.c;
        y_2 sessionStore = owner.j_2;
        nb.e_2 manager = owner.g;
        g1_2 analytics = new g1_2(context, client, options, sessionStore, manager);
        boolean z = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED");
        boolean z2 = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED");
        if (z || z2) {
            String packageName = context.getPackageName();
            String format = String.format(Locale.ROOT, "%s.%s", packageName, "client_cast_analytics_data");
            // An upload-mode value of 0 maps to 1, and any other value maps to 2.
            analytics.f = bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L ? 1 : 2;
            r6.w_2.b(context);
            analytics.e = r6.w_2.a().c(p6.a.e).a("CAST_SENDER_SDK", new o6.b_2("proto"), t_2.u);
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(format, 0);
            // Session analytics reads the two status-code dictionaries through the client and
            // hands the reply to a dg1 listener with the preferences and package name.
            if (z) {
                String[] keys = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                        "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                r.a request = new r.a<>();
                request.a = new z_2(0, client, keys);
                request.c = new ra.c_2[]{a0_2.c};
                request.b = false;
                request.d = 8426;
                client.doRead(request.a()).addOnSuccessListener(new dg1(sharedPreferences, analytics, packageName));
            }
            if (z2) {
                va.o_2.i(sharedPreferences);
                oa.b_2 log = i6_2.i;
                i6_2 usage;
                // Created once under the class lock with the first caller's preferences and
                // package. Later calls reuse it even if their arguments differ.
                synchronized (i6_2.class) {
                    if (i6_2.k == null) {
                        i6_2.k = new i6_2(sharedPreferences, analytics, packageName);
                    }
                    usage = i6_2.k;
                }
                String sdkVersion = usage.b.getString("feature_usage_sdk_version", null);
                String string = usage.b.getString("feature_usage_package_name", null);
                // The in-memory state is reset before it is rebuilt from the stored keys.
                usage.f.clear();
                usage.g.clear();
                usage.h = 0L;
                // If the stored SDK version or package name differs from the current one, every
                // timestamp key and the last report time are removed, and the current version and
                // package are saved.
                if (!i6_2.j.equals(sdkVersion) || !usage.c.equals(string)) {
                    HashSet hashSet = new HashSet();
                    for (String str : usage.b.getAll().keySet()) {
                        if (str.startsWith("feature_usage_timestamp_")) {
                            hashSet.add(str);
                        }
                    }
                    hashSet.add("feature_usage_last_report_time");
                    usage.c(hashSet);
                    usage.b.edit().putString("feature_usage_sdk_version", i6_2.j).putString("feature_usage_package_name", usage.c).apply();
                } else {
                    usage.h = usage.b.getLong("feature_usage_last_report_time", 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    HashSet expired = new HashSet();
                    for (String str2 : usage.b.getAll().keySet()) {
                        if (str2.startsWith("feature_usage_timestamp_")) {
                            long timestamp = usage.b.getLong(str2, 0L);
                            // Timestamps older than 14 days are dropped.
                            if (timestamp != 0L && currentTimeMillis - timestamp > 1209600000L) {
                                expired.add(str2);
                                continue;
                            }
                            g2_2 feature;
                            // Both prefixes are 41 characters long, so substring(41) leaves the
                            // feature name. Reported features are added to both sets, detected
                            // ones to f alone.
                            if (str2.startsWith("feature_usage_timestamp_reported_feature_")) {
                                feature = i6_2.b(str2.substring(41));
                                usage.g.add(feature);
                            } else if (str2.startsWith("feature_usage_timestamp_detected_feature_")) {
                                feature = i6_2.b(str2.substring(41));
                            } else {
                                continue;
                            }
                            usage.f.add(feature);
                        }
                    }
                    // Expired keys are collected during the loop and removed in a single call
                    // afterwards.
                    usage.c(expired);
                    va.o_2.i(usage.e);
                    va.o_2.i(usage.d);
                    usage.e.post(usage.d);
                }
                i6_2.a(g2_2.CAST_CONTEXT);
            }
            // Created only once; later successful fetches keep the first instance.
            if (t4_2.p == null) {
                t4_2.p = new t4_2(analytics, packageName);
            }
        }
    }

    /**
     * Passes the token result to the request's c object. A RemoteException is logged through its d
     * object and not rethrown.
     */
    @Override
    public final void zzb(Object obj) {
        m0_2 result = (m0_2) obj;
        n6.d_2 request = (n6.d_2) this.target;
        try {
            ((qb.c_2) request.c).f(result);
        } catch (RemoteException e) {
            ((ya.a) request.d).c("RemoteException when sending token result.", e);
        }
    }

    /**
     * Converts the status string to a Status and passes it to the n6.d_2 target's g method.
     */
    @Override
    public final void zza(String str) {
        Status status = yd.h_2.a(str);
        ((n6.d_2) this.target).g(status);
    }

    /**
     * Asks the rh_2 target for the named object with a null second argument.
     */
    @Override
    public final Object zza_2(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((rh_2) this.target).a(str, null);
    }

    /**
     * Only one KEM is recognised: when the target's a() bytes equal qa_2.f, it returns qa_2.b, the
     * same ID that c puts into the suite ID. Anything else throws.
     */
    @Override
    public final byte[] zzb() throws GeneralSecurityException {
        if (Arrays.equals(((n30) this.target).a(), qa_2.f)) {
            return qa_2.b;
        }
        throw new GeneralSecurityException("Could not determine HPKE KEM ID");
    }

    /**
     * Builds one configuration per priority from the clock provided by the wg.a target. DEFAULT
     * gets 30000 and 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000 twice
     * and is restricted to device-idle.
     */
    @Override
    public final Object get() {
        a7.a clock = (a7.a) ((wg.a) this.target).get();
        HashMap hashMap = new HashMap();
        o6.d_2 priority = o6.d_2.DEFAULT;
        x6.c_2.a builder = new x6.c_2.a();
        Set flags = Collections.emptySet();
        if (flags != null) {
            builder.c = flags;
            builder.a = 30000L;
            builder.b = 86400000L;
            hashMap.put(priority, builder.a());
            priority = o6.d_2.HIGHEST;
            builder = new x6.c_2.a();
            flags = Collections.emptySet();
            if (flags != null) {
                builder.c = flags;
                builder.a = 1000L;
                builder.b = 86400000L;
                hashMap.put(priority, builder.a());
                priority = o6.d_2.VERY_LOW;
                builder = new x6.c_2.a();
                flags = Collections.emptySet();
                if (flags != null) {
                    builder.c = flags;
                    builder.a = 86400000L;
                    builder.b = 86400000L;
                    x6.e_2.b_2[] idleFlags = {x6.e_2.b_2.DEVICE_IDLE};
                    Set of = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                    if (of != null) {
                        builder.c = of;
                        hashMap.put(priority, builder.a());
                        if (clock != null) {
                            // The map has to cover every o6.d_2 value, so adding a priority
                            // without a matching entry here makes this throw.
                            if (hashMap.keySet().size() < o6.d_2.values().length) {
                                throw new IllegalStateException("Not all priorities have been configured");
                            }
                            new HashMap();
                            return new x6.b_2(clock, hashMap);
                        }
                        throw new NullPointerException("missing required property: clock");
                    } else {
                        throw new NullPointerException("Null flags");
                    }
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }
}
