/*
 * Holds the mDNS state for one device: a ready flag checked by the task classes shown, and a
 * nested ServiceManager that owns the JmDNS instance, its listener and the last published
 * snapshot. createOrResetService unregisters everything, hashes the local services, advances a
 * name counter when the device or hash changed, and registers one service of a fixed type whose
 * instance name and TXT properties come from the local device and the Description. search,
 * addServiceListener and unsubscribe attach or detach a single listener, tracked through
 * registeredServiceType. The constructor does not set jmdns, holder or snapshotSource, so they
 * must be assigned before the service methods run.
 */
package app.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import account.AccountFeature;

import connection.DeviceUtils;
import connection.EncryptionUtil;
import connection.WhisperLog;
import discovery.DiscoveryManager2;
import discovery.DiscoveryStore;
import discovery.ManagedService;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.ServiceInfoImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import cymeren.model.DeviceInfo;
import cymeren.model.DeviceRegistry;
import cymeren.model.Description;
import cymeren.model.Route;

import platform.PlatformManager;
import remote.RemoteSetup;
import util.RandomSource;
import util.NameUtils;

public final class JmdnsManager {
  public ServiceManager serviceManager;

  public boolean ready;

  /**
   * ready starts false, so each of the four task classes shown only logs an error until something
   * sets it.
   */
  public JmdnsManager(Context context, ManagedService config) {
    this.serviceManager = new ServiceManager(this, context, config);
    this.ready = false;
  }

  public static final class ServiceManager {
    public final Context context;

    /**
     * Service type the listener is currently attached to, or null when none; volatile so a write
     * on one thread is visible to others.
     */
    public volatile String registeredServiceType;

    public final ManagedService config;

    public JmdnsServiceListener holder;

    public DiscoveryManager2 discovery;

    public final JmdnsManager owner;

    public DiscoveryStore snapshotSource;

    /**
     * Generation number appended to the instance name; it is seeded in 0..999998 and kept within
     * 0..999999.
     */
    public int nameCounter;

    public JmDNS jmdns;

    public DeviceRegistry networkInfo;

    /**
     * lastSnapshot and lastDeviceInfo record the last successful registration and decide whether
     * the counter advances on the next call.
     */
    public String lastSnapshot;

    public WifiManager.MulticastLock multicastLock;

    public DeviceInfo lastDeviceInfo;

    public DeviceInfo lastDevice;

    public long lastSearchTime;

    public String searchTarget;

    /**
     * The random draw is made under the RandomSource class lock, the same lock
     * createOrResetService takes when wrapping the counter.
     */
    public ServiceManager(JmdnsManager owner, Context context, ManagedService config) {
      final Random random = RandomSource.random;
      int counter = 0;
      synchronized (RandomSource.class) {
        counter = random.nextInt(999999);
      }
      this.nameCounter = counter;
      this.context = context;
      this.config = config;
      this.owner = owner;
    }

