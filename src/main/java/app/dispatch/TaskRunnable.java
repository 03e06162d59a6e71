/*
 * Runs one job chosen by taskType, taking its inputs from the target and payload objects fixed at
 * construction and casting them to the types that job expects. The two constructors differ only in
 * which argument becomes target and which becomes payload, so each caller must pair the order with
 * the case; a mismatch fails with ClassCastException inside run(). Jobs include reporting a
 * billing error, putting a preloaded ad result back at the head of a queue, loading an ad, posting
 * work remotely with a local fallback, recording view formats, sending player and consent events,
 * resolving a rate flag under a lock, and delivering an analytics hit either to a service or into
 * a local database.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import ads.AdRequest;
import ads.BaseAdView;

import analytics.AppConfig;
import analytics.DeliveryTask;
import analytics.ExInfo;
import analytics.Hit;
import analytics.Route;
import analytics.SampleWindow;

import app.billing.BillingErrorReporter;

import checks.Preconditions;

import collect.EmptySequence;

import core.AdContent;
import core.AdResult;
import core.CrashReporter;
import core.DispatchEvent;
import core.ErrorRelay;
import core.EventDispatcher;
import core.EventTime;
import core.ExecutionEnv;
import core.FutureQueue;
import app.core.FutureUtils;
import core.ImmediateFuture;
import core.PlayerHost;
import core.RemotePoster;
import core.SingleRunnable;
import core.ViewReporter;

import dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import logging.EventFactory;

import measurement.CloseClickListener;
import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.ConfigReader;
import measurement.ConsentSettings;
import measurement.FlagSettings;
import measurement.MeasurementService;
import measurement.ServiceConnector;

import playback.ListenerEvent;

import preload.PreloadCache;

import threads.ThreadChecks;

public final class TaskRunnable
    implements Runnable
{

    /**
     * The first object becomes target and the second becomes payload.
     */
    public TaskRunnable(int i1, Object obj, Object obj1)
    {
        taskType = i1;
        target = obj;
        payload = obj1;
    }

    /**
     * This is the reverse of the other constructor: the first object becomes payload and the
     * second becomes target. For example, case 7 expects a Hit as target and a DeliveryTask as
     * payload.
     */
    public TaskRunnable(Object obj, Object obj1, int i1)
    {
        taskType = i1;
        payload = obj;
        target = obj1;
    }

    @Override
    public final void run()
    {
        // Any taskType outside 0 to 8, including negative values, falls to the default branch,
        // which sends consent settings.
        switch(taskType)
        {
        case 0:
        {
            com.android.billingclient.api.a a1 = (com.android.billingclient.api.a)target;
            RegistrarListener listener = (RegistrarListener)payload;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.k;
            // The fixed result f_2.k is logged through a1.h before the listener hears of it, so a
            // listener that throws still leaves a log entry.
            a1.h.log(EventFactory.create(24, 9, result));
            ((BillingErrorReporter)listener).onResult(result, EmptySequence.INSTANCE);
            return;
        }
        case 1:
        {
            PreloadCache cache = (PreloadCache)target;
            AdResult[] results = (AdResult[])payload;
            // Only the first element is used. An empty array throws
            // ArrayIndexOutOfBoundsException, and a null first element does nothing.
            AdResult first = results[0];
            if(first != null)
            {
                FutureQueue queue = cache.queue;
                ImmediateFuture future = FutureUtils.immediateFuture(first);
                // The queue itself is the lock, so other code that synchronises on it sees the
                // insert whole. addFirst puts this result ahead of every future already waiting.
                synchronized(queue)
                {
                    queue.futures.addFirst(future);
                }
            }
            return;
        }
        case 2:
        {
            BaseAdView adView = (BaseAdView)target;
            AdRequest request = (AdRequest)payload;
            try
            {
                // Only IllegalStateException is caught and sent to the crash reporter; any other
                // exception from loadAd reaches the thread running this task.
                adView.client.loadAd(request.requestData);
            }
            catch(IllegalStateException illegalstateexception)
            {
                CrashReporter.forContext(adView.getContext()).report("BaseAdView.loadAd", illegalstateexception);
            }
            return;
        }
        case 3:
        {
            RemotePoster poster = (RemotePoster)target;
            Runnable task = (Runnable)payload;
            boolean posted;
            try
            {
                posted = poster.remote.post(new ObjectWrapper<>(task));
            }
            catch(RemoteException remoteexception)
            {
                // A RemoteException is handled the same way as a refused post.
                posted = false;
            }
            // Runs the task here when the remote side did not take it
            if(!posted)
            {
                // getAndSet(null) clears pending as it reads it, so the work can run here at most
                // once, and any later reader of pending gets null.
                Runnable pending = (Runnable)((SingleRunnable)task).pending.getAndSet(null);
                if(pending != null)
                    pending.run();
            }
            return;
        }
        case 4:
        {
            ViewReporter reporter = (ViewReporter)target;
            ViewGroup viewgroup = (ViewGroup)payload;
            AdContent content = reporter.content;
            View view;
            synchronized(content)
            {
                // Only the view read is guarded by the content's lock; the getFormat calls below
                // run unlocked.
                view = content.view;
            }
            // Nothing is recorded when no view is attached.
            if(view == null)
                return;
            boolean flag;
            if(viewgroup != null)
                flag = true;
            else
                flag = false;
            // Formats 1 and 2 record their own number as text. Format 6 records both "2" and "1",
            // so format 6 with a non-null view group gives two records with flag true. Any other
            // format records nothing.
            if(content.getFormat() == 2 || content.getFormat() == 1)
                reporter.tracker.record(reporter.config.id, String.valueOf(content.getFormat()), flag);
            else
            if(content.getFormat() == 6)
            {
                reporter.tracker.record(reporter.config.id, "2", flag);
                reporter.tracker.record(reporter.config.id, "1", flag);
            }
            return;
        }
        case 5:
        {
            EventDispatcher dispatcher = (EventDispatcher)target;
            DispatchEvent event = (DispatchEvent)payload;
            dispatcher.dispatch(event);
            return;
        }
        case 6:
        {
            ErrorRelay relay = (ErrorRelay)target;
            Exception exception = (Exception)payload;
            // The owner must be a PlayerHost. A single event time is used both in the
            // ListenerEvent and in sendEvent, so both carry the same time.
            ExecutionEnv executionenv = ((PlayerHost)relay.owner).player.environment;
            EventTime eventTime = executionenv.createEventTime();
            executionenv.sendEvent(eventTime, 1014, new ListenerEvent(7, eventTime, exception));
            return;
        }
        case 7:
        {
            ExInfo backend = ((DeliveryTask)payload).backend;
            Hit hit = (Hit)target;
            // A null hit, a non-worker thread or an uninitialised backend throws here, before any
            // delivery work starts.
            Preconditions.checkNotNull(hit);
            ThreadChecks.checkWorkerThread();
            backend.checkInitialized();
            // A missing network permission only changes what is logged; delivery is still
            // attempted.
            if(backend.lacksNetworkPermission)
                backend.logAtLevel(3, "Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions", null, null, null);
            else
                backend.logDebug(hit, "Delivering hit");
            Preconditions.checkNotEmpty("_m");
            String sampleValue = (String)hit.params.get("_m");
            // Pending sample counts are merged only into a hit whose "_m" is absent or empty; a
            // hit that already has a value is sent as it is.
            if(TextUtils.isEmpty(sampleValue == null ? "" : sampleValue))
            {
                SampleWindow sampler = backend.diagnostics().sampler;
                long start = sampler.owner.prefs.getLong(sampler.prefix.concat(":start"), 0L);
                long elapsed;
                // A stored start of 0 means no window has begun, so elapsed stays 0 and nothing is
                // reported. Math.abs also treats a start in the future as elapsed time.
                if(start == 0L)
                    elapsed = 0L;
                else
                    elapsed = Math.abs(start - System.currentTimeMillis());
                long period = sampler.period;
                Pair pair = null;
                // A window older than two periods is dropped without being reported
                if(elapsed >= period)
                {
                    // With a period of 1000 ms, a window started 1500 ms ago is read and then
                    // reset. One started 2500 ms ago is only reset, and one started 500 ms ago is
                    // left alone.
                    if(elapsed > period + period)
                    {
                        sampler.reset();
                    } else
                    {
                        String value = sampler.owner.prefs.getString(sampler.prefix.concat(":value"), null);
                        long count = sampler.owner.prefs.getLong(sampler.prefix.concat(":count"), 0L);
                        sampler.reset();
                        // reset() has already run, so the window restarts even when nothing is
                        // reported. A stored value counts only together with a positive count.
                        if(value != null && count > 0L)
                            pair = new Pair<>(value, count);
                    }
                }
                if(pair != null)
                {
                    Long second = (Long)pair.second;
                    String first = (String)pair.first;
                    // The params are copied so the original hit's map is not changed. A count of 3
                    // with value "abc" gives "_m" the value "3:abc"; every other field of the hit
                    // is carried over.
                    HashMap map = new HashMap<>(hit.params);
                    map.put("_m", String.valueOf(second) + ":" + first);
                    hit = new Hit(backend, map, hit.hitTime, hit.useSecure, hit.localId, hit.appId, hit.commands);
                }
            }
            backend.connectService();
            // Once the service accepts the hit, nothing is stored locally. Otherwise the hit is
            // written to the hits2 table and an upload is scheduled.
            if(backend.serviceClient.sendHit(hit))
                backend.logAtLevel(3, "Hit sent to the device AnalyticsService for delivery", null, null, null);
            else
            {
                backend.checkConfig();
                try
                {
                    AppConfig store = backend.store;
                    ThreadChecks.checkWorkerThread();
                    store.checkInitialized();
                    Uri.Builder builder = new Uri.Builder();
                    for(Map.Entry entry : (Set<Map.Entry>)hit.params.entrySet())
                    {
                        String key = (String)entry.getKey();
                        // These three keys are left out of the stored query string; the hit's time
                        // and app id go into their own columns further down.
                        if(!"ht".equals(key) && !"qt".equals(key) && !"AppUID".equals(key))
                            builder.appendQueryParameter(key, (String)entry.getValue());
                    }
                    String encodedQuery = builder.build().getEncodedQuery();
                    // The encoded query is null when no parameter was appended, so it is replaced
                    // with an empty string.
                    if(encodedQuery == null)
                        encodedQuery = "";
                    // A query longer than 8192 characters is discarded instead of stored, but
                    // scheduleUpload still runs afterwards.
                    if(encodedQuery.length() > 8192)
                    {
                        store.monitor().discardHit(hit, "Hit length exceeds the maximum allowed size");
                    } else
                    {
                        store.checkConfig();
                        int maxHits = (Integer)Route.maxHits.get();
                        long hitCount = store.countHits();
                        // The test is hitCount >= maxHits. With maxHits 2000 and 2000 stored hits,
                        // excess is 1, so one row is deleted before the insert.
                        if(hitCount > maxHits - 1)
                        {
                            // Removes the oldest hits so the new one fits
                            long excess = hitCount - maxHits + 1L;
                            ThreadChecks.checkWorkerThread();
                            store.checkInitialized();
                            List list;
                            if(excess <= 0L)
                            {
                                list = Collections.emptyList();
                            } else
                            {
                                SQLiteDatabase database = store.getDatabase();
                                ArrayList ids = new ArrayList<>();
                                Cursor cursor = null;
                                try
                                {
                                    // Selects hit_id only, in ascending order, limited to excess
                                    // rows, so the rows with the smallest ids are the ones
                                    // deleted.
                                    cursor = database.query("hits2", new String[] {
                                        "hit_id"
                                    }, null, null, null, null, String.format("%s ASC", "hit_id"), Long.toString(excess));
                                    if(cursor.moveToFirst())
                                    {
                                        do
                                            ids.add(Long.valueOf(cursor.getLong(0)));
                                        while(cursor.moveToNext());
                                    }
                                }
                                catch(SQLiteException sqliteexception)
                                {
                                    // A query failure is only logged. ids keeps whatever was read
                                    // before it, possibly nothing, and that partial list is still
                                    // passed to deleteHits.
                                    store.logInfo(sqliteexception, "Error selecting hit ids");
                                }
                                finally
                                {
                                    // The cursor is closed on success and on failure alike.
                                    if(cursor != null)
                                        cursor.close();
                                }
                                list = ids;
                            }
                            store.logInfo(list.size(), "Store full, deleting hits to make room, count");
                            store.deleteHits(list);
                        }
                        SQLiteDatabase database = store.getDatabase();
                        ContentValues values = new ContentValues();
                        values.put("hit_string", encodedQuery);
                        values.put("hit_time", Long.valueOf(hit.hitTime));
                        values.put("hit_app_id", Integer.valueOf(hit.appId));
                        String url;
                        // The stored URL depends on hit.useSecure; the config is checked before
                        // either value is read.
                        if(hit.useSecure)
                        {
                            store.checkConfig();
                            url = (String)Route.secureUrl.get();
                        } else
                        {
                            store.checkConfig();
                            url = (String)Route.insecureUrl.get();
                        }
                        values.put("hit_url", url);
                        try
                        {
                            long insert = database.insert("hits2", null, values);
                            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so
                            // that case is logged here and the hit is lost.
                            if(insert == -1L)
                                store.logError("Failed to insert a hit (got -1)");
                            else
                                store.logAtLevel(3, "Hit saved to database. db-id, hit", insert, hit, null);
                        }
                        catch(SQLiteException sqliteexception)
                        {
                            // Only the insert is guarded here. An SQLiteException from an earlier
                            // store call reaches the outer catch, which discards the hit and skips
                            // scheduleUpload.
                            store.logWarning(sqliteexception, "Error storing a hit");
                        }
                    }
                    backend.scheduleUpload();
                }
                catch(SQLiteException sqliteexception)
                {
                    backend.logWarning(sqliteexception, "Delivery failed to save hit to a database");
                    backend.monitor().discardHit(hit, "deliver: failed to insert hit to database");
                }
            }
            return;
        }
        case 8:
        {
            AtomicReference reference = (AtomicReference)target;
            // The reference is also the monitor. notify() wakes one thread waiting on it, and the
            // finally block ensures a waiter is woken even if resolving the rate throws and the
            // reference stays unchanged.
            synchronized(reference)
            {
                try
                {
                    ConfigReader reader = (ConfigReader)payload;
                    FlagSettings settings = ((CloseClickListener)reader.host).settings;
                    String appId = ((CloseClickListener)reader.host).identity().getAppId();
                    ConfigFlag flag = ConfigFlags.RATE_FLAG;
                    double rate;
                    resolve:
                    {
                        // An app-specific override wins only when the app id is non-null and the
                        // override is non-empty and parses as a double; for example "0.5" gives
                        // flag.get(0.5). Every other path uses flag.get(null).
                        if(appId != null)
                        {
                            String override = settings.overrides.lookup(appId, flag.key);
                            if(!TextUtils.isEmpty(override))
                            {
                                try
                                {
                                    rate = (Double)flag.get(Double.parseDouble(override));
                                    break resolve;
                                }
                                catch(NumberFormatException numberformatexception)
                                {
                                    // falls back to the flag's default below
                                }
                            }
                        }
                        rate = (Double)flag.get(null);
                    }
                    reference.set(rate);
                }
                finally
                {
                    reference.notify();
                }
            }
            return;
        }
        default:
        {
            // In this branch, payload must be a ServiceConnector and target a ConsentSettings.
            ServiceConnector connector = (ServiceConnector)payload;
            MeasurementService service = connector.service;
            // With no service connected, the settings are not kept for later; only an error is
            // logged.
            if(service == null)
            {
                ((CloseClickListener)connector.host).logger().errors.log("Failed to send consent settings to service");
            } else
            {
                try
                {
                    // onServiceCall runs only after sendConsent returns normally; a
                    // RemoteException is logged instead.
                    Preconditions.checkNotNull((ConsentSettings)target);
                    service.sendConsent((ConsentSettings)target);
                    ((ServiceConnector)payload).onServiceCall();
                }
                catch(RemoteException remoteexception)
                {
                    ((CloseClickListener)((ServiceConnector)payload).host).logger().errors.logWith(remoteexception, "Failed to send consent settings to the service");
                }
            }
            return;
        }
        }
    }

    /**
     * Selects the branch in run(); it is set once by the constructor.
     */
    public final int taskType;

    /**
     * Its type depends on taskType and is cast inside each case.
     */
    public final Object target;

    public final Object payload;
}
