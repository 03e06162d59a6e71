/*
 * Runs one of several deferred jobs on its target, chosen by the integer type given at
 * construction. The target is cast to the class that type expects, so a mismatched pair fails with
 * ClassCastException when run. Type 0 resumes an ad view's remote manager. Types 1, 3 and 4
 * delegate to the target's own method. Type 2 times out an initialization monitor that has not
 * completed. Type 5 loops forever refreshing advertising-id info, and any other type copies a
 * state holder's pending value into its current value.
 */
package app.ads;

import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.adclient.AdViewClient;
import app.adclient.RemoteAdManager;
import app.adid.AdIdFetcher;
import app.adid.AdIdLog;
import app.adid.AdvertiserDataPoller;
import app.common.ServicesRepairableException;
import app.common.ServicesUnavailableException;
import app.core.AdEventHandler;
import app.core.AdLog;
import app.core.DeferredTask;
import app.core.ErrorReporter;
import app.core.InitializationMonitor;
import app.core.QueuedTask;
import app.state.StateHolder;

import java.io.IOException;

public final class AdTaskRunner implements Runnable {
    public final int type;
    public final Object target;

    public AdTaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = type;
        switch (i) {
            case 0:
                AdContainerView view = (AdContainerView) target;
                try {
                    AdViewClient client = view.client;
                    try {
                        RemoteAdManager manager = client.manager;
                        // A null manager means there is nothing to resume, so the call is skipped
                        // without logging.
                        if (manager != null) {
                            manager.resume();
                        }
                    } catch (RemoteException e) {
                        AdLog.error("#007 Could not call remote method.", e);
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException thrown while reaching the client is reported under
                    // the view's context instead of escaping from run.
                    ErrorReporter.forContext(view.getContext()).report("BaseAdView.resume", e);
                }
                break;
            case 1:
                ((DeferredTask) target).execute();
                break;
            case 2:
                InitializationMonitor monitor = (InitializationMonitor) target;
                // Holding the monitor's lock keeps the completed check and the timeout reporting
                // together against other code synchronized on it, so a run after completion does
                // nothing.
                synchronized (monitor) {
                    if (!monitor.completed) {
                        // Elapsed time since startTime in milliseconds, narrowed to int; e.g.
                        // start 1000 and now 4500 gives 3500.
                        monitor.recordResult("com.google.android.gms.ads.MobileAds", (int) (SystemClock.elapsedRealtime() - monitor.startTime), "Timeout.", false);
                        monitor.statusListener.onStatus("com.google.android.gms.ads.MobileAds", "timeout");
                        monitor.statusLogger.log("com.google.android.gms.ads.MobileAds", "timeout");
                        monitor.resultFuture.fail(new Exception());
                    }
                }
                break;
            case 3:
                ((QueuedTask) target).execute();
                break;
            case 4:
                ((AdEventHandler) target).handleEvent();
                break;
            case 5:
                AdvertiserDataPoller poller = (AdvertiserDataPoller) target;
                Object lock = AdvertiserDataPoller.LOCK;
                // Priority 10 is Android's background thread priority, which keeps this endless
                // poller off the foreground.
                Process.setThreadPriority(10);
                // Refreshes the advertising id info, then waits up to 15 minutes before the next round.
                while (true) {
                    AdvertisingIdClient.Info info = null;
                    if (poller.enabled) {
                        AdIdFetcher fetcher = poller.fetcher;
                        try {
                            info = AdvertisingIdClient.getAdvertisingIdInfo(fetcher.owner.context);
                        } catch (ServicesUnavailableException e) {
                            // Only this failure clears the owner's enabled flag; the other
                            // failures just log and leave info null.
                            fetcher.owner.enabled = false;
                            AdIdLog.warn("GooglePlayServicesNotAvailableException getting Advertising Id Info", e);
                        } catch (ServicesRepairableException e) {
                            AdIdLog.warn("GooglePlayServicesRepairableException getting Advertising Id Info", e);
                        } catch (IllegalStateException e) {
                            AdIdLog.warn("IllegalStateException getting Advertising Id Info", e);
                        } catch (IOException e) {
                            AdIdLog.warn("IOException getting Ad Id Info", e);
                        } catch (Exception e) {
                            AdIdLog.warn("Unknown exception. Could not get the Advertising Id Info.", e);
                        }
                    }
                    // A failed or skipped fetch leaves the previous info and timestamp untouched.
                    if (info != null) {
                        poller.info = info;
                        poller.lastUpdated = System.currentTimeMillis();
                        AdIdLog.info("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    // Wakes threads waiting on the poller's monitor after every round, whether or
                    // not the fetch succeeded.
                    synchronized (poller) {
                        poller.notifyAll();
                    }
                    try {
                        synchronized (poller.waitLock) {
                            poller.waitLock.wait(900000L);
                        }
                    } catch (InterruptedException e) {
                        AdIdLog.info("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }
            // Any type other than 0 to 5, including negative ones, lands here.
            default:
                StateHolder holder = (StateHolder) target;
                holder.current = holder.pending;
                break;
        }
    }
}
