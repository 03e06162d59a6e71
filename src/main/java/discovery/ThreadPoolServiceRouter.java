/*
 * Accepts incoming connections on one channel and routes each one to a local service by joining
 * the two sides with byte-copying bridge tasks. serve listens on the server transport and loops on
 * accepting clients, handing each one to a ConnectionHandler through ThreadUtils.runInPool so the
 * loop can keep accepting. The handler registers the remote device, checks the target service's
 * access rules, launches the service or looks up its callback channel, then starts TransportBridge
 * tasks on the executor that copy data in each direction. The shared stopped flag, set once by
 * stop2, ends the accept loop, and setServerTransport may only replace the transport when none is
 * set or the router is stopped.
 */
package discovery;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import connection.DeviceUtils;
import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLog;
import connection.WhisperLog.Metrics.TimerEvent;
import platform.PlatformManager;
import routing.RoutingException;
import text.TextJoiner;
import util.NameUtils;
import vi.d_2;
import vi.e_2;
import cymeren.AuthToken;
import cymeren.AuthTransport;
import cymeren.ServerTransport;
import cymeren.CymeRenTransport;
import cymeren.model.AccessLevel;
import cymeren.model.Description;
import cymeren.model.DescriptionFilter;
import cymeren.model.Device;
import cymeren.model.DeviceFlags;
import cymeren.model.EncryptionType;

public final class ThreadPoolServiceRouter {
    /** Used to wait on services that are being started */
    public static long launchTimeoutMillis = TimeUnit.SECONDS.toMillis(30);

    /**
     * Runs the TransportBridge tasks started by linkTransports; a rejected submission there
     * becomes RoutingException code 1001.
     */
    public TaskExecutor executor;

    /**
     * Source of service descriptions, launchers, running-service state and service channels; it is
     * also told about each connecting device and about services that could not be reached.
     */
    public final RegistrarService serviceRegistry;

    public String logTag = "TThreadPoolServiceRouter";

    /**
     * Must match the service's security setting in checkServiceAccess, otherwise the connection is
     * refused with 404.
     */
    public final boolean secure;

    /**
     * Checked for null by serve and stopTransport, and guarded against replacement by
     * setServerTransport.
     */
    public android.support.v4.media.a serverTransport;

    /**
     * Set only by stop2 and never cleared in this class; serve tests it before listening, after
     * each accept and on each loop turn.
     */
    public final AtomicBoolean stopped = new AtomicBoolean();

    /**
     * Appended to metric names and to the log tag; it may be null.
     */
    public final String channel;

    public ThreadPoolServiceRouter(ServerTransport serverTransport, RegistrarService serviceRegistry, boolean secure, TaskExecutor executor, String channel) {
        // With channel "inet" the tag becomes "TThreadPoolServiceRouter: INET: ", and with a null
        // channel "TThreadPoolServiceRouter: null: "; connectionTag is appended to it when naming
        // pool threads.
        logTag = String.format("%s: %s: ", logTag, channel == null ? "null" : channel.toUpperCase());
        this.secure = secure;
        this.executor = executor;
        this.serviceRegistry = serviceRegistry;
        this.serverTransport = serverTransport;
        this.channel = channel;
    }



    /**
     * Non-CymeRen transports get "_ConnId=?", so their log tags cannot be told apart.
     */
    public static String connectionTag(d_2 transport) {
        String loggingTag = "_ConnId=?";

        if (transport instanceof CymeRenTransport) {
            loggingTag = "_ConnId=" + ((CymeRenTransport) transport).connectionId;
        }
        return loggingTag;
    }


