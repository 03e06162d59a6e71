/*
 * Runs a set of services and callbacks as servers. The constructor works out which channels each
 * processor may use and sizes a thread pool from them. start() registers every processor with the
 * device registry and submits one ServerListener task per service and channel, and each listener
 * accepts connections and hands each one to a WorkerProcess that runs the Thrift processor until
 * the server stops or the peer ends. A per-service policy, loaded from settings and reloaded when
 * they change, keeps at most one connection per remote device by cancelling the older one. Direct
 * connections get extra external listeners created on demand by getServerTransport, and stop()
 * deregisters, cancels listeners and workers, and leaves final shutdown to a separate thread.
 */
package galrorex;

import cymeren.CacheServerTransport;
import cymeren.ObjectCacheTransport;
import cymeren.TransportFactory;
import cymeren.ExternalServerTransport;
import cymeren.SecureTransportFeature;
import cymeren.TransportCreator;
import cymeren.CymeRenTransport;

import android.util.JsonReader;

import connection.Connection;
import connection.FormFragment;
import connection.TaskExecutor;
import connection.WhisperLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import errors.ConnectionException;

import lifecycle.LifecycleListeners;

import listeners.ConfigurationListener;
import listeners.NetworkListener;
import listeners.ResumeListener;
import listeners.StartListener;
import listeners.StopListener;
import listeners.SuspendListener;

import platform.PlatformManager;

import platformimpl.PlatformManagerImpl;
import platformimpl.RestartingServer;

import server.AbstractServer;

import settings.RemoteSettingsMonitor;

import util.NameUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import cymeren.model.DeviceCallback;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceRegistryClient;
import cymeren.model.Description;
import cymeren.model.EncryptionType;

/**
 * Server that runs services and callbacks over the available channels,
 * using a thread pool for the transport listeners and the connections.
 */
public class GalroRex extends AbstractServer implements Executor
{
    /**
     * Shared by every server in the process: maps each worker thread to the connection it is
     * serving, written only by WorkerProcess.runTask while holding a lock on the map itself.
     */
    public static HashMap threadWorkers = new HashMap();
    /**
     * Lets code running inside a processor call find the connection of its own worker thread; it
     * is set before processing starts and removed in the worker's finally block, so a pooled
     * thread does not keep a stale value for its next task.
     */
    public static ThreadLocal<TTransport> currentConnection = new ThreadLocal();

    /**
     * Processor list taken from the builder as given; null entries are skipped with a warning by
     * channel counting and by registerAll.
     */
    public final List<WPProcessor> services;
    /**
     * Maps each processor to the list of channel names it supports; filled once by
     * supportedChannelsTotal during construction and read by registerAll, so registration uses
     * exactly the channels counted for the pool size.
     */
    public final HashMap channelsByService;
    public final TaskExecutor threadPool;
    /**
     * Session ids whose processors were put in the object cache instead of getting a listener;
     * created on first use and emptied by stop(), which also removes those cache entries.
     */
    public ArrayList cacheSessionIds;
    /**
     * Fixed at construction and passed to threadPool.initialize on every start().
     */
    public final int threadCount;

    /**
     * Service id mapped to a map of channel name to ChannelTransports, holding the external
     * listeners created by getServerTransport; cleared by stop().
     */
    public HashMap transportsByService;

    /**
     * Listener tasks of the running server: created in start() and set to null in stop(), so null
     * means not running, which getServerTransport and onServerListenerExit check.
     */
    public ArrayList serverListeners;

    // set once the server is stopping; read by listener and worker threads
    public volatile boolean stopped;

    // connections being served, kept for logging
    public List<ConnectionInfo> connectionInfos = Collections.synchronizedList(new ArrayList<ConnectionInfo>());

    // service ids with the policy to execute at most one connection per remote device
    public HashSet onePerDeviceServices = new HashSet();

    // remote settings change listener
    public StateListener stateListener = new StateListener();

    /**
     * Construct and build.  This sets the transport name (for logging)
     * and thread pool limits.
     *
     * The thread pool limit is the larger of the total number of supported
     * channels plus one, and the minimum thread pool size.
     *
     * @param builder the server builder spec
     */
    public GalroRex(Builder builder)
    {
        super(builder);
        this.services = builder.services;
        channelsByService = new HashMap();

        threadPool = new TaskExecutor("GalroRex_"+builder.name);

        int minThreads = builder.minThreads;
        int numChannels = supportedChannelsTotal();  // call AFTER these initialized above

        // One thread per supported channel plus one. With 3 processors of 2 channels each this
        // gives 7, and the default minThreads of 20 wins, so threadCount is 20; with minThreads 5
        // and 9 channels the result is 10.
        int calcThreads = numChannels+1;
        int num = minThreads > calcThreads ? minThreads : calcThreads;
        threadCount = num;

        if (threadCount <= 0) {
            throw new IllegalArgumentException("Cannot initialize thread pool. Threads calculated :"+threadCount+
                                               ". Min threads required :"+calcThreads+". Max threads required :"+minThreads);
        }

        transportsByService = new HashMap();

        // register this server with the platform's lifecycle listener lists
        LifecycleListeners ea = PlatformManager.getPlatformManager().lifecycleListeners;
        // Each listener interface that this object (or a subclass) implements adds it to the
        // matching platform list, while the servers list gets it unconditionally.
        if (this instanceof StartListener) {
            ea.startListeners.add((StartListener) this);
        }
        if (this instanceof StopListener) {
            ea.stopListeners.add((StopListener) this);
        }
        if (this instanceof ResumeListener) {
            ea.resumeListeners.add((ResumeListener) this);
        }
        if (this instanceof SuspendListener) {
            ea.suspendListeners.add((SuspendListener) this);
        }
        if (this instanceof ConfigurationListener) {
            ea.configurationListeners.add((ConfigurationListener) this);
        }
        ea.servers.add(this);
        if (this instanceof NetworkListener) {
            ea.networkListeners.add((NetworkListener) this);
        }
    }

    /**
     * Callbacks are matched by their callback service sid and skipped while their callback is not
     * yet set; services are matched by their description sid. Returns the first processor in list
     * order whose sid equals id, or null when none does.
     */
    public final WPProcessor getServiceById(String id)
    {
        for (WPProcessor processor : services)
        {
            Description desc;
            if (processor instanceof WPCallback) {
                DeviceCallback callback = ((WPCallback) processor).getCallback();
                if (callback == null) {
                    continue;
                }
                desc = callback.callbackService;
            } else {
                desc = processor.getDescription();
            }
            String sid = desc.sid;
            if (sid != null && sid.equals(id)) {
                return processor;
            }
        }
        return null;
    }

    /**
     * Runs the given task on this server's thread pool.
     */
    @Override
    public final void execute(Runnable r)
    {
        // A rejection is logged and rethrown, so callers of this Executor still learn that the
        // pool refused the task.
        try {
            threadPool.executeNamed(r, "execute");
        } catch (RejectedExecutionException ex) {
            WhisperLog.error("GalroRex","Thread pool full.",ex);
            throw ex;
        }
    }

