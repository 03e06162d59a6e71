/*
 * Runs one of many unrelated deferred actions, selected by type. The untyped target and argument
 * are cast per branch, and the two constructors differ only in parameter order. Branches cover:
 * billing logging; ad work such as loading a remote logger over a binder, loading HTML and
 * forwarding video commands; event dispatch with fixed event ids; enqueueing an item; updating a
 * media period's seek information; fanning an event out to every loaded container; and updates on
 * zb objects. The default branch fills an AtomicReference while holding its monitor and notifies a
 * waiter even if the lookup throws.
 */
package app.dispatch;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.View;

import billing.ResultHolder;

import app.core.a1_2;
import app.core.al;
import app.core.b1_2;
import app.core.b30;
import app.core.c30;
import app.core.ch2;
import app.core.d30;
import app.core.ii2;
import app.core.kf2;
import app.core.km2;
import app.core.l70;
import app.core.l8_2;
import app.core.mh_2;
import app.core.nk;
import app.core.oj1;
import app.core.om2;
import app.core.os;
import app.core.rh2;
import app.core.vn1;
import app.core.x8_2;
import app.core.xe_2;
import app.core.ye_2;
import app.core.yu1;
import app.core.ze_2;

import app.dispatch.b_2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import sb.k2_2;
import sb.o3_2;
import sb.p1_2;
import sb.s1_2;
import sb.w1_2;