    /**
     * Only the local device's own Description is published; a null Description or any other sid is
     * logged and ignored. The steps run in order: unregister all, hash the local services, update
     * the counter, register, then save the hashed services under the device uuid.
     */
    public final void createOrResetService(final Description description) {
      ServiceInfo jmdnsServiceInfo;
      WhisperLog.info("JmdnsManager", "Creating or resetting service for Description: " + description, null);
      boolean match = description != null && DeviceUtils.getLocalDescription().sid.equals(description.sid);
      if (!match) {
        WhisperLog.warn("JmdnsManager", "Description not supported. Unable to create or reset service for Description: " + description, null);
        return;
      }
      try {
        // If unregistering throws, the method returns at once and neither registers nor saves the
        // hash.
        this.jmdns.unregisterAllServices();
      } catch (Exception e2) {
        WhisperLog.error("JmdnsManager", "Failed unregistering service", e2);
        return;
      }
      DiscoveryStore snapshotServices = this.snapshotSource;
      String computedHash;
      // The store is locked only while its local services are hashed.
      synchronized (snapshotServices) {
        computedHash = DiscoveryStore.computeHash(snapshotServices.getLocalServices());
      }
      DeviceInfo localDevice = DeviceUtils.getLocalDevice();
      boolean changed = !localDevice.isEqualTo(this.lastDeviceInfo)
          || !NameUtils.safeEquals(this.lastSnapshot, computedHash);
      WhisperLog.debug("JmdnsManager", String.format("Last updated snapshot: %s Current snapshot: %s Changed: %s", this.lastSnapshot, computedHash, Boolean.valueOf(changed)), null);
      if (changed) {
        // Example: a counter of 999999 with a change gives 1000000, which wraps to 0; without a
        // change the counter keeps its value.
        int newGeneration = this.nameCounter + 1;
        // the counter wraps so that it stays below 1000000
        synchronized (RandomSource.class) {
          if (newGeneration >= 1000000) {
            newGeneration = 0;
          }
        }
        this.nameCounter = newGeneration;
      }

      // Without an inet route nothing is registered, but the services are still saved below.
      if (!localDevice.routes.containsKey("inet")) {
        WhisperLog.warn("JmdnsManager", "skipping registerService as local device does not contain inet route", null);
      } else {
        int unsecurePort = localDevice.routes.get("inet").unsecurePort;
        String serviceName = description.sid;
        String deviceUuid = localDevice.uuid;
        int serviceCounter = this.nameCounter;
        String propertyName;
        // instance name is sid:uuid:hash:counter
        if (!NameUtils.isEmpty(serviceName) && !NameUtils.isEmpty(computedHash)
            && !NameUtils.isEmpty(deviceUuid) && serviceCounter < 1000000 && serviceCounter >= 0) {
          propertyName = new StringBuffer()
              .append(serviceName)
              .append(":")
              .append(deviceUuid)
              .append(":")
              .append(computedHash)
              .append(":")
              .append(serviceCounter).toString();
        } else {
          WhisperLog.debug("AndroidMdnsRecord", "Fail to compile avahi service name using:" + serviceName + "," + deviceUuid
              + "," + computedHash + "," + serviceCounter, null);
          // The null name is still passed on as the Instance field below.
          propertyName = null;
        }
        Route inetRoute = localDevice.routes.get("inet");
        // TXT properties under short keys, filled from the local device and the Description.
        final HashMap<String, String> props = new HashMap<>();
        props.put("tr", "tcp");
        props.put("dpv", String.valueOf(1));
        props.put("n", localDevice.friendlyName);
        props.put("u", localDevice.uuid);
        props.put("t", String.valueOf(localDevice.deviceType));
        props.put("at", localDevice.accountHint);
        props.put("c", localDevice.cdsId);
        props.put("fy", localDevice.familyHint);
        props.put("pv", Integer.toString(localDevice.extProtocolVersion));
        String packageName = DeviceUtils.getAdditionalData(localDevice);
        if (packageName != null) {
          props.put("ad", packageName);
        }
        props.put("mv", String.valueOf(description.minSupportedVersion));
        props.put("a", String.valueOf(description.accessLevel));
        props.put("v", String.valueOf(description.version));
        props.put("s", String.valueOf(description.security));
        props.put("f", String.valueOf(description.flags));
        props.put("sn", description.friendlyName);
        // containsKey was checked above, but sp is added only when the mapped route itself is
        // non-null.
        if (inetRoute != null) {
          props.put("sp", String.valueOf(inetRoute.securePort));
          WhisperLog.info("AndroidMdnsUtil", "Secure port compiled from device :" + inetRoute.securePort, null);
        }
        // Entries whose values NameUtils.isEmpty reports as empty are dropped; removing through
        // the iterator avoids a ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> itm = props.entrySet().iterator();
        while (itm.hasNext()) {
          Map.Entry<String, String> pp = itm.next();
          if (NameUtils.isEmpty(pp.getValue())) {
            itm.remove();
          }
        }
        PlatformManager pm = PlatformManager.getInstance();
        String subType = null;
        // With the account feature and a non-empty token, the subtype is at most the first 12
        // characters of the token's hash; for example, a 40-character hash yields its first 12,
        // and an 8-character hash is used whole.
        if (pm.hasFeature(AccountFeature.class)) {
          AccountFeature accService = pm.getFeature(AccountFeature.class);
          String token = ((RemoteSetup.Handler) accService.getSetup().handler).getToken();
          if (!NameUtils.isEmpty(token)) {
            String au = EncryptionUtil.hash(token);
            int len = au.length();
            if (len > 12) {
              len = 12;
            }
            subType = au.substring(0, len);
          }
        }
        // The fixed type is split into its name fields, then Instance and Subtype are overwritten;
        // a missing subtype becomes an empty string.
        Map<ServiceInfo.Fields, String> desc = ServiceInfoImpl.decodeQualifiedNameMapForType("_amzn-wplay._tcp.local.");
        desc.put(ServiceInfo.Fields.Instance, propertyName);
        desc.put(ServiceInfo.Fields.Subtype, subType == null ? "" : subType);
        // Registered on the unsecure port with weight 0, priority 0 and persistent false.
        jmdnsServiceInfo = ServiceInfo.create(desc, unsecurePort, 0, 0, false, props);
        try {
          this.jmdns.registerService(jmdnsServiceInfo);
          // These are updated only after a successful register, so after a failure the next call
          // compares against the previous successful one.
          this.lastSnapshot = computedHash;
          this.lastDeviceInfo = localDevice;
          WhisperLog.debug("JmdnsManager", "Successfully registered. Service Name: " + jmdnsServiceInfo.getName(), null);
        } catch (IOException e3) {
          WhisperLog.error("JmdnsManager", "Failed to register service", e3);
        }
      }
      // Runs after a registration, a skipped registration (no inet route) or a failed register.
      DiscoveryStore storeServices = this.snapshotSource;
      DeviceInfo devInfo = DeviceUtils.getLocalDevice();
      ArrayList versionedServices = storeServices.getLocalServices();
      DiscoveryStore.saveHashServices(devInfo.uuid, versionedServices);
    }

