/*
 * Serves incoming binary-protocol calls by name against a DeviceService delegate, and also works
 * as a failure listener for a session store or as a holder for a list or MAC key, depending on how
 * it was built. For each request, process reads the message header and decodes the argument struct
 * field by field. It then calls the delegate, writes a reply carrying the same name and sequence
 * id, and flushes the transport. One delegate field serves all these roles, and process and
 * onFailure cast it, so they throw ClassCastException when it holds another type. fromJsonArray
 * turns a JSON array of provider entries into a list-backed instance.
 */
package app.compat;

import android.util.Log;

import auth.ApiResponse;
import auth.MacKey;
import auth.ProviderUserInfo;

import cast.SessionStateStore;

import com.google.android.gms.tasks.OnFailureListener;

import app.core.BinaryProtocol;

import crypto.FipsCrypto;

import protocol.FieldHeader;
import protocol.Message;
import protocol.ProtocolException;

import cymeren.model.DeviceCallback;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceInfoFields;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServices;
import cymeren.model.DeviceServicesReply;
import cymeren.model.DeviceServicesResult;
import cymeren.model.Description;
import cymeren.model.FilterArgs;
import cymeren.model.ResultBatch;
import cymeren.model.SearchOptions;
import cymeren.model.ServiceChannels;
import cymeren.model.ServiceEventBatch;
import cymeren.model.StructFields;
import registry.UserInfo;
import cymeren.model.VariantValue;

import rpc.ApplicationException;
import rpc.ProcessException;
import rpc.Processor;

import rpcutil.ProtocolUtil;

import transport.Transport;

