/*
 * Runs one of several unrelated deferred actions, picked by the type given at construction. Each
 * branch casts the untyped target and argument to the types it needs; the two constructors differ
 * only in parameter order, so callers must put each value in the matching position. Branches
 * include: reporting a fixed billing result with an empty list, loading an ad request over a
 * remote interface, finishing a sign-in by handing an account accessor and scopes to a connection,
 * delivering a Future's outcome to a callback, and building and wiring a set of components onto an
 * x5_2 instance. toString gives a custom description only for type 4.
 */
package app.dispatch;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.zzbsh;

import app.core.b30;
import app.core.nv1;
import app.core.ru1;
import app.core.tu1;

import app.media.f0_2;

import app.dispatch.f_2;
import app.dispatch.m_2;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import p9.j2_2;
import p9.y3_2;

import qb.ac_2;

import ta.e1_2;
import ta.r1_2;
import ta.s1_2;

import va.i0_2;
import va.k1_2;

import zb.d5_2;
import zb.h2_2;
import zb.k4_2;
import zb.l3_2;
import zb.p2_2;
import zb.p5_2;
import zb.v2_2;
import zb.x5_2;

public final class MultiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public MultiRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public void run() {
        // scheduled starts at 1 and is cleared only by type 5, when the pending value c is already
        // 0.
        int scheduled = 1;
        switch (type) {
            case 0: {
                com.android.billingclient.api.a client = (com.android.billingclient.api.a) target;
                f_2 listener = (f_2) argument;
                m_2 logger = client.h;
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.k;
                // Logs codes 24 and 7 with the fixed result f_2.k, then completes the listener
                // with that same result and a new empty ArrayList.
                logger.a(b5.h_2.x(24, 7, result));
                listener.a(result, new ArrayList());
                break;
            }
            case 1: {
                i9.d_2 loader = (i9.d_2) this.target;
                j2_2 request = (j2_2) this.argument;
                try {
                    // The request is converted with loader.b before the remote call. A
                    // RemoteException is only logged, so nothing else reports the failed load.
                    loader.c.u5(y3_2.a(loader.b, request));
                } catch (RemoteException e) {
                    b30.e("Failed to load ad.", e);
                }
                break;
            }
            case 2: {
                s1_2 coordinator = (s1_2) this.argument;
                cc.l_2 response = (cc.l_2) this.target;
                bc.b_2 clientBuilder = s1_2.i;
                ConnectionResult connectionResult = response.e;
                // Two checks must pass: the outer sign-in result, then the resolve result carried
                // in response.f. Each failure path passes its ConnectionResult to the connection's
                // b, and every path ends by disconnecting coordinator.g.
                if (connectionResult.w()) {
                    i0_2 resolveResponse = response.f;
                    va.o_2.i(resolveResponse);
                    connectionResult = resolveResponse.f;
                    if (connectionResult.w()) {
                        r1_2 callbacks = coordinator.h;
                        IBinder binder = resolveResponse.e;
                        va.i_2 accessor = null;
                        if (binder != null) {
                            int stubMarker = va.i_2.a.b;
                            // queryLocalInterface returns the in-process implementation when there
                            // is one, and that object is used directly; otherwise the binder is
                            // wrapped in a k1_2 proxy.
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accessor = queryLocalInterface instanceof va.i_2 ? (va.i_2) queryLocalInterface : new k1_2(binder);
                        }
                        Set<Scope> scopes = coordinator.e;
                        e1_2 connection = (e1_2) callbacks;
                        // Accessor and scopes are always stored on the connection, but
                        // getRemoteService is called now only if its flag e is already set.
                        if (accessor != null && scopes != null) {
                            connection.c = accessor;
                            connection.d = scopes;
                            if (connection.e) {
                                connection.a.getRemoteService(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            // A null binder or null scopes is reported as a new ConnectionResult
                            // with code 4.
                            connection.b(new ConnectionResult(4));
                        }
                    } else {
                        String valueOf = String.valueOf(connectionResult);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        ((e1_2) coordinator.h).b(connectionResult);
                    }
                    coordinator.g.disconnect();
                    break;
                } else {
                    ((e1_2) coordinator.h).b(connectionResult);
                    coordinator.g.disconnect();
                    break;
                }
            }
            case 3: {
                ac_2 overlayLauncher = o9.q_2.A.b;
                // Passes the zzbsh's a field, the overlay parcel and true to the static ac_2.P.
                ac_2.P(((zzbsh) this.argument).a, (AdOverlayInfoParcel) this.target, true);
                break;
            }
            case 4: {
                Throwable failure;
                Future future = (Future) this.target;
                ru1 callback = (ru1) this.argument;
                Object value = null;
                // An nv1 future can report its failure directly through a(). The value is fetched
                // with tu1.g0 only when the future is not an nv1 or a() returns null.
                if (!(future instanceof nv1) || (failure = ((nv1) future).a()) == null) {
                    try {
                        value = tu1.g0((Future) this.target);
                    } catch (ExecutionException e) {
                        failure = e.getCause();
                        callback.g(failure);
                        break;
                    } catch (RuntimeException | Error e) {
                        failure = e;
                        callback.g(failure);
                        break;
                    }
                    // Each run calls exactly one of g or zzb, and zzb is reached only when
                    // fetching the value threw nothing.
                    callback.zzb(value);
                    break;
                } else {
                    callback.g(failure);
                    break;
                }
            }
            // a() always runs first. If ag.c_2.F() is true, this same runnable is handed to U().t
            // and the rest is skipped.
            case 5: {
                ((l3_2) this.target).a();
                if (ag.c_2.F()) {
                    ((l3_2) this.target).U().t(this);
                    break;
                } else {
                    // c is reset to 0 either way, but b() runs only if c was non-zero. For
                    // example, c = 5 triggers b(), while c = 0 does not.
                    if (((zb.k_2) this.argument).c == 0) {
                        scheduled = 0;
                    }
                    ((zb.k_2) this.argument).c = 0L;
                    if (scheduled != 0) {
                        ((zb.k_2) this.argument).b();
                        break;
                    }
                }
                break;
            }
            default: {
                x5_2 service = (x5_2) this.argument;
                service.U().l();
                // Each component is constructed, has n() called, and only then is assigned to its
                // field, so no field holds an instance whose n() has not yet run.
                service.l_4 = new p2_2(service);
                zb.i_2 storage = new zb.i_2(service);
                storage.n();
                service.d = storage;
                v2_2 source = service.b;
                va.o_2.i(source);
                service.F().e = source;
                d5_2 prefs = new d5_2(service);
                prefs.n();
                service.j = prefs;
                zb.b_2 bundler = new zb.b_2(service);
                bundler.n();
                service.g = bundler;
                k4_2 tracker = new k4_2(service);
                tracker.n();
                service.i = tracker;
                p5_2 sessions = new p5_2(service);
                sessions.n();
                service.f = sessions;
                service.e = new h2_2(service);
                // If the counters r and s differ, a message is logged through T().h, but setup
                // continues.
                if (service.r != service.s) {
                    service.T().h.c(service.r, service.s, "Not all upload components initialized");
                }
                // n is set before the second phase, which works on the same instance through the
                // current variable.
                service.n = true;
                x5_2 current = (x5_2) this.argument;
                current.U().l();
                x5_2.D(current.d);
                current.d.Y();
                // The time in j.i is written only while it still reads 0, so later runs keep the
                // first recorded System.currentTimeMillis value.
                if (current.j.i.a() == 0) {
                    current.j.i.b(System.currentTimeMillis());
                }
                current.y();
                break;
            }
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 4: {
                // For type 4, builds an f0_2 named after this class and appends an o4.t_2 entry
                // holding the callback: it links the entry after helper.e, then makes it the new
                // helper.e. Every other type uses Object.toString.
                f0_2 helper = new f0_2(MultiRunnable.class.getSimpleName());
                ru1 callback = (ru1) this.argument;
                o4.t_2 entry = new o4.t_2(7);
                ((o4.t_2) helper.e).d = entry;
                helper.e = entry;
                entry.c = callback;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }
}
