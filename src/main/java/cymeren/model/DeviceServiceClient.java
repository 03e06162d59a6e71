/*
 * Turns each DeviceService call into a message to the peer. send opens the message and its
 * argument struct, the method writes its argument fields, endSend closes and flushes, and receive
 * reads the reply into a freshly built result object. The only state shared between calls is
 * sequenceId, which send bumps and receive checks. The static writeValue and readValue pick a
 * struct's own write or read by its runtime class and handle UserInfo field by field. Factory
 * builds a client with one protocol for both directions or with separate ones.
 */
package cymeren.model;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Client side of the device service of another device. Each call is written as a type-1 message
 * with a fresh sequence id and waits for the reply; a struct result travels in field 0 and an
 * absent field 0 is returned as null. Calls on one client must not overlap.
 */
public final class DeviceServiceClient implements TServiceClient, DeviceService {
    /** Field 0 of a reply: the returned struct. */
    public static final TField RESULT_FIELD = new TField("", (byte) 12, (short) 0);
    /** Argument fields, by id and type. */
    public static final TField STRUCT_ARG_1 = new TField("", (byte) 12, (short) 1);
    /**
     * String type, id 1: the sid of getLocalService, getDeviceServicesBySid and
     * getDataExporterFor.
     */
    public static final TField STRING_ARG_1 = new TField("", (byte) 11, (short) 1);
    /**
     * Bool type, id 1: the refresh flag of getCurrentUserInfo.
     */
    public static final TField BOOL_ARG_1 = new TField("", (byte) 2, (short) 1);
    /**
     * Bool type, id 2: the enabled flag of registerUserListener, which sits after the callback
     * struct in id 1.
     */
    public static final TField BOOL_ARG_2 = new TField("", (byte) 2, (short) 2);
    /**
     * String type, id 2: the explorer id of exchangeDeviceServices, after the struct in id 1.
     */
    public static final TField STRING_ARG_2 = new TField("", (byte) 11, (short) 2);

    public final TProtocol inProtocol;
    public final TProtocol outProtocol;
    /**
     * Starts at 0 and is pre-incremented in send, so the first call carries 1, and receive refuses
     * any reply whose seqid differs. Past Integer.MAX_VALUE it wraps to Integer.MIN_VALUE, which
     * still matches because the same value is both sent and compared.
     */
    public int sequenceId;

    public DeviceServiceClient(TProtocol inProtocol, TProtocol outProtocol) {
        this.inProtocol = inProtocol;
        this.outProtocol = outProtocol;
    }

    @Override
    public TProtocol getInputProtocol() {
        return inProtocol;
    }

    @Override
    public TProtocol getOutputProtocol() {
        return outProtocol;
    }

    @Override
    public DeviceInfo getFullDeviceInfo() throws TException {
        send("getFullDeviceInfo");
        endSend();
        // The result object is built before the reply arrives so readValue can fill it in place.
        // With no arguments, the call struct holds only the stop field.
        DeviceInfo result = new DeviceInfo();
        return receive("getFullDeviceInfo", result) ? result : null;
    }

    @Override
    public void registerUserListener(DeviceCallback callback, boolean enabled) throws TException {
        send("registerUserListener");
        // A null callback is left out of the call, while the enabled flag is always written.
        writeStruct(STRUCT_ARG_1, callback);
        outProtocol.writeFieldBegin(BOOL_ARG_2);
        outProtocol.writeBool(enabled);
        outProtocol.writeFieldEnd();
        endSend();
        // A null result makes receive skip every reply field, so only an exception reply or a
        // wrong sequence id surfaces.
        receive("registerUserListener", null);
    }

    @Override
    public void deregisterUserListener(DeviceCallback callback) throws TException {
        send("deregisterUserListener");
        writeStruct(STRUCT_ARG_1, callback);
        endSend();
        receive("deregisterUserListener", null);
    }

    @Override
    public UserInfo getCurrentUserInfo(boolean refresh) throws TException {
        send("getCurrentUserInfo");
        outProtocol.writeFieldBegin(BOOL_ARG_1);
        outProtocol.writeBool(refresh);
        outProtocol.writeFieldEnd();
        endSend();
        UserInfo result = new UserInfo();
        return receive("getCurrentUserInfo", result) ? result : null;
    }

    @Override
    public Description getLocalService(String sid) throws TException {
        send("getLocalService");
        writeString(STRING_ARG_1, sid);
        endSend();
        Description result = new Description();
        return receive("getLocalService", result) ? result : null;
    }

