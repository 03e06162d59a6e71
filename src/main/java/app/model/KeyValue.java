/*
 * Pairs a key string with a value string on a ContentItem; both fields are public, start null, and
 * are read and written directly by the accessors.
 */
package app.model;

public final class KeyValue extends ContentItem {
    public String value;
    public String key;

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final void setValue(String str) {
        this.value = str;
    }
}
