/*
 * Holds a device record as public fields and moves it to and from an Apache Thrift TProtocol
 * stream field by field. read walks the incoming struct and decodes the nested ExtendedInfo, its
 * capabilities Dictionary and each Route of the routes map inline, skipping any field whose id is
 * unknown or whose wire type does not match. write emits the same ids in ascending order and
 * leaves out absent values. A null reference marks an absent string, struct or map field, while
 * the two-slot setFields array records whether the int fields were set; slot 1 decides whether
 * extProtocolVersion is written, compared, hashed and printed. isEqualTo and hashCode apply the
 * same presence-then-value rule, and the copy constructor builds new ExtendedInfo and Route
 * objects rather than sharing the source's.
 */
package cymeren.model;

import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;

/**
 * Serializable device record, read and written as a struct through TProtocol. The string
 * fields, exInfo and routes are optional and are written only when non-null. deviceType is always
 * written.
 */
public final class DeviceInfo implements Serializable {
    /**
     * Each constant pairs a field id with the type code that write announces for it. read does not
     * use these constants but matches the same ids and type codes in its switch, so changing an id
     * or type here needs the matching case in read changed too.
     */
    public static final TField FRIENDLY_NAME_FIELD = new TField("", (byte) 11, (short) 1);
    public static final TField UUID_FIELD = new TField("", (byte) 11, (short) 2);
    public static final TField DEVICE_TYPE_FIELD = new TField("", (byte) 8, (short) 3);
    public static final TField EX_INFO_FIELD = new TField("", (byte) 12, (short) 4);
    public static final TField ROUTES_FIELD = new TField("", (byte) 13, (short) 5);
    public static final TField ACCOUNT_HINT_FIELD = new TField("", (byte) 11, (short) 6);
    public static final TField FAMILY_HINT_FIELD = new TField("", (byte) 11, (short) 7);
    public static final TField CDS_ID_FIELD = new TField("", (byte) 11, (short) 8);
    public static final TField EXT_PROTOCOL_VERSION_FIELD = new TField("", (byte) 8, (short) 9);
    public String cdsId;
    /**
     * Always written and always compared, even when setFields[0] is false, so a record whose type
     * was never set sends and compares 0.
     */
    public int deviceType;
    public String familyHint;
    public String friendlyName;
    public String uuid;
    public ExtendedInfo exInfo;
    /**
     * Route values keyed by the string that precedes each Route struct on the wire; null means the
     * field is absent, while an empty map is still written as a map of size zero.
     */
    public Map<String, Route> routes;
    public String accountHint;
    /**
     * Meaningful only when setFields[1] is true; otherwise write omits it and isEqualTo and
     * hashCode ignore its value.
     */
    public int extProtocolVersion;
    // [0]: deviceType has been set, [1]: extProtocolVersion has been set
    public boolean[] setFields;