    /**
     * Blocks in the accept loop until stopped; it returns normally only when a stop is noticed
     * right after an accept, and otherwise leaves by an exception, such as accept code 6 or a
     * failed listen.
     */
    public final void serve() throws e_2 {
        // Refuses to run after stop2 or without a transport, stopping any transport first and then
        // raising IllegalStateException.
        if (stopped.get() || serverTransport == null) {
            // stop the server transport if it is still listening
            stopTransport();
            throw new IllegalStateException("Fail to serve the thread pool, stopped="
                    + stopped.get() + ", serverTransport=" + serverTransport);
        }
        try {
            WhisperLog.info2(logTag, "Starting to listen on :" + channel + ": isSecure :"+ secure, null);

            // start listening
            serverTransport.x();
        } catch (e_2 e) {
            // stop the server transport, in case listening
            // fails due to an exception
            stopTransport();
            // The listen failure is wrapped with the original exception as its cause, after the
            // transport has been stopped.
            throw new e_2("Error occurred during listening", e);
        }

        // Log buffers are flushed once before the loop starts blocking on accepts.
        WhisperLog.flushAll();

        try {
            // stop2 sets the flag before stopping the transport, so whichever way the pending
            // accept then ends, this check or the one after the accept sees the stop, unless the
            // accept throws code 6 first.
            while (!stopped.get()) {
                d_2 client;
                try {
                    // accept the next incoming connection
                    client = serverTransport.a();
                    WhisperLog.info2(logTag, "Accepted connection on :" + channel + ": isSecure :"+ secure + ": client :" + client, null);
                } catch (RoutingException e) {
                    // Each failure bumps a counter keyed by code and channel; code 699 on channel
                    // "inet" gives ROUTER_WPTE_ERROR_CODE_699_inet.
                    WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", e.b, channel),
                            TimerEvent.COUNTER, 1.0);
                    WhisperLog.info2(logTag, "Incoming connection exception. Code: " + e.b + " in " + channel + ": is secure? " + secure, null);

                    // Remote side closed prematurely. eg. Client crashed/timed out/exited without
                    // closing safely.
                    if (e.b == 699) {
                        WhisperLog.debug(logTag, "Remote side closed prematurely. Ignoring exception.", null);
                        // Both branches keep accepting; code 699 only gets a quieter log level
                        // than the others.
                        continue;
                    }
                    WhisperLog.warn(logTag, "Incoming connection failed: ", e);
                    continue;
                } catch (e_2 e) {
                    // Counted as ROUTER_TTE_ERROR_CODE_ plus code and channel; only code 6 ends
                    // serve, every other code keeps accepting.
                    WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", e.b, channel),
                            TimerEvent.COUNTER, 1.0);
                    WhisperLog.info2(logTag, "Incoming connection failed during accept :" + e.b, e);
                    if (e.b == 6) {
                        // Something prevented us from listening on the server socket
                        // either the socket is closed, or some other exception
                        // was thrown by the ServerSocket.
                        WhisperLog.info2(logTag, "Server Socket exception. Exiting accept()", null);
                        throw e;
                    }
                    continue;
                }

                // A client accepted after the stop is not handed off, and serve returns normally
                // instead of throwing.
                if(stopped.get()) {
                    // close the client if it is still open
                    if(client.i()) {
                        client.a();
                    }
                    return;
                }
                // Process the client in a separate thread, so we can accept more clients
                String timerName = null;
                try {
                    // The setup timer is started under the same name ConnectionHandler.run
                    // computes, so the handler can stop it on success or remove it on failure;
                    // clients for the same sid and channel share that name.
                    timerName = timerName("SERVER_CONNECTION_SETUP_TIME_", client);
                    WhisperLog.recordTimer(null, timerName, TimerEvent.START_TIMER, 0.0);
                    WhisperLog.recordTimer(null, timerName("ROUTER_ACCEPT_", client), TimerEvent.COUNTER, 1.0);

                    // The pool thread is named from the log tag plus connectionTag, for example
                    // "TThreadPoolServiceRouter: INET: _ConnId=" followed by the connection id.
                    ThreadUtils.runInPool( new ConnectionHandler(client),
                                           logTag + connectionTag(client));


                } catch (RejectedExecutionException e) {
                    // The timer started above is discarded because no handler will stop it;
                    // CymeRen clients get 504 recorded before being closed.
                    WhisperLog.recordTimer(null, timerName, TimerEvent.REMOVE_TIMER, 0.0);
                    WhisperLog.error(logTag, "Execution Rejected, this should not be possible if shutdowns are called correctly", e);

                    if (client instanceof  CymeRenTransport) {
                        ((CymeRenTransport) client).responseCode = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
                    }
                    if (client.i()) {
                        client.a();
                    }

                }
            }
        } catch (Exception e) {
            WhisperLog.warn(logTag, "Exception while Serving...", e);
            // Any exception leaving the loop, checked or not, is logged and passed on unchanged;
            // only e_2 and unchecked exceptions can reach here.
            throw e; // rethrow, this is a fatal error
        }
    }

    /**
     * A null transport gives a null name. A transport that is not a CymeRenTransport gives
     * only its class name, without the prefix. Example: prefix "SERVER_CONNECTION_SETUP_TIME_",
     * non-system sid "foo", channel "inet" gives "SERVER_CONNECTION_SETUP_TIME_foo_inet".
     */
    public static String timerName(String name, d_2 transport) {
        String shortSid = null;
        if(transport == null) {
            return null;
        }
        if(!(transport instanceof CymeRenTransport)) {
            return transport.getClass().getSimpleName();
        }
        CymeRenTransport wlTransport = (CymeRenTransport)transport;
        String channel = wlTransport.channel;
        String sid = wlTransport.serviceDesc.sid;
        // Example for a system sid "svc_reg_main" that is reserved or does not start with "cb_":
        // the last underscore is at index 7, so shortSid is "main", and prefix "ROUTER_ACCEPT_"
        // with channel "inet" gives "ROUTER_ACCEPT_main_inet".
        if(!DeviceUtils.isSystemService(sid)) {
            // non-system service, measure timings on each service separately
            shortSid = sid;
        } else if(NameUtils.isReserved(sid) || !sid.startsWith("cb_")) {
            // system services, use the part after the last underscore
            int ix = sid.lastIndexOf("_");
            // ix > 0 excludes a sid with no underscore (-1) and one whose only underscore is first
            // (0); either leaves shortSid null, so the name reads like "ROUTER_ACCEPT_null_inet".
            if(ix > 0) {
                shortSid = sid.substring(ix + 1);
            }
        }
        // callback services and sids without a suffix are reported as null
        return String.format("%s%s_%s", name, shortSid, channel);
    }

    /**
     * Sets up one accepted connection on a pool thread; any failure is caught in run, which closes
     * every transport it holds, so no exception leaves run.
     */
    public final class ConnectionHandler implements Runnable {

        public final d_2 transport;

        public ConnectionHandler(d_2 t) {
            transport = t;
        }

        @Override
        public final void run() {
            // Kept outside the try so the catch can close whatever service-side transports were
            // obtained before a failure.
            d_2 in_ = null;
            d_2 out_ = null;
            // The same name serve used to start the setup timer, so both refer to one timer.
            String timerName = timerName("SERVER_CONNECTION_SETUP_TIME_", transport);
            try {
                d_2 client = transport;

                // in this version we only accept TCymeRenTransports
                if (!(client instanceof CymeRenTransport)) {
                    // Thrown inside the try, so a non-CymeRen client is only logged and closed.
                    throw new e_2("Wrong TTransport returned from server.  Does not implement TCymeRenTransport.");
                }
                CymeRenTransport wlt = (CymeRenTransport)client;
                // The remote device is handed to the registry before any access check, so even
                // refused connections report their device.
                serviceRegistry.handleDeviceFromConnection(wlt.assembleDevice(), wlt.svcHash);

                String sid = wlt.serviceDesc.sid;
                WhisperLog.info2(logTag, String.format("Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s",
                        sid, wlt.device.uuid, wlt.connectionId, wlt.channel),
                        null);

                //Throws an exception if access level for the service is not high enough
                //or if the device is a whitelist/blacklist device with incoming
                //connection disallowed
                Description serviceDesc = checkServiceAccess(sid, wlt);

                // At most two attempts. For a non-callback service whose linking fails with code 1
                // twice: rt goes from 2 to 1, addService is called, rt goes from 1 to 0, the loop
                // stops with successfulConnection false, and the check after the loop answers 500.
                int rt = 2;
                boolean successfulConnection = false;
                // a callback is looked up only once, it is not retried
                boolean lookedUpCallback = false;
                while (rt > 0 && !lookedUpCallback && !successfulConnection) {
                    rt--;
                    int s_flags = serviceDesc.flags;
                    d_2 service = null;

                    if (DeviceUtils.isCallbackService(serviceDesc)) {
                        // Get the callback channel from the registrar based on the sid.
                        service = lookupCallback(wlt, sid, s_flags);
                        out_ = service;
                        // Marking the callback as looked up ends the loop after this single
                        // attempt, whatever its outcome.
                        lookedUpCallback = true;

                    } else {
                        // Launch the Service using Registrar info
                        service = launchService(wlt, sid, s_flags);
                        out_ = service;
                        // A second service channel is fetched only when the incoming connection
                        // carries an associated transport; linkTransports bridges it in one
                        // direction.
                        if (wlt.associatedTransport != null) {
                                d_2 innerTransport = serviceRegistry.getChannelForService(sid);
                                in_ = innerTransport;
                        }
                    }

                    // Only linkTransports and writeResponseHeaders are retried; an e_2 from
                    // launchService or lookupCallback, such as a 404 when no channel exists, skips
                    // the retry and goes straight to the outer catch.
                    try {
                        linkTransports(wlt, out_, in_);
                        wlt.writeResponseHeaders();
                        successfulConnection = true;
                        // The setup timer stops only after response headers are written, so it
                        // covers access checks, launch, linking and header writing.
                        WhisperLog.recordTimer(null, timerName, TimerEvent.STOP_TIMER, 0.0);
                    } catch (RoutingException re) {
                        WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", re.b,
                                channel), TimerEvent.COUNTER, 1.0);
                        WhisperLog.recordTimer(null, timerName, TimerEvent.REMOVE_TIMER, 0.0);
                        // Code 1002 maps to 503 and every other routing code, including 1001 from
                        // a full bridge pool, to 500; routing errors are never retried.
                        if (re.b != 1002) {
                            wlt.responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                        } else {
                            wlt.responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
                        }
                        // stop trying to connect now.
                        throw re;
                    } catch (e_2 e) {
                        WhisperLog.recordTimer(null, timerName, TimerEvent.REMOVE_TIMER, 0.0);
                        int code = e.b;
                        // Code 1 is the only retried case: a callback entry is removed from the
                        // registry, while a regular service is given to addService before the next
                        // attempt; other codes get 500 and end the attempt at once.
                        if (code == 1) {
                            WhisperLog.info2(logTag, "Unable to connect to service, deregistering: " + serviceDesc, null);
                            // Unable to connect
                            // check if this was a callback and remove it
                            if (DeviceUtils.isCallbackService(serviceDesc)) {
                                WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_",
                                        "CALLBACK_NOT_PRESENT", channel), TimerEvent.COUNTER, 1.0);
                                serviceRegistry.removeServiceEntry(serviceDesc.sid);
                            } else {
                                WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_",
                                        "SERVICE_NOT_PRESENT", channel), TimerEvent.COUNTER, 1.0);
                                serviceRegistry.addService(serviceDesc);
                            }
                        } else {
                            WhisperLog.recordTimer(null, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", code,
                                    channel), TimerEvent.COUNTER, 1.0);
                            wlt.responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                            throw e;
                        }
                    }
                }

                // Reached after the loop without success; for a callback one failed attempt is
                // enough, for a service both attempts must have failed.
                if (!successfulConnection && (rt == 0 || lookedUpCallback)) {
                    wlt.responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    throw new e_2("Can't connect to the service after retry, sid=" + sid);
                }

            } catch (Exception e) {
                // Every failure lands here, including access refusals that already set a response
                // code; that code is left on the transport, and each transport held is then
                // closed.
                WhisperLog.info2(logTag, "Connection received but execution failed", e);
                // close the transports here since they are no longer used

                if (out_ != null) {
                    out_.a();
                }
                if (in_ != null) {
                    in_.a();
                }
                if (transport != null) {
                    transport.a();
                }
            }
        }

        /**
         * Makes sure a launchable service is running, waiting up to launchTimeoutMillis, then
         * returns its channel or fails with 404. Internal and system sids are never launched here,
         * and neither is a sid with no launcher; those are only looked up.
         */
        public final d_2 launchService(CymeRenTransport wlt, String sid, int s_flags) throws InterruptedException, e_2 {
            // start the service and wait for it to launch, then get the channel for it
            RegistrarService registrar = serviceRegistry;
            long launchTimeout = launchTimeoutMillis;
            ServiceLauncher launcher = (ServiceLauncher) registrar.serviceLaunchers.get(sid);
            boolean isInternal = registrar.internalServices.containsKey(sid);
            launch: {
                if (launcher == null) {
                    if (!isInternal && !DeviceUtils.isSystemService(sid)) {
                        WhisperLog.error("RegistrarService", "Expected startAndWait to launch a service, service not found for: " + sid, null);
                    }
                } else if (!isInternal && !DeviceUtils.isSystemService(sid)) {
                    // The launcher is both the lock that serializes connections for the same sid
                    // and the monitor waited on below; wait releases it, so other threads can take
                    // it meanwhile.
                    synchronized (launcher) {
                        if (registrar.runningServices.containsKey(sid)) {
                            WhisperLog.debug("RegistrarService", sid + " is already running. Not starting it again.", null);
                            break launch;
                        }
                        // startingServices has its own lock so only the first thread to add the
                        // sid calls launch; later ones find it present and just wait.
                        synchronized (registrar.startingServices) {
                            if (registrar.startingServices.add(sid)) {
                                launcher.launch();
                            } else {
                                WhisperLog.debug("RegistrarService", sid + " is already being started. Waiting for it to start.",
                                        null);
                            }
                        }
                        WhisperLog.flushAll();
                        try {
                            long lastTime = System.currentTimeMillis();
                            WhisperLog.recordTimer(null, "SERVICE_LAUNCH_TIME_" + sid, TimerEvent.START_TIMER, 0.0);
                            long remaining = launchTimeout;
                            // remaining <= launchTimeout ends the wait if the clock moves
                            // backward, since a negative diff would push remaining above its
                            // start, and remaining > 0 keeps wait from getting 0, which waits
                            // without limit. Example: 30000 ms, woken after 12000 ms leaves 18000,
                            // then after 18000 more leaves 0 and the loop ends.
                            while (remaining > 0L && remaining <= launchTimeout && !registrar.runningServices.containsKey(sid)) {
                                WhisperLog.debug("RegistrarService", "Waiting on service " + sid + " to launch", null);
                                launcher.wait(remaining);
                                long now = System.currentTimeMillis();
                                long diff = now - lastTime;
                                remaining -= diff;
                                WhisperLog.debug("RegistrarService", "diff=" + diff + ", remaining timeout=" + remaining, null);
                                lastTime = now;
                            }
                            // Checked again because the loop also ends on timeout or a clock jump;
                            // the e_2 thrown here is not retried by run.
                            if (!registrar.runningServices.containsKey(sid)) {
                                WhisperLog.recordTimer(null, "SERVICE_LAUNCH_TIME_" + sid, TimerEvent.REMOVE_TIMER, 0.0);
                                WhisperLog.recordTimer(null, "SERVICE_LAUNCH_TIMED_OUT_" + sid, TimerEvent.COUNTER, 1.0);
                                WhisperLog.error("RegistrarService", sid + " timed out trying to launch.", null);
                                throw new e_2(sid + " timed out trying to launch.");
                            }
                            WhisperLog.recordTimer(null, "SERVICE_LAUNCH_TIME_" + sid, TimerEvent.STOP_TIMER, 0.0);
                            WhisperLog.debug("RegistrarService", sid + " successfully launched, continuing", null);
                        } finally {
                            synchronized (registrar.startingServices) {
                                registrar.startingServices.remove(sid);
                            }
                        }
                    }
                    WhisperLog.debug("RegistrarService", "Service " + sid + " has launched, continuing to process connection",
                            null);
                } else {
                    // Internal or system sids that do have a launcher are only logged here, then
                    // looked up like any other sid.
                    WhisperLog.error("RegistrarService", "Bad SID found attempting to start system service: " + sid, null);
                }
            }
            // Every branch of the launch block reaches this lookup, including the ones that
            // launched nothing.
            d_2 service = serviceRegistry.getChannelForService(sid);
            if (service == null) {
                WhisperLog.warn(logTag, "Service is null: " + sid, null);
                // no channel could be obtained for the service
                wlt.responseCode = HttpURLConnection.HTTP_NOT_FOUND; // 404
                throw new e_2("No running service found for connection, sid=" + sid);

            }
            return service;
        }

        /**
         * Callbacks are never launched: the registry must already hold a channel for the sid, and
         * a missing one removes the sid's entry before failing with 404.
         */
        public final d_2 lookupCallback(CymeRenTransport wlt, String sid, int s_flags) throws e_2 {
            d_2 service;
            service = serviceRegistry.getChannelForService(sid);
            if (service == null) {
                // No callback channel available, deregister and fail:
                serviceRegistry.removeServiceEntry(sid);
                wlt.responseCode = HttpURLConnection.HTTP_NOT_FOUND; // 404
                throw new e_2("No running callback found for connection, sid=" + sid);
            }
            return service;
        }

        /**
         * Joins the incoming connection to the service side: copies caller identity onto a CymeRen
         * service transport when allowed, adds the app connection header, then starts two bridges
         * plus an optional third. out_ is never null here because both lookup methods throw
         * instead of returning null.
         */
        public final void linkTransports( CymeRenTransport wlt,
                                           d_2 out_,
                                           d_2 in_) throws e_2 {

            if(out_ instanceof CymeRenTransport){
                CymeRenTransport originalWlt = (CymeRenTransport)out_;

                //this should only be done if allowChannelOverride is set. Else use original information.
                if (originalWlt.allowChannelOverride) {

                    // Each identity field of the caller is copied onto the service-side transport
                    // so it carries the remote device, app, channel, connection id, hints and
                    // keys; the protocol handler is cleared instead of copied.
                    originalWlt.serviceDesc.sid = wlt.serviceDesc.sid;
                    originalWlt.device.uuid = wlt.device.uuid;
                    originalWlt.device.friendlyName = wlt.device.friendlyName;
                    originalWlt.device.setDeviceType(wlt.device.deviceType);
                    originalWlt.device.setExtProtocolVersion(wlt.device.extProtocolVersion);
                    originalWlt.appId = wlt.appId;
                    originalWlt.channel = wlt.channel;
                    originalWlt.authResult = wlt.authResult;

                    originalWlt.protocolName = wlt.protocolName;
                    originalWlt.protocolHandler = null;

                    originalWlt.connectionId = wlt.connectionId;
                    originalWlt.connectionVersion = wlt.connectionVersion;
                    originalWlt.connectionMetadata = wlt.connectionMetadata;
                    originalWlt.svcHash = wlt.svcHash;
                    originalWlt.accountHint = wlt.accountHint;
                    originalWlt.devTypeHint = wlt.devTypeHint;
                    originalWlt.localPubKey = wlt.localPubKey;
                    originalWlt.remotePubKey = wlt.remotePubKey;
                    originalWlt.authToken = wlt.authToken;

                    originalWlt.directAppConnInfo = wlt.directAppConnInfo;
                    originalWlt.directAppConn = wlt.directAppConn;

                    // check if the inner transport supports the authentication feature
                    d_2 innerTransport = originalWlt.innerTransport;

                    WhisperLog.debug("TCymeRenTransport",
                            "isAuthenticationFeatureTransport - transport:"
                                    + innerTransport, null);

                    // A token is added only when the inner transport is an AuthTransport reporting
                    // the auth feature and no token came over from the caller.
                    boolean ret = innerTransport instanceof AuthTransport;
                    if (ret) {
                        ret = ((AuthTransport) innerTransport).isAuthFeature();
                    }

                    if (ret) {
                        if (originalWlt.authToken == null) {
                            try {
                                // use auth information included in connection
                                String sid = originalWlt.serviceDesc.sid;
                                Description desc = null;
                                try {
                                     // A failed description lookup is logged and leaves desc null,
                                     // which then skips the token.
                                     desc = DeviceUtils.lookupDescription(new DescriptionFilter(DeviceUtils.getLocalDeviceInfo(), sid));
                                } catch (Exception e) {
                                    WhisperLog.warn("TCymeRenTransport",
                                            "quickDescriptionLookup failed.", e);
                                }

                                if (desc == null) {
                                    WhisperLog.error(
                                            "TCymeRenTransport",
                                            "Skipping authToken. Failed to create Description during writeConnectionHeaders for service "
                                                    + originalWlt.serviceDesc.sid, null);
                                } else {
                                    // Without an AuthToken service registered on the platform,
                                    // authToken stays null even though a description was found.
                                    if (PlatformManager.getInstance().hasService(
                                            AuthToken.class)) {
                                        originalWlt.authToken = PlatformManager
                                                .getInstance()
                                                .getService(AuthToken.class)
                                                .getToken();
                                    }

                                    WhisperLog.debug("TCymeRenTransport",
                                            "Set up internal route auth token:"
                                                    + originalWlt.authToken, null);

                                }

                            } catch (e_2 e) {
                                WhisperLog.warn("TCymeRenTransport",
                                        "cannot generate auth token for internal route", e);

                            }

                        }

                    }
                } else {
                    // When overriding is not allowed the identity is left as is and only an error
                    // is logged; linking still goes on.
                    WhisperLog.error("TCymeRenTransport", "Attempting to change header values incorrectly.", null);
                }
            }

            // open the service side; the bridges close the transports when done
            out_.j();
            // run writes response headers only after this method returns, so the header put here
            // is sent with them.
            if(out_ instanceof CymeRenTransport
                    && wlt.directAppConn) {
                // add connection info with local side connection information,
                // needed for client to client validation
                CymeRenTransport actual = ((CymeRenTransport)out_);
                String connectionChallenge = actual.directAppConnInfo;
                // The header map is created lazily with room for one entry.
                if(wlt.responseHeaders == null) {
                    wlt.responseHeaders = new HashMap<>(1);
                }
                wlt.responseHeaders.put("x-amzn-app-conn-info", connectionChallenge);
            }
            try {
                // One bridge per direction over the same two transports, named by connection id so
                // pool threads can be told apart.
                executor.executeNamed(new TransportBridge(wlt, out_, "External->Service Connection Id: " + wlt.connectionId),
                        "Ext-Svc:" + wlt.connectionId);
                executor.executeNamed(new TransportBridge(out_, wlt, "Service->External Connection Id: " + wlt.connectionId),
                        "Svc-Ext:" + wlt.connectionId);
                if (in_ != null) {
                    if(wlt.associatedTransport != null) {
                        in_.j();
                        // The associated path is one-way, from the caller's associated transport
                        // to the second service channel, with no bridge back.
                        executor.executeNamed(new TransportBridge(wlt.associatedTransport, in_, "External(Associated)->Service"),
                                "Assoc-Svc:" + wlt.connectionId);

                    }
                }
            } catch (RejectedExecutionException e) {
                // A full pool becomes RoutingException 1001, which run answers with 500 and no
                // retry; bridges already submitted are not cancelled here.
                WhisperLog.error(logTag, "Transport bridge thread pool full. Connection Id: " + wlt.connectionId + " Cannot execute connection :" + e.getMessage(), null);
                // thread pool full
                throw new RoutingException(1001);
            }
        }


        /**
         * Looks up the local description for sid and applies four refusals in order, each setting
         * a response code before throwing: unknown device when FLAG_EIGHT applies (505), LOCAL
         * access level (404), security setting not equal to this router's (404), and a direct app
         * connection without ALLOW_APP_CONNECTION (506).
         */
        public final Description checkServiceAccess(String sid, CymeRenTransport wlt) throws e_2 {
            Description serviceDesc = serviceRegistry.deviceStore.findDescription(DeviceUtils.getLocalDevice(), sid);
            if (serviceDesc == null) {
                // An unregistered sid gets a placeholder named SERVICE_UNKNOWN, so the checks
                // below run on its default fields instead of failing on null.
                serviceDesc = new Description();
                serviceDesc.sid = "SERVICE_UNKNOWN";
            }

            String deviceId = wlt.device.uuid;
            // flag checks on the description
            boolean symmetricDisc = androidx.leanback.widget.t_2.i(serviceDesc.flags, DeviceFlags.FLAG_EIGHT);

            WhisperLog.debug(logTag, "Service: " + serviceDesc.sid + " requires symmetric discovery=" + symmetricDisc, null);
            if (symmetricDisc) {
                // The caller's uuid must be known through DeviceUtils.getDevice, or the connection
                // is refused with 505.
                if (DeviceUtils.getDevice(deviceId) == null) {
                    wlt.responseCode = 505;
                    throw new e_2("Incoming connection is from unknown device=" + deviceId);
                }
            }

            if (androidx.leanback.widget.t_2.i(serviceDesc.accessLevel, AccessLevel.LOCAL)) {
                // We shouldn't be here. This access level means the service
                // should only be
                // accessible for local connections.
                // ie, local sid to uri mapping cannot come to the remote side
                // this is a question of how per service metadata from the
                // registry is used
                wlt.responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                throw new e_2(TextJoiner.join("Local service ", sid, " can't be executed from remote device!"));
            }

            // Check for secure/auth flag and only auth connections
            // to auth services.
            // Since we only call auth services over secure connections,
            // we can fail here on a security mismatch between the connection
            // and the
            // service settings.
            if (androidx.leanback.widget.t_2.i(serviceDesc.security, EncryptionType.SECURE) != secure) {
                // Equality is required, so this refusal applies on a secure router and on a
                // non-secure one alike, whenever the t_2.i result for the service differs from
                // secure.
                wlt.responseCode = HttpURLConnection.HTTP_NOT_FOUND; // 404 ?
                throw new e_2("This service requires a secure connection.");
            }

            // check if service allows connection of different
            // application
            if (wlt.directAppConn && !androidx.leanback.widget.t_2.i(serviceDesc.flags, DeviceFlags.ALLOW_APP_CONNECTION)) {
                wlt.responseCode = 506;
                throw new e_2("Service does not allow direct application connection");
            }
            return serviceDesc;
        }

    }

    /**
     * Copies bytes one way between two transports on an executor thread until the copy loop ends,
     * then closes both ends; each chunk's write is timed under a name built from the source
     * transport.
     */
    public static final class TransportBridge implements Runnable {

        public final d_2 in_;

        public final d_2 out_;

        public final String direction;

        public final String timerName;

        public TransportBridge(d_2 from, d_2 to, String direction) {
            in_ = from;
            out_ = to;
            this.direction = direction;
            // For the Service->External bridge the source is the service-side transport, so the
            // name is its simple class name when that transport is not a CymeRenTransport.
            timerName = timerName("SERVER_METHOD_CALL_PROCESSING_TIME_", from);
            WhisperLog.flushAll();
        }

        @Override
        public final void run() {
            final String logTag = "TThreadPoolServiceRouter.TransportBridge";
            WhisperLog.debug(logTag, "Starting bridge " + direction
                    + ", in=" + in_ + ", out_=" + out_, null);

            // With a missing end nothing is closed, not even the end that is present.
            if (in_ == null || out_ == null) {
                return;
            }

            // Data moves in chunks of at most 4096 bytes; each chunk is written and flushed before
            // the next read.
            byte[] buf = new byte[4096];
            try {
                int read = 0;
                // read from in_, write to out_ and flush
                while ((read = in_.k(buf, 0, buf.length)) > 0) {
                    // start the timer right before writing given buf
                    WhisperLog.recordTimer(null, timerName, TimerEvent.START_TIMER, 0.0);
                    // A read result of 0 or less ends the loop without an exception and falls
                    // through to the closes in finally.
                    out_.m(buf, 0, read);
                    out_.c();
                    // stop the timer right after writing given buf
                    WhisperLog.recordTimer(null, timerName, TimerEvent.STOP_TIMER, 0.0);
                }
            } catch (e_2 te) {
                // End the timer when connection is terminated on exception
                WhisperLog.recordTimer(null, timerName, TimerEvent.REMOVE_TIMER, 0.0);
                if(te.b == 4) {
                    // end of file, normal termination, log as debug
                    WhisperLog.debug(logTag, direction + " closed connection. EOF Reached. Message : " + te.getMessage(), null);
                    // will close streams in finally

                } else if(te.b == 1) {
                    // socket not open, normal termination, log as debug

                    WhisperLog.debug(logTag, direction + " closed connection. Socket Not Open. Message : " + te.getMessage(), null);
                    // will close streams in finally

                } else {
                    // unexpected error, log as error
                    WhisperLog.error(logTag, "Transport error on " + direction, te);
                    // will close streams in finally

                }
            } catch (Exception ex) {
                // Any other failure also discards the started timer, so a half-finished chunk
                // leaves no timer running, and is logged as an error.
                WhisperLog.recordTimer(null, timerName, TimerEvent.REMOVE_TIMER, 0.0);
                WhisperLog.error(logTag, "Error occurred during processing of message in "
                        + direction + " message:" + ex.getMessage(), ex);
            } finally {
                // Both ends are closed whatever happened, output first; the opposite bridge copies
                // between the same two transports, so each end is closed by both bridges once both
                // finish.
                out_.a();
                in_.a();
            }
        }
    }

    /**
     * compareAndSet makes the first caller the only one to stop the transport; the flag is set
     * first so the accept loop sees it as soon as its current accept returns.
     */
    public final void stop2() {
        if (stopped.compareAndSet(false, true)) {
            WhisperLog.debug(logTag, "stop(), secure=" + secure, null);
            stopTransport();
        } else {
            WhisperLog.debug(logTag, "stop(), server socket already closed, secure="
                    + secure, null);
        }
    }

    /**
     * Leaves stopped unchanged; serve calls it on its own failure paths, and stop2 calls it after
     * setting the flag.
     */
    public final void stopTransport() {
        if (serverTransport != null) {
            WhisperLog.debug(logTag, "Server socket stopping :" + channel + ": is secure? :" + secure, null);
            // stop the server transport
            serverTransport.w();
        } else {
            WhisperLog.debug(logTag, "Server socket null when stopping :" + channel + ": is secure? :" + secure, null);
        }
    }

    public final void setServerTransport(ServerTransport st) {

        // A live transport cannot be swapped; replacing is allowed when none is set or after
        // stop2, though serve still refuses to run while stopped is true.
        if (this.serverTransport != null && !stopped.get()) {
            throw new IllegalStateException("Cannot reset an active server transport for channel :" + channel + ". is secure? :" + secure);
        }
        this.serverTransport = st;
    }

}