    /**
     * Returns the names of the given factories a processor may use, in factory order. The
     * processor's policy for each factory decides: 2 excludes it, 1 includes it, and any other
     * value waits for platform startup and then includes it unless a memory channel is registered.
     */
    public static ArrayList supportedChannels(WPProcessor processor, transport.TransportFactory[] komcos)
    {
        ArrayList array = new ArrayList();
        for (transport.TransportFactory komco : komcos) {
            boolean include = true;
            int blocked = processor.getChannelPolicy(komco);
            if (blocked==2) {
                include = false;
            } else if (blocked==1) {
                include = true;
            } else {
                ((PlatformManagerImpl) PlatformManager.getPlatformManager()).startupMonitor.awaitStartup();
                // Example: with factories memory and tcp, both with policy 0, and a memory channel
                // registered, only memory is added; with no memory channel registered both names
                // are added.
                if (PlatformManager.getPlatformManager().getChannelFactory(null, "memory") != null) {
                    // when the memory channel exists, only it is used by default
                    include = komco.getName().equals("memory");
                }
             }
            if (include) {
                WhisperLog.debug("GalroRex","Adding "+komco.getName()+" for "+processor.toString(),null);
                array.add(komco.getName());
            }
        }
        return array;
    }

    /**
     * Count the total number of channels supported by services and callbacks.
     * This calculates what transports are supported when the server is built.
     *
     * <p>Note that this method is invoked in the constructor and is used for
     * figuring out how large a pool of threads to open.</p>
     */
    private int supportedChannelsTotal()
    {
        int total = 0;
        // Only factories reporting isAvailable() are offered to processors, so unavailable ones
        // never count towards the pool size.
        Collection<transport.TransportFactory> values = PlatformManager.getPlatformManager().channelFactories.values();
        ArrayList<transport.TransportFactory> list = new ArrayList<transport.TransportFactory>(values.size());
        if(values.size() > 0) {
            for (transport.TransportFactory komco : values) {
                if(komco.isAvailable()) {
                    list.add(komco);
                }
            }
        } else {
            // With no factories registered komcos stays null rather than becoming an empty array.
            list = null;
        }
        transport.TransportFactory[] komcos = list==null ? null : new transport.TransportFactory[list.size()];
        if(list != null) {
            list.toArray(komcos);
        }
        // Each processor's channel list is stored in channelsByService as a side effect, and the
        // sizes of all lists are summed into the total.
        for (WPProcessor processor : services) {
            if (processor==null) {
                WhisperLog.warning("GalroRex", "service/callback is null",null);
                continue;
            }
            try {
                ArrayList supportedChannels = supportedChannels(processor, komcos);
                WhisperLog.debug("GalroRex", "Looking at processor :"+processor+": supported channels :"+supportedChannels, null);
                int sz = supportedChannels.size();
                total += sz;
                channelsByService.put(processor, supportedChannels);
            } catch (Exception ex) {
                WhisperLog.error("GalroRex","Failed to Register Processor",ex);
                continue;
            }
        }
        WhisperLog.debug("GalroRex", "Total supported channels :"+total, null);
        return total;
    }

    // Register/deregister domains for run

    /**
     * Create the listener of an external communication receiving channel for
     * a given service.
     *
     * @param processor the associated service or callback.
     * @param channel the channel type.
     * @see WPService
     * @see WPProcessor
     */
    public final ServerListener createServerListener(WPProcessor processor, String channel, Description description)
    {
        // Returns a listener for ordinary server transports, or null in two cases. One is a
        // CacheServerTransport: the processor's local processor is put in the object cache under
        // the sid, and the sid is remembered so stop() can remove it. The other is a
        // TTransportException while creating the transport, which is only logged.
        ServerListener serverListener = null;
        try {
            TServerTransport fsrt = TransportCreator.createServerTransport(description,
                    PlatformManager.getPlatformManager().getChannelFactory(null, channel), processor.getTransportOptions());

            if (!(fsrt instanceof CacheServerTransport)) {
                WhisperLog.debug("GalroRex","server transport, sid="+description.sid, null);
                serverListener = new ServerListener(fsrt, description.sid, channel);
            } else {
                WhisperLog.debug("GalroRex","cache transport, sid="+description.sid, null);
                String sessionId = description.sid;
                if (cacheSessionIds == null) {
                    cacheSessionIds = new ArrayList();
                }
                cacheSessionIds.add(sessionId);
                ObjectCacheTransport.cache.put(description.sid, processor.getLocalProcessor());
            }
         }
        catch (TTransportException ex)
        {
            // The log names the service by its description sid when it has one, and otherwise by
            // the processor's toString.
            String hint = (processor.getDescription() == null) ? processor.toString() : processor.getDescription().sid;
            WhisperLog.error("GalroRex","Failed to load a transport: " + channel + " for service: " + hint, null);
        }
        return serverListener;
    }

    // some helper methods for register/deregister.

    public Connection<DeviceRegistry, DeviceRegistryClient> getDefaultRegistry() throws ConnectionException
    {
        // Each call obtains a registry connection that the caller must hand back to
        // releaseRegistry, as registerAll and deregister do on each of their paths.
        return FormFragment.getRegistryConnection();
    }
    public DeviceRegistry getRegistry(Connection<DeviceRegistry, DeviceRegistryClient> connection)
    {
        synchronized (connection) {
            return (DeviceRegistry)connection.client;
        }
    }
    public void releaseRegistry(Connection<DeviceRegistry, DeviceRegistryClient> connection)
    {
        connection.close();
    }

    /**
     * Register all services and callbacks and create their server listeners.
     * On failure the processors registered so far are deregistered again.
     */
    public final void registerAll() throws TException
    {
        // Needs serverListeners to exist, which start() sets up before calling this. The listeners
        // built here are only collected; start() submits them to the pool afterwards.
        Connection<DeviceRegistry, DeviceRegistryClient> sodm = getDefaultRegistry();
        DeviceRegistry sdm = getRegistry(sodm);
        ArrayList registered = new ArrayList();
        for (WPProcessor processor : services) {
            if (processor == null) {
                WhisperLog.warning("GalroRex", "service/callback is null", null);
                continue;
            }
            try {
                // The channel list comes from construction; a processor whose channel check failed
                // then has no entry here.
                List channels = (List) channelsByService.get(processor);
                // A service gets its listeners first and is then told its channel list. A callback
                // is first registered with the registry, and its callback service description then
                // supplies the sid for its listeners.
                if (processor instanceof WPService) {
                    WhisperLog.debug("GalroRex", "Registering service=" + processor.getDescription().sid + " " + this + " " + sdm, null);
                    addServerListeners(processor, channels, processor.getDescription());
                    ((WPService) processor).setSupportedChannels(channels);
                } else {
                    // A callback registers on the first supported channel name only; an empty list
                    // throws here and triggers the rollback below.
                    registerCallback((WPCallback) processor, sdm, (String) channels.get(0));
                    WhisperLog.debug("GalroRex", "Registered callback=" + ((WPCallback) processor).getCallback().callbackService.sid + " " + this + " " + sdm, null);
                    addServerListeners(processor, channels, ((WPCallback) processor).getCallback().callbackService);
                }
                // Only processors that were fully handled are recorded, so the rollback undoes
                // exactly those and not the one that failed.
                registered.add(processor);
            } catch (Exception ex) {
                // On the first failure every processor recorded so far is deregistered in list
                // order, the registry connection is released, and the failure leaves as a
                // TException; listeners already collected are dealt with by stop() when start()
                // calls stopNow().
                boolean isService = processor instanceof WPService;
                WhisperLog.error("GalroRex", "Failed to register " + (isService ? "service" : "callback"), ex);
                for (WPProcessor done : (ArrayList<WPProcessor>) registered) {
                    if (done instanceof WPService) {
                        deregisterService((WPService) done, sdm);
                    } else {
                        deregisterCallback((WPCallback) done, sdm);
                    }
                }
                releaseRegistry(sodm);
                throw new TException("Failed to register processor", ex);
            }
        }
        releaseRegistry(sodm);
    }

