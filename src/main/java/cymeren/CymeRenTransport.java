package cymeren;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import connection.Connection;
import connection.DeviceUtils;
import connection.FormFragment;
import connection.WhisperLog;
import errors.ConnectionException;
import util.NameUtils;
import platform.PlatformManager;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceRegistryClient;
import cymeren.model.Route;
import cymeren.model.EncryptionType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CymeRenTransport extends DelegatingTransport {
    public static Random random = new Random();
    public String accountHint;
    public DeviceInfo assembledDevice;
    public String channel;
    public String connectionId;
    public String connectionMetadata;
    public int connectionVersion;
    public Description serviceDesc;
    public DeviceInfo device;
    public String devTypeHint;
    public String appId;
    public boolean isClient;
    public DeviceInfo remoteDevice;
    public String svcHash;
    public TTransport associatedTransport;
    public int authResult;
    public byte[] buffer;
    public boolean directAppConn;
    public String directAppConnInfo;
    public String localPubKey;
    public String remotePubKey;
    public int responseCode;
    public HashMap responseHeaders;
    public TProtocol protocolHandler;
    public StringBuilder requestBuilder;
    public String assocTransId = null;
    public boolean allowChannelOverride;
    public String protocolName;
    public boolean firstRead;
    public boolean headersPending;
    public final Object bufferLock = new Object();
    public int bufferLength;
    public AtomicBoolean opened = new AtomicBoolean();
    public Object authToken;

    public CymeRenTransport(TTransport base, Description description,
            DeviceInfo device, DeviceInfo client,
            boolean isClient, Object unused, String channel,
            String protocolName, boolean allowChannelOverride,
            String svcHash, int connectionVersion, String comment,
            String accountHint, String devTypeHint) {
        super(base);

        this.serviceDesc = description;
        if (description == null) {
            this.serviceDesc = new Description(null, 0, (short) -1);
        }
        this.protocolName = protocolName;
        this.protocolHandler = null;

        this.device = device;
        if (this.device == null) {
            this.device = new DeviceInfo();
        }
        if (isClient) {
            this.appId = PlatformManager.getInstance().getAppId();
        }
        this.remoteDevice = client;
        this.delegate = base;
        this.isClient = isClient;
        this.channel = channel;
        this.firstRead = true;
        this.headersPending = true;
        this.responseHeaders = null;
        this.requestBuilder = null;
        this.opened.set(false);
        this.responseCode = -1;
        this.allowChannelOverride = allowChannelOverride;
        this.buffer = new byte[1470];
        this.bufferLength = 0;
        this.connectionId = Integer.toString(CymeRenTransport.random.nextInt(8192));
        this.svcHash = svcHash;
        this.connectionVersion = connectionVersion;
        this.connectionMetadata = comment;
        this.accountHint = accountHint;
        this.devTypeHint = devTypeHint;
        this.authResult = 0;
        this.assembledDevice = null;

        if (allowChannelOverride == false && PlatformManager.getInstance()
                .hasFeature(AuthTokenManager.class)) {
            final AuthTokenManager session = PlatformManager.getInstance()
                    .getFeature(AuthTokenManager.class);

            try {
                this.authToken = session.getAuthToken();
            }
            catch (TTransportException ex) {
                WhisperLog.error("TCymeRenTransport", "Error getting authToken", ex);
            }
        }

        WhisperLog.debug("TCymeRenTransport", "Created TCymeRenTransport.  Token?"
                + Boolean.toString(this.authToken != null), null);
    }

    public static void appendHeader(final StringBuilder builder, final String name,
            final String value) {
        if (value == null) {
            return;
        }

        int index = value.indexOf("\r\n");
        if (index != -1) {
            WhisperLog.error("TCymeRenTransport", "Attempted inserting invalid header (contains CRLF)- "
                    + name + ":" + value, null);
        }
        else {
            builder.append(name).append(":").append(value).append("\r\n");
        }
    }

    public static void verifyService(final String serviceId) throws TTransportException {
        final Connection<DeviceRegistry, DeviceRegistryClient> connection = FormFragment.createRegistryConnection();
        try {
            for (Description service : connection.getClient()
                    .getServicesOf(FormFragment.getLocalDevice())) {
                if (serviceId.equals(service.sid)) {
                    checkEncryption(service);
                    return;
                }
            }
            throw new TTransportException("Verification failed.  Service not found:"
                    + serviceId);
        }
        finally {
            connection.close();
        }
    }

    public static void checkEncryption(final Description service)
            throws TTransportException {
        if (androidx.leanback.widget.t_2.i(service.security,
                EncryptionType.EXTERNAL_ENCRYPTION) == true) {
            throw new TTransportException(
                    "Cannot allow service requiring encryption over unsecure port.  Service:"
                            + service.sid);
        }
    }

    @Override
    public final void close() {
        if (isOpen() == false) {
            if (this.associatedTransport != null) {
                this.associatedTransport.close();
            }
            this.delegate.close();
            return;
        }

        try {
            this.flush();
        }
        catch (TTransportException ex) {
            WhisperLog.error("TCymeRenTransport", "Exception when flushing", ex);
        }
        finally {
            if (this.associatedTransport != null) {
                this.associatedTransport.close();
            }
            this.delegate.close();
        }

        WhisperLog.info2(
                "TCymeRenTransport",
                String.format(
                        "Closing connection for Service: %s on Device %s isClient: %s Connection Id: %s Channel: %s",
                        this.serviceDesc.sid,
                        (this.remoteDevice == null ? "null"
                                : this.remoteDevice.uuid),
                        this.isClient, this.connectionId, this.channel),
                null);
    }

    /**
     * Looks at the incoming headers for a new TCymeRenTransport connection,
     * and throws {@link ErrorCodeException} with an error code for anything
     * that is lacking.
     */
    public final int validateHeaders(final HashMap<String, String> header)
            throws ConnectionException, AuthenticationException {
        String assistantId = header.get("x-amzn-svc-uuid");
        if (assistantId == null) {
            throw new ConnectionException(602, "Invalid ServiceID in header");
        }

        assistantId = header.get("x-amzn-dev-uuid");
        if (assistantId == null) {
            throw new ConnectionException(603, "Invalid Device UUID in header");
        }

        if (header.containsKey("x-amzn-svc-version")) {
            try {
                Short.valueOf(header.get("x-amzn-svc-version"));
            }
            catch (NumberFormatException ex) {
                throw new ConnectionException(601, "Invalid version in header");
            }
        }

        final String channel = (String) header.get("x-amzn-channel");
        if (NameUtils.isEmpty(channel) == false
                && this.allowChannelOverride) {
            this.channel = channel;
        }

        WhisperLog.debug("TCymeRenTransport", "validateHeaders channel:"
                + this.channel + ";delegate:" + this.delegate, null);

        if (PlatformManager.getInstance()
                .hasFeature(AuthTokenManager.class)) {
            if (this.authToken != null && this.allowChannelOverride) {
                return this.authResult;
            }
            final AuthTokenManager sessionManager = PlatformManager.getInstance()
                    .getFeature(AuthTokenManager.class);

            sessionManager.prepareTokenCheck();
            final Integer result = sessionManager.checkToken();
            if (result != null) {
                return result;
            }
            WhisperLog.recordTimer(null, "TOKEN_VALIDATION_RESULT_NULL",
                    WhisperLog.LogSink.TimerEvent.COUNTER, 1.0);
            WhisperLog.warn("TCymeRenTransport",
                    "checkToken returned null result. Responding back with UNAUTHORIZED failure.", null);
            throw new AuthenticationException();
        }
        return 0;
    }

    @Override
    public final void flush() throws TTransportException {
        if (this.writeResponseHeaders()) {
            this.flushBuffer();
            if (this.delegate.isOpen() == true) {
                try {
                    this.delegate.flush();
                }
                catch (Exception ex) {
                    throw new TTransportException(ex);
                }
            }
        }
    }

    @Override
    public final String getDescription() {
        return String.valueOf(this.delegate);
    }

    @Override
    public final boolean isOpen() {
        return (opened.get() && delegate.isOpen());
    }

    @Override
    public final void open() {
        openConnection();
    }

    @Override
    public final int read(final byte[] buf, final int off, final int len)
            throws TTransportException {
        this.readResponseHeaders();
        return this.delegate.read(buf, off, len);
    }

    @Override
    public final int readAvailable(final byte[] buf, final int len)
            throws TTransportException {
        this.readResponseHeaders();
        return this.delegate.read(buf, 0, len);
    }

    public final void readResponseHeaders() throws TTransportException {
        try {
            if (isOpen() == false) {
                throw new TTransportException(1);
            }

            if (this.firstRead == false) {
                return;
            }

            this.firstRead = false;

            if (isClient) {
                this.responseHeaders = new HashMap();

                final String header;
                try {
                    if ((this.delegate instanceof CymeRenTransport)) {
                        throw new TException(
                                "Must use base layer transport for reading and writing response headers");
                    }

                    final ConnectionHeaderReader responseHeaderReader = new ConnectionHeaderReader(
                            this.delegate);

                    header = responseHeaderReader.readHeader();
                }
                catch (HeaderReadException ex) {
                    WhisperLog.error(
                            "TCymeRenTransport",
                            "Failed reading response header in HTTP. First byte: "
                                    + ex.firstByte, null);
                    throw new TTransportException(ex);
                }
                catch (ConnectionException ex) {
                    throw ex;
                }
                catch (TTransportException ex) {
                    throw ex;
                }
                catch (TException ex) {
                    throw new TTransportException(ex);
                }

                // parse and validate return status code
                int responseCode = 400;
                if (header.startsWith("HTTP/")) {
                    int startIndex = header.indexOf(' ', 5);
                    if (startIndex != -1) {
                        boolean codeParsed = true;
                        for (int i = startIndex + 1; i < header.length(); i++) {
                            char curChar = header.charAt(i);
                            if (curChar == ' ' || curChar == '\r' || curChar == '\n') {
                                try {
                                    int code = Integer.parseInt(header.substring(startIndex + 1, i));
                                    if (code == -1) {
                                        WhisperLog.error("TCymeRenTransport", "Invalid response code in response header.", null);
                                    } else {
                                        responseCode = code;
                                    }
                                } catch (NumberFormatException e) {
                                    WhisperLog.error("TCymeRenTransport",
                                            "Failed to parse int!! :" + header.substring(startIndex + 1, i), null);
                                    codeParsed = false;
                                }
                                break;
                            }
                        }
                        // the remaining headers are only read when the status code could be parsed
                        if (codeParsed) {
                            int headerEnd = header.indexOf("\r\n", startIndex);
                            if (headerEnd != -1) {
                                CymeRenTransport.parseHeaders(headerEnd + 2, header, this.responseHeaders);
                            } else {
                                throw new ConnectionException(604, "Invalid header format.");
                            }
                        }
                    }
                }
                this.responseCode = responseCode;

                WhisperLog.debug("TCymeRenTransport",
                        "First read of Client. Resp=" + this.responseCode + ", remote?" + this.delegate, null);
                if (this.responseCode != 200) {
                    throw CymeRenTransport.errorForCode(this.responseCode);
                }
                if (this.assocTransId != null) {
                    final String assocInfo = (String) this.responseHeaders.get("x-amzn-assoc-trans-port");
                    if (!NameUtils.isEmpty(assocInfo)) {
                        final String assocTransId = this.assocTransId;
                        final TransportFactory channel = PlatformManager.getInstance().getExternalChannel(assocTransId);
                        if (channel == null) {
                            throw new TTransportException("Could not find factory for channel :" + assocTransId);
                        }

                        final Route route = channel.parseConnectionInfo(assocInfo);
                        WhisperLog.debug("TTransportManager", "Route obtained from channel :" + assocTransId + " is :" + route, null);
                        final TransportConfig.Builder config = new TransportConfig.Builder();
                        config.route = route;
                        config.connectTimeout = 0;
                        config.readTimeout = 0;
                        final TTransport transport = channel.createTransport(new TransportConfig(config));
                        if (transport == null) {
                            throw new TTransportException("Could not create transport for channel :" + assocTransId);
                        }

                        this.associatedTransport = transport;
                        WhisperLog.info2("TCymeRenTransport", "Response associated transport info :" + assocInfo + ". Associated transport :" + this.associatedTransport, null);
                    }
                }

                if (directAppConn) {
                    String appConnectionInfo = (String) this.responseHeaders.get("x-amzn-app-conn-info");
                    if (!NameUtils.isEmpty(appConnectionInfo)) {
                        this.directAppConnInfo = appConnectionInfo;
                        WhisperLog.info2("TCymeRenTransport", "Response got for the direct application connection: " + this.directAppConnInfo, null);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized boolean writeResponseHeaders() throws TTransportException {
        if (headersPending) {
            headersPending = false;
            if (!this.isClient) {
                if (responseCode == -1) {
                    responseCode = 200;
                }
                final StringBuilder builder = new StringBuilder(256);
                builder.append("HTTP/");
                builder.append("1.0");
                builder.append(' ');
                builder.append(responseCode);
                builder.append(' ');
                builder.append(responseCode == 200 ? "OK" : "Fail");
                builder.append('\r');
                builder.append('\n');

                if (responseHeaders != null
                        && responseHeaders.size() != 0) {
                    final Iterator iterator = responseHeaders.entrySet()
                            .iterator();
                    while (iterator.hasNext()) {
                        final Map.Entry entry = (Map.Entry) iterator.next();
                        builder.append((String) entry.getKey());
                        builder.append(':');
                        builder.append((String) entry.getValue());
                        builder.append('\r');
                        builder.append('\n');
                    }
                }

                builder.append('\r');
                builder.append('\n');

                try {
                    if ((this.delegate instanceof CymeRenTransport)) {
                        throw new TException(
                                "Must use base layer transport for reading and writing response headers");
                    }

                    final String response = builder.toString();
                    try {
                        if (response.length() > 0x2000) {
                            throw new TException("String write contains more than max chars. Size:"
                                    + response.length() + ". Max:" + 0x2000);
                        } else {
                            final byte[] output = response.getBytes("UTF-8");
                            this.delegate.write(output, 0, output.length);
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new TException("JVM does not support UTF-8");
                    }
                    this.delegate.flush();
                }
                catch (TTransportException ex) {
                    final int errCode = ex.getType();
                    if (errCode != 0 && errCode != 1) {
                        throw ex;
                    }
                    // Client may have closed the connection.
                    WhisperLog.debug(
                            "TCymeRenTransport",
                            "Unable to write accept message back to client. This is a normal condition if client sent a one-way communication and dropped the connection.",
                            null);
                    headersPending = true;
                    return false;
                }
                catch (TException ex) {
                    throw new TTransportException(ex);
                }
            }

        }
        return true;
    }

    /**
     * Returns a {@link ErrorCodeException} for the given HTTP response code.
     */
    public static ConnectionException errorForCode(final int code) {
        int errCode;
        String msg;

        if (code == 400) {
            errCode = 650;
            msg = "Sever unable to parse connection request";
        }
        else if (code == 501) {
            errCode = 605;
            msg = "Server unable to use specified connection protocols";
        }
        else if (code == 503) {
            errCode = 1002;
            msg = "Server busy. Doesn't accept new connections";
        }
        else if (code == 504) {
            errCode = 1001;
            msg = "WP Core busy. Doesn't accept new connections";
        }
        else if (code == 404) {
            errCode = 1003;
            msg = "Remote service can't be found or started.";
        }
        else if (code == 500) {
            errCode = 1004;
            msg = "Remote service internal error";
        }
        else if (code == 401) {
            errCode = 1005;
            msg = "Remote device authentication error";
        }
        else if (code == 505) {
            errCode = 1008;
            msg = "Caller device can't be found on remote device";
        }
        else if ((code == 506 || code == 507)) {
            errCode = 1013;
            msg = "Failed to get direct application connection";
        }
        else {
            errCode = -1;
            msg = "Unknown error returned from server";
        }

        return new ConnectionException(errCode, msg);
    }

    /**
     * Parses the header lines starting at <code>start</code> and puts all the
     * field/value mappings into <code>headers</code>.
     */
    public static void parseHeaders(final int start, final String header,
            final HashMap headers) {
        int tokenStart = 0;
        int index = start;
        // 0: before name, 1: in name, 2: before value, 3: in value, 4: waiting for CRLF
        int state = 0;
        String name = null;
        char previous = '\u0000';

        while (index < header.length()) {
            char current = header.charAt(index);
            switch (state) {
                case 0:
                    if (current != ' ') {
                        state = 1;
                        tokenStart = index;
                    }
                    break;
                case 1:
                    if (current == ':') {
                        state = 2;
                        name = header.substring(tokenStart, index);
                        tokenStart = -1;
                    }
                    break;
                case 2:
                    if (current == '\r') {
                        state = 4;
                        headers.put(name, "");
                    }
                    else if (current != ' ') {
                        state = 3;
                        tokenStart = index;
                    }
                    break;
                case 3:
                    if (current == '\r') {
                        state = 4;
                        headers.put(name, header.substring(tokenStart, index));
                    }
                    break;
                case 4:
                    if (current == '\n' && previous == '\r') {
                        state = 0;
                        tokenStart = -1;
                    }
                    break;
            }

            ++index;
            previous = current;
        }

    }

    /**
     * Reads and parses the connection request header. This method blocks until
     * the header is read.
     */
    public final void readConnectionHeaders() throws AuthenticationException, TTransportException {
        final HashMap<String, String> headers = new HashMap<String, String>(10);

        final String header;
        try {
            if ((this.delegate instanceof CymeRenTransport)) {
                throw new TException(
                        "Must use base layer transport for reading and writing connection headers");
            }

            // Read header by delegating forward to the configured
            // transport
            final ConnectionHeaderReader connHeaderReader = new ConnectionHeaderReader(
                    this.delegate);

            header = connHeaderReader.readHeader();
            firstRead = false;
        } catch (HeaderReadException ex) {
            this.responseCode = 400;
            this.writeResponseHeaders();
            throw new TTransportException(ex);
        }

        catch (TTransportException ex) {
            if (ex.getType() == 5) {
                throw new ConnectionException(699, "Remote side has terminated connection prematurely");
            } else {
                throw new TTransportException(ex);
            }
        } catch (TException ex) {
            throw new TTransportException(ex);
        }

        int configEndIndex = header.indexOf("POST /cymeren ");
        String serviceId = null;
        String deviceName = null;
        String deviceUUID = null;
        String deviceType = null;
        String version = null;
        String channel = null;
        String localPubKey = null;
        String remotePubKey = null;
        String protocolName = null;
        String transportId = null;
        String connectionVersionHeader = null;
        String directApprequested_ = null;

        if (configEndIndex != -1) {
            configEndIndex += "POST /cymeren ".length();
            if (configEndIndex != -1) {
                configEndIndex = header.indexOf("\r\n", configEndIndex);
                if (configEndIndex == -1) {
                    throw new ConnectionException(604, "Invalid header format.");
                }
                CymeRenTransport.parseHeaders(configEndIndex + 2, header, headers);
                this.connectionId = headers.get("x-amzn-connection-id");
                WhisperLog.info2(
                        "TCymeRenTransport",
                        String.format(
                                "Incoming connection from Device: %s to Service: %s  Connection Id: %s Channel: %s",
                                headers.get("x-amzn-dev-uuid"),
                                headers.get("x-amzn-svc-uuid"),
                                this.connectionId,
                                headers.get("x-amzn-channel")), null);
                try {
                    this.authResult = validateHeaders(headers);
                } catch (Exception e) {
                    WhisperLog.warn("TCymeRenTransport", "Exception validating headers:", e);
                    this.responseCode = 401;
                    this.writeResponseHeaders();
                    throw e;
                }

                serviceId = headers.get("x-amzn-svc-uuid");
                deviceName = headers.get("x-amzn-dev-name");
                deviceUUID = headers.get("x-amzn-dev-uuid");
                deviceType = headers.get("x-amzn-dev-type");
                version = headers.get("x-amzn-dev-version");
                this.appId = headers.get("x-amzn-cli-app-id");
                channel = headers.get("x-amzn-channel");
                localPubKey = headers.get("x-amzn-loc-pub-key");
                remotePubKey = headers.get("x-amzn-rem-pub-key");
                protocolName = headers.get("x-amzn-protocol");
                transportId = headers.get("x-amzn-assoc-trans-id");
                this.svcHash = headers.get("x-amzn-svc-hash");
                this.connectionMetadata = headers.get("x-amzn-connection-metadata");
                this.accountHint = headers.get("x-amzn-account-hint");
                this.devTypeHint = headers.get("x-amzn-amzn-dev-type");
                directApprequested_ = headers.get("x-amzn-app-conn");
                connectionVersionHeader = headers.get("x-amzn-connection-version");
                if (connectionVersionHeader != null) {
                    try {
                        this.connectionVersion = Integer.valueOf(connectionVersionHeader);
                    } catch (NumberFormatException e) {
                        WhisperLog.error("TCymeRenTransport",
                                "Could not parse Connection Info Version. Info from this connection will not be used :"
                                        + e.getMessage(), null);
                        this.svcHash = null;
                        this.connectionMetadata = null;
                        this.accountHint = null;
                        this.devTypeHint = null;
                    }
                }
            }
        }

        if (serviceId == null || deviceName == null || deviceUUID == null || deviceType == null) {
            this.responseCode = 400;
            this.writeResponseHeaders();
            throw new ConnectionException(650, String.format(
                    "Bad request for Connection Id: %s", this.connectionId));
        }

        WhisperLog.info2(
                "TCymeRenTransport",
                "Connection accepted for: sid: " + serviceId + " UUID: "
                        + deviceUUID + " APPID: " + this.appId
                        + " Device Type: " + deviceType + " Connection Id: "
                        + this.connectionId + " Channel: " + channel, null);
        try {
            verifyService(serviceId);
        }
        catch (Exception ex) {
            this.responseCode = 401;
            this.writeResponseHeaders();
            throw ex;
        }

        this.responseCode = 200;

        this.serviceDesc.sid = serviceId;
        this.device.uuid = deviceUUID;
        this.device.friendlyName = deviceName;
        try {
            this.device.setDeviceType(Integer.parseInt(deviceType));
            if (version != null) {
                this.device.setExtProtocolVersion(Integer.parseInt(version));
            }
        } catch (NumberFormatException e) {
            this.responseCode = 400;
            this.writeResponseHeaders();
            throw new ConnectionException(650, String.format(
                    "Bad request for Connection Id: %s", this.connectionId));
        }

        this.assocTransId = transportId;
        if (transportId != null) {
            final TransportFactory channel_ = PlatformManager.getInstance()
                    .getExternalChannel(transportId);
            if (channel_ == null) {
                throw new TTransportException("Could not find factory for channel :" + transportId);
            }

            final TransportConfig.Builder config = new TransportConfig.Builder();
            config.connectTimeout = 0;
            config.readTimeout = 0;
            final TTransport transport = channel_.createTransport(new TransportConfig(config));
            if (transport == null) {
                throw new TTransportException("Could not create transport for channel :" + transportId);
            }

            transport.open();
            final String info2 = channel_.getConnectionInfo(transport);
            if (info2 == null) {
                transport.close();
                throw new TTransportException("Could not create connection info for channel :" + transportId);
            }

            this.associatedTransport = transport;

            WhisperLog.info2("TCymeRenTransport", "Associated transport requested :" + transportId + ". Associated transport :" + this.associatedTransport + ": string :" + info2, null);

            if (!NameUtils.isEmpty(info2)) {
                if (responseHeaders == null) {
                    responseHeaders = new HashMap(1);
                }
                responseHeaders.put("x-amzn-assoc-trans-port", info2);
            }
        }

        if (protocolName != null) {
            this.protocolName = protocolName;
            this.protocolHandler = FormFragment.createProtocol(protocolName,
                    this);

            if (this.protocolHandler == null) {
                this.responseCode = 501;
                this.writeResponseHeaders();
                throw new ConnectionException(605, "Unsupported Protocol: "
                        + this.protocolName);
            }
        }

        if (this.allowChannelOverride) {
            if (NameUtils.isEmpty(channel) == false) {
                this.channel = channel;
            }

            if (NameUtils.isEmpty(localPubKey) == false && NameUtils.isEmpty(remotePubKey) == false) {
                this.localPubKey = localPubKey;
                this.remotePubKey = remotePubKey;
            }
        }

        if (directApprequested_ != null) {
            this.directAppConn = Boolean.parseBoolean(directApprequested_);
        }
    }

    public final DeviceInfo getAssembledDevice() {
        if (assembledDevice == null) {
            if (this.device.uuid == null) {
                throw new IllegalStateException(
                        "Cannot assemble device with a null UUID");
            }

            this.assembledDevice = new DeviceInfo();
            this.assembledDevice.uuid = this.device.uuid;
            this.assembledDevice.accountHint = this.accountHint;
            this.assembledDevice.friendlyName = this.device.friendlyName;
            this.assembledDevice.setExtProtocolVersion(this.device.extProtocolVersion);
            if (NameUtils.isEmpty(this.svcHash)) {
                WhisperLog.debug("TCymeRenTransport", "Connection from an older device. Cannot assemble device from header", null);
            } else {
                final TransportFactory channel = PlatformManager.getInstance().getExternalChannel(this.channel);
                if (channel != null) {
                    final Route route = channel.resolveEndpoint(this.connectionMetadata, this.delegate);
                    final HashMap<String, Route> routeMap = new HashMap<String, Route>();
                    if (route != null) {
                        routeMap.put(this.channel, route);
                    }
                    this.assembledDevice.routes = routeMap;
                }
                this.assembledDevice.setDeviceType(this.device.deviceType);
                DeviceUtils.applyDeviceType(this.assembledDevice, this.devTypeHint);
            }
        }

        return this.assembledDevice;
    }

    @Override
    public final void write(final byte[] buf, final int off, final int len)
            throws TTransportException {
        if (isOpen() == false) {
            WhisperLog.info2(
                    "TCymeRenTransport",
                    "Transport not open, and writing", null);
        }

        if (this.writeResponseHeaders()) {
            synchronized (bufferLock) {
                if (len > 1470) {
                    flushBuffer();
                    delegate.write(buf, off, len);
                } else if (bufferLength + len <= 1470) {
                    System.arraycopy(buf, off, buffer, bufferLength, len);
                    bufferLength += len;
                } else {
                    flushBuffer();
                    System.arraycopy(buf, off, buffer, bufferLength, len);
                    bufferLength += len;
                }
            }
        }


    }

    /**
     * This sends the request headers to the server.
     */
    public final void writeConnectionHeaders() throws TException {
        this.requestBuilder = new StringBuilder();
        requestBuilder.append("POST /cymeren ");

        requestBuilder.append("HTTP/1.0");
        requestBuilder.append("\r\n");
        appendHeader(requestBuilder, "x-amzn-dev-uuid", this.device.uuid);
        appendHeader(requestBuilder, "x-amzn-dev-name", this.device.friendlyName);
        appendHeader(requestBuilder, "x-amzn-dev-type", String.valueOf(this.device.deviceType));
        appendHeader(requestBuilder, "x-amzn-dev-version", String.valueOf(this.device.extProtocolVersion));
        appendHeader(requestBuilder, "x-amzn-cli-app-id", this.appId);
        appendHeader(requestBuilder, "x-amzn-svc-uuid", this.serviceDesc.sid);
        appendHeader(requestBuilder, "x-amzn-svc-version", Short.toString(this.serviceDesc.version));
        if (this.protocolName != null && !"bp".equals(this.protocolName)) {
            appendHeader(requestBuilder, "x-amzn-protocol", this.protocolName);
        }
        if (this.authToken != null && PlatformManager.getInstance()
                .hasFeature(AuthTokenManager.class)) {
            final String retVal = PlatformManager.getInstance()
                    .getFeature(AuthTokenManager.class)
                    .getExtraHeaders();
            WhisperLog.debug("TCymeRenTransport", "Extra Headers appended", null);
            requestBuilder.append(retVal);
        }

        if (!NameUtils.isEmpty(this.localPubKey) && !NameUtils.isEmpty(this.remotePubKey)) {
            appendHeader(requestBuilder, "x-amzn-loc-pub-key", this.localPubKey);
            appendHeader(requestBuilder, "x-amzn-rem-pub-key", this.remotePubKey);
        }

        if (this.channel != null) {
            appendHeader(requestBuilder, "x-amzn-channel", this.channel);
        }
        if (this.assocTransId != null) {
            appendHeader(requestBuilder, "x-amzn-assoc-trans-id", assocTransId);
        }
        appendHeader(requestBuilder, "x-amzn-connection-id", this.connectionId);
        appendHeader(requestBuilder, "x-amzn-connection-version", String.valueOf(connectionVersion));
        appendHeader(requestBuilder, "x-amzn-connection-metadata", connectionMetadata);
        appendHeader(requestBuilder, "x-amzn-svc-hash", svcHash);
        appendHeader(requestBuilder, "x-amzn-account-hint", accountHint);
        appendHeader(requestBuilder, "x-amzn-amzn-dev-type", devTypeHint);
        if (this.directAppConn) {
            String requestStringVersion_ = new Boolean(this.directAppConn).toString();
            appendHeader(requestBuilder, "x-amzn-app-conn", requestStringVersion_);
        }

        requestBuilder.append("\r\n");
        WhisperLog.info2(
                "TCymeRenTransport",
                String.format(
                        "Initiating connection to Service: %s Connection Id: %s Channel: %s on Device: %s",
                        this.serviceDesc.sid, this.connectionId, this.channel,
                        (this.remoteDevice == null ? "null"
                                : this.remoteDevice.uuid)), null);

        checkEncryption(this.serviceDesc);
        if ((this.delegate instanceof CymeRenTransport)) {
            throw new TException(
                    "Must use base layer transport for reading and writing connection headers");
        }

        final String requestPayloadContent = requestBuilder.toString();
        try {
            if (requestPayloadContent.length() > 0x2000) {
                throw new TException("String write contains more than max chars. Size:"
                        + requestPayloadContent.length() + ". Max:" + 0x2000);
            } else {
                final byte[] output = requestPayloadContent.getBytes("UTF-8");
                this.delegate.write(output, 0, output.length);
            }
        } catch (UnsupportedEncodingException e) {
            throw new TException("JVM does not support UTF-8");
        }
        delegate.flush();
        WhisperLog.debug("TCymeRenTransport", "headers written", null);
    }

    public final void openConnection() {
        try {
            if (this.delegate.isOpen() == false) {
                this.delegate.open();
            }

            if (opened.get()) {
                return;
            }

            // either send or parse headers
            if (isClient) {
                try {
                    writeConnectionHeaders();
                } catch (ConnectionException ex) {
                    throw ex;
                } catch (TException ex) {
                    WhisperLog.warn("TCymeRenTransport", "Open Failure", ex);
                    throw new TTransportException(ex);
                }
            } else {
                try {
                    readConnectionHeaders();
                } catch (ConnectionException ex) {
                    throw ex;
                } catch (TException ex) {
                    WhisperLog.error("TCymeRenTransport", "Server open error", ex);
                    throw new TTransportException(ex);
                }
            }
            opened.set(true);
            if (isClient) {
                this.readResponseHeaders();

                if (this.associatedTransport != null) {
                    this.associatedTransport.open();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Writes the buffered bytes out to the delegate transport.
     */
    public final void flushBuffer() throws TTransportException {
        synchronized (bufferLock) {
            if (bufferLength <= 0) {
                return;
            }

            delegate.write(buffer, 0, bufferLength);
            buffer = new byte[1470];
            bufferLength = 0;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