    @Override
    public DeviceServices getDeviceServices() throws TException {
        send("getDeviceServices");
        endSend();
        DeviceServices result = new DeviceServices();
        return receive("getDeviceServices", result) ? result : null;
    }

    @Override
    public DeviceServices exchangeDeviceServices(DeviceServices toSend, String explorerId) throws TException {
        send("exchangeDeviceServices");
        // The services to send go in field 1 and the explorer id in field 2; either is dropped
        // when null.
        writeStruct(STRUCT_ARG_1, toSend);
        writeString(STRING_ARG_2, explorerId);
        endSend();
        DeviceServices result = new DeviceServices();
        return receive("exchangeDeviceServices", result) ? result : null;
    }

    @Override
    public DeviceServices getDeviceServicesBySid(String sid) throws TException {
        send("getDeviceServicesBySid");
        writeString(STRING_ARG_1, sid);
        endSend();
        DeviceServices result = new DeviceServices();
        return receive("getDeviceServicesBySid", result) ? result : null;
    }

    @Override
    public void remoteServicesFound(DeviceInfo device, List<Description> services, String explorerId) throws TException {
        send("remoteServicesFound");
        writeDeviceServices(device, services, explorerId);
        endSend();
        receive("remoteServicesFound", null);
    }

    @Override
    public void remoteServicesLost(DeviceInfo device, List<Description> services, String explorerId) throws TException {
        send("remoteServicesLost");
        writeDeviceServices(device, services, explorerId);
        endSend();
        receive("remoteServicesLost", null);
    }

    @Override
    public DeviceCallback getDataExporterFor(String sid) throws TException {
        send("getDataExporterFor");
        writeString(STRING_ARG_1, sid);
        endSend();
        DeviceCallback result = new DeviceCallback();
        return receive("getDataExporterFor", result) ? result : null;
    }

    @Override
    public void stopSearch() throws TException {
        send("stopSearch");
        endSend();
        receive("stopSearch", null);
    }

    @Override
    public void onStop() throws TException {
        send("onStop");
        endSend();
        receive("onStop", null);
    }

    /** Begins the call message and its argument struct. */
    private void send(String name) throws TException {
        // Pre-incrementing stores the new id in sequenceId before it is written, so receive
        // compares against exactly the id this call carried.
        outProtocol.writeMessageBegin(new TMessage(name, (byte) 1, ++sequenceId));
        // The argument struct stays open after send returns; each caller writes its fields before
        // endSend closes it.
        outProtocol.writeStructBegin(new TStruct());
    }

    /** Ends the argument struct and the message, and pushes the call out to the peer. */
    private void endSend() throws TException {
        // The stop field tells the peer the arguments end here; without it the peer would read on
        // into the next bytes as more fields.
        outProtocol.writeFieldStop();
        outProtocol.writeStructEnd();
        outProtocol.writeMessageEnd();
        // Flushing before receive is needed: with a buffered transport the call could otherwise
        // stay unsent while receive blocks waiting for its reply.
        outProtocol.getTransport().flush();
    }

    /** A null argument is left out, so the peer reads it as null. */
    private void writeString(TField field, String value) throws TException {
        if (value != null) {
            outProtocol.writeFieldBegin(field);
            outProtocol.writeString(value);
            outProtocol.writeFieldEnd();
        }
    }

    private void writeStruct(TField field, Object value) throws TException {
        // A null struct argument is omitted like a null string. Anything else goes through
        // writeValue, which treats every class other than the four service structs as UserInfo.
        if (value != null) {
            outProtocol.writeFieldBegin(field);
            writeValue(outProtocol, value);
            outProtocol.writeFieldEnd();
        }
    }

    /** The arguments of remoteServicesFound/Lost: device 1, services 2, explorer id 3. */
    private void writeDeviceServices(DeviceInfo device, List<Description> services, String explorerId) throws TException {
        writeStruct(DeviceServicesResult.deviceField, device);
        // A null list is left out, but an empty one is written with size 0, so the peer can tell
        // the two apart.
        if (services != null) {
            outProtocol.writeFieldBegin(DeviceServicesResult.servicesField);
            outProtocol.writeListBegin(new TList((byte) 12, services.size()));
            for (Description service : services) {
                service.write(outProtocol);
            }
            outProtocol.writeListEnd();
            outProtocol.writeFieldEnd();
        }
        writeString(DeviceServicesResult.nameField, explorerId);
    }