    /**
     * Listeners are only collected here. A null from createServerListener (cache transport or
     * creation failure) is dropped, so a processor can end up with fewer listeners than channels.
     */
    public final void addServerListeners(WPProcessor processor, List<String> channels, Description description)
    {
        for (String channel : channels) {
            ServerListener serverListener = createServerListener(processor, channel, description);
            if (serverListener != null) {
                serverListeners.add(serverListener);
            }
        }
    }

    /**
     * De-register all domains for this service or callback.
     *
     */
    public final void deregister() throws ConnectionException
    {
        // Deregisters each processor through one registry connection, services by their
        // description and callbacks by their callback entry.
        WhisperLog.debug("GalroRex", "Deregistering " + this, null);
        Connection<DeviceRegistry, DeviceRegistryClient> sodm = getDefaultRegistry();
        DeviceRegistry sdm = getRegistry(sodm);
        for (WPProcessor i : services)
        {
            if (i instanceof WPService) {
                WPService fudb = (WPService)i;
                deregisterService(fudb, sdm);
            } else {
                WPCallback cbh = (WPCallback)i;
                deregisterCallback(cbh, sdm);
            }
        }
        releaseRegistry(sodm);
    }

    /**
     * De-register a service at the end of its run.
     *
     * @param service the service to deregister.
     */
    public final void deregisterService(WPService service, DeviceRegistry dsm)
    {
        // A service without a description is skipped without any log.
        Description desc = service.getDescription();
        if (desc != null) {
            WhisperLog.debug("GalroRex", "Deregistering service=" + desc.sid + " " + this + " " + dsm, null);
            dsm.deregisterService(desc);
        }
    }

    /**
     * De-register a callback at the end of its run.
     *
     * @param cb the callback to deregister.
     */
    public final void deregisterCallback(WPCallback cb, DeviceRegistry dsm)
    {
        // Skips callbacks that were never registered, where getCallback() or its callback service
        // is still null.
        DeviceCallback cbe = cb.getCallback();
        if (cbe != null && cbe.callbackService != null) {
            WhisperLog.debug("GalroRex", "Deregistering callback=" + cbe.callbackService.sid + " " + this + " " + dsm, null);
            dsm.deregisterCallback(cbe);
        }
    }

    // initialize and start

    /**
     * Start this server. This call blocks until each service is successfully registered;
     * in case of any failure an exception is thrown.
     *
     * @throws ThriftException if a service or callback fails to register
     */
    public final synchronized void start() throws TException
    {
        // A repeated call while started returns at once. started is reset only by onServerStopped,
        // so a new start() after stop() has no effect until that has run.
        if (started) {
            return;
        }
        // Cleared first so the listener and worker loops created by this start see a running
        // server.
        stopped = false;
        started = true;

        serverListeners = new ArrayList();
        threadPool.initialize(threadCount, true);
        if (this.services != null) {
            // Processors hear about the start before any registration is attempted.
            for (WPProcessor i : services) {
                i.onServerStarting();
            }
        }
        // Either kind of failure tears down through stopNow(), which deregisters and cancels what
        // was set up, and the original exception is then rethrown.
        try {
            registerAll();
        } catch (RuntimeException ex) {
            stopNow();
            throw ex;
        } catch (TException ex) {
            stopNow();
            throw ex;
        }

        // register for remote settings changes
        RemoteSettingsMonitor settingsMonitor = PlatformManager.getPlatformManager().remoteSettings.getMonitor();
        // The settings listener is added only after registration succeeded; stop() removes it
        // again.
        settingsMonitor.addListener(this.stateListener);

        // try to load them at start
        loadOnePerDeviceServices();

        // Listeners are submitted in list order, and each occupies one pool thread for its whole
        // life, which is why the pool size counts one thread per channel. If the pool rejects one,
        // the earlier ones keep running, a start failure metric is counted, and a RuntimeException
        // leaves start() without onServerStarted being called.
        int ii = 0;
        for (; ii<serverListeners.size(); ++ii) {
            try {
                threadPool.executeTask((ServerListener) serverListeners.get(ii));
            } catch (RejectedExecutionException ex) {
                String sid = ((ServerListener) serverListeners.get(ii)).serviceId;
                // count server start error at the application & channel level
                String suf = sid;
                if (FormFragment.isEmpty(suf)) {
                    PlatformManager platformManager;
                    synchronized (PlatformManager.class) {
                        platformManager = PlatformManager.getPlatformManager();
                    }
                    suf = platformManager.getAppId();
                }
                // The metric name ends in the service id, or in the app id when the id is empty;
                // for a service id s1 it is SERVER_START_FAILURE_s1.
                String metric = "SERVER_START_FAILURE"+"_"+suf;
                WhisperLog.metric(null, metric, WhisperLog.LogSink.TimerEvent.COUNTER, 1.0);
                WhisperLog.error("GalroRex","Failed to execute server listener. Thread pool full. Error Message :"+ex.getMessage(),null);
                logConnections("start(): RejectedExecutionException");
                // Thread pool full so unable to execute task. Throw RuntimeException stating that.
                throw new RuntimeException("Failed to start listener as the thread pool is full.");
            }
        }

        // Processors are told the server started only after every listener was submitted.
        for (WPProcessor i : services) {
            i.onServerStarted();
        }
    }

