/*
 * Opens a Thrift client to a described service, either on the local device or on a remote one
 * reached through an external channel, retrying and failing over between channels. getClient and
 * connect enter connectWithRetry, which calls doConnectOnce in a loop; each attempt builds a
 * Target2, gets and wraps a transport in createTransport, opens it and asks the client factory for
 * a client. Failures go first through handleConnectionError, which maps socket and transport
 * errors to ConnectionException codes, then through handleResponseError, which reads a response
 * code from a CymeRenTransport and may ask for a retry. The client, transport, channel and
 * protocol fields are shared by these steps under the instance lock, and close clears transport
 * and client between attempts.
 */
package connection;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import errors.ConnectionException;
import errors.RetryableException;

import platform.PlatformManager;

import util.NameUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import cymeren.BridgeTransport;
import cymeren.TransportConfig;
import cymeren.TransportFactory;
import cymeren.model.DeviceFlags;
import cymeren.model.EncryptionType;
import cymeren.DirectTransport;
import cymeren.ObjectCacheTransport;
import cymeren.SecureTransportFeature;
import cymeren.TransportManager;
import cymeren.CymeRenTransport;
import cymeren.model.AccessLevel;
import cymeren.model.ConnectionInfo;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceCallback;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceRegistryClient;
import cymeren.model.Route;

/**
 * Client connection to a service on a device, with retries per channel and
 * fail-over to other transports.
 *
 * @param <N> type of the client handed out
 * @param <T> client type created by the factory
 */
public final class Connection<N, T extends TServiceClient> {

	/**
	 * init stores null when the given device is null or local, and later checks treat null as the
	 * local device.
	 */
	public DeviceInfo device;

	public Description description;

	/**
	 * Builds the client over the opened transport's protocol; doConnectOnce reads it under the
	 * instance lock.
	 */
	public TServiceClientFactory<T> clientFactory;

	/**
	 * Protocol name passed to createTransport on each attempt; connectWithRetry resets it from
	 * protocols on entry, and handleResponseError may replace it after a 501 response.
	 */
	public String protocol;

	/**
	 * Copy of the caller's list, kept only when non-empty; only its first entry is read, as the
	 * starting protocol.
	 */
	private ArrayList<String> protocols;

	/**
	 * Transport of the current attempt, set by doConnectOnce and closed and cleared by close.
	 */
	public TTransport transport;

	/**
	 * Channel name recorded by the last createTransport call; used in metric names and as the
	 * channel excluded on fail-over.
	 */
	public String channel;

	/**
	 * Gates every counter and timer; the DeviceCallback constructor leaves it at its default of
	 * false.
	 */
	public boolean metricsEnabled;

	/**
	 * Service label inside metric names, set by init.
	 */
	public String serviceName;

	/**
	 * Substrings searched for in an exception message by handleConnectionError; the first match
	 * marks the device unreachable and names the error counter.
	 */
	public static final String[] socketErrorNames = new String[] { "ETIMEDOUT", "EHOSTUNREACH", "ECONNREFUSED" };

	/**
	 * No device is given, so the target is the local device; metrics are on.
	 */
	public Connection(Description description, DeviceRegistryClient.Factory clientFactory) {
		this.init(null, description, clientFactory, null);
		this.metricsEnabled = true;
	}

	/**
	 * Takes both device and service from the callback and rejects a null description or factory;
	 * metricsEnabled is not set here.
	 */
	public Connection(final DeviceCallback callback, final TServiceClientFactory<T> clientFactory) {
		final Description description = callback.callbackService;
		if (description == null) {
			throw new IllegalArgumentException("Input DeviceCallback has null description");
		}

		if (clientFactory == null) {
			throw new IllegalArgumentException("Input TServiceClientFactory<T> is null");
		}

		this.init(callback.device, description, clientFactory, null);
	}

	/**
	 * Delegates with no protocol list, so connectWithRetry starts each connection with a null
	 * protocol.
	 */
	public Connection(final DeviceInfo device, final Description description, final TServiceClientFactory<T> factory) {
		this(device, description, factory, null);
		this.metricsEnabled = true;
	}

