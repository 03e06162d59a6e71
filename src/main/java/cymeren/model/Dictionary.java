/*
 * Thrift-style struct holding a short version and a string-to-string map. It provides a copy
 * constructor, value-based equality and hashing, and a readable string form.
 */
package cymeren.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.HashCodeBuilder;

import org.apache.thrift.protocol.TField;

public final class Dictionary implements Serializable {
    /**
     * Assigned in the static block: version is an I16 (type 6) with id 1, and entries is a map
     * (type 13) with id 2.
     */
    public static final TField entriesField;
    public static final TField versionField;
    public Map<String, String> entries;
    public boolean[] setFields = new boolean[1];
    public short version;

    public Dictionary() {
    }

    /**
     * Copies setFields and the version, and rebuilds entries into a new HashMap so later puts on
     * either map leave the other alone. A null map stays null, and a null argument throws
     * NullPointerException.
     */
    public Dictionary(Dictionary dictionary) {
        this.setFields = new boolean[1];
        boolean[] sourceFields = dictionary.setFields;
        System.arraycopy(sourceFields, 0, this.setFields, 0, sourceFields.length);
        this.version = dictionary.version;
        if (dictionary.entries != null) {
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, String> entry : dictionary.entries.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
            this.entries = map;
        }
    }

    static {
        versionField = new TField("", (byte) 6, (short) 1);
        entriesField = new TField("", (byte) 13, (short) 2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Dictionary) {
            return equalsDictionary((Dictionary) obj);
        }
        return false;
    }

    /**
     * The versions must match first. The entries then match when both are null, or when both are
     * non-null and equal by Map.equals, so an empty map and null differ.
     */
    public final boolean equalsDictionary(Dictionary dictionary) {
        boolean z;
        boolean z2;
        if (dictionary == null) {
            return false;
        }
        if (this.version != dictionary.version) {
            return false;
        }
        if (this.entries != null) {
            z = true;
        } else {
            z = false;
        }
        if (dictionary.entries != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (!(z || z2) || (z && z2 && this.entries.equals(dictionary.entries))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // The leading true stands for the always-present version. The presence flag before entries
        // keeps null and non-null maps hashing apart.
        builder.append(true);
        builder.append(this.version);
        boolean z;
        if (this.entries != null) {
            z = true;
        } else {
            z = false;
        }
        builder.append(z);
        if (z) {
            builder.append(this.entries);
        }
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // For version 3 and a single entry a=b this yields "Dictionary(version:3, entries:{a=b})".
        StringBuffer stringBuffer = new StringBuffer("Dictionary");
        stringBuffer.append("(");
        stringBuffer.append("version");
        stringBuffer.append(":");
        stringBuffer.append((int) this.version);
        stringBuffer.append(", ");
        stringBuffer.append("entries");
        stringBuffer.append(":");
        Map<String, String> map = this.entries;
        if (map == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(map);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