    /**
     * Stop this server and interrupt any threads that are in the server transport accept methods.
     */
    public final synchronized void stop()
    {
        // Does nothing before start() or after stop() already ran; stopped stays true until the
        // next start().
        if(!started) return;

        if(stopped) {
            return;
        }

        // unregister remote settings listener
        RemoteSettingsMonitor settingsMonitor = PlatformManager.getPlatformManager().remoteSettings.getMonitor();
        // The listener entry is removed while holding the monitor's listener list, so it does not
        // overlap other code locking that list.
        RemoteSettingsMonitor.ListenerEntry listenerEntry = new RemoteSettingsMonitor.ListenerEntry(this.stateListener);
        synchronized (settingsMonitor.listeners) {
            settingsMonitor.listeners.remove(listenerEntry);
        }

        try {
            WhisperLog.debug("GalroRex","stopping GalroRex " + this, null);
            // Registry entries are removed before any listener is closed.
            deregister();
        } catch (TException ex) {
            WhisperLog.warning("GalroRex","Failed to deregister services. " + this, ex);
        }

        // Cached processors are taken out of the object cache so their session ids no longer reach
        // them.
        if(cacheSessionIds != null) {
            for (String sid : (ArrayList<String>) cacheSessionIds)
            {
                ObjectCacheTransport.cache.remove(sid);
            }
            cacheSessionIds.clear();
        }

        // Set before cancelling, so accept loops and worker processing loops see stopped and exit,
        // and interruption errors are not counted as accept failures.
        stopped = true;
        if (serverListeners != null) {
            // Each cancel can block for up to 6666 ms waiting for its listener to close, while
            // this method still holds the server lock.
            for (ServerListener sl : (ArrayList<ServerListener>)serverListeners) {
                // wind down all transport server loops cleanly
                try {
                    sl.cancel();
                } catch (Exception ex) {
                    WhisperLog.warning("GalroRex","Problem interrupting server transport. " + this, ex);
                }
            }
            // Null marks the server as not running for getServerTransport and
            // onServerListenerExit.
            serverListeners = null;
        }

        transportsByService.clear();

        // Tell iterated services that server is exiting
        StopTask stopTask = new StopTask(this, 10000L, 20000L);
        // StopTask is built with this server and the values 10000 and 20000 and runs on a new
        // thread named GalroRex_Stop, so stop() returns without waiting for it.
        new Thread(stopTask, "GalroRex_Stop").start();
    }

    public final synchronized void stopNow()
    {
        synchronized (this) {
            stop();
        }
    }

    /**
     * Called once the server has stopped: shuts down the thread pool and
     * notifies the processors.
     *
     */
    public final void onServerStopped(long gracePeriodMS, long shutdownTimoutMS)
    {
        // shut down the worker threads that are still running
        threadPool.shutdown(gracePeriodMS, shutdownTimoutMS);

        // started is cleared while holding the server monitor, and notifyAll wakes any thread
        // waiting on this server; after this a new start() can run again.
        synchronized (this) {
            started = false;
            this.notifyAll();
        }
        WhisperLog.debug("GalroRex", "GalroRex stopped, notifying listeners. " + this, null);

        // Each processor's exception is caught and logged, so one failing processor does not keep
        // the rest from being notified.
        for (WPProcessor i : services) {
            try {
                i.onServerStopped();
            } catch (Exception ex) {
                WhisperLog.warning("GalroRex","Processor exception when handling server stop notification. " + this, ex);
            }
        }
    }

    /**
     * Base Server Listener implementation. This task delivers the information from transport to the application.
     *
     */
    public final class ServerListener extends TaskExecutor.Task
    {
        public final String serviceId;
        public final String channel;
        /**
         * The local device uuid; connections coming from this same device are exempt from the
         * one-per-device policy.
         */
        public final String listenerId;
        /**
         * Guards transport: runTask nulls it under this lock and notifies, and cancel() waits on
         * it for that notification.
         */
        public final Object lock;
        public TServerTransport transport;

        /**
         * submitWithRetry waits on this between attempts, and exiting workers notify it while the
         * policy is on.
         */
        public final Object workerLock;

        // one per device connections by device uuid, protected by connectionLock
        public HashMap onePerDeviceConnections; // non-null only if policy enabled
        public final Object connectionLock;

        /**
         * Live WorkerProcess tasks of this listener; a copy-on-write list, so cancel() can iterate
         * it while workers remove themselves concurrently.
         */
        public CopyOnWriteArrayList workers;

        /**
         * Written by refreshOnePerDevicePolicy from the server's set of listed services.
         */
        public boolean onePerDevice; // false if policy not in effect

        /**
         * Starts with the policy off and no device map; refreshOnePerDevicePolicy, called when the
         * task runs, turns the policy on for listed services.
         */
        public ServerListener(TServerTransport transport, String serviceId, String channel) {
            super(null, "svr_"+serviceId+"_"+channel);
            onePerDeviceConnections = null;

            connectionLock = new Object();
            workers = new CopyOnWriteArrayList();
            workerLock = new Object();
            this.listenerId = FormFragment.getLocalUuid();
            lock = new Object();
            onePerDevice = false;
            this.transport = transport;
            this.serviceId = serviceId;
            this.channel = channel;
        }

        /**
         * Serves one accepted connection on a pool thread: runs the Thrift processor in a loop,
         * then removes the connection from every registry it was added to and closes it.
         */
        public final class WorkerProcess extends TaskExecutor.Task
        {
            public final TTransport connection;
            public final TProcessor processor;
            /**
             * Serializes the response header write in runTask with the close in cancel().
             */
            public final Object lock = new Object();

            public WorkerProcess(String sid, TTransport connection, TProcessor processor) {
                super(null, sid);
                this.connection = connection;
                this.processor = processor;
            }

            /**
             * Builds an equal ConnectionInfo from the same transport fields and removes that; the
             * instance added in runTask is not kept, so removal relies on ConnectionInfo.equals
             * comparing all four fields.
             */
            public final void unregisterConnection()
            {
                if(connection instanceof CymeRenTransport) {
                    CymeRenTransport wlt = ((CymeRenTransport)connection);
                    ConnectionInfo ci = new ConnectionInfo(wlt.device.uuid, wlt.serviceDesc.sid, wlt.connectionId, wlt.channel);
                    connectionInfos.remove(ci);
                    WhisperLog.debug("GalroRex", describe(false) + " count=" + connectionInfos.size(), null);
                }
            }

