/*
 * Reads a Thrift struct from a TProtocol into a string-to-string map and an optional nested
 * DeviceCallback. It only reads; there is no write, equals or hashCode. Field id 1 must carry a
 * map and id 2 a struct, and every other field is skipped.
 */
package cymeren.model;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocolUtil;

import org.apache.thrift.protocol.TProtocol;

import java.io.Serializable;
import java.util.HashMap;

public final class AttributeBag implements Serializable {
    public DeviceCallback extra;
    public HashMap properties;

    /**
     * Loops until the stop marker (type 0) ends the struct. A known id with the wrong wire type is
     * skipped, not read, so the next field header still lines up.
     */
    public final void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField readField = iprot.readFieldBegin();
            if (readField.type == 0) {
                iprot.readStructEnd();
                return;
            }
            switch (readField.id) {
                case (short) 1:
                    if (readField.type != (byte) 13) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    TMap map = iprot.readMapBegin();
                    this.properties = new HashMap((map.size * 2));
                    for (int i = 0; i < map.size; i++) {
                        // Each map entry is a key string followed by its value string. A repeated
                        // key keeps the later value.
                        String val = iprot.readString();
                        this.properties.put(val, iprot.readString());
                    }
                    iprot.readMapEnd();
                    break;
                case (short) 2:
                    if (readField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, readField.type);
                        break;
                    }
                    this.extra = new DeviceCallback();
                    this.extra.read(iprot);
                    break;
                default:
                    TProtocolUtil.skip(iprot, readField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }
}
