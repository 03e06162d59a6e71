/*
 * Writes a value of type T as bare values, with no field names.
 */
package app.codec;

public interface ValueEncoder<T> extends ValueWriter<T, ValueEncoderContext> {
}