            @Override
            public final void runTask()
            {
                // Only CymeRen transports are recorded in connectionInfos, using the same four
                // fields that unregisterConnection later matches.
                if (connection instanceof CymeRenTransport) {
                    ConnectionInfo connectionInfo = new ConnectionInfo(((CymeRenTransport) connection).device.uuid, ((CymeRenTransport) connection).serviceDesc.sid,  ((CymeRenTransport) connection).connectionId,  ((CymeRenTransport) connection).channel);
                    connectionInfos.add(connectionInfo);
                    WhisperLog.debug("GalroRex", describe(true) + " count=" + connectionInfos.size(), null);
                }

                // flush the response headers while the connection is open.
                synchronized (lock) {
                    // Headers are written only while the connection is open and under lock, so a
                    // concurrent cancel() cannot close it midway; a write failure is logged and
                    // processing still goes on.
                    if (connection instanceof CymeRenTransport) {
                        try {
                            if (connection.isOpen()) {
                                ((CymeRenTransport) connection).writeResponseHeaders();
                            }
                        } catch (TTransportException ex) {
                            WhisperLog.error("GalroRex", "Fail to flush the headers back", ex);
                        }
                    }
                }

                // Both the thread local and the shared map are set before processing, so code
                // inside the processor can find this connection.
                currentConnection.set(connection);
                synchronized (threadWorkers) {
                    threadWorkers.put(Thread.currentThread(), connection);
                }

                TTransport inputTransport = null;
                TTransport outputTransport = null;

                try {
                    inputTransport = connection;
                    outputTransport = connection;
                    // The base protocol comes from the server's inputProtocolFactory.
                    TProtocol protocol = inputProtocolFactory.getProtocol(inputTransport);

                    // getProtocolHandler replaces the base protocol for CymeRen transports. The
                    // same protocol object serves input and output, and the loop handles one
                    // message per call until process returns false or stopped is set.
                    protocol = getProtocolHandler(connection, protocol);

                    while(!stopped && processor.process(protocol,protocol));
                }
                catch (TTransportException ex) {
                    // Transport exceptions of type 4 or 5 end the connection without a warning;
                    // any other type is logged as a dead client.
                    int type = ex.getType();
                    if (type != 5 && type != 4) {
                        WhisperLog.warning("GalroRex","Client " + connection + " has died, closing silently.", ex);
                    }
                }
                catch (TException ex)  {
                    WhisperLog.error("GalroRex","Thrift error occurred during processing of message.", ex);
                }
                catch (Exception ex) {
                    WhisperLog.error("GalroRex", "Error occurred during processing of message.", ex);
                }
                finally
                {
                    // Cleanup runs on every exit. The device mapping is dropped only if it still
                    // points to this worker, the worker leaves the list cancel() walks, its
                    // ConnectionInfo and thread entries go, and the transport is closed once,
                    // since input and output are the same object.
                    removeOnePerDeviceConnection(ServerListener.this, this);
                    workers.remove(this);
                    unregisterConnection();
                    synchronized (threadWorkers) {
                        threadWorkers.remove(Thread.currentThread());
                    }
                    currentConnection.remove();

                    if (inputTransport != null) {
                        inputTransport.close();
                    }
                    if (outputTransport != inputTransport && outputTransport != null) {
                        outputTransport.close();
                    }
                }
                // wake up the listener waiting to resubmit a worker
                if (ServerListener.this.onePerDevice) {
                    // Only done while the policy is on, since only then can the listener be
                    // waiting in submitWithRetry for a thread to free up.
                    synchronized (workerLock) {
                        workerLock.notifyAll();
                    }
                }
            }

            /**
             * Example for a CymeRen transport: "WorkerProcess: Starting UUID: d1 Service Id: s1,
             * Connection Id: c1 Channel: memory "; any other transport gives just
             * "WorkerProcess:".
             */
            public final String describe(boolean starting) {
                String description = "WorkerProcess:";
                if(connection instanceof CymeRenTransport) {
                    CymeRenTransport transport = (CymeRenTransport) connection;
                    description =  String.format("WorkerProcess: %s UUID: %s Service Id: %s, Connection Id: %s Channel: %s ",
                                                 starting ? "Starting" : "Closing",
                                                 transport.device.uuid,
                                                 transport.serviceDesc.sid,
                                                 transport.connectionId,
                                                 transport.channel);
                }
                return description;
            }

            @Override
            public final void cancel()
            {
                // Closing the connection is how a worker is stopped from outside; holding the lock
                // keeps this from racing the header write in runTask.
                synchronized (lock) {
                    try {
                        connection.close();
                    } catch (Exception ex) {
                        WhisperLog.warning("GalroRex", "Failed to interrupt connection.", ex);
                    }
                }
            }
        }

        @Override
        public final void runTask()
        {
            WhisperLog.debug("GalroRex","Running transport listener for: " + serviceId, null);
            // The policy is read each time a listener task starts, including listeners started
            // again after an exit.
            refreshOnePerDevicePolicy();

            try {
                // Put the listening socket in listening mode. this is done so that
                // the start of the listening socket and the running of the server
                // is completely sequential.
                transport.listen();
            } catch (TTransportException ex) {
                // If listen fails, the task returns before the accept loop, so the finally block
                // below and onServerListenerExit do not run for it and no restart is attempted.
                WhisperLog.error("GalroRex", "Error occurred during listening.", ex);
                WhisperLog.debug("GalroRex","Exiting transport listener: " + serviceId, null);
                return;
            }
            try {
                int failure = 0;
                while (!stopped) {
                    TTransport nextConnecton = null;
                    boolean exception = false;
                    try {
                        nextConnecton = transport.accept();
                        // The processor is looked up again on every accept, by the service id this
                        // listener was built for.
                        WPProcessor cbh = getServiceById(serviceId);
                        TProcessor processor = cbh.getProcessor();
                        // Direct connection headers are added before the worker exists; a failure
                        // here skips the worker and the connection is answered with code 507
                        // below.
                        addDirectConnectionInfo(GalroRex.this, nextConnecton, serviceId);
                        if (processor != null) {
                            WorkerProcess wp = new WorkerProcess(serviceId, nextConnecton, processor);
                            // The worker joins workers before submission so cancel() can reach it.
                            // On rejection it is taken out again and its device mapping undone
                            // before the rejection goes to the outer handler.
                            workers.add(wp);
                            try {
                                // one connection per device policy: an older connection of the device is interrupted
                                if (replaceOnePerDeviceConnection(wp)) {
                                    // retry while the interrupted worker frees its thread
                                    submitWithRetry(wp);
                                } else {
                                    threadPool.executeTask(wp);
                                }
                            } catch (RejectedExecutionException rex) {
                                workers.remove(wp);
                                removeOnePerDeviceConnection(this, wp);
                                throw rex;
                            }
                        }
                        // only failures in a row count towards the limit below
                        failure = 0;
                    } catch (RejectedExecutionException ex) {
                        // Rejections do not count as failures: the connection gets response code
                        // 503, the live connections are logged, and the finally block closes it.
                        exception = true;
                        WhisperLog.error("GalroRex", "Failed to execute connection, too many connections active. sid=" + serviceId+
                                     " Error Message :"+ex.getMessage(),null);
                        if (nextConnecton instanceof CymeRenTransport) {
                            ((CymeRenTransport) nextConnecton).responseCode = 503;
                        }
                        logConnections("doRun(): RejectedExecutionException");
                    } catch (Exception ex) {
                        // Any other error sets response code 500, or 507 for a
                        // DirectConnectionException, and adds one failure while the server is
                        // running. The eleventh failure in a row, when failure reaches 11, ends
                        // the loop.
                        exception = true;
                        if (nextConnecton instanceof CymeRenTransport) {
                            int technicalError = 500;
                            if (ex instanceof DirectConnectionException) {
                                technicalError = 507;
                            }
                            ((CymeRenTransport) nextConnecton).responseCode = technicalError;
                        }
                        if(!stopped) {
                            ++failure;
                            WhisperLog.warning("GalroRex", "Transport error occurred during acceptance of message. #Failure :"+failure, ex);
                        }
                        if (failure > 10) {
                            WhisperLog.warning("GalroRex", "Failure :"+failure+" exceeded max retries at :10. Stopping server.", null);
                            break;
                        }
                    } finally {
                        // Only connections that hit an error are closed here; connections that
                        // were handed to a worker are closed by that worker.
                        if (nextConnecton != null && exception) {
                            nextConnecton.close();
                        }
                    }
                }
            } finally {
                // Runs on every loop exit: closes the transport, then nulls it under lock and
                // wakes cancel(), which may be waiting on that lock.
                transport.close();

                synchronized (lock) {
                    transport = null;
                    lock.notifyAll();
                }
            }
            WhisperLog.debug("GalroRex","Exiting transport listener: " + serviceId, null);
            // Reached after both a stop and repeated failures; onServerListenerExit decides
            // whether a replacement listener is started.
            GalroRex.this.onServerListenerExit(this);
        }