    /**
     * Keeps at most one attachment: any existing one is removed first, then the holder is added
     * for the fixed type. If removal throws, the error is logged and adding is still attempted;
     * registeredServiceType becomes the fixed type only when adding succeeds.
     */
    public final void addServiceListener() {
      try {
        if (this.registeredServiceType != null) {
          this.jmdns.removeServiceListener(this.registeredServiceType, this.holder);
          this.registeredServiceType = null;
        }
        try {
          this.jmdns.addServiceListener("_amzn-wplay._tcp.local.", this.holder);
          this.registeredServiceType = "_amzn-wplay._tcp.local.";
        } catch (Exception e2) {
          WhisperLog.error("JmdnsManager", "failed adding service listener", e2);
        }
      } catch (Exception e) {
        try {
          WhisperLog.error("JmdnsManager", "failed removing service listener", e);
          this.jmdns.addServiceListener("_amzn-wplay._tcp.local.", this.holder);
          this.registeredServiceType = "_amzn-wplay._tcp.local.";
        } catch (Exception e3) {
          WhisperLog.error("JmdnsManager", "failed adding service listener", e3);
        }
      }
    }

    /**
     * Records the local device, the time and the target type, then attaches the listener.
     */
    public final void search() {
      this.lastDevice = DeviceUtils.getLocalDevice();
      this.lastSearchTime = System.currentTimeMillis();
      this.searchTarget = "_amzn-wplay._tcp.local.";
      addServiceListener();
    }

    /**
     * Unlike StopSearchTask, exceptions from removeServiceListener are not caught here.
     */
    public final void unsubscribe() {
      if (this.registeredServiceType != null) {
        this.jmdns.removeServiceListener(this.registeredServiceType, this.holder);
        this.registeredServiceType = null;
      }
    }

    /**
     * clearServiceCache and clearDiscoveredCache synchronize on holder, so a listener must be
     * assigned again before either runs.
     */
    public final void clearState() {
      this.holder = null;
      this.lastDeviceInfo = null;
      this.lastSnapshot = null;
    }

    /**
     * Locks the listener and then its manager, the same order clearDiscoveredCache uses.
     */
    public final void clearServiceCache() {
      JmdnsServiceListener serviceListener = this.holder;
      synchronized (serviceListener) {
        JmdnsServiceManager serviceManager = serviceListener.manager;
        synchronized (serviceManager) {
          WhisperLog.info("JmdnsServiceManager", "clearCacheForDiscoveryManager2()", null);
          serviceManager.discoveredServices.clear();
        }
      }
    }

    /**
     * Clears three layers: the manager's record map (locking the listener, the manager and the map
     * in turn), the listener's resolving set under its own lock, and the JmDNS cache; the cast
     * requires jmdns to be a JmDNSImpl.
     */
    public final void clearDiscoveredCache() {
      JmdnsServiceListener localHolder = this.holder;

      synchronized (localHolder) {
        JmdnsServiceManager localManager = localHolder.manager;
        synchronized (localManager) {
          RecordMap localMap = localManager.recordCache;
          synchronized (localMap) {
            ((Map) localMap.target).clear();
          }
        }
        synchronized (localHolder.lock) {
          localHolder.resolvingServices.clear();
        }
      }
      ((JmDNSImpl) this.jmdns).getCache().clear();
    }

    /**
     * Only a held lock is released and forgotten; a lock that exists but is not held keeps its
     * reference.
     */
    public final void releaseMulticastLock() {
      WifiManager.MulticastLock localLock = this.multicastLock;
      if (localLock != null) {
        if (localLock.isHeld()) {
          this.multicastLock.release();
          this.multicastLock = null;
          WhisperLog.debug("JmdnsManager", "Multicast Lock released", null);
        }
      }
    }
  }
}
