/*
 * A kind-selected Runnable: kind 1 dispatches a click on an ItemClickHandler, and the default kind
 * sets up notification delegation for FirebaseMessaging. That setup returns early when a
 * shared-preferences flag says it has already run. Otherwise it reads a manifest meta-data switch
 * that defaults to enabled. On API 29 and above it runs a ProxyInitTask on the calling thread with
 * that switch.
 */
package app.background;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import widgets.ItemClickHandler;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;

import proxy.ProxyInitTask;

public final class DelegationInitRunnable implements Runnable {
    public final int kind;
    /**
     * Typed by each branch in run: an ItemClickHandler for kind 1, a FirebaseMessaging for the
     * default kind.
     */
    public final Object owner;

    public DelegationInitRunnable(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StubDatabase database = (StubDatabase) this.owner;
                database.getClass();
                Collections.emptyList();
                throw null;
            case 1:
                ItemClickHandler handler = (ItemClickHandler) this.owner;
                int level = ItemClickHandler.State.level;
                handler.dispatchClick();
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
                Context context = firebaseMessaging.context;
                // getApplicationContext can return null, so the messaging object's own context is
                // used instead.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Once "proxy_notification_initialized" is true in the messaging preferences, the
                // whole setup is skipped; this branch only reads the flag.
                if (applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    return;
                }
                // Delegation stays enabled unless the manifest meta-data turns it off
                boolean delegationEnabled;
                try {
                    Context applicationContext2 = context.getApplicationContext();
                    PackageManager packageManager = applicationContext2.getPackageManager();
                    if (packageManager != null) {
                        // 128 is PackageManager.GET_META_DATA; without it metaData would be null
                        // and the switch would always fall back to true.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                        if (applicationInfo != null) {
                            BaseBundle bundle = applicationInfo.metaData;
                            // For example, meta-data set to false gives delegationEnabled false,
                            // while a missing key or a missing bundle gives true.
                            if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            } else {
                                delegationEnabled = true;
                            }
                        } else {
                            delegationEnabled = true;
                        }
                    } else {
                        delegationEnabled = true;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    delegationEnabled = true;
                }
                // Below API 29 nothing is set up; the completed task built here is not kept.
                if (Build.VERSION.SDK_INT < 29) {
                    Tasks.forResult(null);
                    return;
                }
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The task runs synchronously on this thread rather than being posted, and the
                // completion source's task is fetched but not used.
                new ProxyInitTask(context, delegationEnabled, taskCompletionSource).run();
                taskCompletionSource.getTask();
                return;
        }
    }
}