    /**
     * Reads the reply of the named call. An exception reply is thrown; a reply to another call is
     * refused. Field 0 is read into result when result is given; returns whether it was there.
     */
    private boolean receive(String name, Object result) throws TException {
        TMessage message = inProtocol.readMessageBegin();
        // Type 3 is an exception reply. Its TApplicationException is read and the message finished
        // before throwing, so the stream is at the start of the next message.
        if (message.type == 3) {
            TApplicationException appException = TApplicationException.read(inProtocol);
            inProtocol.readMessageEnd();
            throw appException;
        }
        // Type 4 is TApplicationException.BAD_SEQUENCE_ID; for example, a stale reply to
        // getLocalService yields "getLocalService failed: out of sequence response".
        if (message.seqid != sequenceId) {
            throw new TApplicationException(4, name + " failed: out of sequence response");
        }
        boolean present = false;
        inProtocol.readStructBegin();
        while (true) {
            TField field = inProtocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Only a struct in field 0 is read, and only when a result is wanted. Any other field,
            // or field 0 of a void call, is skipped whole so reading stays aligned with the
            // stream.
            if (result != null && field.id == 0 && field.type == 12) {
                readValue(inProtocol, result);
                present = true;
            } else {
                TProtocolUtil.skip(inProtocol, field.type);
            }
            inProtocol.readFieldEnd();
        }
        inProtocol.readStructEnd();
        inProtocol.readMessageEnd();
        return present;
    }

    /** Writes one of the structs the service carries; UserInfo is written inline. */
    public static void writeValue(TProtocol out, Object value) throws TException {
        // Each struct class writes itself; the else branch casts, so a value of any other class
        // throws ClassCastException.
        if (value instanceof DeviceInfo) {
            ((DeviceInfo) value).write(out);
        } else if (value instanceof Description) {
            ((Description) value).write(out);
        } else if (value instanceof DeviceServices) {
            ((DeviceServices) value).write(out);
        } else if (value instanceof DeviceCallback) {
            ((DeviceCallback) value).write(out);
        } else {
            UserInfo userInfo = (UserInfo) value;
            out.writeStructBegin(new TStruct());
            // Null members are left out. readValue maps ids 1, 2 and 3 to userId, firstName and
            // lastName, so these descriptors must carry those ids.
            if (userInfo.userId != null) {
                out.writeFieldBegin(UserInfo.userIdField);
                out.writeString(userInfo.userId);
                out.writeFieldEnd();
            }
            if (userInfo.firstName != null) {
                out.writeFieldBegin(UserInfo.firstNameField);
                out.writeString(userInfo.firstName);
                out.writeFieldEnd();
            }
            if (userInfo.lastName != null) {
                out.writeFieldBegin(UserInfo.lastNameField);
                out.writeString(userInfo.lastName);
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
        }
    }

    /** Reads one of the structs the service carries into value; UserInfo is read inline. */
    public static void readValue(TProtocol in, Object value) throws TException {
        if (value instanceof DeviceInfo) {
            ((DeviceInfo) value).read(in);
        } else if (value instanceof Description) {
            ((Description) value).read(in);
        } else if (value instanceof DeviceServices) {
            ((DeviceServices) value).read(in);
        } else if (value instanceof DeviceCallback) {
            ((DeviceCallback) value).read(in);
        } else {
            UserInfo userInfo = (UserInfo) value;
            in.readStructBegin();
            while (true) {
                TField field = in.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                // Anything that is not a string, or has an id outside 1 to 3, is skipped; for
                // example, a string in id 4 or a bool in id 1 is read past and ignored.
                if (field.type != 11 || field.id < 1 || field.id > 3) {
                    TProtocolUtil.skip(in, field.type);
                } else if (field.id == 1) {
                    userInfo.userId = in.readString();
                } else if (field.id == 2) {
                    userInfo.firstName = in.readString();
                } else {
                    userInfo.lastName = in.readString();
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
        }
    }

    public static final class Factory implements TServiceClientFactory<DeviceServiceClient> {
        @Override
        public DeviceServiceClient getClient(TProtocol protocol) {
            return new DeviceServiceClient(protocol, protocol);
        }

        @Override
        public DeviceServiceClient getClient(TProtocol inProtocol, TProtocol outProtocol) {
            return new DeviceServiceClient(inProtocol, outProtocol);
        }
    }
}
