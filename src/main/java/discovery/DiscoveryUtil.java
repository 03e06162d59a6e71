package discovery;

import util.NameUtils;

import android.database.Cursor;


import connection.Connection;
import connection.DeviceUtils;
import connection.PayloadCodec;
import connection.WhisperLog;

import platform.HashServicesProvider;
import platform.Providers;

import org.apache.thrift.TException;
import provider.ProviderManager;

import storage.DatabaseHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServiceClient;
import cymeren.model.DeviceServices;
import cymeren.model.Route;

/**
 * Shared discovery logic for handling lost devices and for exchanging and syncing device services.
 */
public final class DiscoveryUtil {

    /**
     * Reports as lost every known device of the registrar that has a route for the given service
     * (the inet route for mdns, a cloud route with an address for tcomm).
     * 
     * @param svc Managed service
     * @param discoMgr Discovery Manager
     * @param reg Device Registrar
     */
    public static void handleLostDevices(ManagedService svc, DiscoveryManager2 discoMgr, DeviceRegistry reg) {
        // Stays null if the registrar throws, so a lookup failure is handled like an empty
        // registry: it is logged and no device is reported lost.
        List<DeviceInfo> deviceList = null;
        try{
            deviceList = reg.getServicesByType(null);
        } catch (Exception e) {
            WhisperLog.error("DiscoveryUtil", "Exception when getting known devices from registrar", e);
        }
        if(deviceList != null && !deviceList.isEmpty()){
            for(DeviceInfo device1 : deviceList) {
                // Ignored devices are skipped before any route check, so they are never reported
                // lost here.
                if (DeviceUtils.isIgnored(device1) ) {
                    continue;
                }
                boolean deviceLost = false;
                // Only "mdns" and "tcomm" can mark a device lost. For any other service name
                // deviceLost stays false and nothing is reported.
                if ("mdns".equals(svc.getServiceName())) {
                    if(device1 != null && device1.routes != null) {
                        deviceLost = device1.routes.containsKey("inet");
                    } 
                } else if ("tcomm".equals(svc.getServiceName())) {
                    if(device1 != null && device1.routes != null) {
                        // A cloud route with an empty address does not count, so such a device is
                        // not reported lost by tcomm.
                        deviceLost = device1.routes.containsKey("cloud") &&
                                !NameUtils.isEmpty(device1.routes.get("cloud").uri);
                    }
                }
                // The cast requires discoMgr to be a DiscoveryManager2; any other implementation
                // throws ClassCastException here and in the methods below.
                if(deviceLost) {
                    ((DiscoveryManager2) discoMgr).deviceLost(svc, device1);
                }
            }
        } else{
            WhisperLog.debug("DiscoveryUtil", "No known devices present. Not handling devices lost.", null);
        }
    }
    
