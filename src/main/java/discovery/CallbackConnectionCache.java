/*
 * Keeps one connection entry per local callback, keyed by its callback service sid, and runs
 * invocations for each entry on that entry's own single-thread executor. addCallbackConnection
 * stores a copy of the callback with a new ConnectionData and registers it with the registrar
 * under the write lock; getConnection and getCallbacks read under the read lock. invokeCallback
 * queues a ConnectTask that connects and hands the interface to the caller's handler, and certain
 * error codes remove the callback. removeConnection drops and unregisters the entry under the
 * lock, then marks it disconnected, closes it and shuts down its executor after the lock is
 * released.
 */
package discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import connection.Connection;
import connection.DeviceUtils;
import connection.WhisperLog;
import connection.ThreadUtils;
import errors.ConnectionException;
import cymeren.model.DeviceCallback;
import registry.CallbackRegistrar;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;
import util.NameUtils;

/**
 * A class that represents the Cache of callback connections.
 */
public final class CallbackConnectionCache {
    /**
     * Guards both the connections map and the registrar calls. Being reentrant lets
     * removeAllConnections call removeConnection while already holding the write lock.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Map of callback id to connection data
     */
    public final HashMap<String, ConnectionData> connections = new HashMap<String, ConnectionData>();

    /**
     * Callback registrar for returning callbacks
     */
    public final CallbackRegistrar registrar;

    /**
     * Throws IllegalArgumentException for a null callback, a missing callback service or an empty
     * sid, so getConnection throws for the same input.
     */
    public static String getCallbackId(DeviceCallback callback) {
        if (callback != null && callback.callbackService != null
                && !NameUtils.isEmpty(callback.callbackService.sid))
            return callback.callbackService.sid;
        throw new IllegalArgumentException(
                "Invalid DeviceCallback -- must contain a callback service with a valid service ID");
    }

    /**
     * Runs the same checks as getCallbackId but returns false instead of throwing, and it also
     * requires a non-null device that DeviceUtils reports as local.
     */
    public static boolean isLocalCallback(DeviceCallback callback) {
        return callback != null && callback.device != null && callback.callbackService != null
                && !NameUtils.isEmpty(callback.callbackService.sid) && DeviceUtils.isLocalDevice(callback.device);
    }

    public CallbackConnectionCache(Class<?>[] callbackServices) {
        this.registrar = new CallbackRegistrar(callbackServices);
    }