	/**
	 * Rejects a null device or description; a null or empty protocols list leaves protocols unset.
	 */
	public Connection(final DeviceInfo device, final Description description, final TServiceClientFactory factory, final ArrayList<String> protocols) {
		if (device == null) {
			throw new IllegalArgumentException("Input Device is null");
		}

		if (description == null) {
			throw new IllegalArgumentException("Input Description is null");
		}

		this.init(device, description, factory, protocols);
		this.metricsEnabled = true;
	}

	/**
	 * Resets client and transport, so a reused instance starts unconnected. For a platform service
	 * the service name comes from PlatformManager's application name, otherwise from
	 * description.sid.
	 */
	public final void init(final DeviceInfo device, final Description description, final TServiceClientFactory factory, final ArrayList<String> protocols) {

		this.client = null;
		this.transport = null;
		this.clientFactory = factory;
		this.device = ((device == null || FormFragment.isLocalDevice(device)) ? null : device);
		this.description = description;

		if (protocols != null && !protocols.isEmpty()) {
			this.protocols = new ArrayList<String>(protocols);
		}

		this.serviceName = (FormFragment.isPlatformService(description) ? PlatformManager.getInstance().getAppName() : description.sid);
		WhisperLog.flushAll();
	}

	/**
	 * Captures the current device and description with the requested channel, which may be null so
	 * that createTransport picks one.
	 */
	public final synchronized Target2 createTarget(final String channel) {
		final boolean local = FormFragment.isPlatformService(this.description);
		return new Target2(this.device, this.description, channel);
	}

	/**
	 * Drops both transport and client, so the next connect builds new ones; connectWithRetry calls
	 * this after every failed attempt.
	 */
	public final synchronized void close() {
		WhisperLog.debug("Connection", "calling Connection.close for device() " + FormFragment.deviceDetails(this.device), null);
		if (this.transport != null) {
			this.transport.close();
			this.transport = null;
		}

		this.client = null;
	}

