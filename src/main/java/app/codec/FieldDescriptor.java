/*
 * Pairs a field name with a map of properties keyed by class, and encoder contexts use it to label
 * each value they add. Both fields are final. Equality and hash code cover the name and the whole
 * map, so descriptors that share a name but hold different properties are not equal.
 */
package app.codec;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FieldDescriptor");
        sb.append("{");
        sb.append("name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Only the property values are printed, not their class keys.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    /**
     * Descriptors made here all carry an empty map, so two of them are equal exactly when their
     * names match.
     */
    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!(this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Combines both parts with the usual 31 multiplier, so equal descriptors always hash
        // alike.
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }
}