    /**
     * This method exchanges services and device information with the remote device, retrying up to
     * three times, and notifies the discovery manager of the services that were lost or found.
     * 
     * @param remoteDevice Remote devices discoverable by this provider
     * @param discoMgr Discovery Manager
     * @param clientRoute This is the route on which the remote device is discovered. It is the only route
     *                    kept on the device information obtained from the remote device
     * @param svc Managed Service corresponding to this provider
     * @param discoStore Store used by Discovery service
     * @return This method returns the device information obtained from the remote device, or null on failure
     */
    public static DeviceServices exchangeServices(DeviceInfo remoteDevice, DiscoveryManager2 discoMgr, String clientRoute, ManagedService svc, DiscoveryStore discoStore) {
        
        //Notify of device found
        ((DiscoveryManager2) discoMgr).deviceFound(svc, remoteDevice);
        // Null until an attempt succeeds. After the loop, a non-null value means an exchange
        // succeeded.
        DeviceServices deviceSvc = null;
        //If we have an earlier list of services, save the reference
        List<Description> oldServices = discoStore.getServices(remoteDevice.uuid);
        // Attempts are numbered 0 to 2, so at most three exchanges are tried.
        int cnt = 0;
        //We retry the connection three times. Mark as failed if we fail to connect
        while (cnt < 3) {
            WhisperLog.debug("DiscoveryUtil", "Exchange services Attempt: " + cnt, null);
            svc.getServiceName();
            Connection<DeviceService, DeviceServiceClient> serviceClientConn = null;
            //Get the Device service for this device
            try {
                // A new connection is opened for each attempt. The finally block closes it whether
                // or not the exchange succeeded.
                serviceClientConn = DeviceUtils.getConnection(remoteDevice);
                DeviceService deviceServiceClient = serviceClientConn.getClient();
                //Exchange services with the remote device
                DeviceInfo localDevice = DeviceUtils.getLocalDevice();
                
                //Strip the Tcomm route from the local device before sending it
                Map<String, Route> routeMap = localDevice.routes;
                if(routeMap.containsKey("cloud")) {
                    WhisperLog.debug("DiscoveryUtil", "Stripping Tcomm Route", null);
                    routeMap.remove("cloud");
                    localDevice.routes = routeMap;
                } else {
                    WhisperLog.debug("DiscoveryUtil", "No Tcomm Route to Strip", null);
                }
                
                List<Description> localServices = discoStore.getLocalServices();
                // The local device and services are sent together with this provider's service
                // name. The reply describes the remote device.
                deviceSvc = deviceServiceClient.exchangeDeviceServices(new DeviceServices(localDevice, localServices), svc.getServiceName());
                // The reply's routes are replaced, so the returned device carries only the route
                // it was discovered on, not the routes it reports for itself.
                if(deviceSvc != null){
                    //Keep only the route the remote device was discovered on
                    deviceSvc.device.routes = null;
                    deviceSvc.device.putRoute(
                            remoteDevice.routes.get(clientRoute),
                            clientRoute);
                }
                
            } catch (Exception e) {
                // Any exception, including one thrown by the exchange itself, counts as a failed
                // attempt. The next attempt starts at once, with no delay.
                WhisperLog.error("DiscoveryUtil", "Failed to obtain device information for :"+remoteDevice.uuid + ". Adding to failed devices list",e);
                // Reset so that a partial result from a failed attempt is never treated as
                // success.
                deviceSvc = null;
            } finally{
                if(serviceClientConn != null){
                    serviceClientConn.close();
                }
                svc.getServiceName();
            }
            if(deviceSvc != null){
                //break the loop on successful refresh
                break;
            }
            cnt++;
        }
        // After three failed attempts the device is reported lost and nothing is stored, so the
        // earlier service list stays in the store.
        if(deviceSvc == null){
            WhisperLog.info2("DiscoveryUtil",String.format("Failed in exchanging services. Remote device: %s", DeviceUtils.getDeviceName(remoteDevice)), null);
            //Notify of device loss
            ((DiscoveryManager2) discoMgr).deviceLost(svc, remoteDevice);
            return null;
        }
        // The new list is stored before any loss or found notification is sent.
        DiscoveryStore.saveHashServices(remoteDevice.uuid, deviceSvc.services);
        List<Description> newServices = deviceSvc.services;
        //Calculate the Set difference between HashSet(oldServices)-HashSet(newServices) and
        //send serviceLost for each service in this difference
        Set<Description> toRemove = new HashSet<Description>();

        // Example: old {A, B, C} and new {B, D} report A and C lost, then B and D found. With no
        // earlier list nothing is reported lost. With an empty new list every old service is lost.
        if (oldServices != null && !oldServices.isEmpty()) {
            toRemove.addAll(oldServices);
            if (newServices != null && !newServices.isEmpty()) {
                toRemove.removeAll(newServices);
            }
            WhisperLog.debug("DiscoveryUtil", "toRemove size="+toRemove.size(), null);
            //Call serviceLost for each removed service
            for (Description serviceToRemove : toRemove) {
                ((DiscoveryManager2) discoMgr).serviceLost(svc, serviceToRemove, remoteDevice);
            }
        }
        //Notify of services found or updated
        if (newServices != null && !newServices.isEmpty()) {
            // Every service in the new list is reported found, including ones that did not change.
            for(Description s : newServices){
                ((DiscoveryManager2) discoMgr).serviceFound(svc, s, remoteDevice);
            }
        }
        WhisperLog.info2("DiscoveryUtil", String.format("Succeed in exchanging services. Remote device: %s; Remote Service: %s", DeviceUtils.getDeviceName(remoteDevice), deviceSvc.services),null);
        return deviceSvc;
    }
    
    /**
     * This method is called to process the services found for the device. If the device found notification
     * brought new information, or if forceSync is set, we notify of all the services that are known to be
     * available on this device.
     * 
     * @param remoteDev This device info matching the data that the device reports to be
     * @param discoStore Store which is used to serialize services and deserialize services to notify 
     * @param discoMgr Discovery manager
     * @param svc Managed service
     * @param forceSync will not check if its required during mdns
     */
    public static void handleServicesFound(DeviceInfo remoteDev, DiscoveryStore discoStore, DiscoveryManager2 discoMgr, ManagedService svc, boolean forceSync) {
        //Notify of device found
        boolean isUpgree = ((DiscoveryManager2) discoMgr).deviceFound(svc, remoteDev);
        // deviceFound's result decides whether the stored services are announced again. forceSync
        // announces them regardless.
        if (isUpgree || forceSync) {
            // Announces the services already held in the store; the device itself is not
            // contacted.
            List<Description> OldServiceList = discoStore.getServices(remoteDev.uuid);
            if (OldServiceList == null) {
                OldServiceList = Collections.emptyList();
            }
            WhisperLog.info2("DiscoveryUtil", "Device found with known services. Services Count: "+OldServiceList.size(), null);
            for (Description oldSvc : OldServiceList) {
                ((DiscoveryManager2) discoMgr).serviceFound(svc, oldSvc, remoteDev);
            }
        } else {            
            WhisperLog.info2("DiscoveryUtil", "Device found did not have new information. Skipping service found update for :"+remoteDev.uuid, null);
        }               
    }
    