	/**
	 * Turns a connect failure into a ConnectionException, or returns normally when no rule matches
	 * so doConnectOnce can go on to handleResponseError. Rules are tried in order: a
	 * ConnectionException whose b is 1 is wrapped as code 1; a socket error name in the message
	 * gives code 2; a TTransportException toward the local device gives 1006 or 1011; a
	 * TTransportException of type 1 or 3 toward a remote device gives 1012.
	 */
	public final void handleConnectionError(final Exception ex) throws ConnectionException {
		boolean recVersion = false;
        if (ex instanceof ConnectionException && ((ConnectionException) ex).b == 1) {
            WhisperLog.warn("Connection", "No route to service :" + this.description + ": on device :" + FormFragment.deviceName(this.device), null);
            recVersion = true;
        }
		if (!recVersion) {
			final String message = ex.getMessage();
			boolean couldNotConnectToService = false;
			if (message != null) {
				// Example: a message containing ECONNREFUSED matches the third name, increments
				// CLIENT_WPTE_ERROR_CODE_ECONNREFUSED_ followed by service name and channel, and
				// stops the loop.
				for (final String errname : Connection.socketErrorNames) {
					if (message.contains(errname)) {
						WhisperLog.warn("Connection", "Could not reach service." + this.description + "On device :" + FormFragment.deviceName(this.device) + ". Error code :" + errname, null);
						WhisperLog.debug("Connection", "Message :" + message, null);
						if (this.metricsEnabled) {
							WhisperLog.recordTimer(null, String.format("%s%s_%s_%s", "CLIENT_WPTE_ERROR_CODE_", errname, this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
						}
						couldNotConnectToService = true;
						break;
					}
				}
			}
			if (!couldNotConnectToService) {

				// Only transport failures toward a null or local device reach the 1006 or 1011
				// choice below.
				if ((this.device == null || FormFragment.isLocalDevice(this.device)) && ex instanceof TTransportException) {
					recVersion = true;
				}
				if (recVersion) {
					recVersion = false;
					if (ex instanceof TTransportException && FormFragment.isPlatformService(this.description)) {
						final String exceptionMessage = ex.getMessage();
						// Code 1006 needs all of a platform service, a local device and a message
						// containing Connection refused; any other local transport failure gives
						// 1011.
						if ((this.device == null || FormFragment.isLocalDevice(this.device)) && exceptionMessage != null && exceptionMessage.contains("Connection refused")) {
							recVersion = true;
						}
					}
					if (recVersion) {
						throw new ConnectionException(1006, ex);
					}
					throw new ConnectionException(1011, ex);
				} else {
					// Remote transport failures of type 1 or 3 give 1012, which connectWithRetry
					// treats as a fail-over case; other types fall through and the method returns.
					if (this.device != null && !FormFragment.isLocalDevice(this.device) && ex instanceof TTransportException) {
						final TTransportException transportException = (TTransportException) ex;
						if (transportException.getType() == 1 || transportException.getType() == 3) {
							recVersion = true;
						}
					}
					if (recVersion) {
						throw new ConnectionException(1012, ex);
					}
				}
			} else {
				// The unreachable device is handed to the registrar through setDevices; a failure
				// to reach the registrar is only logged, and code 2 is thrown either way, which
				// connectWithRetry also treats as a fail-over case.
				final List<DeviceInfo> deviceList = Arrays.asList(new DeviceInfo[] { this.device });
				Connection<DeviceRegistry, DeviceRegistryClient> connection = null;
				try {
					connection = FormFragment.connectToRegistrar();
					connection.getClient().setDevices(deviceList);
				} catch (final TException error) {
					WhisperLog.error("CymeRenUtil", "Could not connect to Registrar", error);
				} finally {
					if (connection != null) {
						connection.close();
					}
				}
				WhisperLog.debug("Connection", "Return ERROR_DEVICE_UNREACHABLE", null);
				throw new ConnectionException(2, ex);
			}
		} else {
			throw new ConnectionException(1, ex);
		}
	}

	public N client;

	/**
	 * Connects with no preferred channel and a wpType of 0, which createTransport uses as connect
	 * and read timeout for external routes; an existing client is returned as is.
	 */
	public final synchronized N getClient() throws ConnectionException {
		return this.connect(null, 0);
	}

	/**
	 * Allows one retry per channel: the first RetryableException arrives with a count of 1 and
	 * returns, the second arrives with 2 and becomes a code -1 ConnectionException carrying the
	 * same cause.
	 */
	public final void checkRetry(final int attemptPerChannel, final RetryableException ex) throws ConnectionException {
		boolean shouldRetry = true;
		WhisperLog.debug("Connection", "Attempts per channel :" + attemptPerChannel + ": channel :" + this.channel + ": should Retry :" + shouldRetry, null);
		if (attemptPerChannel >= 2) {
			throw new ConnectionException(-1, ex.error);
		}
	}

	/**
	 * Acts only on a CymeRenTransport; for any other transport it returns and doConnectOnce throws
	 * an unknown-error exception. For a CymeRenTransport every path throws: a RetryableException
	 * when the response code allows another try, otherwise the exception from errorForCode, or
	 * code -1 when no response code could be read.
	 */
	public final void handleResponseError(final TTransport transport, final String protocol, final Exception e) throws ConnectionException, RetryableException {
		if (transport instanceof CymeRenTransport) {
			final CymeRenTransport transport2 = (CymeRenTransport) transport;
			int code = -1;
			try {
				transport2.readResponseHeaders();
				code = transport2.responseCode;
				WhisperLog.debug("Connection", "Error code obtained from response :" + code, null);
			} catch (final TTransportException transportException) {
				WhisperLog.warn("Connection", "ErrorType: " + transportException.getType() + " " + transportException, null);
			}
			if (code == -1) {
				WhisperLog.error("Connection", "Could not get response code for connection failure to :" + this.description + ": on device :" + FormFragment.deviceName(this.device), null);
			}
			// Without a response code, a ConnectionException whose b is non-zero is rethrown
			// unchanged; anything else is wrapped as code -1.
			if (code == -1) {
				if (e instanceof ConnectionException) {
					final ConnectionException err = (ConnectionException) e;
					if (err.b != 0) {
						throw err;
					}
				}

				throw new ConnectionException(-1, e);
			}

			final ConnectionException err = CymeRenTransport.errorForCode(code);
			boolean performRetry = false;
			// The lock covers the 501 case's write to this.protocol, which connectWithRetry passes
			// to the next attempt.
			synchronized (this) {
				switch (code) {
				// Retries only for a remote device; stored tokens are cleared first when the
				// SecureTransportFeature is present, and checkRetry limits this to one retry per
				// channel.
				case 401: {
					WhisperLog.info2("Connection", "Unable to authenticate with other device, clearing tokens and retrying (once).", null);
					if (this.device != null) {
						performRetry = true;
						if (PlatformManager.getInstance().hasFeature(SecureTransportFeature.class)) {
							final SecureTransportFeature module = (SecureTransportFeature) PlatformManager.getInstance().getFeature(SecureTransportFeature.class);
							module.clearTokens();
						}
					}
					break;
				}
				// Picks the first entry of the comma-separated response header that
				// isSupportedProtocol accepts and that differs from the current protocol, then
				// switches this.protocol and asks for a retry. Example: a header of bp, x with
				// current protocol bp skips bp and picks x if accepted; with no such entry no
				// retry is made.
				case 501: {
					String supportedHeaders = null;
					final HashMap<String, String> headers = transport2.responseHeaders;
					if (headers != null) {
						supportedHeaders = headers.get("x-amzn-avail-prots");
					}
					WhisperLog.info2("Connection", "supported headers :" + supportedHeaders, null);
					String supportedProtocol = null;
					if (!NameUtils.isEmpty(supportedHeaders)) {
						final String[] split;
						final String[] protocols = split = supportedHeaders.split(",");
						for (final String protocol2 : split) {
							if (FormFragment.isSupportedProtocol(supportedHeaders = protocol2.trim()) && !supportedHeaders.equals(this.protocol)) {
								supportedProtocol = supportedHeaders;
								break;
							}
						}
					}
					if (!NameUtils.isEmpty(supportedProtocol)) {
						WhisperLog.info2("Connection", "Specified protocol " + protocol + " is not supported, attempting connection again with new protocol: " + supportedProtocol, null);
						this.protocol = supportedProtocol;
						performRetry = true;
					}
					break;
				}
				// Asks for a retry only for a remote device and only when
				// DeviceNotifier.sendToDevice returns true for the current channel.
				case 505: {
					if (this.device != null) {
						WhisperLog.info2("Connection", "Service requires symmetric discovery but the local device is unknown on destination device", null);
						if (DeviceNotifier.sendToDevice(this.device, this.channel)) {
							performRetry = true;
						}
					}
				}
				default: {
					WhisperLog.debug("Connection", "Error code is not recognized, code=" + code, null);
					break;
				}
				}
			}
			WhisperLog.debug("Connection", "Error code obtained from response=" + code + ", performRetry=" + performRetry, null);
			if (performRetry) {
				throw new RetryableException(err);
			}
			throw err;
		}
	}

	/**
	 * For an ObjectCacheTransport, looks up the client in the static cache by the transport's
	 * cacheKey and stores the result, possibly null, in this.client; a miss is logged and counted.
	 * For any other transport it returns this.client unchanged.
	 */
	public final N getCachedClient() {
		if (this.transport instanceof ObjectCacheTransport) {
			WhisperLog.debug("Connection", "Returning a cache transport for " + this.description.sid, null);
			final String id = ((ObjectCacheTransport) this.transport).cacheKey;
			this.client = (N) ObjectCacheTransport.cache.get(id);
			if (this.client == null) {
				WhisperLog.warn("Connection", "Unable to get client for TWpObjectCacheTransport: " + ((ObjectCacheTransport) this.transport).cacheKey, null);
				if (this.metricsEnabled) {
					WhisperLog.recordTimer(null, String.format("%s%s_%s", "CLIENT_TWPOCTRANSPORT_ERROR_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
				}
			}
		}
		return this.client;
	}

	public interface Callback<N> {
		void onResult(N client) throws TException;

		void onError(int wpTalkResponseCode);
	}

	/**
	 * Each call starts with an empty exclusion set, so channels excluded by earlier calls are
	 * tried again. Success is counted against the channel that finally worked; on failure one
	 * failure is counted per excluded channel plus one for the last channel tried, then the
	 * exception is rethrown.
	 */
	public final synchronized N connect(final String channel, final int wpType) throws ConnectionException {
		final HashSet<String> excludedChannels = new HashSet<String>();
		try {
			if (this.metricsEnabled) {
				WhisperLog.recordTimer(null, "CONNECTION_ATTEMPTS_" + this.serviceName, WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
			}
			final N client = (N) this.connectWithRetry(channel, wpType, excludedChannels);
			if (this.metricsEnabled) {
				WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_SUCCESS_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
			}
			return client;
		} catch (final TException future) {
			if (this.metricsEnabled) {
				if (!excludedChannels.isEmpty()) {
					for (final String excludedChannel : excludedChannels) {
						WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_FAILURE_", this.serviceName, excludedChannel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
					}
				}
				WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_FAILURE_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
			}
			throw future;
		}
	}

	/**
	 * Returns an existing client at once. Otherwise it starts from the first listed protocol and
	 * loops on doConnectOnce; this.protocol is reset only here, so a protocol switched after a 501
	 * response carries over to later attempts and channels.
	 */
	public final Object connectWithRetry(final String channel, final int wpType, final HashSet<String> excludedChannels) throws ConnectionException {
		Object client;
		synchronized (this) {
			client = this.client;
			if (client == null) {
				this.protocol = (this.protocols != null) ? this.protocols.get(0) : null;
				// Retries the current channel until checkRetry gives up; a fail-over excludes the channel and restarts the count.
				while (true) {
					int attemptPerChannel = 0;
					while (true) {
						WhisperLog.debug("Connection", "Connection Attempt #:" + attemptPerChannel + ": Excluded transports :" + excludedChannels, null);
						boolean failOver = false;
						try {
							try {
								this.client = (N) this.doConnectOnce(channel, this.protocol, wpType, excludedChannels);
								return this.client;
							} catch (final RetryableException a3a) {
								final Exception cause = a3a.error;
								if (cause instanceof ConnectionException && this.metricsEnabled) {
									WhisperLog.recordTimer(null, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", ((ConnectionException) cause).b, this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
								}
								checkRetry(++attemptPerChannel, a3a);
							} catch (final ConnectionException b_2) {
								if (this.metricsEnabled) {
									final String message = b_2.getMessage();
									boolean socketTimeoutException = false;
									// Messages naming SocketTimeoutException are counted under
									// code 1007 instead of the exception's own code.
									if ((!NameUtils.isEmpty(message)) && message.contains("SocketTimeoutException")) {
										socketTimeoutException = true;
									}
									if (socketTimeoutException) {
										WhisperLog.recordTimer(null, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", 1007, this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
									} else {
										WhisperLog.recordTimer(null, String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_", b_2.b, this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
									}
								}
								WhisperLog.warn("Connection", "Exception in connection. Exception code :" + b_2.b + "LogMetric :" + this.metricsEnabled, null);
								if (!NameUtils.isEmpty(channel)) {
									throw b_2;
								}
								if (b_2.b != 2 && b_2.b != 1012) {
									throw b_2;
								}
								if (this.channel == null) {
									throw b_2;
								}
								WhisperLog.info2("Connection", "Excluded transport :" + this.channel, null);
								if (this.metricsEnabled) {
									WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_FAIL_OVER_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.COUNTER, (double) 1);
								}
								excludedChannels.add(this.channel);
								failOver = true;
							}
						} catch (final Throwable error) {
							this.close();
							throw error;
						}
						// Reached after a retry or a fail-over; clearing client and transport
						// makes the next doConnectOnce build both afresh.
						this.close();
						if (failOver) {
							break;
						}
					}
				}
			}
		}
		return client;
	}

	/**
	 * One attempt: a target is built, createTransport supplies a transport and records
	 * this.channel, a cached client is preferred, and otherwise the transport is opened and a
	 * client built over it. A null transport gives code 1. Any exception passes through
	 * handleConnectionError and then handleResponseError, and if both return it ends as code -1
	 * naming the exception's class and message.
	 */
	public final Object doConnectOnce(final String channel, final String protocol, final int wpType, final HashSet<String> excludedChannels) throws ConnectionException, RetryableException {
		synchronized (this) {
			WhisperLog.debug("Connection", "doConnectOnce, device=" + FormFragment.deviceDetails(this.device) + ", service=" + this.description + ", protocol=" + protocol + ", channel=" + channel + "; excluded=" + excludedChannels, null);
			try {
				final Target2 target = this.createTarget(channel);
				this.transport = this.createTransport(target, protocol, wpType, excludedChannels);
				if (this.transport == null) {
					throw new ConnectionException(1);
				}
				// A cache miss leaves client null, so setup falls through to opening the transport
				// like any other.
				this.client = this.getCachedClient();
				if (this.client == null) {
					if (this.metricsEnabled) {
						// The setup timer runs from before open until the client exists; the catch
						// block removes it when setup fails.
						WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.START_TIMER, (double) 0);
					}
					this.transport.open();
					if (this.transport instanceof CymeRenTransport) {
						final CymeRenTransport wpTransport = (CymeRenTransport) this.transport;
						TServiceClientFactory<T> factory;
						synchronized (this) {
							factory = this.clientFactory;
						}
						// The protocol handler is binary when the transport's protocol name is
						// null or bp, otherwise created by name, and is built only if the
						// transport has none yet.
						if (wpTransport.protocolHandler == null) {
							final String protocolName = wpTransport.protocolName;
							wpTransport.protocolHandler = (protocolName != null && !"bp".equals(protocolName)) ? FormFragment.createProtocol(wpTransport.protocolName, wpTransport) : new TBinaryProtocol(wpTransport);
						}
						this.client = (N) factory.getClient(wpTransport.protocolHandler);
						TProtocol secondProtocol = null;
						// An associated transport gets a second client built with the same
						// protocol rule.
						final TTransport secondTransport = wpTransport.associatedTransport;
						if (secondTransport != null) {
							final String protocolName = wpTransport.protocolName;
							if (protocolName != null && !"bp".equals(protocolName)) {
								secondProtocol = FormFragment.createProtocol(wpTransport.protocolName, secondTransport);
							} else {
								secondProtocol = new TBinaryProtocol(secondTransport);
							}
						}
						if (secondProtocol != null) {
							synchronized (this) {
								factory = this.clientFactory;
							}
							factory.getClient(secondProtocol);
						}
						if (this.metricsEnabled) {
							WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.STOP_TIMER, (double) 0);
						}
					} else {
						TServiceClientFactory<T> factory;
						synchronized (this) {
							factory = this.clientFactory;
						}
						// Transports other than CymeRenTransport always get the binary protocol.
						final T tClient = factory.getClient((new TBinaryProtocol(this.transport)));
						this.client = (N) tClient;
						if (this.metricsEnabled) {
							WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.STOP_TIMER, (double) 0);
						}
					}
				}
			} catch (Exception ex) {
				WhisperLog.debug("Connection", "Exception in connection:" + ex.getMessage(), ex);
				if (this.metricsEnabled) {
					WhisperLog.recordTimer(null, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", this.serviceName, this.channel), WhisperLog.LogSink.TimerEvent.REMOVE_TIMER, (double) 0);
				}
				this.handleConnectionError(ex);
				this.handleResponseError(this.transport, protocol, ex);
				throw new ConnectionException(-1, "Unknown error: " + ex.getClass().toString() + ":" + ex.getMessage());
			}
			final Object client = this.client;
			// Throws code -1 rather than returning a null client.
			if (client == null) {
				throw new ConnectionException(-1, "Connection client is null");
			}
			return client;
		}
	}

	/**
	 * Resolves the real destination, picks a transport by service kind and route, wraps it when
	 * needed and records the chosen channel in this.channel, which doConnectOnce and
	 * connectWithRetry rely on. It returns null when no transport is found, which doConnectOnce
	 * turns into code 1.
	 */
	public final TTransport createTransport(final Target2 target, final String protocol, final int wpType, final HashSet<String> excludedChannels) throws TTransportException {

		DeviceInfo targetDevice = target.device;
		final Description targetDesc = target.description;
		final String targetChannel = target.channel;
		ConnectionInfo targetDeviceConnectionInfo = null;
		// For a remote target the registrar is asked for connection info by uuid; if that fails,
		// info with the local device as source and the passed device as destination is used.
		if (targetDevice != null && !FormFragment.isLocalDevice(targetDevice)) {
			Connection<DeviceRegistry, DeviceRegistryClient> connection = null;
			try {
				connection = FormFragment.connectToRegistrar();
				// reads the registrar connection's current client without connecting again
				final DeviceRegistry registry;
				synchronized (connection) {
					registry = connection.client;
				}
				targetDeviceConnectionInfo = registry.getConnectionInfo(targetDevice.uuid);
			} catch (final TException ex) {
				WhisperLog.error("TTransportManager", "Exception when trying to get ConnectionInfo from Registrar. Using the default device passed in. Exception :" + ex.getMessage(), null);
				targetDeviceConnectionInfo = new ConnectionInfo();
				targetDeviceConnectionInfo.source = FormFragment.getLocalDevice();
				targetDeviceConnectionInfo.destination = targetDevice;
			} finally {
				if (connection != null) {
					connection.close();
				}
			}
			final DeviceInfo destDevice = targetDeviceConnectionInfo.destination;
			// The registrar's destination replaces the passed device only when it has routes and,
			// if a channel was requested, a route for it. Example: passed device D, registrar
			// reports routes a and b, requested channel c: D stays the destination.
			if (destDevice == null || destDevice.getRouteCount() == 0 || (!NameUtils.isEmpty(targetChannel) && !destDevice.routes.containsKey(targetChannel))) {
				targetDeviceConnectionInfo.destination = targetDevice;
			} else {
				targetDevice = destDevice;
			}
		} else {
			// Source and destination are both the local device here, which sends the code down the
			// local-transport branch below.
			targetDeviceConnectionInfo = new ConnectionInfo();
			targetDeviceConnectionInfo.source = FormFragment.getLocalDevice();
			targetDeviceConnectionInfo.destination = targetDeviceConnectionInfo.source;
		}
		TransportManager.Details details = null;
		// A bridge service is one where t_2.i holds for flags with FLAG_FOUR and for accessLevel
		// with LOCAL; it uses a local transport chosen without a channel, wrapped in a
		// BridgeTransport toward the target device.
		final boolean bridgeService = androidx.leanback.widget.t_2.i(targetDesc.flags, DeviceFlags.FLAG_FOUR) && androidx.leanback.widget.t_2.i(targetDesc.accessLevel, AccessLevel.LOCAL);
		if (bridgeService) {
			WhisperLog.debug("TTransportManager", String.format("Get transport for bridge service %s", targetDesc.sid), null);
			details = TransportManager.getLocalTransport(targetDesc, null, wpType, excludedChannels);
			if (details != null) {
				final TTransport returnTransport = new BridgeTransport(details.transport, targetDevice, false);
				details = new TransportManager.Details(returnTransport, details.channel, null);
			} else {
				// No local transport gives a null transport and channel, which doConnectOnce
				// reports as code 1.
				details = new TransportManager.Details(null, null, null);
			}
		} else {
			TTransport transport = null;
			boolean bUseSecureTransport = false;
			final DeviceInfo dest = targetDeviceConnectionInfo.destination;
			final boolean bLocal = dest == null || FormFragment.isLocalDevice(dest);
			TransportFactory channel = null;
			if (bLocal) {
				WhisperLog.debug("TTransportManager", String.format("Get transport for local device %s", targetDesc.sid), null);
				details = TransportManager.getLocalTransport(targetDesc, targetChannel, wpType, excludedChannels);
			} else {
				WhisperLog.debug("TTransportManager", String.format("Get transport for remote device %s" + "; channel:" + "%s", targetDesc.sid, targetChannel), null);
				// The secure transport path is taken when t_2.i holds for the service's security
				// and EXTERNAL_ENCRYPTION.
				bUseSecureTransport = androidx.leanback.widget.t_2.i(targetDesc.security, EncryptionType.EXTERNAL_ENCRYPTION);
				if (dest != null && dest.getRouteCount() != 0) {
					// A requested channel is used only when the destination has a route for it;
					// otherwise channel stays null and no transport is made.
					if (!NameUtils.isEmpty(targetChannel)) {
						if (!NameUtils.isEmpty(targetChannel)) {
							if (dest.getRouteCount() != 0 && dest.routes.containsKey(targetChannel)) {
								WhisperLog.debug("TTransportManager", "Getting external transport for channel:" + targetChannel, null);
								channel = PlatformManager.getInstance().getExternalChannel(targetChannel);
							}
						}
					} else {
						// Every connected, non-excluded external channel that has a route is
						// collected in a TreeSet, and the first in its ordering is used, so the
						// choice follows TransportFactory's ordering rather than route order.
						final TreeSet<TransportFactory> activeChannels = new TreeSet<TransportFactory>();
						if (dest.getRouteCount() != 0) {
							for (final String destChannelName : dest.routes.keySet()) {
								channel = PlatformManager.getInstance().getExternalChannel(destChannelName);
								WhisperLog.debug("TTransportManager", "Getting external transport for channel:" + destChannelName + ": Channel connected? :" + ((channel != null) ? Boolean.valueOf(channel.isConnected()) : "false") + ": ext channel :" + channel, null);
								if (channel != null && channel.isConnected() && !excludedChannels.contains(channel.getName()) && dest.routes.get(channel.getName()) != null) {
									activeChannels.add(channel);
								}
							}
						}
						final TransportFactory extChannel = (activeChannels.iterator().hasNext() ? activeChannels.iterator().next() : null);
						channel = extChannel;
					}
					if (channel == null) {
						WhisperLog.error("TTransportManager", "Unable to get external transport, channel factory is null, channel=" + targetChannel, null);
					} else {
						final Route r = dest.routes.get(channel.getName());
						if (r != null) {
							final TransportConfig.Builder opt = new TransportConfig.Builder();
							if (bUseSecureTransport) {
								opt.route = r;
								// wpType serves as both connect and read timeout with negatives
								// raised to 0: -5 becomes 0, 3000 stays 3000.
								opt.connectTimeout = ((wpType < 0) ? 0 : wpType);
								opt.readTimeout = ((wpType < 0) ? 0 : wpType);
								transport = channel.createSecureTransport(new TransportConfig(opt));
							} else {
								opt.route = r;
								opt.connectTimeout = ((wpType < 0) ? 0 : wpType);
								opt.readTimeout = ((wpType < 0) ? 0 : wpType);
								transport = channel.createTransport(new TransportConfig(opt));
							}
							details = new TransportManager.Details(transport, channel.getName(), null);
						} else {
							WhisperLog.error("TTransportManager", "Unable to get external transport, route info null, channel=" + targetChannel, null);
						}
					}
				} else {
					WhisperLog.error("TTransportManager", "Unable to get external transport, device or routes is null, channel=" + targetChannel, null);
				}
			}
			// With no details there is no transport, and this.channel still receives the requested
			// channel, possibly null.
			if (details == null) {
				details = new TransportManager.Details(null, targetChannel, null);
			} else {
				channel = PlatformManager.getInstance().getExternalChannel(details.channel);
				String extraInfo = null;
				final DeviceInfo srcDevice = targetDeviceConnectionInfo.source;
				// extraInfo is the channel's default address for the source device's route on that
				// channel, or null when the source has no such route.
				if (channel != null && srcDevice != null && srcDevice.getRouteCount() > 0 && srcDevice.routes.containsKey(details.channel)) {
					extraInfo = channel.getDefaultAddress(srcDevice.routes.get(details.channel));
				}
				transport = details.transport;
				// DirectTransport and ObjectCacheTransport are returned unwrapped; others are
				// replaced by the secure feature's transport when the feature is present and
				// secure transport is needed, or else wrapped in a CymeRenTransport with source,
				// destination, channel, protocol and connection-info values.
				final boolean bWpCurTransport = transport instanceof DirectTransport || transport instanceof ObjectCacheTransport;
				if (!bWpCurTransport) {
					if (PlatformManager.getInstance().hasFeature(SecureTransportFeature.class) && bUseSecureTransport) {
						final SecureTransportFeature module = (SecureTransportFeature) PlatformManager.getInstance().getFeature(SecureTransportFeature.class);
						final String label = srcDevice.accountHint;
						FormFragment.deviceMetadata(srcDevice);
						transport = module.getTransport();
					} else {
						transport = new CymeRenTransport(transport, targetDesc, srcDevice, dest, true, null, details.channel, protocol, false, targetDeviceConnectionInfo.sourceServicesHash, targetDeviceConnectionInfo.connectionInfoVersion, extraInfo, srcDevice.accountHint, FormFragment.deviceMetadata(srcDevice));
					}
				}
				details = new TransportManager.Details(transport, details.channel, null);
			}
		}
		// Set on every path, including when no transport was found, so fail-over and metrics name
		// this attempt's channel.
		this.channel = details.channel;
		return details.transport;
	}

	/**
	 * Immutable device, description and channel for one attempt; createTransport reads these
	 * instead of the mutable fields.
	 */
	public static final class Target2 {
		public final DeviceInfo device;
		public final Description description;
		public final String channel;

		public Target2(final DeviceInfo device, final Description description, final String channel) {
			this.device = device;
			this.description = description;
			this.channel = channel;
		}
	}
}