import util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceProcessor implements Processor, OnFailureListener, ApiResponse {
    /**
     * Untyped and public, so callers can replace it directly; it holds a List, a MacKey or
     * whatever object the Object constructor was given.
     */
    public Object delegate;

    public ServiceProcessor(ArrayList arrayList) {
        // A non-empty list is wrapped in an unmodifiable view, so later changes to arrayList still
        // show through while writes through the view throw; an empty list is replaced by the
        // shared immutable empty list.
        this.delegate = !arrayList.isEmpty() ? Collections.unmodifiableList(arrayList) : Collections.emptyList();
    }

    public ServiceProcessor() {
        // Starts with a mutable empty ArrayList, unlike the list constructor, which never stores a
        // modifiable list.
        this.delegate = new ArrayList<>();
    }

    @Override
    public final void onFailure(Exception exception) {
        // The delegate must be a SessionStateStore here or the cast throws ClassCastException;
        // after the warning is logged with the exception attached, the store is moved to state
        // 100.
        SessionStateStore store = (SessionStateStore) this.delegate;
        Log.w(SessionStateStore.LOG.tag, SessionStateStore.LOG.format("Fail to store SessionState", new Object[0]), exception);
        store.setState(100);
    }

    @Override
    public final boolean process(BinaryProtocol inProtocol, BinaryProtocol outProtocol) throws ProcessException {
        boolean result;
        // The header is read before the try block, so a ProtocolException here propagates instead
        // of producing an error reply.
        Message message = inProtocol.readMessageBegin();
        // Copied before the try so that the catch path can still echo it in the error reply.
        int seqId = message.seqId;
        try {
            if (message.name.equals("getFullDeviceInfo")) {
                // getFullDeviceInfo takes no arguments: each field in the argument struct,
                // whatever its id, is skipped by its type until a field of type 0 ends the loop.
                inProtocol.readStructBegin();
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType == 0) {
                        break;
                    }
                    ProtocolUtil.skip(inProtocol, fieldType);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // The request is read through readMessageEnd before the delegate is called, so
                // none of it is left unread when the reply is built.
                DeviceInfo status = ((DeviceService) this.delegate).fullDeviceInfo();
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getFullDeviceInfo"));
                outProtocol.writeStructBegin();
                // A null result writes no field, so the reply struct holds only the stop field.
                if (status != null) {
                    outProtocol.writeFieldBegin(FilterArgs.ROOT_FIELD);
                    status.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("registerUserListener")) {
                DeviceCallback callback;
                inProtocol.readStructBegin();
                // These defaults reach the delegate when a field is missing: a request with no
                // field 2 registers with false, and one with no field 1 passes a null callback.
                boolean listenerFlag = false;
                callback = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType != 0) {
                        short fieldId = field.id;
                        // Field 1 must have type 12 to be read as a DeviceCallback, and field 2
                        // type 2 to be read with readBool. A known id with the wrong type, or any
                        // other id, is skipped rather than rejected. A repeated field overwrites
                        // the earlier value.
                        if (fieldId != (short) 1) {
                            if (fieldId != (short) 2) {
                                ProtocolUtil.skip(inProtocol, fieldType);
                            } else if (fieldType == (byte) 2) {
                                listenerFlag = inProtocol.readBool();
                            } else {
                                ProtocolUtil.skip(inProtocol, fieldType);
                            }
                        } else if (fieldType == (byte) 12) {
                            callback = new DeviceCallback();
                            callback.read(inProtocol);
                        } else {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        }
                        inProtocol.readFieldEnd();
                    } else {
                        // Reaching the stop field completes the arguments; the void call is still
                        // answered with an empty reply struct under the same seqId.
                        inProtocol.readStructEnd();
                        inProtocol.readMessageEnd();
                        ((DeviceService) this.delegate).registerUserListener(callback, listenerFlag);
                        outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "registerUserListener"));
                        outProtocol.writeStructBegin();
                        outProtocol.writeFieldStop();
                        outProtocol.writeStructEnd();
                        outProtocol.writeMessageEnd();
                        ((Transport) outProtocol.transport).flush();
                        return true;
                    }
                }
            } else if (message.name.equals("deregisterUserListener")) {
                DeviceCallback callback;
                inProtocol.readStructBegin();
                callback = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType != 0) {
                        // Only field 1 of type 12 is read; without such a field the delegate is
                        // asked to deregister a null callback.
                        if (field.id != (short) 1 || fieldType != (byte) 12) {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        } else {
                            callback = new DeviceCallback();
                            callback.read(inProtocol);
                        }
                        inProtocol.readFieldEnd();
                    } else {
                        inProtocol.readStructEnd();
                        inProtocol.readMessageEnd();
                        ((DeviceService) this.delegate).deregisterUserListener(callback);
                        outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "deregisterUserListener"));
                        outProtocol.writeStructBegin();
                        outProtocol.writeFieldStop();
                        outProtocol.writeStructEnd();
                        outProtocol.writeMessageEnd();
                        ((Transport) outProtocol.transport).flush();
                        return true;
                    }
                }
            } else if (message.name.equals("getCurrentUserInfo")) {
                inProtocol.readStructBegin();
                boolean userInfoFlag = false;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType == 0) {
                        break;
                    }
                    // Field 1 of type 2 sets the flag; without it, getCurrentUserInfo is called
                    // with false.
                    if (field.id != (short) 1 || fieldType != (byte) 2) {
                        ProtocolUtil.skip(inProtocol, fieldType);
                    } else {
                        userInfoFlag = inProtocol.readBool();
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                UserInfo currentUserInfo = ((DeviceService) this.delegate).getCurrentUserInfo(userInfoFlag);
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getCurrentUserInfo"));
                outProtocol.writeStructBegin();
                // UserInfo is written inline as a nested struct under StructFields.firstField,
                // with one string field per non-null property and its own stop field.
                if (currentUserInfo != null) {
                    outProtocol.writeFieldBegin(StructFields.firstField);
                    outProtocol.writeStructBegin();
                    // A null userId, firstName or lastName is left out, so a UserInfo with all
                    // three null still produces an empty nested struct.
                    if (currentUserInfo.userId != null) {
                        outProtocol.writeFieldBegin(UserInfo.userIdField);
                        outProtocol.writeString(currentUserInfo.userId);
                        outProtocol.writeFieldEnd();
                    }
                    if (currentUserInfo.firstName != null) {
                        outProtocol.writeFieldBegin(UserInfo.firstNameField);
                        outProtocol.writeString(currentUserInfo.firstName);
                        outProtocol.writeFieldEnd();
                    }
                    if (currentUserInfo.lastName != null) {
                        outProtocol.writeFieldBegin(UserInfo.lastNameField);
                        outProtocol.writeString(currentUserInfo.lastName);
                        outProtocol.writeFieldEnd();
                    }
                    outProtocol.writeFieldStop();
                    outProtocol.writeStructEnd();
                    // The inner stop field and struct end have to come before this writeFieldEnd,
                    // which closes the outer result field.
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("getLocalService")) {
                String serviceName;
                inProtocol.readStructBegin();
                // A missing or non-string field 1 leaves serviceName null when getLocalService is
                // called; a repeated field 1 keeps the last string.
                serviceName = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType != 0) {
                        if (field.id != (short) 1 || fieldType != (byte) 11) {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        } else {
                            serviceName = inProtocol.readString();
                        }
                        inProtocol.readFieldEnd();
                    } else {
                        inProtocol.readStructEnd();
                        inProtocol.readMessageEnd();
                        Description localService = ((DeviceService) this.delegate).getLocalService(serviceName);
                        outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getLocalService"));
                        outProtocol.writeStructBegin();
                        if (localService != null) {
                            outProtocol.writeFieldBegin(ServiceChannels.deviceField);
                            localService.write(outProtocol);
                            outProtocol.writeFieldEnd();
                        }
                        outProtocol.writeFieldStop();
                        outProtocol.writeStructEnd();
                        outProtocol.writeMessageEnd();
                        ((Transport) outProtocol.transport).flush();
                        return true;
                    }
                }
            } else if (message.name.equals("getDeviceServices")) {
                // The arguments are consumed by reading a throwaway VariantValue instead of
                // running a field loop; its contents are discarded, and getDeviceServices takes no
                // arguments.
                new VariantValue(0).read(inProtocol);
                inProtocol.readMessageEnd();
                DeviceServices deviceServices = ((DeviceService) this.delegate).getDeviceServices();
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getDeviceServices"));
                outProtocol.writeStructBegin();
                if (deviceServices != null) {
                    outProtocol.writeFieldBegin(ResultBatch.FIRST_ROOT_FIELD);
                    deviceServices.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("exchangeDeviceServices")) {
                String exchangeId;
                DeviceServices remoteServices;
                inProtocol.readStructBegin();
                // Field 1 of type 12 becomes a DeviceServices read from the stream, and field 2 of
                // type 11 becomes the exchange id string; either stays null if it is absent or has
                // the wrong type.
                remoteServices = null;
                exchangeId = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType == 0) {
                        break;
                    }
                    short fieldId = field.id;
                    if (fieldId != (short) 1) {
                        if (fieldId != (short) 2) {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        } else if (fieldType == (byte) 11) {
                            exchangeId = inProtocol.readString();
                        } else {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        }
                    } else if (fieldType == (byte) 12) {
                        remoteServices = new DeviceServices();
                        remoteServices.read(inProtocol);
                    } else {
                        ProtocolUtil.skip(inProtocol, fieldType);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                DeviceServices exchangeDeviceServices = ((DeviceService) this.delegate).exchangeDeviceServices(remoteServices, exchangeId);
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "exchangeDeviceServices"));
                outProtocol.writeStructBegin();
                if (exchangeDeviceServices != null) {
                    outProtocol.writeFieldBegin(DeviceInfoFields.deviceField);
                    exchangeDeviceServices.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("getDeviceServicesBySid")) {
                String sid;
                inProtocol.readStructBegin();
                sid = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType != 0) {
                        if (field.id != (short) 1 || fieldType != (byte) 11) {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        } else {
                            // This follows the same single-string pattern as getLocalService: sid
                            // stays null unless field 1 has type 11.
                            sid = inProtocol.readString();
                        }
                        inProtocol.readFieldEnd();
                    } else {
                        inProtocol.readStructEnd();
                        inProtocol.readMessageEnd();
                        DeviceServices deviceServicesBySid = ((DeviceService) this.delegate).getDeviceServicesBySid(sid);
                        outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getDeviceServicesBySid"));
                        outProtocol.writeStructBegin();
                        if (deviceServicesBySid != null) {
                            outProtocol.writeFieldBegin(ServiceEventBatch.FIRST_ROOT_FIELD);
                            deviceServicesBySid.write(outProtocol);
                            outProtocol.writeFieldEnd();
                        }
                        outProtocol.writeFieldStop();
                        outProtocol.writeStructEnd();
                        outProtocol.writeMessageEnd();
                        ((Transport) outProtocol.transport).flush();
                        return true;
                    }
                }
            } else if (message.name.equals("remoteServicesFound")) {
                // The whole argument struct is read by DeviceServicesResult, and its device,
                // services and name fields are passed to the delegate separately; the reply is an
                // empty struct.
                DeviceServicesResult deviceServicesResult = new DeviceServicesResult();
                deviceServicesResult.read(inProtocol);
                inProtocol.readMessageEnd();
                ((DeviceService) this.delegate).remoteServicesFound(deviceServicesResult.device, deviceServicesResult.services, deviceServicesResult.name);
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "remoteServicesFound"));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("remoteServicesLost")) {
                // Mirrors remoteServicesFound, but reads the arguments through
                // DeviceServicesReply.
                DeviceServicesReply deviceServicesReply = new DeviceServicesReply();
                deviceServicesReply.read(inProtocol);
                inProtocol.readMessageEnd();
                ((DeviceService) this.delegate).remoteServicesLost(deviceServicesReply.device, deviceServicesReply.services, deviceServicesReply.name);
                outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "remoteServicesLost"));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                ((Transport) outProtocol.transport).flush();
                return true;
            } else if (message.name.equals("getDataExporterFor")) {
                String target;
                inProtocol.readStructBegin();
                target = null;
                while (true) {
                    FieldHeader field = inProtocol.readFieldBegin();
                    byte fieldType = field.type;
                    if (fieldType != 0) {
                        if (field.id != (short) 1 || fieldType != (byte) 11) {
                            ProtocolUtil.skip(inProtocol, fieldType);
                        } else {
                            // Like the other single-string calls, target can reach
                            // getDataExporterFor as null.
                            target = inProtocol.readString();
                        }
                        inProtocol.readFieldEnd();
                    } else {
                        inProtocol.readStructEnd();
                        inProtocol.readMessageEnd();
                        DeviceCallback dataExporterFor = ((DeviceService) this.delegate).getDataExporterFor(target);
                        outProtocol.writeMessageBegin(new Message((byte) 2, seqId, "getDataExporterFor"));
                        outProtocol.writeStructBegin();
                        if (dataExporterFor != null) {
                            outProtocol.writeFieldBegin(SearchOptions.OPTIONS_FIELD);
                            dataExporterFor.write(outProtocol);
                            outProtocol.writeFieldEnd();
                        }
                        outProtocol.writeFieldStop();
                        outProtocol.writeStructEnd();
                        outProtocol.writeMessageEnd();
                        ((Transport) outProtocol.transport).flush();
                        return true;
                    }
                }
            }
            // Unknown names end up here. The arguments are skipped as one struct so the whole
            // request is consumed, then an error reply with code 1 is sent. Example: a call named
            // foo gets the text Invalid method name: 'foo' under message type 3 with the original
            // seqId.
            ProtocolUtil.skip(inProtocol, (byte) 12);
            inProtocol.readMessageEnd();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Invalid method name: '");
            stringBuilder.append(message.name);
            stringBuilder.append("'");
            String errorMessage = stringBuilder.toString();
            ApplicationException applicationException = new ApplicationException(1, errorMessage);
            String methodName = message.name;
            Message reply = new Message((byte) 3, seqId, methodName);
            outProtocol.writeMessageBegin(reply);
            applicationException.write(outProtocol);
            outProtocol.writeMessageEnd();
            ((Transport) outProtocol.transport).flush();
            result = true;
            return result;
        } catch (ProtocolException protocolException) {
            // Any ProtocolException raised inside the try, whether while reading arguments or
            // writing a reply, ends here. The input message is closed, and an ApplicationException
            // with code 7 and the exception's text is sent under message type 3 with the original
            // seqId and name.
            ApplicationException applicationException = new ApplicationException(7, protocolException.getMessage());
            inProtocol.readMessageEnd();
            Message errorReply = new Message((byte) 3, seqId, message.name);
            outProtocol.writeMessageBegin(errorReply);
            applicationException.write(outProtocol);
            outProtocol.writeMessageEnd();
            ((Transport) outProtocol.transport).flush();
            // Only this path returns false; each return inside the try returns true.
            return false;
        }
    }

    public ServiceProcessor(Object obj) {
        // Stores any object as the delegate; process needs a DeviceService here and onFailure a
        // SessionStateStore.
        this.delegate = obj;
    }

    public ServiceProcessor(MacKey macKey) throws GeneralSecurityException {
        // The delegate is set only when FipsCrypto.isSupported(2) holds; otherwise construction
        // fails with GeneralSecurityException and no instance is made.
        if (FipsCrypto.isSupported(2)) {
            this.delegate = macKey;
            return;
        }
        throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
    }

    /**
     * Builds a list-backed instance with one ProviderUserInfo per array element, in array order.
     */
    public static ServiceProcessor fromJsonArray(JSONArray array) throws JSONException {
        // Null or empty input goes through the list constructor, which then stores the shared
        // empty list.
        if (array == null || array.length() == 0) {
            return new ServiceProcessor(new ArrayList());
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // A null element still adds an entry built with the no-argument constructor, so the
            // list length always equals the array length.
            if (jsonObject == null) {
                arrayList.add(new ProviderUserInfo());
            } else {
                // Each key is read with optString(key, null), so an absent key gives null before
                // emptyToNull. The constructor arguments are, in order, federatedId, displayName,
                // photoUrl, providerId, phoneNumber and email.
                arrayList.add(new ProviderUserInfo(StringUtils.emptyToNull(jsonObject.optString("federatedId", null)), StringUtils.emptyToNull(jsonObject.optString("displayName", null)), StringUtils.emptyToNull(jsonObject.optString("photoUrl", null)), StringUtils.emptyToNull(jsonObject.optString("providerId", null)), StringUtils.emptyToNull(jsonObject.optString("phoneNumber", null)), StringUtils.emptyToNull(jsonObject.optString("email", null))));
            }
        }
        return new ServiceProcessor(arrayList);
    }
}