    /**
     * Decodes one struct from the current stream position into this object and assigns only the
     * fields it meets. Fields missing from the stream keep whatever values this object already
     * held, so a read into a reused object can mix old and new data. A TException from the
     * protocol on malformed or truncated input leaves the fields read so far in place.
     */
    public final void read(TProtocol binaryProtocol) throws TException {
        binaryProtocol.readStructBegin();
        while (true) {
            TField field = binaryProtocol.readFieldBegin();
            // A header of type 0 is the stop marker that write emits with writeFieldStop; it ends
            // the field loop, and readStructEnd below closes the struct.
            if (field.type == (byte) 0) {
                break;
            }
            // tMap and i are shared by both map decodings below, the Dictionary entries and the
            // routes.
            TMap tMap;
            int i;
            switch (field.id) {
                case (short) 1:
                    // Each case first checks the wire type against the type this id carries. On a
                    // mismatch TProtocolUtil.skip consumes the value whatever its type, so the
                    // next readFieldBegin starts at a field header and the field keeps its prior
                    // value.
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    // If the same id appears twice in one stream, the later value overwrites the
                    // earlier one.
                    this.friendlyName = binaryProtocol.readString();
                    break;
                case (short) 2:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    this.uuid = binaryProtocol.readString();
                    break;
                case (short) 3:
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    } else {
                        this.deviceType = binaryProtocol.readI32();
                        // Marks deviceType as received; write does not consult this slot and sends
                        // deviceType either way.
                        this.setFields[0] = true;
                        break;
                    }
                case (short) 4:
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    } else {
                        // The new ExtendedInfo is assigned before its fields are read, so if
                        // decoding throws midway, exInfo already holds the partly filled object.
                        ExtendedInfo extendedInfo = new ExtendedInfo();
                        this.exInfo = extendedInfo;
                        binaryProtocol.readStructBegin();
                        // The inner loop reuses the variable field. The outer switch has already
                        // dispatched on the outer header, and the outer loop reads a fresh header
                        // on its next pass, so nothing outside needs the overwritten value.
                        while (true) {
                            field = binaryProtocol.readFieldBegin();
                            if (field.type != (byte) 0) {
                                // Ids 1 to 6 are strings copied straight into ExtendedInfo, id 7
                                // is the nested capabilities struct, and any other id is skipped.
                                switch (field.id) {
                                    case (short) 1:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.deviceClassMajor = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 2:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.deviceClassMinor = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 3:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.manufacturer = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 4:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.model = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 5:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.osMajor = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 6:
                                        if (field.type != (byte) 11) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            extendedInfo.osMinor = binaryProtocol.readString();
                                            break;
                                        }
                                    case (short) 7:
                                        if (field.type != (byte) 12) {
                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                            break;
                                        } else {
                                            // The same pattern one level deeper, for the
                                            // capabilities Dictionary. Its version is flagged in
                                            // dictionary.setFields[0] in the same way deviceType
                                            // is flagged here.
                                            Dictionary dictionary = new Dictionary();
                                            extendedInfo.capabilities = dictionary;
                                            binaryProtocol.readStructBegin();
                                            while (true) {
                                                field = binaryProtocol.readFieldBegin();
                                                if (field.type == (byte) 0) {
                                                    break;
                                                }
                                                switch (field.id) {
                                                    case (short) 1:
                                                        if (field.type != (byte) 6) {
                                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                                            break;
                                                        } else {
                                                            dictionary.version = binaryProtocol.readI16();
                                                            dictionary.setFields[0] = true;
                                                            break;
                                                        }
                                                    case (short) 2:
                                                        if (field.type != (byte) 13) {
                                                            TProtocolUtil.skip(binaryProtocol, field.type);
                                                            break;
                                                        } else {
                                                            tMap = binaryProtocol.readMapBegin();
                                                            // A capacity of twice the announced count keeps the
                                                            // map from resizing while it fills under the default
                                                            // 0.75 load factor. For example, a count of 3 asks
                                                            // for 6, which rounds up to 8 buckets with a
                                                            // threshold of 6. A negative count makes the HashMap
                                                            // constructor throw IllegalArgumentException, and
                                                            // duplicate keys keep the last value read.
                                                            dictionary.entries = new HashMap(tMap.size * 2);
                                                            for (i = 0; i < tMap.size; i++) {
                                                                // Java evaluates arguments left to right, so the key
                                                                // string is read before the value string, the same
                                                                // order write uses.
                                                                dictionary.entries.put(binaryProtocol.readString(), binaryProtocol.readString());
                                                            }
                                                            binaryProtocol.readMapEnd();
                                                            break;
                                                        }
                                                    default:
                                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                                        break;
                                                }
                                                binaryProtocol.readFieldEnd();
                                            }
                                            binaryProtocol.readStructEnd();
                                            break;
                                        }
                                    default:
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        break;
                                }
                                binaryProtocol.readFieldEnd();
                            } else {
                                break;
                            }
                        }
                        // Pairs with the readStructBegin above after the ExtendedInfo stop marker;
                        // the outer readFieldEnd then closes field 4.
                        binaryProtocol.readStructEnd();
                        break;
                    }
                case (short) 5:
                    if (field.type != (byte) 13) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    // readMapBegin supplies the entry count, and the loop below reads exactly that
                    // many key and Route pairs before readMapEnd.
                    tMap = binaryProtocol.readMapBegin();
                    // Replaces any existing routes map outright instead of merging into it; the
                    // capacity rule and duplicate-key behaviour are the same as for the dictionary
                    // entries above.
                    this.routes = new HashMap(tMap.size * 2);
                    for (i = 0; i < tMap.size; i++) {
                        Route route;
                        // Each map entry is a key string followed by a Route struct, mirroring the
                        // order in which write emits them.
                        String s = binaryProtocol.readString();
                        Route route2 = new Route();
                        binaryProtocol.readStructBegin();
                        while (true) {
                            field = binaryProtocol.readFieldBegin();
                            if (field.type == (byte) 0) {
                                break;
                            }
                            // Every branch assigns route2 to route, and route is copied back after
                            // readFieldEnd. route2 therefore refers to the same Route object
                            // throughout and collects every field of this entry.
                            switch (field.id) {
                                case (short) 1:
                                    if (field.type != (byte) 11) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.hardwareAddr = binaryProtocol.readString();
                                        route = route2;
                                        break;
                                    }
                                case (short) 2:
                                    if (field.type != (byte) 11) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.ipv4 = binaryProtocol.readString();
                                        route = route2;
                                        break;
                                    }
                                case (short) 3:
                                    if (field.type != (byte) 11) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.ipv6 = binaryProtocol.readString();
                                        route = route2;
                                        break;
                                    }
                                case (short) 4:
                                    if (field.type != (byte) 11) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.uri = binaryProtocol.readString();
                                        route = route2;
                                        break;
                                    }
                                case (short) 5:
                                    if (field.type != (byte) 8) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.unsecurePort = binaryProtocol.readI32();
                                        // The two isSet slots record whether the two port fields
                                        // were received, and write emits a port only when its slot
                                        // is set.
                                        route2.isSet[0] = true;
                                        route = route2;
                                        break;
                                    }
                                case (short) 6:
                                    if (field.type != (byte) 8) {
                                        TProtocolUtil.skip(binaryProtocol, field.type);
                                        route = route2;
                                        break;
                                    } else {
                                        route2.securePort = binaryProtocol.readI32();
                                        route2.isSet[1] = true;
                                        route = route2;
                                        break;
                                    }
                                default:
                                    TProtocolUtil.skip(binaryProtocol, field.type);
                                    route = route2;
                                    break;
                            }
                            binaryProtocol.readFieldEnd();
                            route2 = route;
                        }
                        binaryProtocol.readStructEnd();
                        // A repeated key replaces the earlier Route under that key.
                        this.routes.put(s, route2);
                    }
                    binaryProtocol.readMapEnd();
                    break;
                case (short) 6:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    this.accountHint = binaryProtocol.readString();
                    break;
                case (short) 7:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    this.familyHint = binaryProtocol.readString();
                    break;
                case (short) 8:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    this.cdsId = binaryProtocol.readString();
                    break;
                case (short) 9:
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(binaryProtocol, field.type);
                        break;
                    }
                    this.extProtocolVersion = binaryProtocol.readI32();
                    // Only this flag, not the value, decides whether write sends field 9 and
                    // whether isEqualTo and hashCode look at extProtocolVersion; a received 0
                    // still counts as set.
                    this.setFields[1] = true;
                    break;
                default:
                    // Ids other than 1 to 9 are consumed and dropped, so they do not survive a
                    // read followed by a write.
                    TProtocolUtil.skip(binaryProtocol, field.type);
                    break;
            }
            binaryProtocol.readFieldEnd();
        }
        binaryProtocol.readStructEnd();
    }

    /**
     * Emits the struct in ascending field id order, with the nested ExtendedInfo, Dictionary and
     * Route structs written inline. Each struct must end with writeFieldStop before
     * writeStructEnd, because the loops in read stop only on that marker.
     */
    public final void write(TProtocol binaryProtocol) throws TException {
        binaryProtocol.writeStructBegin(new TStruct());
        if (this.friendlyName != null) {
            binaryProtocol.writeFieldBegin(FRIENDLY_NAME_FIELD);
            binaryProtocol.writeString(this.friendlyName);
            binaryProtocol.writeFieldEnd();
        }
        if (this.uuid != null) {
            binaryProtocol.writeFieldBegin(UUID_FIELD);
            binaryProtocol.writeString(this.uuid);
            binaryProtocol.writeFieldEnd();
        }
        // deviceType is written unconditionally, so a record whose type was never set still sends
        // 0.
        binaryProtocol.writeFieldBegin(DEVICE_TYPE_FIELD);
        binaryProtocol.writeI32(this.deviceType);
        binaryProtocol.writeFieldEnd();
        if (this.exInfo != null) {
            binaryProtocol.writeFieldBegin(EX_INFO_FIELD);
            ExtendedInfo extendedInfo = this.exInfo;
            extendedInfo.getClass();
            binaryProtocol.writeStructBegin(new TStruct());
            if (extendedInfo.deviceClassMajor != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.deviceClassMajorField);
                binaryProtocol.writeString(extendedInfo.deviceClassMajor);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.deviceClassMinor != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.deviceClassMinorField);
                binaryProtocol.writeString(extendedInfo.deviceClassMinor);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.manufacturer != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.manufacturerField);
                binaryProtocol.writeString(extendedInfo.manufacturer);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.model != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.modelField);
                binaryProtocol.writeString(extendedInfo.model);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.osMajor != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.osMajorField);
                binaryProtocol.writeString(extendedInfo.osMajor);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.osMinor != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.osMinorField);
                binaryProtocol.writeString(extendedInfo.osMinor);
                binaryProtocol.writeFieldEnd();
            }
            if (extendedInfo.capabilities != null) {
                binaryProtocol.writeFieldBegin(ExtendedInfo.capabilitiesField);
                Dictionary dictionary = extendedInfo.capabilities;
                dictionary.getClass();
                binaryProtocol.writeStructBegin(new TStruct());
                // The Dictionary version is always written once capabilities is present, whereas
                // read sets dictionary.setFields[0] only when it actually receives the version.
                binaryProtocol.writeFieldBegin(Dictionary.versionField);
                binaryProtocol.writeI16(dictionary.version);
                binaryProtocol.writeFieldEnd();
                if (dictionary.entries != null) {
                    binaryProtocol.writeFieldBegin(Dictionary.entriesField);
                    // The map header carries the key and value type codes and an entry count taken
                    // before iteration. The loop must write exactly that many pairs, so the
                    // entries map must not change while write runs.
                    binaryProtocol.writeMapBegin(new TMap((byte) 11, (byte) 11, dictionary.entries.size()));
                    for (Map.Entry<String, String> entry : dictionary.entries.entrySet()) {
                        binaryProtocol.writeString(entry.getKey());
                        binaryProtocol.writeString(entry.getValue());
                    }
                    binaryProtocol.writeMapEnd();
                    binaryProtocol.writeFieldEnd();
                }
                // Ends the Dictionary struct; the writeFieldEnd after it closes field 7 of
                // ExtendedInfo.
                binaryProtocol.writeFieldStop();
                binaryProtocol.writeStructEnd();
                binaryProtocol.writeFieldEnd();
            }
            binaryProtocol.writeFieldStop();
            binaryProtocol.writeStructEnd();
            binaryProtocol.writeFieldEnd();
        }
        if (this.routes != null) {
            binaryProtocol.writeFieldBegin(ROUTES_FIELD);
            // Keys are strings and values are Route structs, which are the pairs read expects
            // under id 5. Each Route gets its own struct with its own stop marker but no
            // writeFieldBegin, because map values carry no field header.
            binaryProtocol.writeMapBegin(new TMap((byte) 11, (byte) 12, this.routes.size()));
            for (Map.Entry<String, Route> entry2 : this.routes.entrySet()) {
                binaryProtocol.writeString(entry2.getKey());
                Route route = entry2.getValue();
                route.getClass();
                binaryProtocol.writeStructBegin(new TStruct());
                if (route.hardwareAddr != null) {
                    binaryProtocol.writeFieldBegin(Route.HARDWARE_ADDR_FIELD);
                    binaryProtocol.writeString(route.hardwareAddr);
                    binaryProtocol.writeFieldEnd();
                }
                if (route.ipv4 != null) {
                    binaryProtocol.writeFieldBegin(Route.IPV4_FIELD);
                    binaryProtocol.writeString(route.ipv4);
                    binaryProtocol.writeFieldEnd();
                }
                if (route.ipv6 != null) {
                    binaryProtocol.writeFieldBegin(Route.IPV6_FIELD);
                    binaryProtocol.writeString(route.ipv6);
                    binaryProtocol.writeFieldEnd();
                }
                if (route.uri != null) {
                    binaryProtocol.writeFieldBegin(Route.URI_FIELD);
                    binaryProtocol.writeString(route.uri);
                    binaryProtocol.writeFieldEnd();
                }
                // Ports are gated by the Route isSet flags rather than by value, so a port that
                // was set to 0 is still written.
                if (route.isSet[0]) {
                    binaryProtocol.writeFieldBegin(Route.UNSECURE_PORT_FIELD);
                    binaryProtocol.writeI32(route.unsecurePort);
                    binaryProtocol.writeFieldEnd();
                }
                if (route.isSet[1]) {
                    binaryProtocol.writeFieldBegin(Route.SECURE_PORT_FIELD);
                    binaryProtocol.writeI32(route.securePort);
                    binaryProtocol.writeFieldEnd();
                }
                binaryProtocol.writeFieldStop();
                binaryProtocol.writeStructEnd();
            }
            binaryProtocol.writeMapEnd();
            binaryProtocol.writeFieldEnd();
        }
        if (this.accountHint != null) {
            binaryProtocol.writeFieldBegin(ACCOUNT_HINT_FIELD);
            binaryProtocol.writeString(this.accountHint);
            binaryProtocol.writeFieldEnd();
        }
        if (this.familyHint != null) {
            binaryProtocol.writeFieldBegin(FAMILY_HINT_FIELD);
            binaryProtocol.writeString(this.familyHint);
            binaryProtocol.writeFieldEnd();
        }
        if (this.cdsId != null) {
            binaryProtocol.writeFieldBegin(CDS_ID_FIELD);
            binaryProtocol.writeString(this.cdsId);
            binaryProtocol.writeFieldEnd();
        }
        // extProtocolVersion goes out only after setExtProtocolVersion or a read that received
        // field 9, so the default 0 stays off the wire.
        if (this.setFields[1]) {
            binaryProtocol.writeFieldBegin(EXT_PROTOCOL_VERSION_FIELD);
            binaryProtocol.writeI32(this.extProtocolVersion);
            binaryProtocol.writeFieldEnd();
        }
        // The final stop marker ends the top-level struct; without it the field loop in read would
        // keep reading headers past this struct.
        binaryProtocol.writeFieldStop();
        binaryProtocol.writeStructEnd();
    }

    /**
     * Allocates the two presence slots. Methods here index slot 0 or 1 of setFields, so the array
     * must keep at least two entries.
     */
    public DeviceInfo() {
        this.setFields = new boolean[2];
    }

    /**
     * Builds a copy whose maps and nested structs are distinct from the source's. Strings are
     * shared because they are immutable, exInfo is rebuilt through the ExtendedInfo constructor,
     * and each route is rebuilt through the Route constructor into a fresh HashMap keyed by the
     * same strings. Later puts into the source's routes map therefore do not reach this copy.
     */
    public DeviceInfo(DeviceInfo deviceInfo) {
        this.setFields = new boolean[2];
        // Copies the flags using the source array's length, so a source whose setFields held more
        // than two entries would make arraycopy throw ArrayIndexOutOfBoundsException.
        System.arraycopy(deviceInfo.setFields, 0, this.setFields, 0, deviceInfo.setFields.length);
        if (deviceInfo.friendlyName != null) {
            this.friendlyName = deviceInfo.friendlyName;
        }
        if (deviceInfo.uuid != null) {
            this.uuid = deviceInfo.uuid;
        }
        this.deviceType = deviceInfo.deviceType;
        if (deviceInfo.exInfo != null) {
            this.exInfo = new ExtendedInfo(deviceInfo.exInfo);
        }
        if (deviceInfo.routes != null) {
            HashMap<String, Route> hashMap = new HashMap<>();
            for (Map.Entry<String, Route> entry : deviceInfo.routes.entrySet()) {
                String str = entry.getKey();
                Route route = entry.getValue();
                hashMap.put(str, new Route(route));
            }
            this.routes = hashMap;
        }
        if (deviceInfo.accountHint != null) {
            this.accountHint = deviceInfo.accountHint;
        }
        if (deviceInfo.familyHint != null) {
            this.familyHint = deviceInfo.familyHint;
        }
        if (deviceInfo.cdsId != null) {
            this.cdsId = deviceInfo.cdsId;
        }
        // Copied regardless of its flag; the flags copied above decide whether the value counts.
        this.extProtocolVersion = deviceInfo.extProtocolVersion;
    }

    /**
     * Compares field by field and returns false at the first difference. For each nullable field,
     * both null counts as equal, exactly one null counts as unequal, and otherwise equals decides.
     * exInfo is compared through ExtendedInfo.isEqualTo, and routes through Map.equals, which
     * compares keys and Route values with equals. deviceType is compared by value regardless of
     * its flag.
     */
    public final boolean isEqualTo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        boolean thisPresent = this.friendlyName != null;
        boolean otherPresent = deviceInfo.friendlyName != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.friendlyName.equals(deviceInfo.friendlyName)) {
                return false;
            }
        }
        thisPresent = this.uuid != null;
        otherPresent = deviceInfo.uuid != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.uuid.equals(deviceInfo.uuid)) {
                return false;
            }
        }
        if (this.deviceType != deviceInfo.deviceType) {
            return false;
        }
        thisPresent = this.exInfo != null;
        otherPresent = deviceInfo.exInfo != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.exInfo.isEqualTo(deviceInfo.exInfo)) {
                return false;
            }
        }
        thisPresent = this.routes != null;
        otherPresent = deviceInfo.routes != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.routes.equals(deviceInfo.routes)) {
                return false;
            }
        }
        thisPresent = this.accountHint != null;
        otherPresent = deviceInfo.accountHint != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.accountHint.equals(deviceInfo.accountHint)) {
                return false;
            }
        }
        thisPresent = this.familyHint != null;
        otherPresent = deviceInfo.familyHint != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.familyHint.equals(deviceInfo.familyHint)) {
                return false;
            }
        }
        thisPresent = this.cdsId != null;
        otherPresent = deviceInfo.cdsId != null;
        if (thisPresent || otherPresent) {
            if (!otherPresent || !thisPresent) {
                return false;
            }
            if (!this.cdsId.equals(deviceInfo.cdsId)) {
                return false;
            }
        }
        // extProtocolVersion matters only when both records have it set. If neither does, they are
        // equal whatever the stored numbers: 5 and 7, both unset, compare equal. If only one is
        // set, they differ.
        thisPresent = this.setFields[1];
        otherPresent = deviceInfo.setFields[1];
        if (!thisPresent && !otherPresent) {
            return true;
        }
        if (!thisPresent || !otherPresent) {
            return false;
        }
        if (this.extProtocolVersion == deviceInfo.extProtocolVersion) {
            return true;
        }
        return false;
    }

    /**
     * Treats an absent map as zero routes, so callers need not null-check routes first.
     */
    public final int getRouteCount() {
        return this.routes == null ? 0 : this.routes.size();
    }

    /**
     * The Route comes first and its key second. The map is created on first use, and a key that is
     * already present has its Route replaced.
     */
    public final void putRoute(Route route,String entry) {
        if (this.routes == null) {
            this.routes = new HashMap();
        }
        this.routes.put(entry, route);
    }

    /**
     * Sets the value and its flag together; read also sets setFields[0] when field 3 arrives.
     */
    public final void setDeviceType(int i) {
        this.deviceType = i;
        this.setFields[0] = true;
    }

    /**
     * Returns false for null and for objects that are not a DeviceInfo; otherwise the result is
     * that of isEqualTo.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof DeviceInfo) {
            return isEqualTo((DeviceInfo) obj);
        }
        return false;
    }

    /**
     * Setting the flag is what makes write emit field 9 and what brings the value into isEqualTo,
     * hashCode and toString.
     */
    public final void setExtProtocolVersion(int i) {
        this.extProtocolVersion = i;
        this.setFields[1] = true;
    }

    /**
     * For each field, appends a presence boolean and then the value only when present, using the
     * same presence rules as isEqualTo; i is reused as a marker, with 2 meaning present and 1
     * absent. When setFields[1] is false, extProtocolVersion is left out, so two records that
     * differ only in an unset version hash alike, just as they compare equal.
     */
    @Override
    public final int hashCode() {
        int i = 1;
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        if (this.friendlyName != null) {
            i = 2;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.friendlyName);
        }
        if (this.uuid != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.uuid);
        }
        // deviceType is always included, preceded by a constant true in place of a presence check.
        hashBuilder.append(true);
        hashBuilder.append(this.deviceType);
        if (this.exInfo != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            // HashCodeBuilder.append(Object) folds in the object's own hashCode; for routes that
            // is the HashMap hash built from its keys and Route values.
            hashBuilder.append(this.exInfo);
        }
        if (this.routes != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.routes);
        }
        if (this.accountHint != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.accountHint);
        }
        if (this.familyHint != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.familyHint);
        }
        if (this.cdsId != null) {
            i = 2;
        } else {
            i = 1;
        }
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.cdsId);
        }
        i = this.setFields[1] ? 2 : 1;
        hashBuilder.append(i == 2);
        if (i == 2) {
            hashBuilder.append(this.extProtocolVersion);
        }
        return hashBuilder.toHashCode();
    }

    /**
     * Always prints friendlyName and uuid (as "null" when absent) and deviceType; the remaining
     * fields appear only when present. A record with only the name TV and type 3 prints
     * Device(friendlyName:TV, uuid:null, deviceType:3).
     */
    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer("Device(");
        stringBuffer.append("friendlyName:");
        if (this.friendlyName == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.friendlyName);
        }
        stringBuffer.append(", ");
        stringBuffer.append("uuid:");
        if (this.uuid == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.uuid);
        }
        stringBuffer.append(", ");
        stringBuffer.append("deviceType:");
        stringBuffer.append(this.deviceType);
        if (this.exInfo != null) {
            stringBuffer.append(", ");
            stringBuffer.append("exInfo:");
            if (this.exInfo == null) {
                stringBuffer.append("null");
            } else {
                // exInfo and routes are rendered through their own toString, which for the map is
                // the HashMap {key=value} form with Route's toString for each value.
                stringBuffer.append(this.exInfo);
            }
        }
        if (this.routes != null) {
            stringBuffer.append(", ");
            stringBuffer.append("routes:");
            if (this.routes == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.routes);
            }
        }
        if (this.accountHint != null) {
            stringBuffer.append(", ");
            stringBuffer.append("accountHint:");
            if (this.accountHint == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.accountHint);
            }
        }
        if (this.familyHint != null) {
            stringBuffer.append(", ");
            stringBuffer.append("familyHint:");
            if (this.familyHint == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.familyHint);
            }
        }
        if (this.cdsId != null) {
            stringBuffer.append(", ");
            stringBuffer.append("cdsId:");
            if (this.cdsId == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.cdsId);
            }
        }
        // Printed whenever the flag is set, including a set value of 0.
        if (this.setFields[1]) {
            stringBuffer.append(", ");
            stringBuffer.append("extProtocolVersion:");
            stringBuffer.append(this.extProtocolVersion);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
