/*
 * Unchecked exception for serialization failures, carrying a message and optionally the
 * ClassCastException behind it.
 */
package app.codec;

public final class SerializationException extends RuntimeException {
    public SerializationException(String str) {
        super(str);
    }

    public SerializationException(String str, ClassCastException classCastException) {
        super(str, classCastException);
    }
}