        @Override
        public final void cancel()
        {
            // Interrupts the blocking accept and waits up to 6666 ms for runTask to null the
            // transport. wait releases lock meanwhile, which lets runTask's finally block take it;
            // then every worker is cancelled.
            synchronized (lock) {
                if (transport != null) {
                    transport.interrupt();
                    try {
                        lock.wait(6666L);
                    } catch (InterruptedException ie) {
                        WhisperLog.error("GalroRex", "Exception when waiting for server transport to interrupt", ie);
                    }
                }
                for (Object item : workers) {
                    WorkerProcess worker = (WorkerProcess) item;
                    WhisperLog.debug("GalroRex", worker + " is interrupted",null);
                    worker.cancel();
                }
            }
        }

        /**
         * Records the worker as the connection of its remote device and interrupts
         * the device's previous connection.
         *
         * @return true if a previous connection was interrupted
         */
        public final boolean replaceOnePerDeviceConnection(WorkerProcess workerProcess)
        {
            // Applies only while the policy is on and the connection is a CymeRenTransport, and a
            // connection from this device itself (uuid equal to listenerId) is never tracked.
            // Example: device D opens c1 and then c2; put stores c2's worker and returns c1's
            // worker, which is cancelled, and true is returned.
            CymeRenTransport transport = onePerDevice && workerProcess.connection instanceof CymeRenTransport ?
                (CymeRenTransport) workerProcess.connection : null;
            String disambigUuid = null; // only call it a dupe if it's for a different device than the local one
            if (transport != null) {
                disambigUuid = transport.device.uuid;
                if (listenerId.equals(disambigUuid)) {
                    disambigUuid = null;
                }
            }

            WorkerProcess oldWorkerProcess = null;

            if (disambigUuid!=null) {
                synchronized (connectionLock) {
                    if (onePerDeviceConnections != null) {
                        // put returns the worker previously mapped to the device, or null for the
                        // device's first connection; the map is null while the policy is off.
                        oldWorkerProcess = (WorkerProcess) onePerDeviceConnections.put(disambigUuid, workerProcess);
                    }
                }
                if (oldWorkerProcess != null) { // more than one
                    CymeRenTransport oldTransport = (CymeRenTransport) oldWorkerProcess.connection;

                    String metric = "ONE_PER_REMOTE_DEVICE_"+serviceId; // count interruptions per service
                    WhisperLog.metric(null, metric, WhisperLog.LogSink.TimerEvent.COUNTER, 1.0);

                    String connectionInfo = "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE Interrupting client: " +
                            String.format("UUID: %s Service Id: %s, Connection Id: %s Channel: %s ",
                                          oldTransport.device.uuid,
                                          serviceId,
                                          oldTransport.connectionId,
                                          oldTransport.channel);
                    WhisperLog.debug("GalroRex", connectionInfo, null);
                    // The old worker is cancelled outside connectionLock; its own cleanup later
                    // leaves the new mapping in place.
                    oldWorkerProcess.cancel();
                    return true;
                }
            }
            return false;
        }

        /**
         * Submits the worker, waiting for a free thread between attempts.
         * After 5 attempts, the rejection is thrown to the caller.
         */
        public final void submitWithRetry(WorkerProcess wp)
        {
            // Tries up to five times. If the third attempt succeeds, break leaves execCount at 2
            // and nothing is thrown; if all five are rejected the loop ends with execCount 5 after
            // five waits of up to 500 ms, about 2.5 seconds at most.
            int execCount = 0;
            for (;execCount<5;execCount++) {
                try {
                    threadPool.executeTask(wp);
                    break;
                } catch (RejectedExecutionException retryException) {
                    // The wait ends early when an exiting worker notifies workerLock, and an
                    // interrupt just leads to the next attempt.
                    synchronized(workerLock) {
                        try {
                            workerLock.wait(500L);
                        } catch (InterruptedException ie) {
                            // expected, retry
                        }
                    }
                }
            }
            if (execCount == 5) {
                throw new RejectedExecutionException("Thread pool full after retries.");
            }
        }

        /**
         * Applies the current one per device policy to this listener.
         */
        public final void refreshOnePerDevicePolicy()
        {
            // Acts only on a change of state. Switching on creates an empty device map and
            // switching off drops it, so connections tracked before a change are forgotten.
            boolean enabled = onePerDeviceServices.contains(serviceId);
            if (enabled != this.onePerDevice) {
                WhisperLog.info("GalroRex", "STR.setConnectionPolicyOnePerRemoteDevice()" +
                        " enabled=" + enabled +
                        " service Id: " + serviceId, null);
                this.onePerDevice = enabled;
                synchronized (connectionLock) {
                    onePerDeviceConnections = enabled ? new HashMap() : null;
                }
            }
        }

        /**
         * Removes the worker from the one per device connections when it is still
         * the registered connection of its device.
         */
        public static void removeOnePerDeviceConnection(ServerListener serverListener,
                WorkerProcess workerProcess) {
            // Uses the same eligibility test as replaceOnePerDeviceConnection. Nothing is removed
            // when the device is mapped to a newer worker, so a cancelled worker cleaning up does
            // not erase its replacement.
            CymeRenTransport transport = serverListener.onePerDevice && workerProcess.connection instanceof CymeRenTransport ?
                (CymeRenTransport) workerProcess.connection : null;
            String disambigTuid = null; // only call it a dupe if it's for a different device than the local one
            if (transport != null) {
                disambigTuid = transport.device.uuid;
                if (serverListener.listenerId.equals(disambigTuid)) {
                    disambigTuid = null;
                }
            }

            if (disambigTuid!=null) {
                // remove worker if it's in the connectionmap
                synchronized (serverListener.connectionLock) {
                    if (serverListener.onePerDeviceConnections != null) {
                         WorkerProcess wp = (WorkerProcess) serverListener.onePerDeviceConnections.get(disambigTuid);
                         // Compared by identity, since the question is whether this exact worker
                         // is still the device's registered connection.
                         if (workerProcess == wp) {
                             serverListener.onePerDeviceConnections.remove(disambigTuid);
                         }
                    }
                }
            }
        }
    }

    /**
     * Collects the constructor inputs: name becomes part of the thread pool name, minThreads is
     * the lower bound on pool size, and services is the processor list, used as given.
     */
    public static final class Builder extends AbstractServer.AbstractBuilder<Builder>
    {
        public String name = "Unnamed";
        /**
         * With the defaults the pool is named GalroRex_Unnamed and gets at least 20 threads.
         */
        public int minThreads = 20;
        public List<WPProcessor> services;