    /**
     * This method determines if the Services associated with the remote device are up to date with the
     * services stored for the given hash value and performs the notifications to the discovery manager if required.
     * 
     * @param remoteDev The remote device info for which we need to sync the services
     * @param hashValue The hash value obtained from the remote device
     * @param discoStore Store which is used to serialize services and deserialize services to notify 
     * @param discoMgr Discovery Manager
     * @param svc Managed service
     * @param forceSync will not check if its required during mdns
     * @return Device services built from the stored services, or null when no services are stored for the hash
     */
    public static DeviceServices syncServicesByHash(DeviceInfo remoteDev, String hashValue, DiscoveryStore discoStore, DiscoveryManager2 discoMgr, ManagedService svc, boolean forceSync){
        DeviceServices remoteDevService = null;
        //Look up the services stored for the hash value
        List<Description> remoteServices = Collections.emptyList();
        // An empty hash skips the lookup, so the method returns null below.
        if (!NameUtils.isEmpty(hashValue)) {
            ProviderManager platform = Providers.get();
            if (platform != null) {
                DatabaseHelper provider = platform.getProvider(HashServicesProvider.class).get();
                if (provider != null) {
                    List<Description> storedServices = null;
                    Cursor cursor = null;
                    try {
                        // Only the first row matching the hash is used.
                        cursor = provider.database.query("hashservices", DatabaseHelper.COLUMNS, "hash=?",
                                new String[]{hashValue}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Column 1 of COLUMNS is read as the encoded service list.
                            byte[] blob = cursor.getBlob(1);
                            if (blob != null && blob.length != 0) {
                                try {
                                    storedServices = PayloadCodec.decodeServices(blob);
                                } catch (TException e) {
                                    WhisperLog.error("AndroidHashServicesProvider", "Failed to de-serialize services hash data", e);
                                    // An entry that cannot be decoded is removed, so later lookups
                                    // with this hash miss instead of failing to decode again.
                                    provider.removeHash(hashValue);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed query is treated the same as a missing hash.
                        WhisperLog.error("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // A decoded but empty list also leaves remoteServices empty and leads to the
                    // null return.
                    if (storedServices != null) {
                        remoteServices = storedServices;
                    }
                }
            }
        }
        // Null is returned, with no notifications, for an empty hash, a missing platform or
        // provider, no matching row, an undecodable entry or an empty decoded list.
        if(remoteServices.isEmpty()) {
            WhisperLog.warn("DiscoveryUtil", "Service hash not present in database for Device: "+ DeviceUtils.getDeviceName(remoteDev), null);
                return null;
        }
        List<Description> localServices = null;
        //get local deviceService
        localServices = discoStore.getServices(remoteDev.uuid);

        //If they don't match or if my serviceList is empty, then we need to update.
        //Sort the local services so they can be compared with the stored list
        if (localServices == null) {
            WhisperLog.error("DiscoveryStore", "Invalid input null services, can't sort", null);
        } else {
            // equals is order-sensitive, so the stored local list is sorted with
            // SERVICE_COMPARATOR before it is compared with the decoded list.
            Collections.sort(localServices, DiscoveryStore.SERVICE_COMPARATOR);
        }
        // When the lists match, handleServicesFound announces the services again only if
        // deviceFound reports new information or forceSync is set.
        if(localServices != null && localServices.equals(remoteServices)) {
            DiscoveryUtil.handleServicesFound(remoteDev, discoStore, discoMgr, svc, forceSync);
        } else {
            //Notify of device found
            DiscoveryManager2 discoMgr2 = (DiscoveryManager2)discoMgr;
            // The result of deviceFound is ignored here: on a mismatch every decoded service is
            // announced.
            discoMgr2.deviceFound(svc, remoteDev);

            // Example: local {A, B} and decoded {B, C} report A lost, then B and C found.
            Set<Description> toRemove = new HashSet<Description>();
            if (localServices != null && !localServices.isEmpty()) {
                toRemove.addAll(localServices);
                toRemove.removeAll(remoteServices);
                //Call serviceLost for each removed service
                WhisperLog.debug("DiscoveryUtil", "Remove Service Size: " + toRemove.size(), null);
                for (Description serviceToRemove : toRemove) {
                    // Send service lost for services that are no longer present
                    discoMgr2.serviceLost(svc, serviceToRemove, remoteDev);
                }
            }
            //Notify of services found or updated
            for (Description newSvc : remoteServices) {
                discoMgr2.serviceFound(svc, newSvc, remoteDev);
            }
        }
        // Both branches return the decoded list paired with remoteDev.
        remoteDevService = new DeviceServices(remoteDev, remoteServices);

        return remoteDevService;
    }
}