import zb.b3_2;
import zb.f4_2;
import zb.h6_2;
import zb.j3_2;
import zb.m1;
import zb.n1_2;
import zb.r1_2;
import zb.x5_2;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public MultiTaskRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public void run() {
        // flag is shared by branches: type 10 turns it into the z value (1 or 7), and type 13
        // clears it to 0 to skip a refresh.
        int flag = 1;
        boolean unbounded = false;
        switch (type) {
            case 0: {
                com.android.billingclient.api.a client = (com.android.billingclient.api.a) target;
                b_2 listener = (b_2) this.argument;
                // Logs codes 24 and 3 with f_2.k. The listener only gets a getClass() call, which
                // throws NullPointerException if it is null; no result is delivered to it.
                client.h.a(b5.h_2.x(24, 3, com.android.billingclient.api.f_2.k));
                ((ResultHolder) listener).getClass();
                int ignored = sg.f_2.a;
                break;
            }
            case 1: {
                r9.o_2 handler = (r9.o_2) this.target;
                yu1 executor = (yu1) this.argument;
                o9.q_2 services = o9.q_2.A;
                // If m.f accepts the handler's a_4, d and e, the follow-up r9.h_2 job goes to the
                // executor. Otherwise m.b is called with the same three values on the current
                // thread.
                if (services.m.f(handler.a_4, handler.d, handler.e)) {
                    executor.execute(new r9.h_2(handler, 0));
                    break;
                } else {
                    services.m.b(handler.a_4, handler.d, handler.e);
                    break;
                }
            }
            case 3: {
                hb.q_2 listener = (hb.q_2) this.target;
                String value = (String) this.argument;
                int ignored = vn1.a_4;
                rh2 dispatcher = ((kf2) listener.b).b.p;
                ch2 eventInfo = dispatcher.D();
                // A fresh event info is taken from the dispatcher and sent with id 1019, along
                // with a b3.y_2 that carries both the info and the string.
                dispatcher.A(eventInfo, 1019, new b3.y_2(9, eventInfo, value));
                break;
            }
            case 4: {
                // put may block. If the thread is interrupted, its interrupt status is restored
                // and the item is dropped, and run returns at once.
                try {
                    ((l8_2) this.argument).c.put((x8_2) this.target);
                    break;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            case 5: {
                mh_2 logger = (mh_2) this.target;
                Context context = (Context) this.argument;
                // Runs only when the nk.l4 setting is true. A failed lookup, a RemoteException or
                // a NullPointerException all end in one log line, and logger.b is left as it was.
                if (((Boolean) p9.r.d.c.a(nk.l4)).booleanValue()) {
                    try {
                        ze_2 clearcut = null;
                        // Any failure while loading the remote logger is reported as a load failure.
                        try {
                            IBinder binder = d30.a(context).b("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                            int stubMarker = ye_2.b;
                            if (binder != null) {
                                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                // In-process implementations are used as they are; other binders
                                // are wrapped in xe_2.
                                if (queryLocalInterface instanceof ze_2) {
                                    clearcut = (ze_2) queryLocalInterface;
                                } else {
                                    clearcut = new xe_2(binder);
                                }
                            }
                        } catch (Exception e) {
                            throw new c30(e);
                        }
                        // With no binder, clearcut stays null, so the R2 call throws
                        // NullPointerException and the catch below handles it; logger.b becomes
                        // true only after R2 succeeds.
                        logger.a = clearcut;
                        logger.a.R2(new db.b_2(context));
                        logger.b = true;
                        return;
                    } catch (c30 | RemoteException | NullPointerException e) {
                        b30.b("Cannot dynamite load clearcut");
                        return;
                    }
                } else {
                    return;
                }
            }
            case 6: {
                os holder = (os) this.target;
                // Loads the string as text/html with UTF-8 encoding into holder.b.b.
                holder.b.b.loadData((String) this.argument, "text/html", "UTF-8");
                break;
            }
            case 7: {
                l70 videoHost = (l70) this.target;
                Map params = (Map) this.argument;
                // Forwards the whole params map to videoHost.b under the name pubVideoCmd.
                videoHost.b.B("pubVideoCmd", params);
                break;
            }
            case 8: {
                // The view is passed to c only when nk.r4 is true and ab.g_2.t.b is also true;
                // otherwise nothing happens.
                if (((Boolean) p9.r.d.c.a(nk.r4)).booleanValue()) {
                    if (ab.g_2.t.b) {
                        ((oj1) this.target).c((View) this.argument);
                        break;
                    }
                }
                break;
            }
            case 9: {
                ii2 listener = (ii2) this.target;
                androidx.leanback.widget.t_2 item = (androidx.leanback.widget.t_2) this.argument;
                int ignored = vn1.a_4;
                rh2 dispatcher = ((kf2) listener.b).b.p;
                ch2 eventInfo = dispatcher.D();
                // Follows the same pattern as type 3, but with event id 1031 and an al payload
                // built with 8, the event info and the item.
                dispatcher.A(eventInfo, 1031, new al(8, eventInfo, item));
                break;
            }
            case 10: {
                om2 period = (om2) this.target;
                b1_2 seekInfo = (b1_2) this.argument;
                // When period.p is set, the incoming seek info is replaced by an a1_2 built from
                // -9223372036854775807L (Long.MIN_VALUE + 1) and 0; otherwise it is used as given.
                period.w = period.p == null ? seekInfo : new a1_2(-9223372036854775807L, 0L);
                // If the incoming zza() is that sentinel and x currently holds another value, w is
                // wrapped in a km2 together with the period. x is then read from the possibly
                // wrapped w.
                if (seekInfo.zza() == -9223372036854775807L && period.x != -9223372036854775807L) {
                    period.w = new km2(period, period.w);
                }
                period.x = period.w.zza();
                // y is true only when D is false and the incoming zza() is the sentinel, and z
                // then becomes 7. For example, D false with zza() == Long.MIN_VALUE + 1 gives y
                // true and z 7; any other case gives z 1.
                if (!period.D && seekInfo.zza() == -9223372036854775807L) {
                    unbounded = true;
                }
                period.y = unbounded;
                if (true == unbounded) {
                    flag = 7;
                }
                period.z = flag;
                // f receives the new x, the incoming zzh() and y. After that, q() runs only while
                // t is still false.
                period.f.h(period.x, seekInfo.zzh(), period.y);
                if (!period.t) {
                    period.q();
                    break;
                }
                break;
            }
            case 11: {
                // With no loaded containers, only a log line is written. Otherwise each container
                // gets its own p1_2 task with the same event on its g executor.
                if (((o3_2) this.argument).c.isEmpty()) {
                    k2_2.e("TagManagerBackend emit called without loaded container.");
                } else {
                    for (s1_2 container : (Collection<s1_2>) ((o3_2) this.argument).c.values()) {
                        w1_2 event = (w1_2) this.target;
                        container.g.execute(new p1_2(container, event));
                    }
                }
                break;
            }
            // b() on the j3_2's service runs first. Then U().l() and c() run, and appInfo.d is
            // passed to va.o_2.f before E handles the app info.
            case 12: {
                ((j3_2) this.argument).b.b();
                x5_2 service = ((j3_2) this.argument).b;
                h6_2 appInfo = (h6_2) this.target;
                service.U().l();
                service.c();
                va.o_2.f(appInfo.d);
                service.E(appInfo);
                break;
            }
            case 13: {
                f4_2 owner = (f4_2) this.target;
                String value = (String) this.argument;
                r1_2 identity = ((b3_2) owner.c).m();
                String previous = identity.r;
                // r() is called only when the stored r was non-null and differs from the new
                // value; the new value is stored in every case. For example, "a" then "b" triggers
                // r(), while null then "b" does not.
                if (previous == null || previous.equals(value)) {
                    flag = 0;
                }
                identity.r = value;
                if (flag != 0) {
                    ((b3_2) owner.c).m().r();
                    break;
                }
                break;
            }
            default:
                // The lookup runs while holding the reference's monitor. The finally block wakes
                // one waiting thread even when the lookup throws, so a waiter is never left
                // blocked by a failure here.
                synchronized ((AtomicReference) this.target) {
                    try {
                        Object value = null;
                        AtomicReference reference = (AtomicReference) this.target;
                        zb.f_2 config = ((b3_2) ((f4_2) this.argument).c).h;
                        String key = ((b3_2) ((f4_2) this.argument).c).m().p();
                        m1 setting = n1_2.M;
                        // With a null key, value stays null. Otherwise config.e.e looks up the
                        // key, with the field setting.a as fallback. Either way, the method
                        // setting.a(value) maps the result before it is stored.
                        if (key == null) {
                            config.getClass();
                        } else {
                            value = config.e.e(key, setting.a);
                        }
                        reference.set((String) setting.a(value));
                        break;
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
        }
    }
}