    public final <N, T extends TServiceClient> void addCallbackConnection(
            final DeviceCallback callback, TServiceClientFactory<T> protocolFactory,
            Class<N> ifaceClass) {
        if (!isLocalCallback(callback))
            throw new IllegalArgumentException(
                    "Invalid DeviceCallback -- callback must be hosted on local device");

        // This first lookup takes only the read lock. The containsKey check under the write lock
        // repeats it, because another thread may add the same id in between; that late duplicate
        // is only logged and the existing entry is kept.
        boolean callbackExists = getConnection(callback) != null;
        if (!callbackExists) {
            DeviceCallback copyCallback = new DeviceCallback(callback);
            lock.writeLock().lock();
            try {
                String callbackId = getCallbackId(copyCallback);
                if (connections.containsKey(getCallbackId(copyCallback)))
                    WhisperLog.warn("CallbackConnectionCache", "Redundant call for addCallbackConnection for callback: "
                            + DeviceUtils.describeCallback(copyCallback), null);
                else {
                    ConnectionData data = new ConnectionData(copyCallback, protocolFactory);
                    // The map put and the registrar registration happen under one write lock, so
                    // readers never see one without the other.
                    connections.put(callbackId, data);
                    registrar.register(ifaceClass, copyCallback);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Returns 1 when the task was queued, 2 when the entry's executor rejected it (as after
     * removeConnection shut it down), and 3 when there is no entry. A 1 only means queued: connect
     * failures reach the caller later through handler.onError.
     */
    public final int invokeCallback(DeviceCallback callback, Connection.Callback cb) {
        ConnectionData data = getConnection(callback);
        if (data != null) {
            try {
                Runnable connectTask = new ConnectTask(callback, cb, data);
                data.executor.execute(connectTask);
                return 1;
            } catch (RejectedExecutionException e) {
                WhisperLog.info("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " + e.getMessage(), null);
                return 2;
            }
        } else {
            WhisperLog.info("CallbackConnectionCache", "No callback data found when trying to invoke callback: "
                    + DeviceUtils.describeCallback(callback), null);
        }
        return 3;
    }

    public final class ConnectTask<N, T extends TServiceClient> implements Runnable {
        public final DeviceCallback callback;
        public final Connection.Callback<N> handler;
        public final ConnectionData<N, T> data;

        public ConnectTask(DeviceCallback callback, Connection.Callback<N> handler, ConnectionData<N, T> data) {
            this.callback = callback;
            this.handler = handler;
            this.data = data;
        }

        @Override
        public void run() {
            N iface = null;
            Connection<N, T> conn;

            // Checking connected and connecting under data's monitor means removeConnection, which
            // clears the flag under the same monitor, cannot intervene mid-connect. A task queued
            // before removal but run after it returns here without connecting.
            synchronized (data) {
                // Obtain connection from cache while synchronizing on a data instance
                // only obtain iface if connection is valid
                if (!data.connected) {
                    return;
                }
                conn = data.connection;
                synchronized (conn) {
                    try {
                        iface = conn.connect(null, 2000);
                    } catch (ConnectionException e) {
                        logErrorOnConnect(e, callback);
                        // handleError may reach removeConnection, which synchronizes on data
                        // again; this thread already holds that monitor, and Java monitors are
                        // reentrant.
                        handleError(e);
                        conn.close();
                    }
                }
            }
            // The handler runs after data's monitor is released, so a slow handler does not hold
            // up removeConnection. Locking iface serializes handlers that receive the same
            // interface object.
            if (iface != null) {
                try {
                    synchronized (iface) {
                        handler.onResult(iface);
                    }
                } catch (Exception e) {
                    logErrorOnConnect(e, callback);
                    handleError(e);
                }
            }
        }

        /**
         * Only ConnectionException and TTransportException reach handler.onError; any other
         * exception, such as one thrown by onResult, is only logged. Code 1006 on a
         * ConnectionException or type 1 on a TTransportException removes the callback before the
         * handler is told.
         */
        public final void handleError(Exception e) {
            try {
                if (e instanceof ConnectionException) {
                    ConnectionException wpte = (ConnectionException) e;
                    if (wpte.b == 1006)
                        CallbackConnectionCache.this.removeCallback(callback);
                    handler.onError(wpte.b);
                } else if (e instanceof TTransportException) {
                    TTransportException tte = (TTransportException) e;
                    if (tte.getType() == 1)
                        CallbackConnectionCache.this.removeCallback(callback);
                    handler.onError(tte.getType());
                }
            } catch (RuntimeException Ex) {
                WhisperLog.error("CallbackConnectionCache", "handler.connectFail() throw exception", Ex);
            }
        }

        /**
         * Picks the reason field that matches the exception type; any other exception is passed to
         * the logger whole.
         */
        public void logErrorOnConnect(Exception e, DeviceCallback callback) {
            if (e instanceof ConnectionException) {
                ConnectionException stEx = (ConnectionException) e;
                WhisperLog.error("CallbackConnectionCache", "Exception (WPTException), when attempting to connect to callback:"
                        + DeviceUtils.describeCallback(callback)
                        + ", reason="
                        + stEx.b
                        + ", message="
                        + stEx.getMessage(), null);
            } else if (e instanceof TTransportException) {
                TTransportException ttEx = (TTransportException) e;
                WhisperLog.error("CallbackConnectionCache", "Exception (TTransportException), when attempting to connect to callback:"
                        + DeviceUtils.describeCallback(callback)
                        + ", reason="
                        + ttEx.getType()
                        + ", message="
                        + e.getMessage(), null);
            } else {
                WhisperLog.error("CallbackConnectionCache", "Failed to connect to callback: "
                        + DeviceUtils.describeCallback(callback), e);
            }
        }
    }

    /**
     * unregister runs even when no entry existed. The close and shutdown steps run after the write
     * lock is released.
     */
    public final void removeConnection(String callbackId) {
        ConnectionData data;
        lock.writeLock().lock();
        try {
            data = connections.remove(callbackId);
            String message;
            if (data == null)
                message = "No callback entry found for: " + callbackId;
            else
                message = "Removing callback connection for: " + callbackId;

            WhisperLog.info("CallbackConnectionCache", message, null);
            registrar.unregister(callbackId);
        } finally {
            lock.writeLock().unlock();
        }
        if (data != null) {
            synchronized (data) {
                // Cleared under data's monitor so a ConnectTask waiting on that monitor sees
                // false, and it is cleared before close.
                data.connected = false;
            }
            data.connection.close();
            // shutdown lets already queued tasks run, but they stop at the connected check; new
            // invokeCallback calls get 2.
            data.executor.shutdown();
        }

    }

    public final void removeAllConnections() {
        lock.writeLock().lock();
        try {
            // Keys are copied first because removeConnection removes from the map during the loop.
            // The write lock is held throughout, so nothing can be added between removals.
            ArrayList<String> ids = new ArrayList<String>(connections.keySet());
            for (String id : ids)
                removeConnection(id);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns null when no entry exists, but throws through getCallbackId for an invalid callback.
     */
    public final ConnectionData getConnection(DeviceCallback callback) {
        lock.readLock().lock();
        try {
            ConnectionData data = connections.get(getCallbackId(callback));
            return data;
        } finally {
            lock.readLock().unlock();
        }
    }

    public final Set getCallbacks() {
        lock.readLock().lock();
        try {
            return registrar.getCallbacks();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void removeCallback(DeviceCallback callback) {
        // Non-local or invalid callbacks are ignored without logging.
        if (isLocalCallback(callback)) {
            removeConnection(CallbackConnectionCache.getCallbackId(callback));
        }
    }

    /**
     * Per-callback state. connected starts true and is set false only by removeConnection.
     */
    public final class ConnectionData<N, T extends TServiceClient> {
        public boolean connected;
        public final Connection<N, T> connection;
        public final ExecutorService executor;

        public ConnectionData(DeviceCallback callback, TServiceClientFactory protocolFactory) {
            this.connection = new Connection<N, T>(callback, protocolFactory);
            ScheduledExecutorService scheduler = ThreadUtils.scheduler;
            // One thread per entry means tasks for the same callback run one at a time, in the
            // order they were submitted.
            this.executor = Executors.newSingleThreadExecutor(
                    new ThreadUtils.NamedThreadFactory("CallbackConnectionCache_Data"));
            this.connected = true;
        }
    }
}