        public Builder(ArrayList arrayList)
        {
            services = arrayList;
        }
    }

    private void onServerListenerExit(final ServerListener serverListener)
    {
        // Runs under the server lock, so it cannot interleave with start(), stop() or
        // getServerTransport. Only a server that is also a RestartingServer and not stopping
        // replaces an exited listener; serverListeners null means stop() already ran.
        synchronized (this) {
            WhisperLog.debug("GalroRex", "ServerTransport Exited :"+serverListener.serviceId+". Server stopped? :"+stopped+". Restart On Exit? :"+(this instanceof RestartingServer), null);
            if (!stopped && this instanceof RestartingServer) {
                if (serverListeners != null) {
                    serverListeners.remove(serverListener);
                    // The exited listener is dropped, and a new one on the same channel is built
                    // for each processor whose description sid equals the exited listener's
                    // service id.
                    for (Object o : services) {
                        WPProcessor processor = (WPProcessor) o;
                        Description desc = processor.getDescription();
                        if (desc != null &&
                            !NameUtils.isEmpty(desc.sid) &&
                            desc.sid.equals(serverListener.serviceId)) {
                            // A null from createServerListener, for a cache transport or a
                            // creation failure, means no replacement is started.
                            ServerListener newServerListener = createServerListener(processor, serverListener.channel, desc);
                            if (newServerListener != null) {
                                serverListeners.add(newServerListener);
                                WhisperLog.debug("GalroRex", "Attempting a restart of the service since restartOnFailure is set :"+serverListener.serviceId, null);
                                this.threadPool.executeTask(newServerListener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A connection info class to determine if incoming connection is unique
     */
    public static final class ConnectionInfo {
        public String uuid;
        public String serviceId;
        public String connectionId;
        public String channel;

        public ConnectionInfo(String uuid, String serviceId, String connectionId, String channel) {
            this.uuid = uuid;
            this.serviceId = serviceId;
            this.connectionId = connectionId;
            this.channel = channel;
        }

        /**
         * Null-safe string equality: two nulls are equal, a null and a non-null are not.
         */
        public static boolean equalStrings(String a, String b) {
            if (a == b) {
                return true;
            }
            if (a == null || b == null) {
                return false;
            }
            return a.equals(b);
        }

        /**
         * All four fields must match; connectionInfos.remove relies on this to find the entry a
         * worker added earlier.
         */
        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof ConnectionInfo)) {
                return false;
            }
            ConnectionInfo that = (ConnectionInfo) o;
            return equalStrings(this.uuid, that.uuid) &&
                equalStrings(this.serviceId, that.serviceId) &&
                equalStrings(this.connectionId, that.connectionId) &&
                equalStrings(this.channel, that.channel);
        }

        @Override
        public final String toString() {
            return String.format("ConnectionInfo: " +
                    "| UUID: %s " +
                    "| Service Id: %s " +
                    "| Connection Id: %s " +
                    "| Channel %s |",
                    uuid,
                    serviceId,
                    connectionId,
                    channel);
        }
    }

    /**
     * Iterating a synchronizedList needs a lock on the list itself, which is also the lock its add
     * and remove calls use.
     */
    public final void logConnections(String fromWhere) {
        synchronized (connectionInfos) {
            StringBuilder sb = new StringBuilder("ConnectionInfos: "+fromWhere);
            for (ConnectionInfo ci : connectionInfos) {
                sb.append("\n");
                sb.append(ci.toString());
            }
            WhisperLog.info("GalroRex",sb.toString(),null);
        }
    }

    /**
     * Keeps only the transport of an external listener; a null transport is refused.
     */
    public static final class TransportEntry {
        public final TServerTransport transport;

        public TransportEntry(ExternalServerTransport transport, ServerListener serverListener) {
            if (transport == null) {
                throw new IllegalArgumentException("Params cannot be null");
            }
            this.transport = transport;
        }
   }

    // direct connection transports of one channel, plain and secure
    public static final class ChannelTransports  {
        /**
         * getServerTransport picks plainTransport when isSecure is false and directTransport when
         * it is true.
         */
        public TransportEntry plainTransport;
        public TransportEntry directTransport;
    }

    @SuppressWarnings("serial")
    public static final class DirectConnectionException extends Exception {

        /**
         * Wraps any failure while building direct connection info; the accept loop answers it with
         * response code 507.
         */
        public DirectConnectionException(Exception ex) {
            super("Failed to get direct connection information", ex);
        }
    }

    /**
     * Acts only on CymeRenTransport connections flagged directAppConn. It gets or creates the
     * external listener for the service, channel and security setting through getServerTransport,
     * asks the channel's external factory for a connection string, and puts it in the response
     * headers that WorkerProcess later writes. Any failure while getting the transport or building
     * the string becomes a DirectConnectionException.
     */
    public static void addDirectConnectionInfo(GalroRex server, TTransport nextConnecton, String serviceId)
            throws DirectConnectionException {
        if ((nextConnecton instanceof CymeRenTransport) && ((CymeRenTransport) nextConnecton).directAppConn) {
            String channel = ((CymeRenTransport) nextConnecton).channel;
            boolean isSecure = false;
            Description desc = FormFragment.getServiceDescription(FormFragment.getLocalDevice(), serviceId);
            // Without a local service description isSecure stays false, so the plain transport is
            // used.
            if (desc != null) {
                isSecure = androidx.leanback.widget.t_2.i(desc.security,
                        EncryptionType.EXTERNAL_ENCRYPTION);
            }
            String connInfo;
            try {
                TServerTransport serverTransport = server
                        .getServerTransport(serviceId, channel, isSecure);
                connInfo = PlatformManager.getPlatformManager().getExternalChannel(channel)
                        .buildConnectionString(((ExternalServerTransport) serverTransport).delegate, isSecure);
            } catch (Exception e) {
                throw new DirectConnectionException(e);
            }
            WhisperLog.info("GalroRex", "Direct connection info: " + connInfo, null);
            // The header map is created on first use, with room for the one entry added here.
            if (((CymeRenTransport) nextConnecton).responseHeaders == null) {
                ((CymeRenTransport) nextConnecton).responseHeaders = new HashMap(1);
            }
            ((CymeRenTransport) nextConnecton).responseHeaders.put("x-amzn-app-conn-info", connInfo);
        }
    }

    /**
     * Synchronized on the server like start() and stop(), so the listener list and
     * transportsByService do not change during lookup and creation. An existing entry for the
     * service, channel and security setting is reused; otherwise a new external transport is
     * built, recorded and given its own listener on the pool.
     */
    public final synchronized TServerTransport getServerTransport(String serviceId, String channel, boolean isSecure) throws TTransportException
    {
        // Direct connections are only served while the server is running.
        if (serverListeners == null) {
            throw new TTransportException("Server is not running");
        }
        Map channelToEntry = (Map) transportsByService.get(serviceId);
        TServerTransport t = null;
        if (channelToEntry != null) {
            ChannelTransports entry = (ChannelTransports) channelToEntry.get(channel);
            if (entry != null) {
                t = isSecure ? entry.directTransport.transport : entry.plainTransport.transport;
            }
        }
        if (t != null) {
            return t;
        }
        WhisperLog.debug("GalroRex", "Creating external server transport for direct application connection", null);
        TransportFactory externalCommFactory = PlatformManager.getPlatformManager().getExternalChannel(channel);
        if (externalCommFactory == null) {
            throw new TTransportException("Failed to get external communication factory for channel: " + channel);
        }
        // A delegate from the factory must exist in both cases, but for the secure case the
        // returned transport comes from SecureTransportFeature instead.
        TServerTransport externalServerTransport = isSecure ?
            externalCommFactory.getTransportConfig() :
            externalCommFactory.getConfig();
        if (externalServerTransport == null) {
            throw new TTransportException("Failed to get delegate external server transport for channel: " + channel);
        }
        ExternalServerTransport t2;
        if (isSecure) {
            // Without the secure transport feature, secure requests fail with a
            // TTransportException.
            if (PlatformManager.getPlatformManager().hasFeature(SecureTransportFeature.class)) {
                t2 = PlatformManager.getPlatformManager().getFeature(SecureTransportFeature.class).getServerTransport();
            } else {
                throw new TTransportException("Failed to get the external server transport");
            }
        } else {
            t2 = new ExternalServerTransport(externalServerTransport, channel, false);
        }
        ServerListener serverListener = new ServerListener(t2, serviceId, channel);
        channelToEntry = (Map) transportsByService.get(serviceId);
        if (channelToEntry == null) {
            channelToEntry = new HashMap();
            transportsByService.put(serviceId, channelToEntry);
        }
        ChannelTransports channelListeners = (ChannelTransports) channelToEntry.get(channel);
        if (channelListeners == null) {
            WhisperLog.debug("GalroRex", "Map for channel :" + channel + " not already present", null);
            channelListeners = new ChannelTransports();
            channelToEntry.put(channel, channelListeners);
        }
        TransportEntry transportEntry = new TransportEntry(t2, serverListener);
        if (isSecure) {
            channelListeners.directTransport = transportEntry;
        } else {
            channelListeners.plainTransport = transportEntry;
        }
        // The new listener is submitted right away, since the server is already running.
        serverListeners.add(serverListener);
        threadPool.executeTask((ServerListener) serverListeners.get(serverListeners.size() - 1));
        return t2;
    }

    /**
     * Returns the protocol for a connection. A CymeRen transport gets its own
     * protocol handler, created once from its protocol name.
     * @param connection the connection from transport
     * @param baseProtocol the protocol created from transport
     *
     * @return protocol handler for this transport.
     */
    private TProtocol getProtocolHandler(TTransport connection, TProtocol baseProtocol)
    {
        // Created on first use and stored on the transport, so later calls for the same connection
        // reuse it. A missing protocol name or "bp" gives TBinaryProtocol; any other name goes to
        // FormFragment.createProtocol.
        if (connection instanceof CymeRenTransport) {
            CymeRenTransport wt = (CymeRenTransport) connection;
            if (wt.protocolHandler == null) {
                String protocolName = wt.protocolName;
                if (protocolName != null && !"bp".equals(protocolName)) {
                    wt.protocolHandler = FormFragment.createProtocol(wt.protocolName, wt);
                } else {
                    wt.protocolHandler = new TBinaryProtocol(wt);
                }
            }
            return wt.protocolHandler;
        }
        return baseProtocol;
    }

    /**
     * Matches the exact runtime class only, so a subclass of clazz is not found; returns the first
     * hit, or null.
     */
    public final WPProcessor getServiceByClass(final Class<?> clazz) {
        for (WPProcessor service : services) {
            if ( service.getClass() == clazz) {
                return service;
            }
        }
        return null;
    }

    /**
     * Register a callback with the device registry on the given channel.
     */
    public static void registerCallback(WPCallback wpcallback, DeviceRegistry deviceRegistry, String channel) {
        // Prepares the callback, then registers it under an id built from the app id, with the
        // callback description's access level, version and security, and stores the sid of the
        // returned callback service as the callback id.
        Description cbd = wpcallback.getDescription();
        wpcallback.prepareCallback();

        StringBuilder uuid = new StringBuilder();
        uuid.append(PlatformManager.getPlatformManager().getAppId());
        uuid.append(NameUtils.isEmpty(null) ? "" : "_null");

        String cid = deviceRegistry.registerCallback(uuid.toString(), channel, cbd.accessLevel, cbd.version, cbd.security).callbackService.sid;
        wpcallback.setCallbackId(cid);
    }

    public final void loadOnePerDeviceServices()
    {
        // Builds the set of service ids under the one-per-device policy from a JSON object whose
        // serviceIds array lists them. The fallback set holds one id and is replaced only after
        // the whole object parses, so a parse error or an unknown key keeps the fallback. Example:
        // {"serviceIds": ["a", "b"]} gives {a, b}.
        RemoteSettingsMonitor settingsMonitor = PlatformManager.getPlatformManager().remoteSettings.getMonitor();
        // used when the service list cannot be parsed
        HashSet services = new HashSet();
        services.add("amzn.aiv.messaging");

        // parse the list of supported services
        HashSet parsedServices = new HashSet();
        if (!NameUtils.isEmpty("{\"serviceIds\": [\"amzn.aiv.messaging\"]}")) {
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader("{\"serviceIds\": [\"amzn.aiv.messaging\"]}"));
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("serviceIds")) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            String sid = reader.nextString();
                            parsedServices.add(sid);
                        }
                        reader.endArray();
                    } else {
                        // Any key other than serviceIds aborts the parse and leaves the fallback
                        // set in place.
                        throw new IllegalArgumentException("Unknown JSON name="+name);
                    }
                }
                services = parsedServices;
            } catch (Exception ex) {
                WhisperLog.error("RemoteSettingsMonitorImpl",settingsMonitor.logPrefix+"CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE parse error on value={\"serviceIds\": [\"amzn.aiv.messaging\"]}", ex);
            } finally {
                if (reader!=null)
                    try { reader.close(); } catch (IOException ignore) {}
            }
        } else {
            services = parsedServices;
        }
        WhisperLog.info("GalroRex", "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE curr services="+this.onePerDeviceServices+" new services="+services, null);
        // only update when changed
        if (!services.equals(this.onePerDeviceServices)) {
            // The set is replaced as a whole; listeners read it only through contains in
            // refreshOnePerDevicePolicy.
            this.onePerDeviceServices = services;

            synchronized(this) {
                if (serverListeners != null) {
                    for (Object o : serverListeners) {
                        ServerListener serverListener = (ServerListener) o;
                        serverListener.refreshOnePerDevicePolicy();
                    }
                }
            }
        }
    }

    // reloads the one per device policy when the remote settings change
    public final class StateListener implements RemoteSettingsMonitor.Listener
    {
        @Override
        public void onSettingsChanged()
        {
            // Each settings change reruns the full load, which leaves the listeners untouched when
            // the resulting set is unchanged.
            loadOnePerDeviceServices();
        }
    }
}
